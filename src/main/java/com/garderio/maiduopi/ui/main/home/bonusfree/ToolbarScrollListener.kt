/*
 * Fades the fragment's cl_tool_bar in as the RecyclerView scrolls down, using the running sum of
 * dy as the offset. Alpha is 0 at the top, offset divided by the toolbar height in between, and 1
 * beyond that height. Each in-between ratio is also stored in the shared floatRef.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds
import kotlin.jvm.internal.Ref

// RecyclerView 的滚动监听
class ToolbarScrollListener(private val view: RecyclerView, private val fragment: BonusFreeGoodDetailFragment, private val floatRef: Ref.FloatRef) : RecyclerView.OnScrollListener() {

    private var scrollX: Int = 0
    private var scrollY: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        this.scrollX += dx
        this.scrollY += dy
        if (!view.canScrollVertically(1)) {
            this.scrollX = 0
        }

        // At the top edge the sum is forced back to 0, so the toolbar is fully transparent there
        // whatever the dy values added up to.
        if (!view.canScrollVertically(-1)) {
            this.scrollY = 0
        }

        val offset = this.scrollY
        val toolBar = fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar)

        val alpha: Float
        // The status bar is refreshed only when isSelectAll flips, not on every scroll event.
        if (offset <= 0) {
            if (!fragment.isSelectAll) {
                fragment.isSelectAll = true
                fragment.refreshStatusBar()
            }

            alpha = 0.0f
        } else if (offset > fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height) {
            if (fragment.isSelectAll) {
                fragment.isSelectAll = false
                fragment.refreshStatusBar()
            }

            alpha = 1.0f
        } else {
            if (!fragment.isSelectAll) {
                fragment.isSelectAll = true
                fragment.refreshStatusBar()
            }

            // Example: an offset of 50 with a 200 px toolbar gives 0.25. floatRef is written only
            // in this branch, so it keeps its last ratio while the alpha sits at 0 or 1.
            floatRef.element =
                    offset.toFloat() / fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height
            alpha = floatRef.element

        }

        toolBar.setAlpha(alpha)

    }
}
