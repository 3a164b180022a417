/*
 * Handles the forgot-password server reply for LoginActivity by rewriting the forgot_password text
 * view. onNext parses the body as JSON and, on a case-insensitive "success" status, shows the
 * "alert" value after a "Forgot password: " prefix through LoginActivity.applyBoldSpan. Any other
 * status, or a body that fails to read or parse, shows the contact_admin string instead. onError
 * always shows contact_admin first, then for an HTTP error also opens an error dialog with its
 * error body.
 */
package app.login.handlers;

import android.graphics.Color;

import com.fendarix.android.home.login.LoginActivity;
import com.fendarix.android.ui.FontedTextView;
import com.edu.avrs.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ForgotPasswordObserver implements Observer {
    public final LoginActivity activity;

    @Override
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public void onNext(Object obj) {

        ResponseBody body = (ResponseBody) obj;
        Intrinsics.checkNotNullParameter(body, "t");
        try {
            JSONObject json = new JSONObject(body.string());
            String status = json.getString("status");
            // Both keys are read before the status check, so a success reply without "alert" falls
            // into the catch and shows contact_admin.
            String alert = json.getString("alert");
            if (StringsKt.equals(status, "success", true)) {
                LoginActivity loginActivity = this.activity;
                String text = "Forgot password: " + alert;
                FontedTextView fontedTextView = (FontedTextView) loginActivity.findViewById(R.id.forgot_password);
                Intrinsics.checkNotNullExpressionValue(fontedTextView, "forgot_password");
                // The full text, its prefix and a colour parsed from a hex string go to
                // applyBoldSpan, which writes the result into the view.
                LoginActivity.applyBoldSpan(loginActivity, fontedTextView, text, "Forgot password: ", Color.parseColor("#a61f23"));
                return;
            }
            ((FontedTextView) this.activity.findViewById(R.id.forgot_password)).setText(this.activity.getString(R.string.contact_admin));
        } catch (Exception e) {
            ((FontedTextView) this.activity.findViewById(R.id.forgot_password)).setText(this.activity.getString(R.string.contact_admin));
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        ((FontedTextView) this.activity.findViewById(R.id.forgot_password)).setText(this.activity.getString(R.string.contact_admin));
        try {
            // A non-HTTP error throws ClassCastException here, which the catch swallows, leaving
            // only the contact_admin text.
            HttpException httpException = (HttpException) error;
            ResponseBody errorBody = httpException.response().errorBody();
            Intrinsics.checkNotNull(errorBody);
            String errorText = errorBody.string();
            this.activity.showErrorDialog(errorText.toString());
        } catch (Exception e) {
            // errors without a readable body are ignored
        }
    }

    @Override
    public void onComplete() {
    }

    public ForgotPasswordObserver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
