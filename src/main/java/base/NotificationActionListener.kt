/*
 * Handles a tap on a push-notification prompt. It first dismisses the dialog held by DialogHolder.
 * Type 0 targets the daily diary screen, and any other value targets academic details. If the
 * tracked current activity is already the target, its data is reloaded in place; otherwise the
 * target is started in a new task.
 */
package base

import android.content.Intent
import android.view.View

import com.fendarix.android.home.student_profile.academicDetails.AcademicDetailsActivity
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest

import app.dialog.alert.DialogHolder

class NotificationActionListener(private val activity: AvrsBaseActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (type == 0) {
            DialogHolder.currentDialog!!.dismiss()
            if (activity.avrsApp.currentActivity is DailyDairyMessagesActivityTest) {
                (activity.avrsApp.currentActivity as DailyDairyMessagesActivityTest).loadMessages(
                    false,
                    false
                )
            } else {
                val intent =
                    Intent(activity.avrsApp.currentActivity, DailyDairyMessagesActivityTest::class.java)
                // The intent is started from the listener's own activity, while the tracked
                // current activity is only its source context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
        } else {
            DialogHolder.currentDialog!!.dismiss()
            if (activity.avrsApp.currentActivity is AcademicDetailsActivity) {
                (activity.avrsApp.currentActivity as AcademicDetailsActivity).loadAcademicDetails(true)
            } else {
                val intent = Intent(activity.avrsApp.currentActivity, AcademicDetailsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
        }
    }
}
