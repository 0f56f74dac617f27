package com.garderio.maiduopi.ui.main.home.good

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds

/**
 * Shows the fragment's back-to-top image once the summed vertical scroll reaches threshold, and
 * hides it below that. The sum resets to 0 whenever the list cannot scroll further up. With
 * threshold 600, scrolls of 400 and then 300 give 700, so the image appears. requireView throws if
 * the fragment has no view.
 */
class VipBackTopScrollListener(private val recycler: RecyclerView,
    private val fragment: GoodDetailVipFragment,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    private var totalDy = 0
    private var totalDx = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDx += dx;
        totalDy += dy
        if (!recycler.canScrollVertically(1)) {
            totalDx = 0
        }
        if (!recycler.canScrollVertically(-1)) {
            totalDy = 0
        }
        val y = totalDy
        val backTop = fragment.requireView().findViewById<ImageView>(ViewIds.iv_good_detail_back_top)
        backTop.visibility = if (y < threshold) View.GONE else View.VISIBLE
    }
}
