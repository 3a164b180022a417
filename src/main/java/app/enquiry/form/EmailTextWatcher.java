/*
 * Checks the email field on each text change and sets the fragment's emailValid error flag and
 * error label. It then decides whether the shared submit button is usable from all four error
 * flags on EnquiryFragment. The other field watchers run the same flag-and-button logic, so
 * whichever field changed last re-evaluates the whole form.
 */
package app.enquiry.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.fendarix.android.home.enquiry.EnquiryFragment;
import com.edu.avrs.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class EmailTextWatcher implements TextWatcher {
    public final EnquiryFragment fragment;

    public EmailTextWatcher(EnquiryFragment fragment) {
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
        Intrinsics.checkNotNull(s);
        // Empty text hides the label with GONE but still sets the error flag, so an empty email
        // keeps submit disabled without showing a message.
        if (s.length() == 0) {
            TextView textView = this.fragment.emailError;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            this.fragment.emailValid = true;
        } else {
            Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            Matcher matcher = pattern.matcher(s.toString());
            boolean newVS = false;
            if (matcher.matches()) {
                TextView textView4 = this.fragment.emailError;
                if (textView4 != null) {
                    // INVISIBLE hides the label but keeps its layout space, unlike the GONE used
                    // for empty text.
                    textView4.setVisibility(View.INVISIBLE);
                }
                newVS = false;
            } else {
                TextView textView2 = this.fragment.emailError;
                if (textView2 != null) {
                    textView2.setVisibility(View.VISIBLE);
                }
                TextView textView3 = this.fragment.emailError;
                if (textView3 != null) {
                    textView3.setText(this.fragment.getString(R.string.error_text_valid_email));
                }
                newVS = true;
            }

            this.fragment.emailValid = newVS;
        }


        // A true flag marks a field with an error; submit stays disabled while any is set.
        if (Intrinsics.areEqual(this.fragment.nameValid, true) || Intrinsics.areEqual(this.fragment.emailValid, true) || Intrinsics.areEqual(this.fragment.phoneValid, true) || Intrinsics.areEqual(this.fragment.commentsValid, true)) {
            // Alpha 100 of 255 dims the button and clickable is cleared; setEnabled is not called
            // here, so the enabled state stays as it was.
            this.fragment.getSubmitButton().getBackground().setAlpha(100);
            this.fragment.getSubmitButton().setClickable(false);
            return;
        }
        this.fragment.getSubmitButton().getBackground().setAlpha(255);
        this.fragment.getSubmitButton().setClickable(true);
        this.fragment.getSubmitButton().setEnabled(true);
    }
}
