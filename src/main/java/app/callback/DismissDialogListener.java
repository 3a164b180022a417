package app.callback;

import android.view.View;

import com.fendarix.android.fliter.FilterActivityAchievements;
import com.fendarix.android.home.login.ChangePasswordActivityTEst;

import app.dialog.alert.DialogHolder;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

// Both kinds close the currently shown dialog.
public final class DismissDialogListener implements View.OnClickListener {

    /**
     * Shared instances. Both dismiss DialogHolder.currentDialog, which a dialog's setup must have
     * set before any click, as CustomAlertDialog.setupView does.
     */
    public static final DismissDialogListener achievementsInstance = new DismissDialogListener(0);
    public static final DismissDialogListener changePasswordInstance = new DismissDialogListener(1);

    public final int kind;

    public DismissDialogListener(int kind) { this.kind = kind; }

    @Override
    public final void onClick(View view) {
        // The two kinds differ only in which constant they read; the effect is the same.
        switch (kind) {
            case 0: {
                int i = FilterActivityAchievements.DEFAULT_FILTER;
                AlertDialog currentDialog = DialogHolder.currentDialog;
                Intrinsics.checkNotNull(currentDialog);
                currentDialog.dismiss();
                return;
            }
            default: {
                int i2 = ChangePasswordActivityTEst.FIRST_INDEX;
                AlertDialog currentDialog2 = DialogHolder.currentDialog;
                Intrinsics.checkNotNull(currentDialog2);
                currentDialog2.dismiss();
                return;
            }
        }
    }

}
