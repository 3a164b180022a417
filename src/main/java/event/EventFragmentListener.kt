package event

import com.fendarix.android.home.events.EventFragmentTest
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem
import io.reactivex.functions.Consumer
import retrofit2.HttpException

/**
 * Kind 0 is the event list's error handler: the refresh and the dialog stop, and an HTTP error body
 * is shown. Kind 1 is the period menu: the chosen label is stored as the event filter and the list
 * reloads from page 1 with it, as pull to refresh does.
 */
class EventFragmentListener(private val fragment: EventFragmentTest, private val kind: Int) :
    Consumer<Throwable>, OnMenuItemClickListener<PowerMenuItem> {

    override fun accept(error: Throwable) {
        fragment.swipeRefreshLayout.isRefreshing = false
        if (fragment.isAdded) fragment.progressDialog.dismiss()
        // Only an HttpException carries a body to show; other failures are dropped silently.
        try {
            fragment.showErrorDialog((error as HttpException).response()!!.errorBody()!!.string())
        } catch (e: Exception) {
        }
    }

    override fun onItemClick(position: Int, item: PowerMenuItem) {
        fragment.avrsApp.appPreference.eventFilter = item.title.toString()
        for (i in fragment.filterOptions.indices) fragment.filterOptions[i].setIsSelected(i == position)
        fragment.powerMenu?.dismiss()
        fragment.onRefresh()
    }
}
