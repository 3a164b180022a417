package diary

import androidx.recyclerview.widget.RecyclerView
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest

/**
 * Loads the next page of the diary when the list is scrolled near its end, while fewer messages
 * are shown (loadedCount) than there are to show (previousCount).
 */
class DiaryScrollListener(private val activity: DailyDairyMessagesActivityTest) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        activity.visibleCount = rv.childCount
        activity.totalItems = activity.layoutManager.itemCount
        activity.lastPosition = activity.layoutManager.findFirstVisibleItemPosition()
        activity.hasMoreData = activity.totalItems > 0 && activity.lastPosition + activity.visibleCount >= activity.totalItems - 1
        if (activity.hasMoreData && !activity.isLoading && activity.loadedCount < activity.previousCount) {
            activity.isLoading = true
            // Posted, since the adapter may not change during a scroll callback; the null row is
            // the loading footer that the next page replaces.
            rv.post {
                activity.messageAdapter.items.add(null)
                activity.messageAdapter.notifyItemInserted(activity.messageAdapter.itemCount - 1)
                activity.pageNo++
                activity.loadMessages(true, false)
            }
        }
    }
}
