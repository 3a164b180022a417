/*
 * Handles clicks on a screen that builds and then drains a first-in-first-out queue of strings
 * kept in activity.selectedItems, with mode choosing the action. Mode 0 removes the typed number
 * only when it equals the head, then redraws the list TextView one entry per line or shows "Queue
 * is empty!!"; when it does not match, an alert names the head to remove. Any other mode appends
 * the typed value, reopens the entry dialog while the queue is shorter than the size typed in
 * edt_text, and when the sizes are equal writes every entry into the list and shows below_layout.
 * Open dialogs are tracked through DialogHolder.currentDialog.
 */
package app.login.handlers

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import app.callback.DismissDialogListener
import app.dialog.alert.CustomAlertDialog
import app.dialog.alert.DialogHolder
import app.text.NetworkUtils

import com.fendarix.android.home.login.ChangePasswordActivityTEst
import com.edu.avrs.R

class QueueClickListener(val activity: ChangePasswordActivityTEst, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // Removes an entry; only the head of the queue may be removed
            0 -> if (activity.findViewById<EditText>(R.id.edit_queue).text.trim().toString().length > 0) {
                var check = false
                // With an empty queue and non-blank input, neither the removal nor the alert runs,
                // so the click does nothing.
                if (activity.selectedItems!!.size > 0) {
                    for (count in 0 until activity.selectedItems!!.size) {
                        // The typed text and the head are compared as Ints, so text that is not a
                        // whole number makes toInt throw NumberFormatException. Example: queue
                        // ["5", "7"], typing 5 removes "5" and the list shows 7; typing 7 removes
                        // nothing and leads to the alert.
                        if (activity.findViewById<EditText>(R.id.edit_queue).text.toString().trim().toInt() == activity.selectedItems!![0].toString().toInt()) {
                            activity.selectedItems!!.removeAt(0)
                            activity.findViewById<TextView>(R.id.list).text = ""
                            activity.findViewById<EditText>(R.id.edit_queue).setText("")
                            check = true
                            if (activity.selectedItems!!.size > 0) {
                                for (value in activity.selectedItems!!.indices) {
                                    // Each entry is prefixed with a newline, so the rebuilt text
                                    // starts with an empty line.
                                    activity.findViewById<TextView>(R.id.list).text = activity.findViewById<TextView>(R.id.list).text.toString() + "\n" + activity.selectedItems!![value]
                                }
                            }
                            // The text is still empty here only when the removal left the queue
                            // empty.
                            if (activity.findViewById<TextView>(R.id.list).text.toString().length == 0) {
                                activity.findViewById<TextView>(R.id.list).text = "Queue is empty!!"
                            }
                            break
                        }
                    }
                }
                // Reached when the typed value is not the head of a queue that holds one.
                if (!check && activity.selectedItems!!.size > 0) {
                    NetworkUtils.hideKeyboard(activity)
                    val title: String = activity.getString(R.string.app_name)
                    val msg: String = "Since it is a queue, you need to remove\" First in First out logic\" So please remove the first value(" + activity.selectedItems!![0] + ")"
                    val pos: String = "Ok"
                    val neg: String? = null
                    val icon = R.drawable.ic_launcher
                    val isCancelable = false
                    val dismissListener = DismissDialogListener.changePasswordInstance
                    val layout: View.OnClickListener? = null
                    try {
                        // Closes any dialog already tracked so that the alert is the only one on
                        // screen.
                        if (DialogHolder.currentDialog != null && DialogHolder.currentDialog!!.isShowing) {
                            DialogHolder.currentDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    val customAlertDialog = CustomAlertDialog(msg, pos, neg, icon, title, isCancelable, dismissListener, layout, activity)
                    customAlertDialog.show()
                }
            } else {
                activity.findViewById<EditText>(R.id.edit_queue).error = "Should not be blank"
            }

            // Adds an entry until the requested queue size is reached
            else -> if (activity.newPasswordField!!.text.toString().length == 0) {
                activity.newPasswordField!!.error = "Value should not be blank"
            } else {
                // Closes the current entry dialog before the value is added.
                DialogHolder.currentDialog!!.dismiss()
                activity.selectedItems!!.add(activity.newPasswordField!!.text.toString())
                // The target size is parsed again from edt_text on each click. Example: target 3,
                // the second add gives size 2, so the dialog reopens; the third add gives 3 and
                // the list is filled. A size above the target matches neither check.
                if (activity.selectedItems!!.size < activity.findViewById<EditText>(R.id.edt_text).text.toString().trim().toInt()) {
                    activity.showConfirmDialog()
                }
                if (activity.selectedItems!!.size == activity.findViewById<EditText>(R.id.edt_text).text.toString().trim().toInt()) {
                    if (activity.selectedItems!!.size > 0) {
                        for (value in activity.selectedItems!!.indices) {
                            // Appends to whatever text the list already holds, without clearing it
                            // first.
                            activity.findViewById<TextView>(R.id.list).text = activity.findViewById<TextView>(R.id.list).text.toString() + "\n" + activity.selectedItems!![value]
                        }
                    }
                    activity.findViewById<LinearLayout>(R.id.below_layout).visibility = View.VISIBLE
                }
            }
        }
    }


}
