/*
 * Provides shared dialog-button click handlers that close whichever dialog
 * DialogHolder.currentDialog holds, so the showing dialog must record itself there before a click
 * can arrive.
 */
package app.callback;

import android.view.View;

import app.dialog.alert.DialogHolder;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

// Both kinds close the currently shown dialog.
public final class CircularDismissOrProfileListener implements View.OnClickListener {

    public static final CircularDismissOrProfileListener dismissInstance = new CircularDismissOrProfileListener(0);
    public static final CircularDismissOrProfileListener profileInstance = new CircularDismissOrProfileListener(1);
    /**
     * INSTANCE is the same object as dismissInstance, not a third listener.
     */
    public static final CircularDismissOrProfileListener INSTANCE = dismissInstance;

    public final int kind;

    public CircularDismissOrProfileListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AlertDialog currentDialog = DialogHolder.currentDialog;
                // Throws if no dialog has been recorded in DialogHolder.
                Intrinsics.checkNotNull(currentDialog);
                currentDialog.dismiss();
                return;
            }
            // Any kind other than 0, including 1, reaches this branch and has the same effect as
            // case 0.
            default: {
                AlertDialog currentDialog2 = DialogHolder.currentDialog;
                Intrinsics.checkNotNull(currentDialog2);
                currentDialog2.dismiss();
                return;
            }
        }
    }

}
