package app.callback;

import com.fendarix.android.fliter.FilterActivityAchievements;

// Hands a loading error to FilterActivityAchievements.
public final class FilterErrorCallback implements ia.f_2 {

    public final int kind;
    public final FilterActivityAchievements activity;

    public FilterErrorCallback(FilterActivityAchievements activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * kind is ignored. obj must be a Throwable, or the cast throws ClassCastException.
     */
    @Override
    public final void a(Object obj) {
        switch (kind) {
            default: {
                FilterActivityAchievements.onLoadError(this.activity, (Throwable) obj);
                return;
            }
        }
    }

}
