/*
 * Keeps a running sum of vertical scroll and shows the fragment's back-to-top image once that sum
 * reaches justHelp; the top check queries view, so this listener belongs on that same
 * RecyclerView.
 */
package com.garderio.maiduopi.ui.main.v2

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.find

class BackTopScrollListener(
    private val view: RecyclerView,
    private val fragment: HomeV2ContentTempFragment,
    private val justHelp: Int
) : RecyclerView.OnScrollListener() {
    private var totalDx = 0
    private var totalDy = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDx += dx
        totalDy += dy
        if (!view.canScrollVertically(1)) {
            totalDx = 0
        }
        // At the top the sum is reset to 0, so the button hides even if the sum has drifted.
        if (!view.canScrollVertically(-1)) {
            totalDy = 0
        }
        // The back-to-top button shows only once the list has scrolled past the threshold
        if (totalDy < justHelp) {
            // With justHelp 1000, a sum of 999 hides the button and 1000 shows it.
            fragment.requireView().find<ImageView>(ViewIds.iv_index_back_top).visibility =
                View.GONE
        } else {
            fragment.requireView().find<ImageView>(ViewIds.iv_index_back_top).visibility =
                View.VISIBLE
        }
    }
}
