/*
 * Lets the dots indicator read page count and position from a ViewPager2 by asking its
 * RecyclerView adapter on every call, with nothing cached. The listener field is the only state,
 * written by addOnPageChangeListener and read by removeOnPageChangeListener.
 */
package cybelia;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes a ViewPager2 to DotsIndicator.
 */
public final class ViewPager2DotsAdapter implements DotsIndicator.Pager {

    /**
     * Null until addOnPageChangeListener runs, and nothing resets it afterward.
     */
    public ViewPager2.OnPageChangeCallback listener;
    public final ViewPager2 pager;

    public ViewPager2DotsAdapter(ViewPager2 viewPager) {
        super();
        this.pager = viewPager;
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public int getCurrentItem() {
        return this.pager.getCurrentItem();
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public int getCount() {

        ViewPager2 viewPager = this.pager;
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        // A pager with no adapter reports zero pages.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    // Returns true when the underlying adapter has at least one item.
    @Override
    public boolean isNotEmpty() {
        ViewPager2 viewPager = this.pager;
        // Throws on a null pager, whereas isEmpty returns false for one.
        Intrinsics.checkNotNullParameter(viewPager, "<this>");

        RecyclerView.Adapter adapter = viewPager.getAdapter();
        return (adapter == null ? 0 : adapter.getItemCount()) > 0;
    }

    // Returns true when the adapter exists but is empty (0 items).
    @Override
    public boolean isEmpty() {

        ViewPager2 viewPager = this.pager;
        // With no adapter both isEmpty and isNotEmpty return false; only an adapter with 0 items
        // makes isEmpty true.
        boolean empty = false;
        if (viewPager != null) {
            RecyclerView.Adapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getItemCount() == 0) {
                empty = true;
            }
        }
        return empty;
    }

    // Always fails with a NullPointerException.
    @Override // DotsIndicator.DotsIndicatorListener
    public void setCurrentItem(int position, boolean animate) {

        ViewPager2 viewPager = this.pager;
        Objects.requireNonNull(viewPager);
        throw null;
    }

    // Stores the callback, then always fails with a NullPointerException.
    @Override // DotsIndicator.DotsIndicatorListener
    public void addOnPageChangeListener(OnPageChangeListenerHelper onPageChangeListenerHelper) {
        Intrinsics.checkNotNullParameter(onPageChangeListenerHelper, "onPageChangeListenerHelper");
        // The helper is wrapped and the wrapper is stored in listener before the pager is touched.
        ViewPager2ListenerAdapter pageCallback = new ViewPager2ListenerAdapter(onPageChangeListenerHelper);
        this.listener = pageCallback;
        ViewPager2 viewPager = this.pager;
        Intrinsics.checkNotNull(pageCallback);
        Objects.requireNonNull(viewPager);
        throw null;
    }

    // Fails with a NullPointerException once a callback is stored.
    @Override // DotsIndicator.DotsIndicatorListener
    public void removeOnPageChangeListener() {
        ViewPager2.OnPageChangeCallback callback = this.listener;
        // With no stored callback this returns quietly. After any add the field stays set, so
        // every later call reaches the throw.
        if (callback != null) {
            ViewPager2 viewPager = this.pager;
            Objects.requireNonNull(viewPager);
            throw null;
        }
    }
}
