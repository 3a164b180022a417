/*
 * Turns taps on the achievements filter screen into actions chosen by the action code: start date
 * (0), apply (1), branch (2), class (3), and clear for any other code. Applying writes the
 * activity's selections into app preferences when the filter type is 103. It then checks the
 * From/To range read back from the dropdown texts and ends the activity with RESULT_OK and a
 * "data" extra of true. The clear path is the Yes handler that AchievementsDropdownListener builds
 * with code 4, and it expects DialogHolder to still hold the open confirmation.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.fendarix.android.fliter.FilterActivityAchievements
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import app.dialog.alert.DialogHolder
import app.text.DateFormatter
import app.text.NetworkUtils
import app.text.ViewerHelpers
import java.util.Calendar

class AchievementsFilterListener(
    private val activity: FilterActivityAchievements,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {

            0 -> {

                // Without a connection a 1500 ms snackbar appears and the picker is not opened.
                if(!NetworkUtils.isConnected(activity)) {
                    val rootview = activity.window?.decorView?.rootView
                    Snackbar.make(rootview!!, "Please check your Internet Connection!", 1500).show()
                    return
                }

                val text = activity.findViewById<FontedTextView>(R.id.dropdown_start).text.toString().trim()
                // The second argument is true only when the start view already shows non-blank
                // text.
                activity.showDatePicker(true, !ViewerHelpers.isBlankString(text))
            }

            1 -> {

                // Store the chosen filter values before returning
                if(activity.filterType == 103) {
                    // Lists are saved as Gson JSON; a date never picked is saved as null.
                    activity.avrsApp.appPreference.achievementBranch = Gson().toJson(activity.selectedBranch)
                    activity.avrsApp.appPreference.achievementCategory = Gson().toJson(activity.selectedCategory)
                    activity.avrsApp.appPreference.achievementClass = Gson().toJson(activity.selectedClass)
                    activity.avrsApp.appPreference.achievementStartDate = activity.selectedStartDate
                    activity.avrsApp.appPreference.achievementEndDate = activity.selectedEndDate
                }


                // The preferences above are written before the range check, so a rejected range
                // still leaves them saved while the screen stays open.
                val title = activity.findViewById<FontedTextView>(R.id.dropdown_start).text.toString().trim()
                val keepFilter = !ViewerHelpers.isBlankString(title)

                if(keepFilter) {
                    // These inner names shadow the outer ones and read the end view. The range is
                    // checked only when both views have text; otherwise the filter is accepted as
                    // is.
                    val title = activity.findViewById<FontedTextView>(R.id.dropdown_end).text.toString().trim()
                    val keepFilter = !ViewerHelpers.isBlankString(title)

                    if(keepFilter) {

                        val startcalendar = Calendar.getInstance()
                        val endcalendar = Calendar.getInstance()

                        // Both texts are parsed with the dd-MM-yyyy pattern into epoch
                        // milliseconds, so the two days can be compared as Date values.
                        startcalendar.timeInMillis = DateFormatter.parse(activity.findViewById<FontedTextView>(R.id.dropdown_start).text.toString().trim(), "dd-MM-yyyy" )
                        endcalendar.timeInMillis = DateFormatter.parse(activity.findViewById<FontedTextView>(R.id.dropdown_end).text.toString().trim(), "dd-MM-yyyy" )

                        val date1 = startcalendar.getTime()
                        val date2 = endcalendar.getTime()

                        // A From day later than the To day shows a long toast and returns without
                        // a result. Equal days pass, so a single-day range is allowed.
                        if(date1.compareTo(date2) == 1) {
                            Toast.makeText(activity,"The 'From'' date is should not be greater than 'To' date"
                                , Toast.LENGTH_LONG).show()
                            return
                        } else {
                            // Callers get RESULT_OK with "data" set to true on every accepted
                            // path.
                            val intent = Intent()
                            intent.putExtra("data", true)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    } else {
                        val intent = Intent()
                        intent.putExtra("data", true)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }

                } else {
                    val intent = Intent()
                    intent.putExtra("data", true)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }

            }

            2 -> {

                if(!NetworkUtils.isConnected(activity)) {
                    val rootview = activity.window?.decorView?.rootView
                    Snackbar.make(rootview!!, "Please check your Internet Connection!", 1500).show()
                    return
                }

                val list = activity.mListBranch
                val title = activity.findViewById<FontedTextView>(R.id.dropdown_branch).text.toString().trim()
                // 105 is the selection code for branches, and 107 is used for classes below.
                activity.showSelectionDialog(list, 105, !ViewerHelpers.isBlankString(title))
            }

            3 -> {

                if(!NetworkUtils.isConnected(activity)) {
                    val rootview = activity.window?.decorView?.rootView
                    Snackbar.make(rootview!!, "Please check your Internet Connection!", 1500).show()
                    return
                }

                val list = activity.mListClass
                val title = activity.findViewById<FontedTextView>(R.id.dropdown_class).text.toString().trim()
                activity.showSelectionDialog(list, 107, !ViewerHelpers.isBlankString(title))
            }

            else -> {
                // The confirmation dialog must still be held in DialogHolder, because it is
                // dismissed before the stored values are cleared.
                DialogHolder.currentDialog!!.dismiss()
                // Every field that code 1 writes is reset here, so no part of the earlier filter
                // stays stored.
                activity.avrsApp.appPreference.achievementBranch = ""
                activity.avrsApp.appPreference.achievementCategory = ""
                activity.avrsApp.appPreference.achievementClass = ""
                activity.avrsApp.appPreference.achievementStartDate = ""
                activity.avrsApp.appPreference.achievementEndDate = ""
                val intent = Intent()
                intent.putExtra("data", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }


    }
}
