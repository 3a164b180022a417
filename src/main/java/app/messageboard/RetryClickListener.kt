package app.messageboard

import android.view.View
import app.navigation.BackClickListener
import com.fendarix.android.home.message_events.MessageBoardFramentTest
import com.fendarix.android.modal.MessageBoardModal

/**
 * The message board's buttons. Kind 0 is the offline panel's retry: paging starts again from
 * page 1 with an empty list. Kind 1 is the back or menu icon: back in a screen of its own, the
 * drawer on the main page.
 */
class RetryClickListener(private val fragment: MessageBoardFramentTest, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 1) return BackClickListener(fragment).onClick(view)
        with(fragment) {
            loadedCount = 0
            lastLoadedCount = 0
            retryCount = 0
            lastItemPosition = 0
            scrollOffset = 0
            isLoading = false
            isFirstLoad = false
            pageNo = 1
            messages = ArrayList<MessageBoardModal.MessageX?>()
            loadMessages(false, false)
        }
    }
}
