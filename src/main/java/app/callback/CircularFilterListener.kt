/*
 * Applies the circular filter or opens its category options, chosen by the action code; other
 * codes just finish the activity without setting a result. Applying stores the category and
 * calendar selections as Gson JSON when the filter type is 111. It then checks any From/To range
 * shown on the screen and returns RESULT_OK with "data" true. CircularClearListener resets the
 * same two preferences this class writes.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.fendarix.android.fliter.FilterActivityCircular
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import app.text.DateFormatter
import app.text.NetworkUtils
import app.text.ViewerHelpers
import java.util.Calendar

class CircularFilterListener(
    private val activity: FilterActivityCircular,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {

            0 -> {

                // Store the chosen filter values before returning
                if(activity.filterType == 111) {
                    activity.avrsApp.appPreference.circularCategory = Gson().toJson(activity.categoryChild)
                    activity.avrsApp.appPreference.circularCalendar = Gson().toJson(activity.calendarChild)
                }

                val title = activity.findViewById<FontedTextView>(R.id.dropdown_start).text.toString().trim()
                val keepFilter = !ViewerHelpers.isBlankString(title)

                if(keepFilter) {
                    // The shadowed names read the end view. Both start and end must show text
                    // before the range is checked.
                    val title = activity.findViewById<FontedTextView>(R.id.dropdown_end).text.toString().trim()
                    val keepFilter = !ViewerHelpers.isBlankString(title)

                    if(keepFilter) {

                        val startcalendar = Calendar.getInstance()
                        val endcalendar = Calendar.getInstance()

                        // The texts use the dd-MM-yyyy pattern and become epoch milliseconds for
                        // the comparison.
                        startcalendar.timeInMillis = DateFormatter.parse(activity.findViewById<FontedTextView>(R.id.dropdown_start).text.toString().trim(), "dd-MM-yyyy" )
                        endcalendar.timeInMillis = DateFormatter.parse(activity.findViewById<FontedTextView>(R.id.dropdown_end).text.toString().trim(), "dd-MM-yyyy" )

                        val date1 = startcalendar.getTime()
                        val date2 = endcalendar.getTime()

                        // When the From day falls after the To day, a long toast is shown and the
                        // screen stays open. Identical days are accepted.
                        if(date1.compareTo(date2) == 1) {
                            Toast.makeText(activity,"The 'From'' date is should not be greater than 'To' date"
                                , Toast.LENGTH_LONG).show()
                            return
                        } else {
                            val intent = Intent()
                            intent.putExtra("data", true)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    } else {
                        // With only one date or neither date set, the filter is accepted without a
                        // range check.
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

            1 -> {

                if(!NetworkUtils.isConnected(activity)) {
                    val rootview = activity.window?.decorView?.rootView
                    Snackbar.make(rootview!!, "Please check your Internet Connection!", 1500).show()
                    return
                }

                val list = activity.getCategoryList()
                val title = activity.findViewById<FontedTextView>(R.id.dropdown_category).text.toString().trim()
                // Uses 106 as the category code, the same value the achievements and message
                // category pickers pass.
                activity.showOptionDialog(list, 106, !ViewerHelpers.isBlankString(title))
            }

            else -> activity.finish()
        }
    }
}
