/*
 * Closes whichever AlertDialog a filter dialog's setupView last stored in
 * DialogHolder.currentDialog, through one shared stateless INSTANCE; it fails if none was stored
 * yet.
 */
package app.callback;

import android.view.View;

import app.dialog.alert.DialogHolder;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    public static final DismissClickListener INSTANCE;

    @Override
    public final void onClick(View view) {
        AlertDialog dialog = DialogHolder.currentDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
    }

    static {
        INSTANCE = new DismissClickListener();
    }
}
