/*
 * Sums a RecyclerView's scroll deltas and shows the fragment's back-to-top image only while the
 * vertical sum reaches the threshold.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds

/**
 * 返回顶部逻辑
 */
class BackTopScrollListener(
        private val view: RecyclerView,
        private val fragment: FlashSaleFragment,
        private val threshold: Int
) : RecyclerView.OnScrollListener() {

    private var totalDx = 0
    private var totalDy = 0

    override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
    ) {
        totalDx += dx
        totalDy += dy
        if (!view.canScrollVertically(1))
            totalDx = 0
        // At the top edge the vertical sum restarts at zero; with threshold 1000, scrolls of 600
        // then 500 reach 1100 and show the button.
        if (!view.canScrollVertically(-1))
            totalDy = 0
        fragment.requireView().findViewById<ImageView>(ViewIds.iv_flash_sale_back_top).visibility =
                if (totalDy < threshold) View.GONE
                else View.VISIBLE
    }
}
