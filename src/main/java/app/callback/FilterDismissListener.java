package app.callback;

import android.view.View;

import app.dialog.alert.DialogHolder;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

// Kind 0 closes the currently shown dialog; the other kinds do nothing.
public final class FilterDismissListener implements View.OnClickListener {

    /**
     * noopInstance uses kind 2, which matches no case, so its clicks do nothing. Nor do those of
     * commonInstance (kind 1).
     */
    public static final FilterDismissListener noopInstance = new FilterDismissListener(2);
    public static final FilterDismissListener achievementsInstance = new FilterDismissListener(0);
    public static final FilterDismissListener commonInstance = new FilterDismissListener(1);

    public final int kind;

    public FilterDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 touches the dialog, and it dismisses DialogHolder.currentDialog.
        switch (kind) {
            case 0: {
                AlertDialog currentDialog = DialogHolder.currentDialog;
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
