package app.messageboard

import android.view.View
import app.navigation.BackClickListener
import com.fendarix.android.home.message_events.MessageBoardFramentTest

/**
 * The message board's buttons. Kind 0 is the offline panel's retry: the list reloads from page 1,
 * as pull to refresh does. Kind 1 is the back or menu icon: back in a screen of its own, the
 * drawer on the main page.
 */
class RetryClickListener(private val fragment: MessageBoardFramentTest, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 1) return BackClickListener(fragment).onClick(view)
        fragment.onRefresh()
    }
}
