package app.callback;

import android.view.View;

import app.dialog.alert.DialogHolder;

/**
 * A single stateless instance that dismisses the dialog last stored in DialogHolder.currentDialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public static final DismissClickListener INSTANCE;

    @Override
    public final void onClick(View view) {
        f.q_2 dialog = DialogHolder.currentDialog;
        w.e_2.b(dialog);
        dialog.dismiss();
    }

    static {
        INSTANCE = new DismissClickListener();
    }
}
