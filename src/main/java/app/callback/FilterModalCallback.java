/*
 * RxJava success consumer that casts each emitted item to FilterModal and hands it, with the
 * stored activity, to FilterActivityAchievements.onFilterLoaded; the value of kind does not change
 * the outcome.
 */
package app.callback;

import com.fendarix.android.fliter.FilterActivityAchievements;
import com.fendarix.android.modal.FilterModal;

// Hands a loaded filter to FilterActivityAchievements.
public final class FilterModalCallback implements io.reactivex.functions.Consumer {

    public final int kind;
    public final FilterActivityAchievements activity;

    public FilterModalCallback(FilterActivityAchievements activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            default: {
                // Any item that is not a FilterModal fails this cast with a ClassCastException.
                FilterActivityAchievements.onFilterLoaded(this.activity, (FilterModal) obj);
                return;
            }
        }
    }

}
