package com.fendarix.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that turns to its next page every interval while auto scroll runs. With cycle on, the
 * last page is followed by the first; with stopScrollWhenTouch on, a touch pauses the scrolling
 * until the finger is lifted.
 */
class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var interval = 1500L
    private var cycle = true
    private var stopScrollWhenTouch = true
    private var autoScroll = false
    private var pausedByTouch = false
    private val nextPage = Runnable { scrollOnce() }

    fun startAutoScroll() {
        autoScroll = true
        schedule()
    }

    fun stopAutoScroll() {
        autoScroll = false
        removeCallbacks(nextPage)
    }

    fun setInterval(interval: Long) {
        this.interval = interval
    }

    fun setCycle(cycle: Boolean) {
        this.cycle = cycle
    }

    fun setStopScrollWhenTouch(stopScrollWhenTouch: Boolean) {
        this.stopScrollWhenTouch = stopScrollWhenTouch
    }

    private fun schedule() {
        removeCallbacks(nextPage)
        postDelayed(nextPage, interval)
    }

    // Without an adapter or with one page there is nothing to turn yet; the timer keeps running
    // so pages set later scroll too.
    private fun scrollOnce() {
        val count = adapter?.count ?: 0
        if (count > 1) {
            val next = currentItem + 1
            if (next < count) setCurrentItem(next, true) else if (cycle) setCurrentItem(0, true) else return stopAutoScroll()
        }
        if (autoScroll) schedule()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (stopScrollWhenTouch) {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN && autoScroll) {
                pausedByTouch = true
                stopAutoScroll()
            } else if ((ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false
                startAutoScroll()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(nextPage)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScroll) schedule()
    }
}
