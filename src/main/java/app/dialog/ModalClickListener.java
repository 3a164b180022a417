/*
 * One click listener serves two actions, chosen by the mode given at construction. Mode 0 hides
 * the keyboard and sends a back press through the activity's dispatcher. Any other mode first
 * dismisses the dialog recorded in DialogHolder if it is still showing. It then opens a new
 * AttendanceDialog over the activity's attendance list, with a single Close button.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.fendarix.android.home.student_profile.class_details.ClassDetailsActivity;
import com.fendarix.android.modal.AttendanceModal;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.dialog.alert.DialogHolder;
import app.callback.DismissClickListener;
import app.text.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ModalClickListener implements View.OnClickListener {
    /**
     * 0 selects the back action; every other value opens the attendance dialog.
     */
    public final int mode;
    public final ClassDetailsActivity activity;

    public ModalClickListener(ClassDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ComponentActivity componentActivity = this.activity;
                Intrinsics.checkNotNullParameter(componentActivity, "this$0");

                NetworkUtils.hideKeyboard(componentActivity);
                componentActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                ClassDetailsActivity detailsActivity = this.activity;
                Intrinsics.checkNotNullParameter(detailsActivity, "this$0");

                ArrayList<AttendanceModal> list = detailsActivity.attendanceList;
                // This throws if the activity's attendance list is null, so the dialog never opens
                // without data.
                Intrinsics.checkNotNullParameter(list, "list");
                // Close any dialog that is still showing before opening a new one
                try {
                    Dialog dialog = DialogHolder.currentDialog;
                    // A dialog that exists but is already hidden is left alone; any exception from
                    // dismissing it is swallowed, so the new dialog still opens.
                    if (dialog != null && dialog.isShowing()) {
                        AlertDialog alertDialog = DialogHolder.currentDialog;
                        Intrinsics.checkNotNull(alertDialog);
                        alertDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }


                // The activity serves as the context, the negative text and listener are null, and
                // cancelable is true.
                new AttendanceDialog(detailsActivity, "Close", null, "", detailsActivity, true, DismissClickListener.INSTANCE, null).show();
                return;
        }


    }


}
