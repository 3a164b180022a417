package app.contactus

import com.fendarix.android.modal.ContactUsModal

/**
 * Told when a branch header is tapped, so the screen can expand that branch and close the others.
 */
interface BranchToggleListener {
    fun toggleBranch(branchdtl: ContactUsModal.Branchdtl)
}
