/*
 * One click listener class serves two buttons of ChangePasswordActivityTEst, chosen by the action
 * value fixed at construction: action 0 asks the activity to show its confirm dialog, and any
 * other value hides the soft keyboard and finishes the activity.
 */
package app.login.handlers;

import android.app.Activity;
import android.view.View;

import com.fendarix.android.home.login.ChangePasswordActivityTEst;

import app.text.NetworkUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordTestClickListener implements View.OnClickListener {
    public final int action;
    public final ChangePasswordActivityTEst activity;

    @Override
    public final void onClick(View view) {
        // 0 opens the confirm dialog, anything else closes the screen
        switch (this.action) {
            case 0: {
                ChangePasswordActivityTEst changePasswordActivityTEst = this.activity;
                Intrinsics.checkNotNullParameter(changePasswordActivityTEst, "this$0");
                changePasswordActivityTEst.showConfirmDialog();
                return;
            }
            default: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The keyboard is hidden while the activity is still alive, before finish() closes
                // it.
                NetworkUtils.hideKeyboard(activity);
                activity.finish();
            }
        }
    }

    /**
     * action: 0 for the confirm button, any other value for close.
     */
    public ChangePasswordTestClickListener(ChangePasswordActivityTEst changePasswordActivityTEst, int action) {
        this.action = action;
        this.activity = changePasswordActivityTEst;
    }
}
