/*
 * RxJava error callback that casts each received value to Throwable and passes it with its
 * activity to FilterActivityMessage.handleFilterError. The switch has only a default branch, so
 * kind never changes the outcome.
 */
package app.callback;

import com.fendarix.android.fliter.FilterActivityMessage;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final int kind;

    public final FilterActivityMessage activity;

    @Override
    public final void accept(Object error) {

        switch (this.kind) {
            default:
                FilterActivityMessage.handleFilterError(this.activity, (Throwable) error);
                break;
        }
    }

    public ErrorConsumer(FilterActivityMessage activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }
}
