/*
 * One click listener class serves two controls of ChangePasswordActivity, picked by the action
 * value fixed at construction. Action 0 flips the eye_confirm icon and passwordField between plain
 * and masked text, using the ImageView's tag as the current state. Any other value hides the soft
 * keyboard and finishes the activity.
 */
package app.login.handlers;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fendarix.android.home.login.ChangePasswordActivity;
import com.edu.avrs.R;

import app.text.NetworkUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordToggleListener implements View.OnClickListener {
    public final int action;
    public final ChangePasswordActivity activity;

    @Override
    public final void onClick(View view) {

        // 0 toggles password visibility, anything else closes the screen
        switch (this.action) {
            case 0: {
                ChangePasswordActivity changePasswordActivity = this.activity;
                Intrinsics.checkNotNullParameter(changePasswordActivity, "this$0");
                // The tag holds the drawable id last set, since an ImageView offers no getter for
                // its image resource. Tag hidden leads to the view icon and plain text; tag view,
                // or a tag never set and so null, leads to the hidden icon and masked text.
                if (Intrinsics.areEqual(((ImageView) changePasswordActivity.findViewById(R.id.eye_confirm)).getTag(), Integer.valueOf(R.drawable.hidden))) {
                    ((ImageView) changePasswordActivity.findViewById(R.id.eye_confirm)).setImageResource(R.drawable.view);
                    ((ImageView) changePasswordActivity.findViewById(R.id.eye_confirm)).setTag(Integer.valueOf(R.drawable.view));
                    EditText passwordField = changePasswordActivity.passwordField;
                    Intrinsics.checkNotNull(passwordField);
                    // HideReturnsTransformationMethod shows the characters as typed, unmasking the
                    // password.
                    TransformationMethod transformation = HideReturnsTransformationMethod.getInstance();

                    passwordField.setTransformationMethod(transformation);
                    return;
                }
                ((ImageView) changePasswordActivity.findViewById(R.id.eye_confirm)).setImageResource(R.drawable.hidden);
                ((ImageView) changePasswordActivity.findViewById(R.id.eye_confirm)).setTag(Integer.valueOf(R.drawable.hidden));
                EditText passwordField = changePasswordActivity.passwordField;
                Intrinsics.checkNotNull(passwordField);
                // PasswordTransformationMethod replaces each character with a dot, masking the
                // password again.
                TransformationMethod transformation = PasswordTransformationMethod.getInstance();

                passwordField.setTransformationMethod(transformation);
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
     * action: 0 for the eye toggle, any other value for close.
     */
    public PasswordToggleListener(ChangePasswordActivity changePasswordActivity, int action) {
        this.action = action;
        this.activity = changePasswordActivity;
    }
}
