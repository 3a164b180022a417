/*
 * Lets the dots indicator drive a classic ViewPager. Count and emptiness come from its
 * PagerAdapter on every call, and setCurrentItem moves the pager. Scroll events reach the
 * indicator through a ViewPagerListenerAdapter that wraps the helper. The listener field keeps the
 * registered wrapper so removeOnPageChangeListener can detach that same object.
 */
package cybelia;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerDotsAdapter implements DotsIndicator.Pager {

    /**
     * Only the latest wrapper is kept. A second add overwrites the field without unregistering the
     * first wrapper, so remove then detaches only the newer one.
     */
    public ViewPager.OnPageChangeListener listener;
    public final ViewPager pager;

    public ViewPagerDotsAdapter(ViewPager viewPager) {
        super();
        this.pager = viewPager;
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public int getCurrentItem() {

        return this.pager.getCurrentItem();
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public int getCount() {
        ViewPager viewPager = this.pager;
        PagerAdapter adapter = viewPager.getAdapter();
        // No adapter counts as no pages.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public boolean isNotEmpty() {
        ViewPager viewPager = this.pager;
        // Throws on a null pager, whereas isEmpty returns false for one.
        Intrinsics.checkNotNullParameter(viewPager, "<this>");
        PagerAdapter adapter = viewPager.getAdapter();
        return (adapter == null ? 0 : adapter.getCount()) > 0;
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public boolean isEmpty() {
        ViewPager viewPager = this.pager;
        // With no adapter both isEmpty and isNotEmpty return false; only an adapter whose count is
        // 0 makes isEmpty true.
        boolean empty = false;
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() == 0) {
                empty = true;
            }
        }
        return empty;
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public void setCurrentItem(int position, boolean animate) {

        ViewPager viewPager = this.pager;
        // position and animate are passed on unchanged.
        viewPager.setCurrentItem(position, animate);
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public void addOnPageChangeListener(OnPageChangeListenerHelper onPageChangeListenerHelper) {

        Intrinsics.checkNotNullParameter(onPageChangeListenerHelper, "onPageChangeListenerHelper");
        ViewPagerListenerAdapter pageListener = new ViewPagerListenerAdapter(onPageChangeListenerHelper);
        this.listener = pageListener;
        ViewPager viewPager = this.pager;
        viewPager.addOnPageChangeListener(pageListener);
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public void removeOnPageChangeListener() {
        ViewPager.OnPageChangeListener l = this.listener;
        // Before any add the field is null and nothing happens. The field is not cleared after
        // removal, so a repeat call passes the same listener to the pager again.
        if (l != null) {
            ViewPager viewPager = this.pager;
            viewPager.removeOnPageChangeListener(l);
        }
    }
}
