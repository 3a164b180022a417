package event

import androidx.recyclerview.widget.RecyclerView
import app.achievement.LoadMoreTask
import com.fendarix.android.home.events.EventFragmentTest

/**
 * Near the end of the event list (the last visible row within one of the last), and while the
 * server's total (secondCounter) is above the rows received (firstCounter), the next page loads.
 */
class EventScrollListener(private val fragment: EventFragmentTest) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        with(fragment) {
            thirdCounter = recyclerView.childCount
            fourthCounter = layoutManager.itemCount
            fifthCounter = layoutManager.findFirstVisibleItemPosition()
            isFiltered = fourthCounter > 0 && fifthCounter + thirdCounter >= fourthCounter - 1
            // isLoading is set before posting, so later scroll events post nothing until the page arrives.
            if (isFiltered && !isLoading && secondCounter > firstCounter) {
                isLoading = true
                recyclerView.post(LoadMoreTask(fragment))
            }
        }
    }
}
