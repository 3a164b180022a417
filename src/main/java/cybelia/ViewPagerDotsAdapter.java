package cybelia;

import androidx.viewpager.widget.ViewPager;

import com.fendarix.android.ui.viewpagerdotsindicator.DotsIndicator;

import dotshelper.PageChangeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes a ViewPager to DotsIndicator and keeps the page listener it registers.
 */
public final class ViewPagerDotsAdapter implements DotsIndicator.DotsIndicatorListener {

    public ViewPager.h_2 listener;
    public final ViewPager pager;

    public ViewPagerDotsAdapter(ViewPager viewPager) {
        super();
        this.pager = viewPager;
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public int getCurrentPosition() {

        return this.pager.getCurrentItem();
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public int getCount() {
        ViewPager viewPager = this.pager;
        o1.a_2 adapter = viewPager.getAdapter();
        // No adapter counts as no pages.
        return adapter == null ? 0 : adapter.b();
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public boolean hasItems() {
        ViewPager viewPager = this.pager;
        w.e_2.d(viewPager, "<this>");
        o1.a_2 adapter = viewPager.getAdapter();
        // No adapter also gives false.
        return (adapter == null ? 0 : adapter.b()) > 0;
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public boolean isEmpty() {
        ViewPager viewPager = this.pager;
        boolean empty = false;
        // A null pager or a missing adapter gives false. So with no adapter, isEmpty and hasItems
        // are both false.
        if (viewPager != null) {
            o1.a_2 adapter = viewPager.getAdapter();
            if (adapter != null && adapter.b() == 0) {
                empty = true;
            }
        }
        return empty;
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public void setCurrentItem(int position, boolean animate) {

        ViewPager viewPager = this.pager;
        // G is cleared before w switches the page. position and animate are passed on unchanged.
        viewPager.G = false;
        viewPager.w(position, animate, false, 0);
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public void registerListener(PageChangeHelper onPageChangeListenerHelper) {

        w.e_2.d(onPageChangeListenerHelper, "onPageChangeListenerHelper");
        ViewPagerListenerAdapter pageListener = new ViewPagerListenerAdapter(onPageChangeListenerHelper);
        // Kept so unregisterListener can remove this same instance. A second registration
        // overwrites it and leaves the first listener in f0.
        this.listener = pageListener;
        ViewPager viewPager = this.pager;
        // The listener list is created on the first registration.
        if (viewPager.f0 == null) {
            viewPager.f0 = new ArrayList<>();
        }

        viewPager.f0.add(pageListener);
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public void unregisterListener() {
        ViewPager.h_2 l = this.listener;
        if (l != null) {
            ViewPager viewPager = this.pager;
            List<ViewPager.h_2> listeners = viewPager.f0;
            // A null list means nothing was ever registered.
            if (listeners != null) {
                // The field is not cleared. A repeated call removes nothing more.
                listeners.remove(l);
            }
        }
    }
}
