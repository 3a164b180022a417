package cybelia;

import dotshelper.PageChangeHelper;

/**
 * Keeps nothing from helper and overrides no callback.
 */
public final class ViewPager2ListenerAdapter extends q1.a_2.a_3 {
    public ViewPager2ListenerAdapter(PageChangeHelper helper) {
    }
}
