/*
 * Tracks how far a RecyclerView has been scrolled by summing each onScrolled delta, and toggles
 * the fragment's back-to-top image from that running vertical total.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds

class BindBackTopBtnScrollListener(private val scrollView: RecyclerView,
                                   private val fragment: BonusFreeGoodDetailFragment,
                                   private val threshold: Int
) : RecyclerView.OnScrollListener() {

    private var totalScrollX: Int = 0
    private var totalScrollY: Int = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalScrollX += dx
        totalScrollY += dy
        if (!scrollView.canScrollVertically(1)) totalScrollX = 0
        // At the top the vertical total is reset to zero, clearing any drift left from summing
        // deltas.
        if (!scrollView.canScrollVertically(-1)) totalScrollY = 0

        // With a threshold of 400, deltas of 250 then 200 give 450, so the button shows.
        val scrollY = totalScrollY
        // The back-to-top button only shows once the list is scrolled past the threshold
        fragment.requireView().findViewById<ImageView>(ViewIds.iv_good_detail_back_top).isVisible = scrollY >= threshold
    }

}
