/*
 * A ViewPager2 page callback that takes a helper but keeps no reference to it and overrides no
 * events.
 */
package cybelia;

import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper;

public final class ViewPager2ListenerAdapter extends ViewPager2.OnPageChangeCallback {
    public ViewPager2ListenerAdapter(OnPageChangeListenerHelper helper) {
    }
}
