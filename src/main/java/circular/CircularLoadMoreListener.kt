package circular

import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest
import com.fendarix.android.modal.CircularModal
import listener.OnCircularClickListener

/** A circular's attachment link was tapped: it is downloaded (once) and opened. */
class CircularLoadMoreListener(private val activity: CircularDetailsActivityTest) : OnCircularClickListener {
    override fun onCircularClick(circular: CircularModal.Circular) {
        activity.selectedCircular = circular
        activity.downloadCircular(circular)
    }
}
