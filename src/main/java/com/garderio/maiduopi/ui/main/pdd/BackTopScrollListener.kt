/*
 * Shows or hides the iv_index_back_top image from the total vertical distance the list has
 * scrolled, checked against threshold on every scroll event.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds

class BackTopScrollListener(private val view: RecyclerView, private val fragment: PDDHomeContentTempFragment, private val threshold: Int) :
    RecyclerView.OnScrollListener() {
    private var totalDy = 0
    private var totalDx = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDx += dx
        totalDy += dy
        if (!view.canScrollVertically(1)) {
            totalDx = 0
        }
        // At the top the running total is reset, so drift from rounding or flings cannot leave the
        // image visible there.
        if (!view.canScrollVertically(-1)) {
            totalDy = 0
        }
        val ivIndexBackTop = fragment.requireView().findViewById<ImageView>(ViewIds.iv_index_back_top)
        // With threshold 1000, totals of 999 hide the image and 1000 shows it.
        if (totalDy < threshold) {
            ivIndexBackTop.visibility = View.GONE
        } else {
            ivIndexBackTop.visibility = View.VISIBLE
        }
    }
}
