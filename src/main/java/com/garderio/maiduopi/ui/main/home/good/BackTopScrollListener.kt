/*
 * Accumulates vertical scroll deltas into a running offset and shows the fragment's back-to-top
 * image only while that offset reaches the threshold.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds

class BackTopScrollListener(private val scrollView: RecyclerView, private val fragment: GoodDetailFragment, private val threshold: Int) : RecyclerView.OnScrollListener() {
    private var scrolledX: Int = 0
    private var scrolledY: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrolledX += dx
        scrolledY += dy
        if (!scrollView.canScrollVertically(1))
            scrolledX = 0
        // When the list cannot scroll up it is at the top, so the offset is reset to clear drift
        // from summed deltas.
        if (!scrollView.canScrollVertically(-1))
            scrolledY = 0
        val offsetY: Int = scrolledY

        fragment.requireView().findViewById<ImageView>(ViewIds.iv_good_detail_back_top).apply {
            // With threshold 500, an offset of 499 hides the image and 500 shows it.
            visibility = if (offsetY < threshold) View.GONE else View.VISIBLE
        }
    }
}
