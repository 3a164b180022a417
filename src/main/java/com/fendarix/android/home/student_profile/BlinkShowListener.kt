/*
 * Starts one blink: the view becomes VISIBLE when its show animation begins, and when that
 * animation ends nextAnimation starts on the same view. view must be non-null.
 */
package com.fendarix.android.home.student_profile

import android.view.View
import android.view.animation.Animation
import com.fendarix.android.ui.FontedTextView

class BlinkShowListener(
    private val view: FontedTextView?,
    val nextAnimation: Animation?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view!!.visibility = View.VISIBLE
    }
    override fun onAnimationEnd(animation: Animation?) {
        view!!.clearAnimation()
        view.startAnimation(nextAnimation)
    }
    override fun onAnimationRepeat(animation: Animation?) {}
}
