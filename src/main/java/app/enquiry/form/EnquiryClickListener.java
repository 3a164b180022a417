/*
 * Handles two kinds of click on the enquiry screen, chosen by the mode given at construction. Mode
 * 0 hides the keyboard and opens the main activity's navigation drawer, and any other mode submits
 * the form. Submitting dismisses the dialog held in DialogHolder, shows the fragment's progress
 * dialog and sends the trimmed field values as a JSON body through the fragment's API service. The
 * reply goes to EnquiryCallback, which later dismisses that progress dialog.
 */
package app.enquiry.form;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import app.dialog.alert.DialogHolder;
import app.text.NetworkUtils;

import com.fendarix.android.home.enquiry.EnquiryFragment;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class EnquiryClickListener implements View.OnClickListener {
    public final int mode;
    public final EnquiryFragment fragment;

    public EnquiryClickListener(EnquiryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 handles the drawer button; other modes submit the enquiry.
        switch (this.mode) {
            case 0:
                EnquiryFragment enquiryFragment = this.fragment;
                Context context = enquiryFragment.getActivity();
                NetworkUtils.hideKeyboard(context);
                // The main activity's drawerLayout must be set, or checkNotNull throws before the
                // drawer opens.
                DrawerLayout drawerLayout = this.fragment.getMainActivity().drawerLayout;
                Intrinsics.checkNotNull(drawerLayout);
                drawerLayout.openDrawer(Gravity.START);
                return;
            default:
                    // DialogHolder.currentDialog must be set before a submit click; if it is null,
                    // checkNotNull throws and no request is sent.
                    AlertDialog dialog = DialogHolder.currentDialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.dismiss();
                    Dialog dialog2 = this.fragment.progressDialog;
                    Intrinsics.checkNotNull(dialog2);
                    dialog2.show();
                    EditText nameInput = this.fragment.nameInput;
                    Intrinsics.checkNotNull(nameInput);
                    // Each value is trimmed at both ends, so "  hello " is sent as "hello" and a
                    // field of only spaces is sent as "".
                    String name = StringsKt.trim(String.valueOf(nameInput.getText())).toString();
                    String email = StringsKt.trim(String.valueOf(this.fragment.getEmailInput().getText())).toString();
                    String address = StringsKt.trim(String.valueOf(this.fragment.getAddressInput().getText())).toString();
                    String phone = StringsKt.trim(String.valueOf(this.fragment.getPhoneInput().getText())).toString();
                    String comment = StringsKt.trim(String.valueOf(this.fragment.getCommentsInput().getText())).toString();

                    JSONObject map = new JSONObject();
                    try {
                        map.put("name", name);
                        map.put("email", email);
                        // Both branches give the trimmed address: an empty one is stored as "",
                        // otherwise the field is read and trimmed again, which yields the same
                        // text as address.
                        map.put("address", address.length() == 0 ? "" : StringsKt.trim(String.valueOf(this.fragment.getAddressInput().getText())).toString());
                        map.put("phone", phone);
                        map.put("comment", comment);
                    } catch (JSONException exception) {
                        // Written as a throw so the compiler sees this branch end; sneakyThrow
                        // rethrows the JSONException unchanged.
                        throw sneakyThrow(exception);
                    }


                    RequestBody value = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString());

                    Intrinsics.checkNotNullExpressionValue(value, "create(\n            Medi\u2026 map.toString()\n        )");

                    try {
                        // subscribeOn runs the request on the I/O scheduler and observeOn delivers
                        // the result on the main thread, where EnquiryCallback touches dialogs and
                        // views. Request failures reach its onError, while this catch only covers
                        // exceptions thrown while the call is being set up.
                        this.fragment.getApiService().postEnquiry(value).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new EnquiryCallback(this.fragment));
                    } catch (Exception ignored) {

                    }
                    // The fields are cleared by EnquiryCallback once the school has the enquiry,
                    // so typed text stays if the request fails.
                    EditText editText2 = this.fragment.nameInput;
                    Intrinsics.checkNotNull(editText2);

                    // Subscribing returns at once, so focus is cleared on all five fields before
                    // any reply arrives.
                    editText2.clearFocus();
                    this.fragment.getEmailInput().clearFocus();
                    this.fragment.getAddressInput().clearFocus();
                    this.fragment.getPhoneInput().clearFocus();
                    this.fragment.getCommentsInput().clearFocus();
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original exception is thrown as it
        // is and no value is ever returned.
        throw (T) thrown;
    }
}
