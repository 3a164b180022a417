package diary

import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest
import com.skydoves.powermenu.OnMenuItemClickListener
import filter.FilterOption
import io.reactivex.functions.Consumer
import retrofit2.HttpException

/**
 * The diary screen's callbacks: kind 0 is the error of the homework request, kind 1 the choice
 * made in the sort menu.
 */
class DiaryListener(private val activity: DailyDairyMessagesActivityTest, private val kind: Int) :
    Consumer<Throwable>, OnMenuItemClickListener<FilterOption> {

    override fun accept(error: Throwable) {
        activity.swipeRefresh.isRefreshing = false
        activity.progressDialog.dismiss()
        // A failed next page takes its loading footer away again.
        if (activity.isLoading) {
            activity.isLoading = false
            val pos = activity.messageAdapter.itemCount - 1
            activity.messageAdapter.items.removeAt(pos)
            activity.messageAdapter.notifyItemRemoved(pos)
        }
        // Only an HTTP error has a body to show; other failures are dropped.
        try {
            activity.showErrorDialog((error as HttpException).response()!!.errorBody()!!.string())
        } catch (e: Exception) {
        }
    }

    /** Stores the chosen sort, marks it in the menu and reloads the diary from page 1. */
    override fun onItemClick(position: Int, item: FilterOption) {
        activity.avrsApp.appPreference.diaryFilter = item.name
        for (option in activity.filterOptions) {
            option.selected = option === item
        }
        activity.sortMenu.dismiss()
        activity.loadMessages(false, false)
    }
}
