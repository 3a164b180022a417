/*
 * RxJava error consumer that forwards each received Throwable, together with the stored activity,
 * to FilterActivityAchievements.onLoadError. The stored kind is kept, but every value reaches the
 * same branch.
 */
package app.callback;

import com.fendarix.android.fliter.FilterActivityAchievements;

// Hands a loading error to FilterActivityAchievements.
public final class FilterErrorCallback implements io.reactivex.functions.Consumer {

    public final int kind;
    public final FilterActivityAchievements activity;

    public FilterErrorCallback(FilterActivityAchievements activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            default: {
                // A non-Throwable item would fail this cast with a ClassCastException.
                FilterActivityAchievements.onLoadError(this.activity, (Throwable) obj);
                return;
            }
        }
    }

}
