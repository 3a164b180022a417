/*
 * Handles taps on the achievements filter screen's end-date, clear and category controls. The
 * constructor's action code picks which control an instance serves. Codes 0 and 2 first check
 * connectivity and then open one of the activity's pickers. Code 1 opens a confirmation whose Yes
 * button is an AchievementsFilterListener with code 4, and any other code closes the screen.
 */
package app.callback

import android.view.View
import com.fendarix.android.fliter.FilterActivityAchievements
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import com.google.android.material.snackbar.Snackbar
import app.dialog.alert.CustomAlertDialog
import app.dialog.alert.DialogHolder
import app.text.NetworkUtils
import app.text.ViewerHelpers

class AchievementsDropdownListener(
    private val activity: FilterActivityAchievements,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {

            0 -> {

                // When offline, a 1500 ms snackbar appears on the window's root view and no picker
                // opens.
                if(!NetworkUtils.isConnected(activity)) {
                    val rootview = activity.window?.decorView?.rootView
                    Snackbar.make(rootview!!, "Please check your Internet Connection!", 1500).show()
                    return
                }

                val text = activity.findViewById<FontedTextView>(R.id.dropdown_end).text.toString().trim()
                // Passes false where AchievementsFilterListener passes true for the start view.
                // The second argument is true only when the end view already shows non-blank text.
                activity.showDatePicker(false, !ViewerHelpers.isBlankString(text))
            }

            1 -> {
                val message  = activity.getString(R.string.app_name)
                // Code 4 falls to that class's else branch, which clears the five stored
                // achievement fields and finishes with RESULT_OK.
                val positiveButtonListener = AchievementsFilterListener(activity, 4)
                val listener2 = DismissDialogListener.achievementsInstance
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

                if(!NetworkUtils.isConnected(activity)) {
                    val rootview = activity.window?.decorView?.rootView
                    Snackbar.make(rootview!!, "Please check your Internet Connection!", 1500).show()
                    return
                }

                val list = activity.mListCategory
                val title = activity.findViewById<FontedTextView>(R.id.dropdown_category).text.toString().trim()
                // 106 is the selection code sent with the category list, and the flag tells
                // whether a category is already shown.
                activity.showSelectionDialog(list, 106, !ViewerHelpers.isBlankString(title))
            }

            else -> activity.finish()

        }


    }
}
