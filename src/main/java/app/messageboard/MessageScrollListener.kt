package app.messageboard

import androidx.recyclerview.widget.RecyclerView
import app.achievement.LoadMoreTask
import com.fendarix.android.home.message_events.MessageBoardFramentTest

/**
 * Near the end of the message list (the last visible row within one of the last), and while the
 * server's total (lastLoadedCount) is above the messages received (loadedCount), the next page loads.
 */
class MessageScrollListener(private val fragment: MessageBoardFramentTest) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        with(fragment) {
            retryCount = recyclerView.childCount
            lastItemPosition = layoutManager!!.itemCount
            scrollOffset = layoutManager!!.findFirstVisibleItemPosition()
            isFirstLoad = lastItemPosition > 0 && scrollOffset + retryCount >= lastItemPosition - 1
            // isLoading is set before posting, so later scroll events post nothing until the page arrives.
            if (isFirstLoad && !isLoading && lastLoadedCount > loadedCount) {
                isLoading = true
                recyclerView.post(LoadMoreTask(fragment))
            }
        }
    }
}
