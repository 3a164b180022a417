/*
 * Scrolls a filter picker's list so its previously selected entry sits at the top. One of three
 * constructors stores the picker activity together with the list's layout manager. When the task
 * is posted and later run, run checks which picker type it holds and reads that picker's own
 * selected-index field. The stored activity must therefore still hold that index at run time, not
 * just when the task is built.
 */
package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fendarix.android.fliter.FilterActivityAchievements;
import com.fendarix.android.fliter.FilterActivityCircular;
import com.fendarix.android.fliter.FilterActivityMessage;

import kotlin.jvm.internal.Ref;

/** Scrolls a filter picker's list so that the entry selected earlier is at the top. */
public final class ScrollToPositionTask implements Runnable {
    /**
     * Typed as Object because the three pickers share no common type here; run recovers the
     * concrete type with instanceof.
     */
    public final Object activity;
    public final LinearLayoutManager manager;
    public final Ref.ObjectRef listRef;

    public ScrollToPositionTask(FilterActivityCircular activity, LinearLayoutManager manager, Ref.ObjectRef listRef) {
        this.activity = activity;
        this.manager = manager;
        this.listRef = listRef;
    }

    public ScrollToPositionTask(FilterActivityMessage activity, LinearLayoutManager manager, Ref.ObjectRef listRef) {
        this.activity = activity;
        this.manager = manager;
        this.listRef = listRef;
    }

    public ScrollToPositionTask(FilterActivityAchievements activity, LinearLayoutManager manager, Ref.ObjectRef listRef) {
        this.activity = activity;
        this.manager = manager;
        this.listRef = listRef;
    }

    @Override
    public void run() {
        int position;
        // Each constructor accepts only one of the three picker types, so a holder that is neither
        // circular nor message is always the achievements picker reached by the final else.
        if (activity instanceof FilterActivityCircular) {
            position = ((FilterActivityCircular) activity).selectedIndex;
        } else if (activity instanceof FilterActivityMessage) {
            position = ((FilterActivityMessage) activity).selectedIndex;
        } else {
            position = ((FilterActivityAchievements) activity).selectedPosition;
        }
        // An offset of 0 aligns the selected row's top with the list's top edge instead of merely
        // scrolling it into view.
        manager.scrollToPositionWithOffset(position, 0);
    }
}
