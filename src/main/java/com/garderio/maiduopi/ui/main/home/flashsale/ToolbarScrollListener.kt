/*
 * Fades the fragment's toolbar in as the list scrolls down, using the vertical scroll total kept
 * since the list was last at its top.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.garderio.maiduopi.ViewIds

class ToolbarScrollListener(
  private val view: RecyclerView,
  private val fragment: FlashSaleFragment
): RecyclerView.OnScrollListener() {

  private var totalDy = 0
  private var totalDx = 0

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    totalDx += dx
    totalDy += dy
    if (!view.canScrollVertically(1)) {
      totalDx = 0
    }
    // At the top, the total is reset so the toolbar goes back to fully transparent.
    if (!view.canScrollVertically(-1)) {
      totalDy = 0
    }
    fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).alpha = when {
      totalDy > 0 -> {
        when {
          // Example: with a toolbar 200 px tall, a totalDy of 50 gives alpha 0.25; past 200 the
          // alpha stays at 1.
          totalDy <= fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height -> totalDy / fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height.toFloat()
          else -> 1f
        }
      }
      else -> 0f
    }
  }
}
