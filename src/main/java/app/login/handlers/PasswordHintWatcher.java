/*
 * On every text change in the watched input, resets LoginActivity's passwordField hint to the
 * password string and its hint colour to dim_white. Running on each change undoes any other hint
 * or colour set on that field earlier; the before and after callbacks do nothing.
 */
package app.login.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fendarix.android.home.login.LoginActivity;
import com.edu.avrs.R;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordHintWatcher implements TextWatcher {
    public final LoginActivity activity;

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText passwordField = this.activity.passwordField;
        // Throws if the activity has not assigned passwordField before text changes.
        Intrinsics.checkNotNull(passwordField);
        passwordField.setHint(this.activity.getString(R.string.password));
        EditText hintField = this.activity.passwordField;
        Intrinsics.checkNotNull(hintField);
        hintField.setHintTextColor(this.activity.getResources().getColor(R.color.dim_white));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public PasswordHintWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
