package app.enquiry.form;

import android.widget.EditText;
import android.widget.Toast;

import app.dialog.LoadingDialog;

import com.fendarix.android.home.enquiry.EnquiryFragment;
import com.fendarix.android.modal.EnquiryModal;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Observer that handles the result of the enquiry request.
 */
public final class EnquiryCallback implements Observer {
    public final EnquiryFragment fragment;

    public EnquiryCallback(EnquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription handle is not kept, so nothing here can cancel the request.
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onComplete() {
    }

    /**
     * Hides the loading dialog, shows the returned status and clears the form fields.
     *
     * @param t The EnquiryModal response from the API
     */
    @Override
    public void onNext(Object t) {
        // Throws ClassCastException if the stream emits anything other than EnquiryModal, and
        // throws on null.
        EnquiryModal response = (EnquiryModal) t;
        Intrinsics.checkNotNullParameter(response, "t");

        LoadingDialog progressDialog = this.fragment.progressDialog;
        Intrinsics.checkNotNull(progressDialog);
        // The dialog is dismissed before the status check, so it closes even when no status
        // arrives.
        progressDialog.dismiss();

        // The toast and the clearing of the fields happen only when the response carries a status.
        if (response.getStatus() != null) {
            Toast.makeText(this.fragment.getActivity(), "" + response.getStatus(), Toast.LENGTH_LONG).show();
            EditText editText = this.fragment.nameInput;
            Intrinsics.checkNotNull(editText);
            editText.setText("");

            this.fragment.getEmailInput().setText("");
            this.fragment.getAddressInput().setText("");
            this.fragment.getPhoneInput().setText("");
            this.fragment.getCommentsInput().setText("");
        }

    }

    /**
     * Hides the loading dialog and shows the error body of an HTTP error, or the text of any other
     * throwable.
     *
     * @param e The throwable that caused the error
     */
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        LoadingDialog progressDialog = this.fragment.progressDialog;
        Intrinsics.checkNotNull(progressDialog);
        progressDialog.dismiss();

        try {
            // Any other throwable, such as a dropped connection, shows its own text.
            if (!(e instanceof HttpException)) {
                this.fragment.showErrorDialog(e.toString());
                return;
            }
            HttpException httpException = (HttpException) e;
            ResponseBody errorBody = httpException.response().errorBody();
            Intrinsics.checkNotNull(errorBody);
            // string() consumes the body, so it can be read only once.
            String errorMessage = errorBody.string();
            this.fragment.showErrorDialog(errorMessage.toString());
        } catch (Exception ignored) {
        }

    }
}
