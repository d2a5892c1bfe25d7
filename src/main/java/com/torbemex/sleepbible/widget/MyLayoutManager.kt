/*
 * Lays out a RecyclerView linearly and uses a PagerSnapHelper to settle it on one child at a time,
 * reporting to a single OnViewPagerListener. The first layout with children calls onInitComplete
 * once. Each child leaving the window calls onPageRelease, with the direction taken from the last
 * scroll delta. Each settle to idle calls onPageSelected with the snapped page. A listener set
 * after any of these events misses them.
 */
package com.torbemex.sleepbible.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns one full-screen page at a time and tells its OnViewPagerListener about the pages.
 */
class MyLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    /**
     * Once true it stays true, so a later relayout or data change never repeats onInitComplete.
     */
    private var isInit = false
    // The sign of the last scroll: positive when moving to the next page.
    private var drift = 0

    fun setOnViewPagerListener(listener: OnViewPagerListener) {
        this.listener = listener
    }

    private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {}

        override fun onChildViewDetachedFromWindow(view: View) {
            // getPosition still works here because the view remains a child. A drift of 0, before
            // any scroll, counts as forward.
            listener?.onPageRelease(drift >= 0, getPosition(view))
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(childAttachListener)
    }

    // Removed again so that a list attached a second time reports each released page once.
    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(childAttachListener)
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        if (!isInit && childCount > 0) {
            isInit = true
            listener?.onInitComplete()
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Reports only at idle, after the snap has finished. An empty list has no snap view and
        // reports nothing.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val view = snapHelper.findSnapView(this) ?: return
        val position = getPosition(view)
        // With 4 items, settling on position 3 gives isBottom true, and position 2 gives false.
        listener?.onPageSelected(position, position == itemCount - 1)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Records the requested delta, not the amount super consumes, so a drag pushed past the
        // end still sets the direction.
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        drift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

}
