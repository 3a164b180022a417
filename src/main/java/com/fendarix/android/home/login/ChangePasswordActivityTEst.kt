/*
 * A test change-password screen with a toolbar, an OK button, a queue button and a confirm dialog.
 * The buttons are wired to ChangePasswordTestClickListener and QueueClickListener with integer
 * codes. showConfirmDialog first dismisses any dialog tracked in DialogHolder, then shows a
 * CustomAlertDialog.
 */
package com.fendarix.android.home.login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import app.dialog.alert.DialogHolder
import app.login.handlers.ChangePasswordTestClickListener
import app.login.handlers.CustomAlertDialog
import app.login.handlers.QueueClickListener

import base.AvrsBaseActivity
import app.callback.DismissClickListener

import com.edu.avrs.R

class ChangePasswordActivityTEst : AvrsBaseActivity() {
    companion object {
        const val FIRST_INDEX = 0
    }
    @JvmField var newPasswordField: EditText? = null
    var selectedItems = ArrayList<String>()

    fun showConfirmDialog() {
        val listener = QueueClickListener(this, 1)
        val dialog = DismissClickListener.INSTANCE
        try {
            // Dismiss failures are swallowed so the new dialog still shows.
            if (DialogHolder.currentDialog?.isShowing == true)
                DialogHolder.currentDialog!!.dismiss()
        } catch (e: Exception) {
        }
        // Passes QueueClickListener with code 1 and the shared DismissClickListener instance,
        // along with this activity.
        CustomAlertDialog(
            this@ChangePasswordActivityTEst, "",
            "Ok", "Cancel", "Jamie", false, listener, dialog, this
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password_test)
        // Starts each creation with an empty selection list.
        selectedItems = ArrayList<String>()
        // Any exception here is dropped silently, leaving later buttons unwired.
        try {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
            toolbar.title = getString(R.string.change_password)
            toolbar.setTitleTextColor(resources.getColor(R.color.toolbar_text_color))
            toolbar.setNavigationOnClickListener(ChangePasswordTestClickListener(this, 1))
            findViewById<Button>(R.id.btn_ok).setOnClickListener(ChangePasswordTestClickListener(this, 0))
            findViewById<Button>(R.id.btn_queue).setOnClickListener(QueueClickListener(this, 0))
        } catch (ignored: java.lang.Exception) {
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
