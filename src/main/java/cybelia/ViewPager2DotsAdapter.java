package cybelia;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarix.android.ui.viewpagerdotsindicator.DotsIndicator;

import dotshelper.PageChangeHelper;

import java.util.Objects;

/**
 * Exposes a q1.a_2 pager to DotsIndicator.
 */
public final class ViewPager2DotsAdapter implements DotsIndicator.DotsIndicatorListener {

    /**
     * Stays null until registerListener. unregisterListener does nothing while it is null.
     */
    public q1.a_2.a_3 listener;
    public final q1.a_2 pager;

    public ViewPager2DotsAdapter(q1.a_2 viewPager) {
        super();
        this.pager = viewPager;
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public int getCurrentPosition() {
        return this.pager.getCurrentItem();
    }

    @Override // DotsIndicator.DotsIndicatorListener
    public int getCount() {

        q1.a_2 viewPager = this.pager;
        RecyclerView.e_2 adapter = viewPager.getAdapter();
        // No adapter counts as zero pages.
        return adapter == null ? 0 : adapter.a();
    }

    // Returns true when the underlying adapter has at least one item.
    @Override
    public boolean hasItems() {
        q1.a_2 viewPager = this.pager;
        // No adapter also gives false.
        w.e_2.d(viewPager, "<this>");

        RecyclerView.e_2 adapter = viewPager.getAdapter();
        return (adapter == null ? 0 : adapter.a()) > 0;
    }

    // Returns true when the adapter exists but is empty (0 items).
    @Override
    public boolean isEmpty() {

        q1.a_2 viewPager = this.pager;
        boolean empty = false;
        // A null pager or a missing adapter gives false here. So with no adapter, isEmpty and
        // hasItems are both false.
        if (viewPager != null) {
            RecyclerView.e_2 adapter = viewPager.getAdapter();
            if (adapter != null && adapter.a() == 0) {
                empty = true;
            }
        }
        return empty;
    }

    // Always fails with a NullPointerException.
    @Override // DotsIndicator.DotsIndicatorListener
    public void setCurrentItem(int position, boolean animate) {

        q1.a_2 viewPager = this.pager;
        Objects.requireNonNull(viewPager);
        throw null;
    }

    // Stores the callback, then always fails with a NullPointerException.
    @Override // DotsIndicator.DotsIndicatorListener
    public void registerListener(PageChangeHelper onPageChangeListenerHelper) {
        w.e_2.d(onPageChangeListenerHelper, "onPageChangeListenerHelper");
        ViewPager2ListenerAdapter pageCallback = new ViewPager2ListenerAdapter(onPageChangeListenerHelper);
        // The field is set before the throw below, so a later unregisterListener reaches its own
        // throw.
        this.listener = pageCallback;
        q1.a_2 viewPager = this.pager;
        w.e_2.b(pageCallback);
        Objects.requireNonNull(viewPager);
        throw null;
    }

    // Fails with a NullPointerException once a callback is stored.
    @Override // DotsIndicator.DotsIndicatorListener
    public void unregisterListener() {
        q1.a_2.a_3 callback = this.listener;
        if (callback != null) {
            q1.a_2 viewPager = this.pager;
            Objects.requireNonNull(viewPager);
            throw null;
        }
    }
}
