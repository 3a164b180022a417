package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.fendarix.android.base.BaseFragment

/** Ends a flip-out by starting the fragment's flip-in again, so the icon keeps flipping. */
class FlipOutListener(private val fragment: BaseFragment, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.flipInAndOut(view)
    }
}
