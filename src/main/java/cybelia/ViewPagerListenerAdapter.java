package cybelia;

import androidx.viewpager.widget.ViewPager;

import dotshelper.PageChangeHelper;

/**
 * Adapts ViewPager page events to PageChangeHelper.
 */
public final class ViewPagerListenerAdapter implements ViewPager.h_2 {
    public final PageChangeHelper helper;

    public ViewPagerListenerAdapter(PageChangeHelper helper) {
        this.helper = helper;
    }

    // Only scroll events reach the helper; the other callbacks do nothing.
    @Override // h_2
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffsetPixels is dropped. The helper gets the page and its fraction, e.g.
        // position 2 with offset 0.5 is halfway toward page 3.
        this.helper.onPageScrolled(position, positionOffset);
    }

    @Override // h_2
    public void b(int value) {
    }

    @Override // h_2
    public void c(int value) {
    }
}
