package circular

import androidx.recyclerview.widget.RecyclerView
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest

/**
 * Loads the next page of circulars when the list is scrolled near its end, while fewer circulars
 * are shown (itemCount) than the server has (selectedIndex holds its total_count).
 */
class CircularScrollListener(private val activity: CircularDetailsActivityTest) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        val manager = activity.layoutManager!!
        activity.lastIndex = manager.itemCount
        activity.offset = manager.findFirstVisibleItemPosition()
        activity.hasNextPage = activity.lastIndex > 0 && activity.offset + rv.childCount >= activity.lastIndex - 1
        if (activity.hasNextPage && !activity.loadingMore && activity.itemCount < activity.selectedIndex) {
            activity.loadingMore = true
            // Posted, since the adapter may not change during a scroll callback; the null row is
            // the loading footer that the next page replaces.
            rv.post {
                activity.adapter!!.circulars.add(null)
                activity.adapter!!.notifyItemInserted(activity.adapter!!.itemCount - 1)
                activity.pageNo++
                activity.loadCircularDetails(true, false)
            }
        }
    }
}
