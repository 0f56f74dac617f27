/*
 * Sums each scroll delta into a running vertical offset and sets the fragment's back-to-top image
 * on every scroll event. The image is gone while the total is below the threshold and visible
 * otherwise.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds

// Shows the back-to-top button once the list has been scrolled down past the threshold.
class BonusBackTopScrollListener(private val view: RecyclerView,
                                 private val fragment: BonusGoodDetailFragment,
                                 private val threshold: Int) : RecyclerView.OnScrollListener() {
    private var totalDx = 0
    private var totalDy = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDx += dx
        totalDy += dy
        if (!view.canScrollVertically(1)) {
            totalDx = 0
        }
        // The sum resets to 0 whenever the list can no longer scroll up, so the button hides once
        // the top is reached.
        if (!view.canScrollVertically(-1)) {
            totalDy = 0
        }
        val scrollY = totalDy

        val backTop = fragment.requireView().findViewById<ImageView>(ViewIds.iv_good_detail_back_top)

        backTop.visibility = if (scrollY < threshold) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
