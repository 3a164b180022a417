package app.circular;

import android.view.View;

import com.fendarix.android.modal.Children;
import com.fendarix.android.modal.CircularModal;

import listener.ChildrenSelectionListener;
import listener.OnCircularClickListener;

/**
 * A row's click: a picker row tells its selection listener which child was tapped, a circular's
 * attachment link tells its click listener which circular it belongs to.
 */
public final class ChildClickListener implements View.OnClickListener {
    public final Object listener;
    public final Object item;

    public ChildClickListener(ChildrenSelectionListener listener, Children child) {
        this.listener = listener;
        this.item = child;
    }

    public ChildClickListener(OnCircularClickListener listener, CircularModal.Circular circular) {
        this.listener = listener;
        this.item = circular;
    }

    @Override
    public void onClick(View view) {
        if (listener instanceof ChildrenSelectionListener) {
            ((ChildrenSelectionListener) listener).childSelected((Children) item);
        } else {
            ((OnCircularClickListener) listener).onCircularClick((CircularModal.Circular) item);
        }
    }
}
