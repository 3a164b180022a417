package app.contactus

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback

/**
 * Answer to the call permission request made from a branch's phone number: with the permission
 * the number is called, without it the dialler opens with the number.
 */
object ContactUsResultCallback : ActivityResultCallback<Boolean> {
    @JvmField var activity: Activity? = null
    @JvmField var phone: String? = null

    override fun onActivityResult(granted: Boolean) {
        val action = if (granted) Intent.ACTION_CALL else Intent.ACTION_DIAL
        activity?.startActivity(Intent(action, Uri.parse("tel:" + phone)))
    }
}
