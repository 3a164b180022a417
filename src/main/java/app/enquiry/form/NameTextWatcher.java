/*
 * Marks the name field as in error when it is empty and as fine otherwise. It then re-evaluates
 * the submit button from the fragment's four error flags, the same way the email and phone
 * watchers do.
 */
package app.enquiry.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.fendarix.android.home.enquiry.EnquiryFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NameTextWatcher implements TextWatcher {
    public final EnquiryFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable p0) {
    }


    public NameTextWatcher(EnquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNull(s);
        // Only the length is tested, so a name of just spaces counts as filled; empty text hides
        // the label with GONE but still sets the error flag.
        if (s.length() == 0) {
            TextView textView = this.fragment.nameError;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            this.fragment.nameValid = true;
        } else {
            TextView textView2 = this.fragment.nameError;
            if (textView2 != null) {
                textView2.setVisibility(View.INVISIBLE);
            }
            this.fragment.nameValid = false;
        }
        // A true flag marks a field with an error; submit stays disabled while any is set.
        if (Intrinsics.areEqual(this.fragment.nameValid, true) || Intrinsics.areEqual(this.fragment.emailValid, true) || Intrinsics.areEqual(this.fragment.phoneValid, true) || Intrinsics.areEqual(this.fragment.commentsValid, true)) {
            // Alpha 100 of 255 dims the button and clickable is cleared; the enabled state is left
            // as it is.
            this.fragment.getSubmitButton().getBackground().setAlpha(100);
            this.fragment.getSubmitButton().setClickable(false);
            return;
        }
        // When no flag equals true, full alpha 255 plus clickable and enabled make the button
        // usable.
        this.fragment.getSubmitButton().getBackground().setAlpha(255);
        this.fragment.getSubmitButton().setClickable(true);
        this.fragment.getSubmitButton().setEnabled(true);
    }
}
