/*
 * Handles taps on the message filter screen by action code: 0 picks the end date, 1 asks to clear
 * the filter, 2 opens the category options. Any other code finishes the activity without a result.
 * The clear confirmation gives its Yes button to a FilterClickListener with code 4 and its No
 * button to DismissClickListener.INSTANCE.
 */
package app.callback

import android.view.View
import com.fendarix.android.fliter.FilterActivityMessage
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import com.google.android.material.snackbar.Snackbar
import app.dialog.alert.CustomAlertDialog
import app.dialog.alert.DialogHolder
import app.text.NetworkUtils
import app.text.ViewerHelpers

class MessageFilterListener(
    private val activity: FilterActivityMessage,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {

            0 -> {

                // When offline, a 1500 ms snackbar is shown and no date picker opens.
                if(!NetworkUtils.isConnected(activity)) {
                    val rootview = activity.window?.decorView?.rootView
                    Snackbar.make(rootview!!, "Please check your Internet Connection!", 1500).show()
                    return
                }

                val title = activity.findViewById<FontedTextView>(R.id.dropdown_end).text.toString().trim()
                val keepFilter = !ViewerHelpers.isBlankString(title)
                // keepFilter is true only when the end view already shows non-blank text.
                activity.showDatePicker(false, keepFilter)
            }

            1 -> {
                val message  = activity.getString(R.string.app_name)
                val positiveButtonListener = FilterClickListener(activity, 4)
                val listener2 = DismissClickListener.INSTANCE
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

            2 -> {
                // Unlike code 0, this path opens the category options without a connectivity check
                // and passes 106 as the category code.
                val list = activity.mListCategory
                val title = activity.findViewById<FontedTextView>(R.id.dropdown_category).text.toString().trim()
                val keepFilter = !ViewerHelpers.isBlankString(title)
                activity.showOptionsDialog(list, 106, keepFilter)
            }

            else -> activity.finish()

        }

    }
}
