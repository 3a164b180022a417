/*
 * Handles clicks on the login screen, chosen by the mode given at construction: mode 0 switches
 * the password field between shown and masked, and any other mode checks the mobile number and
 * password and then starts the login. A login first shows the activity's progress dialog and then
 * asks for the instance ID token. A LoginResultHandler receives that token and sends the login
 * request, reading the same fields again at that point. The eye icon's tag holds the drawable
 * currently shown, and that tag decides which way the toggle goes.
 */
package app.login.handlers

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import com.fendarix.android.home.login.LoginActivity
import com.edu.avrs.R
import com.google.firebase.iid.FirebaseInstanceId
import app.text.ViewerHelpers

internal class LoginClickHandler(private val activity: LoginActivity,
                        private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Toggle the password between visible and hidden
                if(activity.findViewById<ImageView>(R.id.eye_new).getTag() == R.drawable.hidden) {
                    activity.findViewById<ImageView>(R.id.eye_new).setImageResource(R.drawable.view)
                    activity.findViewById<ImageView>(R.id.eye_new).setTag(R.drawable.view)
                    activity.passwordField!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                else {
                    activity.findViewById<ImageView>(R.id.eye_new).setImageResource(R.drawable.hidden)
                    activity.findViewById<ImageView>(R.id.eye_new).setTag(R.drawable.hidden)
                    activity.passwordField!!.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            else -> {

                // Every check runs even after one fails, so each bad field gets its red hint at
                // once; hasError only decides whether the request starts.
                var hasError = false
                if (ViewerHelpers.isBlankString(activity.mobileNumberField!!.text.toString().trim())) {
                    activity.mobileNumberField!!.hint = "Enter the mobile  number"
                    val colorRed = activity.resources.getColor(R.color.error_red)
                    activity.mobileNumberField!!.setHintTextColor(colorRed)
                    hasError = true
                }
                // The trimmed length must be 7 to 12 inclusive, so "12345", with 5 characters,
                // fails. A blank number also has length 0, so this check replaces the first hint
                // with the valid-number message.
                if(activity.mobileNumberField!!.text.toString().trim().length < 7 || activity.mobileNumberField!!.text.toString().trim().length > 12)
                {
                    activity.mobileNumberField!!.hint = "Enter a valid mobile  number"
                    val colorRed = activity.resources.getColor(R.color.error_red)
                    activity.mobileNumberField!!.setHintTextColor(colorRed)
                    hasError = true
                }

                if (ViewerHelpers.isBlankString(activity.passwordField!!.text.toString().trim())) {
                    activity.passwordField!!.hint = "Enter the password"
                    val colorRed = activity.resources.getColor(R.color.error_red)
                    activity.passwordField!!.setHintTextColor(colorRed)
                    hasError = true
                }
                if (!hasError) {
                    try {
                        // The dialog is shown before the token fetch starts. It is dismissed here
                        // if the fetch fails or starting it throws; a failed login request
                        // dismisses it in LoginResultHandler.
                        activity.progressDialog!!.show()
                        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(LoginResultHandler(activity, 0))
                            .addOnFailureListener { ex ->
                                activity.progressDialog!!.dismiss()
                                activity.showErrorDialog(ex.toString())
                            }

                    } catch (ex: Exception) {
                        activity.progressDialog!!.dismiss()
                        activity.showErrorDialog(ex.toString())
                    }
                }
            }
        }
    }
}
