package event

import android.view.View
import app.core.DeferredAction
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

/** The diary's sort icon: builds the sort menu from the screen's options and shows it under the anchor. */
@Suppress("UNCHECKED_CAST")
class EventClickListener(private val activity: DailyDairyMessagesActivityTest, private val anchor: View) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.sortMenu = PowerMenu.Builder(activity)
            .addItemList(activity.filterOptions as List<PowerMenuItem>)
            // The menu hands back the FilterOption entries it was given.
            .setOnMenuItemClickListener(activity.filterListener as OnMenuItemClickListener<PowerMenuItem>)
            .build()
        anchor.post(DeferredAction(activity.sortMenu, anchor))
    }
}
