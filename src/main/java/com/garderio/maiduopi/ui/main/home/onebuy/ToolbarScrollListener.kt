/*
 * Fades the detail screen's toolbar in, and the lottery-list link out, as the RecyclerView
 * scrolls. It keeps a running sum of dy and resets it to 0 whenever the list can no longer scroll
 * up. That sum falls into one of three bands: at the top, past the toolbar height, or in between.
 * The shared Ref.FloatRef alpha receives the fraction in the middle band. The fragment's isLoaded
 * flag records which status-bar state was last applied, so setLightStatusBar runs only when the
 * band changes.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds
import kotlin.jvm.internal.Ref

class ToolbarScrollListener(
    private val listView: RecyclerView,
    private val fragment: OneBuyDetailFragment,
    private val alpha: Ref.FloatRef
) : RecyclerView.OnScrollListener() {
    private var totalScrollX = 0
    private var totalScrollY = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalScrollX += dx
        totalScrollY += dy


        if (!listView.canScrollVertically(1)) {
            this.totalScrollX = 0
        }

        // Pinning the sum to 0 at the top keeps it anchored even if the summed dy values have
        // drifted from the real offset.
        if (!listView.canScrollVertically(-1)) {
            this.totalScrollY = 0
        }

        val scrollY = this.totalScrollY
        val toolbar = fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar)
        // The toolbar fades in over its own height while the lottery link fades out
        val toolbarAlpha: Float
        when {
            scrollY <= 0 -> {
                // isLoaded is only flipped on a change of state, so setLightStatusBar runs once
                // per crossing rather than on every scroll event.
                if (!fragment.isLoaded) {
                    fragment.isLoaded = true
                    fragment.setLightStatusBar()
                }
                fragment.requireView()
                    .findViewById<TextView>(ViewIds.tv_one_buy_detail_lottery_list).alpha =
                    1.0f
                toolbarAlpha = 0.0f
            }
            // The toolbar height is looked up again on every scroll event, so a height change
            // takes effect immediately.
            scrollY > fragment.requireView()
                .findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height -> {
                if (fragment.isLoaded) {
                    fragment.isLoaded = false
                    fragment.setLightStatusBar()
                }
                fragment.requireView()
                    .findViewById<TextView>(ViewIds.tv_one_buy_detail_lottery_list).alpha =
                    0.0f
                toolbarAlpha = 1.0f
            }
            else -> {
                if (!fragment.isLoaded) {
                    fragment.isLoaded = true
                    fragment.setLightStatusBar()
                }
                // Example: with a 200 px toolbar and scrollY 50, alpha is 0.25, the link gets 0.75
                // and the toolbar gets 0.25. A zero height sends any positive scrollY to the
                // branch above, so this division never divides by 0.
                alpha.element =
                    scrollY.toFloat() / fragment.requireView()
                        .findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height

                fragment.requireView()
                    .findViewById<TextView>(ViewIds.tv_one_buy_detail_lottery_list).alpha =
                    1.0f - alpha.element
                toolbarAlpha = alpha.element
            }
        }

        // The alpha is applied once here, after the band has chosen it, so all three branches
        // share this single write.
        toolbar.alpha = toolbarAlpha
    }
}
