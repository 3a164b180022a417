/*
 * Handles the circular filter screen's clear and calendar controls by action code: 0 asks for
 * confirmation, 1 opens the calendar options, and any other code performs the clear. The
 * confirmation's Yes button is a new CircularClearListener with code 2, so the same class serves
 * both the question and the answer.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.view.View
import com.fendarix.android.fliter.FilterActivityCircular
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import com.google.android.material.snackbar.Snackbar
import app.dialog.alert.CustomAlertDialog
import app.dialog.alert.DialogHolder
import app.text.NetworkUtils
import app.text.ViewerHelpers

class CircularClearListener(
    private val activity: FilterActivityCircular,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {

            0 -> {
                val message  = activity.getString(R.string.app_name)
                // Code 2 reaches the else branch below, which clears the stored category and
                // calendar.
                val positiveButtonListener = CircularClearListener(activity, 2)
                val listener2 = CircularClickListener.dismissInstance
                // Close a dialog that is still showing before opening the confirmation
                try {
                    if (DialogHolder.currentDialog?.isShowing == true) {
                        DialogHolder.currentDialog!!.dismiss()
                    }
                } catch (e: Exception) {
                }
                CustomAlertDialog("Are you sure you want to clear the filter details?", "Yes", "No",
                    0, message, false, positiveButtonListener,
                    listener2, activity).show()
            }

            1 -> {

                // When offline, a 1500 ms snackbar is shown and the options list is not opened.
                if(!NetworkUtils.isConnected(activity)) {
                    val rootview = activity.window?.decorView?.rootView
                    Snackbar.make(rootview!!, "Please check your Internet Connection!", 1500).show()
                    return
                }

                val list = activity.getCalendarList()
                val title = activity.findViewById<FontedTextView>(R.id.dropdown_calender).text.toString().trim()
                // 108 is the code sent with the calendar list. The last argument is true when the
                // calendar view already shows text.
                activity.showOptionDialog(list, 108, !ViewerHelpers.isBlankString(title))
            }

            else -> {
                // Both circular preferences that CircularFilterListener writes are reset, then the
                // screen finishes with RESULT_OK and "data" true.
                activity.avrsApp.appPreference.circularCategory = ""
                activity.avrsApp.appPreference.circularCalendar = ""
                val intent = Intent()
                intent.putExtra("data", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }


    }
}
