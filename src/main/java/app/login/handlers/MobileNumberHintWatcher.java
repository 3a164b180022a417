/*
 * On every text change in the watched input, resets LoginActivity's mobileNumberField hint to the
 * mobile_number string and its hint colour to dim_white. Running on each change undoes any other
 * hint or colour set on that field earlier; the before and after callbacks do nothing.
 */
package app.login.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fendarix.android.home.login.LoginActivity;
import com.edu.avrs.R;

import kotlin.jvm.internal.Intrinsics;

public final class MobileNumberHintWatcher implements TextWatcher {
    public final LoginActivity activity;

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText mobileNumberField = this.activity.mobileNumberField;
        // Throws if the activity has not assigned mobileNumberField before text changes.
        Intrinsics.checkNotNull(mobileNumberField);
        mobileNumberField.setHint(this.activity.getString(R.string.mobile_number));
        EditText hintField = this.activity.mobileNumberField;
        Intrinsics.checkNotNull(hintField);
        hintField.setHintTextColor(this.activity.getResources().getColor(R.color.dim_white));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public MobileNumberHintWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
