package circular

import android.view.View
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest

/** The circular screen's controls: kind 0 is the back icon, kind 1 the retry button of the offline panel. */
class CircularClickListener(private val activity: CircularDetailsActivityTest, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) activity.onBackPressedDispatcher.onBackPressed() else activity.loadCircularDetails(false, false)
    }
}
