/*
 * Receives the server reply to a password-change request for ChangePasswordActivity and turns it
 * into UI. onNext first dismisses the activity's progress dialog, then parses the body as JSON. On
 * a "success" status it shows the "msg" text as a toast and finishes the activity. onError also
 * dismisses the dialog, then shows an error dialog with the HTTP error body, or with the
 * throwable's own text for any other error. onSubscribe and onComplete do nothing beyond the null
 * check.
 */
package app.login.handlers;

import android.widget.Toast;

import com.fendarix.android.home.login.ChangePasswordActivity;

import io.reactivex.disposables.Disposable;
import app.dialog.LoadingDialog;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChangePasswordObserver implements Observer {
    /**
     * The activity whose progressDialog, finish() and showErrorDialog are used; the observer keeps
     * no other state.
     */
    public final ChangePasswordActivity activity;

    @Override
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public void onNext(Object obj) {
        JSONObject json;
        String status;
        ResponseBody body = (ResponseBody) obj;
        Intrinsics.checkNotNullParameter(body, "t");

        LoadingDialog dialog = this.activity.progressDialog;
        // Throws if progressDialog is null, so the activity must create it before the request
        // emits; onError guards for null instead.
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        try {
            json = new JSONObject(body.string());
            // getString throws when "status" or "msg" is missing, and a failure reading the body
            // also ends in the catch, so nothing is shown.
            status = json.getString("status");

            String message = json.getString("msg");

            // The match ignores case, so "SUCCESS" also counts; any other status leaves the screen
            // open with no message, the dialog already gone.
            if (StringsKt.equals(status, "success", true)) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                this.activity.finish();
            }
        } catch (Exception e) {
            // unreadable responses are ignored
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");

        // A finishing activity is skipped so no dismiss is attempted on a screen that is closing.
        if (!this.activity.isFinishing() && this.activity.progressDialog != null) {
            Intrinsics.checkNotNull(this.activity.progressDialog);
            this.activity.progressDialog.dismiss();
        }
        try {
            // An HTTP error shows its error body; any other, such as a timeout, its own text.
            if (!(error instanceof HttpException)) {
                this.activity.showErrorDialog(error.toString());
                return;
            }
            HttpException httpException = (HttpException) error;
            ResponseBody errorBody = httpException.response().errorBody();
            // A null error body throws here and lands in the catch, so no dialog appears for it.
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

    public ChangePasswordObserver(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }
}
