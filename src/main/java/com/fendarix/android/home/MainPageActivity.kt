package com.fendarix.android.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import base.AvrsBaseActivity

import com.edu.avrs.R
import com.fendarix.android.home.achievements.AchievementFragmentTest
import com.fendarix.android.home.contact_us.ContactUsFragment
import com.fendarix.android.home.dashboard.DashboardFragment
import com.fendarix.android.home.enquiry.EnquiryFragment
import com.fendarix.android.home.events.EventFragmentTest
import com.fendarix.android.home.login.ChangePasswordActivity
import com.fendarix.android.home.login.LoginActivity
import com.fendarix.android.home.message_events.MessageBoardFramentTest
import com.fendarix.android.home.student_profile.StudentProfileFragment
import com.fendarix.android.home.student_profile.academicDetails.AcademicDetailsActivity
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest
import com.fendarix.android.home.vision_mission.VisionMissionFragment
import com.fendarix.android.modal.PNParser
import com.google.gson.Gson

/**
 * The shell: a drawer whose entries open the tabs in content_frame (0 is the dashboard) and change
 * password. A guest sees every tab but the student profile; that tab and change password read the parent's
 * data, so LoginActivity is asked first when no one is logged in.
 */
class MainPageActivity : AvrsBaseActivity() {
    companion object {
        const val LOGIN_REQUEST = 1004
    }

    @JvmField
    var drawerLayout: DrawerLayout? = null

    // What to open once LoginActivity answers RESULT_OK.
    private var afterLogin: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_page)
        drawerLayout = findViewById(R.id.drawer_layout)
        val menu = findViewById<LinearLayout>(R.id.drawer_menu)
        for (index in 0 until menu.childCount) {
            menu.getChildAt(index).setOnClickListener {
                drawerLayout!!.closeDrawer(GravityCompat.START)
                if (index < menu.childCount - 1) openTab(index, false, null)
                else whenLoggedIn { startActivity(Intent(this, ChangePasswordActivity::class.java)) }
            }
        }
        if (savedInstanceState == null) openTab(0, false, null)
        openFromNotification(intent)
    }

    // A tapped push notification (MyFirebaseMessagingService) reopens this activity with its extras.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openFromNotification(intent)
    }

    /** Opens the screen that a tapped push names by its flag, as the in-app push dialog does. */
    private fun openFromNotification(intent: Intent) {
        if (!intent.getBooleanExtra("notification", false) || !isLoggedIn()) return
        val flag = try {
            Gson().fromJson(intent.getStringExtra("jsondata"), PNParser::class.java).flag.trim().lowercase()
        } catch (e: Exception) {
            return
        }
        val screen = when {
            flag.contains("homework") -> DailyDairyMessagesActivityTest::class.java
            flag.contains("circular") -> CircularDetailsActivityTest::class.java
            flag.contains("studentmarks") -> AcademicDetailsActivity::class.java
            else -> return
        }
        startActivity(Intent(this, screen))
    }

    /**
     * Shows tab index in content_frame, the student profile (1) only once someone is logged in; extra becomes the
     * fragment's arguments (no caller sets flag).
     */
    fun openTab(index: Int, flag: Boolean, extra: Bundle?) {
        if (index == 1) whenLoggedIn { showTab(index, extra) } else showTab(index, extra)
    }

    private fun showTab(index: Int, extra: Bundle?) {
        val fragment = when (index) {
            1 -> StudentProfileFragment()
            2 -> MessageBoardFramentTest()
            3 -> EventFragmentTest()
            4 -> AchievementFragmentTest()
            5 -> VisionMissionFragment()
            6 -> ContactUsFragment()
            7 -> EnquiryFragment()
            else -> DashboardFragment()
        }
        fragment.arguments = extra
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit()
    }

    fun getContentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.content_frame)

    // The login flag that LoginActivity stores on success.
    private fun isLoggedIn() = avrsApp.appPreference.let { it.sharedPreferences.getBoolean(it.isLoginKey, false) }

    private fun whenLoggedIn(action: () -> Unit) {
        if (isLoggedIn()) {
            action()
        } else {
            afterLogin = action
            startActivityForResult(Intent(this, LoginActivity::class.java), LOGIN_REQUEST)
        }
    }

    // Fragments start activities on this activity (the filters answer 104, the profile's camera,
    // gallery and crop), so the answers go on to the fragment shown. (A fragment's own permission
    // requests are answered to it directly.)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST) {
            if (resultCode == Activity.RESULT_OK) afterLogin?.invoke()
            afterLogin = null
        } else {
            getContentFragment()?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        when {
            drawerLayout!!.isDrawerOpen(GravityCompat.START) -> drawerLayout!!.closeDrawer(GravityCompat.START)
            else -> onBackPressed(drawerLayout!!)
        }
    }
}
