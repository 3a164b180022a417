/*
 * Provides two shared dialog-button click handlers that differ only in the kind fixed at
 * construction. The dismissing handler relies on the showing dialog having stored itself in
 * DialogHolder.currentDialog.
 */
package app.callback;

import android.view.View;

import app.dialog.alert.DialogHolder;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

// Kind 0 closes the currently shown dialog; kind 1 does nothing.
public final class CircularClickListener implements View.OnClickListener {

    /**
     * Kind 0 dismisses DialogHolder.currentDialog. profileInstance (kind 1) changes nothing.
     */
    public static final CircularClickListener dismissInstance = new CircularClickListener(0);
    public static final CircularClickListener profileInstance = new CircularClickListener(1);

    public final int kind;

    public CircularClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AlertDialog currentDialog = DialogHolder.currentDialog;
                // Throws if no dialog has been recorded in DialogHolder; a kind other than 0 or 1
                // also leaves clicks with no effect.
                Intrinsics.checkNotNull(currentDialog);
                currentDialog.dismiss();
                break;
            }
            case 1: {
                break;
            }
        }
    }
}
