/*
 * Keeps a running vertical scroll offset by adding up dy and uses it to drive two views in the
 * fragment. The back-to-top icon appears once the offset reaches backTopThreshold. The toolbar's
 * alpha rises as the list scrolls through the toolbar's height. The listener also switches the
 * fragment's lightStatusBar flag and calls updateStatusBar when the offset returns to the top or
 * passes the toolbar height.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.garderio.maiduopi.ViewIds

class MineBackTopScrollListener(
        private val listView: RecyclerView,
        private val fragment: PDDMineFragment,
        private val backTopThreshold: Int
) : RecyclerView.OnScrollListener() {

    private var scrollY: Int = 0
    private var scrollX: Int = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollX += dx

        scrollY += dy
        if (!listView.canScrollVertically(1))
            scrollX = 0
        // A list that cannot scroll up is at the top, so the sum restarts at 0 and any built-up
        // error is dropped.
        if (!listView.canScrollVertically(-1)) {
            scrollY = 0
        }
        fun isTopBarFalse() {
            if (!fragment.lightStatusBar) {
                fragment.lightStatusBar = true
                fragment.updateStatusBar()
            }
        }
        fun setTopBarDarkTrue() {
            if (!fragment.lightStatusBar) {
                fragment.lightStatusBar = false
                fragment.updateStatusBar()
            }
        }
        // Toolbar alpha grows from 0 to 1 while the list scrolls through the toolbar's height
        fun alpha(): Float {
            // With a toolbar height of 200, scrollY 50 gives alpha 0.25, and anything above 200
            // gives 1.
            return when {
                scrollY <= 0 -> {
                    isTopBarFalse()
                    0f
                }
                scrollY > fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_personal_new_toolbar).height -> {
                    if (fragment.lightStatusBar) {
                        fragment.lightStatusBar = false
                        fragment.updateStatusBar()
                    }
                    1f
                }
                else -> {
                    setTopBarDarkTrue()
                    scrollY.toFloat() / fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_personal_new_toolbar).height
                }
            }
        }


        // The icon shows from exactly backTopThreshold upward. With a threshold of 500 it stays
        // hidden at 499.
        fragment.requireView().findViewById<ImageView>(ViewIds.iv_mine_back_top).visibility = if (scrollY < backTopThreshold) View.GONE else View.VISIBLE

        val topAlpha = alpha()

        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_personal_new_toolbar).alpha = topAlpha

    }
}
