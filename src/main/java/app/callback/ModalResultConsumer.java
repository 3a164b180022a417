/*
 * RxJava success callback that casts each received value to FilterModal and passes it with its
 * activity to FilterActivityMessage.handleFilterResponse; a value of another type fails the cast.
 * The switch has only a default branch, so kind never changes the outcome.
 */
package app.callback;

import com.fendarix.android.fliter.FilterActivityMessage;
import com.fendarix.android.modal.FilterModal;

public final class ModalResultConsumer implements io.reactivex.functions.Consumer {
    public final int kind;

    public final FilterActivityMessage activity;


    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            default:
                FilterActivityMessage.handleFilterResponse(this.activity, (FilterModal) result);
                break;
        }
    }

    public ModalResultConsumer(FilterActivityMessage activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }
}
