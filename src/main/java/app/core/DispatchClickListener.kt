/*
 * Routes every click handled by this listener to one of several screens, chosen when the listener
 * is built. Each constructor takes one specific screen or menu type, stores it untyped in listener
 * and pairs it with a fixed action code. onClick switches on that code, casts listener back to the
 * matching type and calls into it: retry loading, reload a list from scratch, go back, open a
 * filter screen or dismiss a menu. Both fields are fixed at construction, so a code and its cast
 * must always agree or the cast throws ClassCastException.
 */
package app.core

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import app.dialog.alert.DialogHolder
import app.text.NetworkUtils
import com.fendarix.android.SplashScreen
import com.fendarix.android.fliter.FilterActivityMessage
import com.fendarix.android.home.achievements.AchievementFragmentTest
import com.fendarix.android.home.events.EventFragmentTest
import com.fendarix.android.home.message_events.CommonFragmentActivity
import com.fendarix.android.home.message_events.MessageBoardFramentTest
import com.fendarix.android.home.student_profile.academicDetails.AcademicDetailsActivity
import com.fendarix.android.home.student_profile.basic_information.BasicInformationActivity
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest
import com.fendarix.android.home.student_profile.class_details.ClassDetailsActivity
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest
import com.fendarix.android.pdfviewer.PdfActivity2
import com.edu.avrs.R
import com.skydoves.powermenu.AbstractPowerMenu
import base.AvrsBaseActivity

class DispatchClickListener : View.OnClickListener {

    /**
     * Code 0: the splash screen's retry path.
     */
    constructor(splashScreen: SplashScreen) {
        this.action = 0
        this.listener = splashScreen
    }

    constructor(fragment: AchievementFragmentTest) {
        this.action = 2
        this.listener = fragment
    }

    constructor(fragment: EventFragmentTest) {
        this.action = 3
        this.listener = fragment
    }

    constructor(activity: CommonFragmentActivity) {
        this.action = 4
        this.listener = activity
    }

    constructor(fragment: MessageBoardFramentTest) {
        this.action = 5
        this.listener = fragment
    }

    constructor(activity: AcademicDetailsActivity) {
        this.action = 6
        this.listener = activity
    }

    constructor(activity: BasicInformationActivity) {
        this.action = 7
        this.listener = activity
    }

    constructor(activity: ClassDetailsActivity) {
        this.action = 8
        this.listener = activity
    }

    constructor(activity: DailyDairyMessagesActivityTest) {
        this.action = 9
        this.listener = activity
    }

    constructor(activity: PdfActivity2) {
        this.action = 10
        this.listener = activity
    }

    constructor(powerMenu: AbstractPowerMenu<*, *>) {
        this.action = 11
        this.listener = powerMenu
    }

    /**
     * Code 1 is paired with the base activity even though this constructor is declared last; only
     * the code, not the declaration order, picks the branch.
     */
    constructor(baseActivity: AvrsBaseActivity) {
        this.action = 1
        this.listener = baseActivity
    }

    // Selects which of the branches in onClick handles the click
    @JvmField
    val action: Int

    /**
     * The object given to the constructor, held as Any; onClick casts it to the type its action
     * code implies, so any new constructor needs a branch with the same code and cast.
     */
    @JvmField
    val listener: Any

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val x = listener as SplashScreen
                // Hiding the retry button before startLoading means a GONE view cannot be tapped
                // again while the reload runs.
                x.findViewById<Button>(R.id.retry).visibility = View.GONE
                x.findViewById<ProgressBar>(R.id.progress_splash).visibility = View.VISIBLE
                x.startLoading()
            }
            1 -> {
                val x = listener as AvrsBaseActivity
                val oferidialog = DialogHolder.currentDialog
                // Requires DialogHolder.currentDialog to be set; a null value throws here, before
                // either the reload or the navigation below.
                oferidialog!!.dismiss()
                // If the circular screen is already in front it reloads in place, so no second
                // copy is started; otherwise a new one is launched.
                if (x.avrsApp.currentActivity is CircularDetailsActivityTest) {
                    (x.avrsApp.currentActivity as CircularDetailsActivityTest).loadCircularDetails(
                        false,
                        false
                    )
                } else {
                    val intent = Intent(x.avrsApp.currentActivity, CircularDetailsActivityTest::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    x.startActivity(intent)
                }
            }
            2 -> {
                val x = listener as AchievementFragmentTest
                try {
                    // Inside its own activity the click closes that activity; otherwise it opens
                    // the main activity's drawer from the left.
                    if (x.isActivityOpen) {
                        val act = x.activity!!
                        act.finish()
                    } else {
                        val drawer = x.mainActivity.drawerLayout!!
                        drawer.openDrawer(Gravity.LEFT)
                    }
                } catch (exception: Exception) {
                    // Any exception in either path, such as a null drawer hitting !!, ends every
                    // activity in the task and relaunches this activity with its own intent; a
                    // null activity here throws out of onClick.
                    val act = x.activity!!
                    act.finishAffinity()
                    x.activity!!
                        .startActivity(x.activity!!.intent)
                }
            }
            3 -> {
                val x = listener as EventFragmentTest
                // All counters, flags and the list are reset, with pageNo back to 1, before
                // loadEvents, so the reload starts from the first page instead of adding to old
                // results.
                x.firstCounter = 0
                x.secondCounter = 0
                x.thirdCounter = 0
                x.fourthCounter = 0
                x.fifthCounter = 0
                x.isLoading = false
                x.isFiltered = false
                x.pageNo = 1
                x.events = arrayListOf()
                x.loadEvents(false, false)
            }
            4 -> {
                val x = listener as CommonFragmentActivity
                x.onBackPressed()
            }
            5 -> {
                val x = listener as MessageBoardFramentTest
                val activity = x.activity!!
                // Called on the host activity, so the result for request code 104 reaches the
                // activity's onActivityResult rather than the fragment's.
                activity.startActivityForResult(
                    Intent(x.activity, FilterActivityMessage::class.java).putExtra("filterType", 101),
                    104
                )
            }
            6 -> {
                val x = listener as AcademicDetailsActivity
                // Emptying results first makes the reload replace the old rows rather than append
                // to them.
                x.results = arrayListOf()
                x.loadAcademicDetails(true)
            }
            7 -> {
                val x = listener as BasicInformationActivity
                x.fetchBasicInformation(true)
            }
            8 -> {
                val x = listener as ClassDetailsActivity
                // Same pattern as academic details: clear attendanceList, then reload.
                x.attendanceList = arrayListOf()
                x.loadClassDetails(true)
            }
            9 -> {
                val x = listener as DailyDairyMessagesActivityTest
                x.onBackPressedDispatcher.onBackPressed()
            }
            10 -> {
                val x = listener as PdfActivity2
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                NetworkUtils.hideKeyboard(x)
                x.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Handles code 11, which only the power menu constructor sets, and any other
                // value.
                val powerMenu = listener as AbstractPowerMenu<*, *>
                powerMenu.dismiss()
            }
        }
    }
}
