/*
 * Fades the fragment's toolbar in as the list scrolls down and switches the status bar style at
 * the ends of the fade. The offset is the running sum of dy deltas, reset to zero whenever the
 * list cannot scroll further up. Each fade fraction is also written into the shared float ref so
 * the caller can read it.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.garderio.maiduopi.ViewIds

import kotlin.jvm.internal.Ref

class BonusGoodDetailFragmentScrollListener(private val view: RecyclerView, private val fragment: BonusGoodDetailFragment, val ref: Ref.FloatRef) :
    RecyclerView.OnScrollListener() {
    private var totalDy = 0
    private var totalDx = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDx += dx
        totalDy += dy
        if (!view.canScrollVertically(1)) {
            totalDx = 0
        }
        // Resetting at the top returns the toolbar to fully transparent there, even if the summed
        // deltas have drifted.
        if (!view.canScrollVertically(-1)) {
            totalDy = 0
        }

        val scrollY = totalDy
        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).apply {
            if (scrollY <= 0) {
                if (!fragment.darkStatusBar) {
                    fragment.darkStatusBar = true
                    fragment.updateStatusBar()
                }
                alpha = 0f
            } else if (scrollY > fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height) {
                if (fragment.darkStatusBar) {
                    fragment.darkStatusBar = false
                    fragment.updateStatusBar()
                }
                alpha = 1f
            } else {

                if (!fragment.darkStatusBar) {
                    fragment.darkStatusBar = true
                    fragment.updateStatusBar()
                }

                // Between zero and the toolbar height, alpha is the linear fraction of the height
                // scrolled: with a 200 px toolbar and scrollY 50, alpha is 0.25.
                ref.element =
                    scrollY / fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height.toFloat()
                alpha = ref.element
            }
        }
    }
}
