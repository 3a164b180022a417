/*
 * Ends one blink: the view stays VISIBLE while its hide animation runs, then goes GONE and
 * nextAnimation starts on it. Paired with BlinkShowListener by chainBlinkAnimations, this loops
 * for as long as the animations run, and view must be non-null.
 */
package com.fendarix.android.home.student_profile

import android.view.View
import android.view.animation.Animation
import com.fendarix.android.ui.FontedTextView

class BlinkHideListener(
    private val view: FontedTextView?,
    val nextAnimation: Animation?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view!!.visibility = View.VISIBLE
    }
    override fun onAnimationEnd(animation: Animation?) {
        view!!.visibility = View.GONE
        view.clearAnimation()
        view.startAnimation(nextAnimation)
    }
    override fun onAnimationRepeat(animation: Animation?) {}
}
