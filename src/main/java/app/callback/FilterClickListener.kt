/*
 * Handles the buttons of a filter screen, choosing its behaviour from the action code fixed at
 * construction. Action 0 opens the date picker when online. Action 1 optionally saves selections,
 * checks the date range and closes with RESULT_OK. Actions 2 and 3 open option dialogs for the
 * branch and calendar lists. Any other code clears the saved selections and closes the same way.
 * Everything is read from and written to the given FilterActivityMessage.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.text.DateFormatter
import app.text.NetworkUtils
import app.text.ViewerHelpers
import com.fendarix.android.fliter.FilterActivityMessage
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.util.Calendar

/**
 * One instance is made per button, each with its own action code.
 */
class FilterClickListener(val activity: FilterActivityMessage, val action: Int): View.OnClickListener{

    override fun onClick(v: View?) {
        when(action){
            0->{
                // When offline a 1500 ms Snackbar appears instead of the picker; rootView!! throws
                // if the window has no decor view.
                if (!NetworkUtils.isConnected(activity)) {
                    val rootView = activity.window?.decorView?.rootView
                    Snackbar.make(rootView!!, "Please check your Internet Connection!", 1500).show()
                } else {
                    val startText = activity.findViewById<FontedTextView>(R.id.dropdown_start).text.toString()
                    // The second argument tells the picker whether a start date is already shown
                    // (non-blank after trimming).
                    activity.showDatePicker(true, !ViewerHelpers.isBlankString(startText.trim()))
                }
            }

            1->{
                // Persist the current selections before closing when opened for this filter type
                if (activity.filterType == 101) {
                    // The selections are stored as Gson JSON before the date check, so they stay
                    // saved even if the check below keeps the screen open.
                    activity.avrsApp.appPreference.messageBranch = Gson().toJson(activity.selectedBranch)
                    activity.avrsApp.appPreference.messageCategory = Gson().toJson(activity.selectedCategory)
                    activity.avrsApp.appPreference.messageCalendar = Gson().toJson(activity.selectedCalendar)
                }
                val startText = activity.findViewById<FontedTextView>(R.id.dropdown_start).text.toString()
                // The range is checked only when both start and end text are non-blank; otherwise
                // the screen closes directly.
                if (!ViewerHelpers.isBlankString(startText.trim())) {
                    val endText = activity.findViewById<FontedTextView>(R.id.dropdown_end).text.toString()
                    if (!ViewerHelpers.isBlankString(endText.trim())) {
                        val fromDate: Calendar = Calendar.getInstance()
                        val toDate: Calendar = Calendar.getInstance()
                        val fromText = activity.findViewById<FontedTextView>(R.id.dropdown_start).text.toString()
                        fromDate.timeInMillis = DateFormatter.parse(fromText.trim(), "dd-MM-yyyy")
                        val toText = activity.findViewById<FontedTextView>(R.id.dropdown_end).text.toString()
                        toDate.timeInMillis = DateFormatter.parse(toText.trim(), "dd-MM-yyyy")
                        // Date.compareTo returns 1 only when the start is after the end, so equal
                        // dates pass and a later start shows the toast and returns without
                        // finishing.
                        if (fromDate.time.compareTo(toDate.time) == 1) {
                            Toast.makeText(activity, "The 'From'' date is should not be greater than 'To' date", Toast.LENGTH_LONG).show()
                            return
                        }
                    }
                }
                // The caller gets RESULT_OK with the boolean extra "data" set to true.
                val intent = Intent()
                intent.putExtra("data", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }

            2->{
                val branches = activity.mListBranch
                val branchText = activity.findViewById<FontedTextView>(R.id.dropdown_branch).text.toString()
                // Passes the branch list, a fixed dialog code and whether a branch is already
                // shown.
                activity.showOptionsDialog(branches, 105, !ViewerHelpers.isBlankString(branchText.trim()))
            }

            3->{
                val calendars = activity.mListCalendar
                val calendarText = activity.findViewById<FontedTextView>(R.id.dropdown_calender).text.toString()
                // Same as the branch case, but for the calendar list with its own code.
                activity.showOptionsDialog(calendars, 108, !ViewerHelpers.isBlankString(calendarText.trim()))
            }

            else->{
                // Reset stores empty strings in all three preference values, whatever the filter
                // type, before closing with the same result as action 1.
                activity.avrsApp.appPreference.messageBranch = ""
                activity.avrsApp.appPreference.messageCategory = ""
                activity.avrsApp.appPreference.messageCalendar = ""
                val intent = Intent()
                intent.putExtra("data", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
