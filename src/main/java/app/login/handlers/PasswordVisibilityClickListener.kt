/*
 * Handles two kinds of click on the change-password screen, chosen by mode: 0 switches the
 * new-password field between masked and plain text, and any other value validates both password
 * fields and sends the change. The shown/hidden state is kept in the eye ImageView's tag as the
 * drawable id it currently shows. A submit needs a connection, two non-blank fields and an exact
 * match, then shows the activity's progress dialog, builds a JSON body and hands the API result to
 * ChangePasswordObserver. All state is read from and written to the activity's views and fields.
 */
package app.login.handlers

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView

import app.text.NetworkUtils
import app.text.ViewerHelpers

import com.fendarix.android.home.login.ChangePasswordActivity
import com.edu.avrs.R
import com.google.android.material.snackbar.Snackbar

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PasswordVisibilityClickListener(val activity: ChangePasswordActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // Toggles whether the new password is shown
            0 -> {
                // If the tag was never set it is null, so the else branch runs and the first click
                // masks the field and tags the icon as hidden.
                if (activity.findViewById<ImageView>(R.id.eye_new).tag == R.drawable.hidden) {
                    activity.findViewById<ImageView>(R.id.eye_new).setImageResource(R.drawable.view)
                    activity.findViewById<ImageView>(R.id.eye_new).tag = R.drawable.view
                    activity.newPasswordField!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    activity.findViewById<ImageView>(R.id.eye_new).setImageResource(R.drawable.hidden)
                    activity.findViewById<ImageView>(R.id.eye_new).tag = R.drawable.hidden
                    activity.newPasswordField!!.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            // Validates both fields and submits the new password
            else -> if (!NetworkUtils.isConnected(activity)) {
                // Snackbar treats a positive duration as milliseconds, so the message shows for
                // 1.5 seconds.
                Snackbar.make(activity.window?.decorView?.rootView!!, "Please check your Internet Connection!", 1500).show()
            } else {
                // The three checks below all run before this flag is read, so every failing field
                // is marked in one click, not only the first.
                var isError: Boolean = false
                if (ViewerHelpers.isBlankString(activity.newPasswordField!!.text.toString().trim())) {
                    activity.newPasswordField!!.hint = ("Enter the new  password")
                    activity.newPasswordField!!.setHintTextColor(activity.resources.getColor(R.color.error_red))
                    isError = true
                }
                if (ViewerHelpers.isBlankString(activity.passwordField!!.text.toString().trim())) {
                    activity.passwordField!!.hint = ("Enter the confirm  password")
                    activity.passwordField!!.setHintTextColor(activity.resources.getColor(R.color.error_red))
                    isError = true
                }
                // Case-sensitive after trimming, so "abc " and "abc" match but "Abc" and "abc" do
                // not; the confirm field is cleared so the red hint shows in place of the wrong
                // text.
                if (!activity.newPasswordField!!.text.toString().trim().equals(activity.passwordField!!.text.toString().trim(), ignoreCase = false)) {
                    activity.passwordField!!.setText("")
                    activity.passwordField!!.hint = "Password mismatch"
                    activity.passwordField!!.setHintTextColor(activity.resources.getColor(R.color.error_red))
                    isError = true
                }
                if (!isError) {
                    val requestBody: RequestBody
                    try {
                        activity.progressDialog!!.show()
                        val jsonObject = JSONObject()
                        // The confirm field's text is sent; after the match check it equals the
                        // new password.
                        jsonObject.put("updatedPassword", activity.passwordField!!.text.toString().trim())
                        val appPreferences = activity.avrsApp.appPreference
                        jsonObject.put("userId", appPreferences.sharedPreferences.getString(appPreferences.userIdKey, ""))
                        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
                    } catch (e: Exception) {
                        activity.progressDialog!!.dismiss()
                        activity.showErrorDialog(e.toString())
                        return
                    }
                    try {
                        // subscribeOn runs the request on the io scheduler, and observeOn delivers
                        // the result on the main thread so the observer can touch views.
                        val observable = activity.apiService.changePassword(requestBody)
                        observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ChangePasswordObserver(activity))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


}
