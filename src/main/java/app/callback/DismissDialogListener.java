/*
 * Supplies two shared dialog-button click handlers that each dismiss whatever dialog
 * DialogHolder.currentDialog holds, so the screen showing a dialog must record it there before a
 * click arrives.
 */
package app.callback;

import android.view.View;

import app.dialog.alert.DialogHolder;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

// Both kinds close the currently shown dialog.
public final class DismissDialogListener implements View.OnClickListener {

    public static final DismissDialogListener achievementsInstance = new DismissDialogListener(0);
    public static final DismissDialogListener changePasswordInstance = new DismissDialogListener(1);

    public final int kind;

    public DismissDialogListener(int kind) { this.kind = kind; }

    @Override
    public final void onClick(View view) {
        // The two kinds have the same effect.
        switch (kind) {
            case 0: {
                AlertDialog currentDialog = DialogHolder.currentDialog;
                // Throws if no dialog has been recorded in DialogHolder.
                Intrinsics.checkNotNull(currentDialog);
                currentDialog.dismiss();
                return;
            }
            // Any kind other than 0 lands here.
            default: {
                AlertDialog currentDialog2 = DialogHolder.currentDialog;
                Intrinsics.checkNotNull(currentDialog2);
                currentDialog2.dismiss();
                return;
            }
        }
    }

}
