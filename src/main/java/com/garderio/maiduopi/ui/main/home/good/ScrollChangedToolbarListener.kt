/*
 * Fades the toolbar in as the list scrolls down. Alpha runs from 0 at the top to 1 once the
 * running offset passes the toolbar's height. updateStatusBar is called only when the fragment's
 * needsRefresh flag changes, and partial alpha values are written into the shared FloatRef.
 */
package com.garderio.maiduopi.ui.main.home.good

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds
import kotlin.jvm.internal.Ref

class ScrollChangedToolbarListener(
    private val view: RecyclerView,
    private val fragment: GoodDetailFragment,
    private val ref: Ref.FloatRef
) : RecyclerView.OnScrollListener() {

    private var totalDx: Int = 0
    private var totalDy: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDx += dx
        totalDy += dy

        if (!view.canScrollVertically(1)) {
            totalDx = 0
        }
        // When the constructor's view can no longer scroll up, the list is at its top, so the
        // offset is forced to 0 and the toolbar hides.
        if (!view.canScrollVertically(-1)) {
            totalDy = 0
        }

        val valueY = totalDy

        val toBarShow = fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar)

        toBarShow.alpha = when {
            valueY <= 0 -> {
                if (!fragment.needsRefresh) {
                    fragment.needsRefresh = true
                    fragment.updateStatusBar()
                }
                0f
            }

            valueY > fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height -> {
                if (fragment.needsRefresh) {
                    fragment.needsRefresh = false
                    fragment.updateStatusBar()
                }
                1f
            }

            else -> {
                if (!fragment.needsRefresh) {
                    fragment.needsRefresh = true
                    fragment.updateStatusBar()
                }
                // Example: with a toolbar 200 px high and totalDy 50, alpha is 0.25. Only values
                // in this middle range are stored in ref.
                val alpha = valueY.toFloat() / fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height
                ref.element = alpha
                ref.element
            }
        }
    }
}
