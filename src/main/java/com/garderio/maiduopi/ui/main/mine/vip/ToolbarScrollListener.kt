/*
 * Fades the cl_tool_bar in as the list scrolls by summing dy into totalDy and mapping it to alpha:
 * 0 at or above the top, 1 past the toolbar's height, the ratio in between. Each change between
 * the zero or partial band and the full band flips fragment.joined and calls hideLoading once. The
 * partial ratio is also written into the shared alpha ref.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds
import kotlin.jvm.internal.Ref

class ToolbarScrollListener(

        private val listView: RecyclerView,

        private val fragment: VipGoodDetailFragment,

        private val alpha: Ref.FloatRef

) : RecyclerView.OnScrollListener() {

    private var totalDx: Int = 0
    private var totalDy: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDx += dx
        totalDy += dy

        if (!listView.canScrollVertically(1)) {
            totalDx = 0
        }

        // At the top edge the sum is zeroed, so drift from summed dy values cannot leave the
        // toolbar partly visible.
        if (!listView.canScrollVertically(-1)) {
            totalDy = 0
        }

        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).alpha = when {

            totalDy <= 0 -> {

                if (!fragment.joined) {
                    fragment.joined = true

                    fragment.hideLoading()
                }

                0F
            }

            totalDy > fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height -> {

                if (fragment.joined) {
                    fragment.joined = false

                    fragment.hideLoading()
                }

                1F
            }

            else -> {

                if (!fragment.joined) {
                    fragment.joined = true

                    fragment.hideLoading()
                }

                // Example: toolbar height 120 and totalDy 60 give alpha 0.5.
                alpha.element = totalDy / fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height.toFloat()

                alpha.element
            }
        }
    }
}
