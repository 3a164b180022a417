package app.contactus

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fendarix.android.modal.ContactUsModal

/**
 * The contact us screen's list, adapter and views, shared with its request callbacks.
 */
object ContactUsHolder {
    @JvmField var branches: ArrayList<ContactUsModal.Branchdtl>? = null
    @JvmField var adapter: BranchAdapter? = null
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
    @JvmField var networkLayout: View? = null
}
