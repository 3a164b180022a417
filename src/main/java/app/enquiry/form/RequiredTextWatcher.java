package app.enquiry.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.fendarix.android.home.enquiry.EnquiryFragment;

import kotlin.text.CharsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Despite the name, this watcher drives the comments field's flag and message.
 */
public final class RequiredTextWatcher implements TextWatcher {
    public final EnquiryFragment fragment;

    public RequiredTextWatcher(EnquiryFragment fragment) {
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
        // Blank means null, empty or made only of characters accepted by CharsKt.isWhitespace.
        boolean blank = s == null || s.length() == 0;
        // Any character that CharsKt.isWhitespace rejects makes the text non-blank, and the loop stops at the
        // first one.
        if (!blank) {
            blank = true;
            for (int index = 0; index < s.length(); index++) {
                if (!CharsKt.isWhitespace(s.charAt(index))) {
                    blank = false;
                    break;
                }
            }
        }
        // Blank text sets the flag (error) and hides the message, so submit stays disabled until
        // the comments have content. Unlike the name watcher, null text does not throw here.
        if (blank) {
            TextView textView = this.fragment.commentsError;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            this.fragment.commentsValid = true;
        } else {
            TextView textView2 = this.fragment.commentsError;
            if (textView2 != null) {
                textView2.setVisibility(View.INVISIBLE);
            }
            this.fragment.commentsValid = false;
        }
        // A true flag marks a field with an error; submit stays disabled while any is set.
        if (Intrinsics.areEqual(this.fragment.nameValid, true) || Intrinsics.areEqual(this.fragment.emailValid, true) || Intrinsics.areEqual(this.fragment.phoneValid, true) || Intrinsics.areEqual(this.fragment.commentsValid, true)) {
            this.fragment.getSubmitButton().getBackground().setAlpha(100);
            this.fragment.getSubmitButton().setClickable(false);
            return;
        }
        this.fragment.getSubmitButton().getBackground().setAlpha(255);
        this.fragment.getSubmitButton().setClickable(true);
        this.fragment.getSubmitButton().setEnabled(true);
    }
}
