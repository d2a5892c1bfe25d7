package com.torbemex.sleepbible.widget

/**
 * Told by MyLayoutManager when its pages are laid out, leave the screen and are settled on.
 */
interface OnViewPagerListener {
    fun onInitComplete()

    /**
     * [isNext] is true when the list moves forward; the page is still a child of the list.
     */
    fun onPageRelease(isNext: Boolean, position: Int)

    fun onPageSelected(position: Int, isBottom: Boolean)
}
