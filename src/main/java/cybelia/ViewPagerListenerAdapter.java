/*
 * Forwards a classic ViewPager's scroll progress to the dots indicator's helper as a position and
 * a fractional offset, dropping the pixel offset.
 */
package cybelia;

import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper;

public final class ViewPagerListenerAdapter implements ViewPager.OnPageChangeListener {
    public final OnPageChangeListenerHelper helper;

    public ViewPagerListenerAdapter(OnPageChangeListenerHelper helper) {
        this.helper = helper;
    }

    // Only scroll events reach the helper; the other callbacks do nothing.
    @Override // ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, halfway from page 2 to page 3 the helper receives position 2 and offset
        // 0.5.
        this.helper.onPageScrolled(position, positionOffset);
    }

    @Override // ViewPager.OnPageChangeListener
    public void onPageSelected(int value) {
    }

    @Override // ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int value) {
    }
}
