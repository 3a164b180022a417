/*
 * Animator listener that shows the view as its animation starts, letting hidden views appear
 * through the animation; other callbacks do nothing.
 */
package base

import android.animation.Animator
import android.view.View

class ShowViewOnAnimationStart(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
