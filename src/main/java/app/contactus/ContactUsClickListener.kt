/*
 * Runs one ContactUsFragment action, chosen by mode, when a view is clicked. Modes 2 and 3 need a
 * branch, since its fields are read with !!. Any mode other than 0, 1 or 2 opens the map link.
 */
package app.contactus

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import app.text.NetworkUtils
import com.fendarix.android.home.contact_us.ContactUsFragment
import com.fendarix.android.modal.ContactUsModal

/**
 * Mode 0 opens the drawer, 1 retries the load, 2 calls the branch's phone, 3 opens its map link.
 */
class ContactUsClickListener(private val fragment: ContactUsFragment, private val mode: Int,
                             private val branch: ContactUsModal.Branchdtl? = null) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                NetworkUtils.hideKeyboard(fragment.activity)
                fragment.mainActivity.drawerLayout?.openDrawer(GravityCompat.START)
            }
            1 -> fragment.loadContactUs(true)
            2 -> {
                // The permission answer arrives later in ContactUsResultCallback, so the activity
                // and number are stored there first; a second tap before that answer overwrites
                // them.
                ContactUsResultCallback.activity = fragment.requireActivity()
                ContactUsResultCallback.phone = branch!!.phoneNo
                fragment.callPermission.launch(Manifest.permission.CALL_PHONE)
            }
            else -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(branch!!.mapUrl)))
        }
    }
}
