/*
 * Fades the fragment's toolbar in as the list scrolls down, comparing the accumulated vertical
 * offset against the toolbar height. refreshStatusBar is called only when pendingRefresh flips.
 * alphaRef is shared with the caller and receives the partial alpha.
 */
package com.garderio.maiduopi.ui.main.home.good

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds
import kotlin.jvm.internal.Ref

class GoodDetailScrollListener(private val view: RecyclerView,private val fragment: GoodDetailVipFragment,private val alphaRef: Ref.FloatRef) : RecyclerView.OnScrollListener() {

    private var totalDx = 0
    private var totalDy = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        this.totalDx += dx
        this.totalDy += dy

        if (!view.canScrollVertically(1)) {
            this.totalDx = 0
        }

        // At the top the running offset is forced back to 0, so the toolbar returns fully
        // transparent.
        if (!view.canScrollVertically(-1)) {
            this.totalDy = 0
        }
        // Toolbar fades in over the first toolbar height of scrolling
        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).alpha=when {
            totalDy <= 0 -> {
                if (!fragment.pendingRefresh) {
                    fragment.pendingRefresh = true
                    fragment.refreshStatusBar()
                }
                0f
            }
            // The comparison is strictly greater: with a 120px toolbar, totalDy 120 falls to the
            // else branch and still yields 1f. pendingRefresh turns false only here.
            totalDy > fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height  -> {
                if (fragment.pendingRefresh) {
                    fragment.pendingRefresh = false
                    fragment.refreshStatusBar()
                }
                1f
            }
            else -> {
                if (!fragment.pendingRefresh) {
                    fragment.pendingRefresh = true
                    fragment.refreshStatusBar()
                }
                // totalDy 60 over a height of 120 gives 0.5. While alpha sits at 0 or 1, alphaRef
                // keeps its last partial value.
                alphaRef.element = totalDy.toFloat() / fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height
                alphaRef.element
            }

        }


    }
}
