package listener;

import com.fendarix.android.modal.CircularModal;

/** Told which circular's attachment link was tapped. */
public interface OnCircularClickListener {
    void onCircularClick(CircularModal.Circular circular);
}
