/*
 * Checks the phone field's length on each text change and sets phoneValid as an error flag, with a
 * message when the length is out of range. It then re-evaluates the shared submit button from all
 * four of the fragment's error flags.
 */
package app.enquiry.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.text.ViewerHelpers;

import com.fendarix.android.home.enquiry.EnquiryFragment;
import com.edu.avrs.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneTextWatcher implements TextWatcher {
    public final EnquiryFragment fragment;

    public PhoneTextWatcher(EnquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable p0) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text that ViewerHelpers.isBlankString reports as blank after trimming hides the label
        // with GONE but sets the error flag, so submit stays disabled without a message.
        if (ViewerHelpers.isBlankString(StringsKt.trim(String.valueOf(s)).toString())) {
            TextView textView = this.fragment.phoneError;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            this.fragment.phoneValid = true;
        }else {
            // A null s becomes "null" through String.valueOf above, reaches this branch and makes
            // checkNotNull throw.
            Intrinsics.checkNotNull(s);
            // Length is counted on the untrimmed text and any characters count: "98765" (5) fails
            // and shows the limit message, "9876543210" (10) passes, and " 123456" passes at 7.
            if (7 <= s.length() && s.length() <= 12) {
                TextView textView2 = this.fragment.phoneError;
                if (textView2 != null) {
                    textView2.setVisibility(View.INVISIBLE);
                }
                this.fragment.phoneValid = false;
            }else {
                TextView textView3 = this.fragment.phoneError;
                if (textView3 != null) {
                    textView3.setVisibility(View.VISIBLE);
                }
                TextView textView4 = this.fragment.phoneError;
                if (textView4 != null) {
                    textView4.setText(this.fragment.getString(R.string.error_text_phone_number_limit));
                }
                this.fragment.phoneValid = true;
            }
        }

        // A true flag marks a field with an error; submit stays disabled while any is set.
        if (Intrinsics.areEqual(this.fragment.nameValid, true) || Intrinsics.areEqual(this.fragment.emailValid, true) || Intrinsics.areEqual(this.fragment.phoneValid, true) || Intrinsics.areEqual(this.fragment.commentsValid, true)) {
            this.fragment.getSubmitButton().getBackground().setAlpha(100);
            this.fragment.getSubmitButton().setClickable(false);
            return;
        }
        // Reached only when no flag equals true; full alpha 255 plus clickable and enabled restore
        // the button.
        this.fragment.getSubmitButton().getBackground().setAlpha(255);
        this.fragment.getSubmitButton().setClickable(true);
        this.fragment.getSubmitButton().setEnabled(true);
    }
}
