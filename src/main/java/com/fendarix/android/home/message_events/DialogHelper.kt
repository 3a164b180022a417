package com.fendarix.android.home.message_events

import app.dialog.alert.DialogHolder

object DialogHelper {
    /** Dismisses the alert that is still on screen, if any. */
    fun dismissDialogs() {
        if (DialogHolder.currentDialog?.isShowing == true) DialogHolder.currentDialog!!.dismiss()
    }
}
