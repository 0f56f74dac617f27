/*
 * Sums scroll offsets and makes the fragment's title bar transparent while the summed vertical
 * offset stays below 180 dp; the vertical sum is reset whenever the list cannot scroll further
 * toward its top.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import androidx.recyclerview.widget.RecyclerView

import org.jetbrains.anko.dip

class RedPacketScrollListener(private val view: RecyclerView, private val fragment: RedPacketFragment) : RecyclerView.OnScrollListener() {
    private var totalDx = 0
    private var totalDy = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        //计算总的滑动距离
        totalDx += dx
        totalDy += dy
        var canScrollVertically = view.canScrollVertically(1)
        //如果无法向上垂直滚动，则认为已滑到最底部, 重置总滑动距离
        if (!canScrollVertically) {
            totalDx = 0
        }
        canScrollVertically = view.canScrollVertically(-1)
        //如果无法向下垂直滚动，则认为已滑到最顶部, 重置总滑动距离
        if (!canScrollVertically) {
            // With the sum at zero, the bar is always transparent while the list sits at its top.
            totalDy = 0
        }
        // dip converts 180 dp into pixels for the current density, e.g. 540 px at density 3, so a
        // totalDy of 539 keeps the bar transparent.
        fragment.setTitleBarTransparent(totalDy < fragment.requireActivity().dip(180))
    }
}
