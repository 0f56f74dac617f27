/*
 * Tracks how far a RecyclerView has been scrolled and, after each scroll, shows a back-to-top
 * image once the vertical offset reaches a threshold and fades a toolbar in as the offset grows up
 * to the toolbar's height. When the toolbar moves between fully opaque and not fully opaque, it
 * flips the fragment's messageEnabled flag and calls invokeRefreshStatusBar, and it does so only
 * when the flag actually changes.
 */
package com.garderio.maiduopi.ui.main.mine

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.ViewIds

class BackTopScrollListener(
    private val list: androidx.recyclerview.widget.RecyclerView,
    private val fragment: MineFragment,
    private val threshold: Int
) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

    // 保存RecyclerView当前滚动位置
    private var offsetX = 0
    /**
     * Running sum of dy since the list was last at its top; it is reset to 0 there, so accumulated
     * drift cannot leave the toolbar faded at the top.
     */
    private var offsetY = 0

    // 当RecyclerView滚动后调用
    override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
        // dx、dy表示水平、垂直方向的滚动偏移量，向右、向下滚动时，它们大于0；向左、向上滚动，它们小于0
        offsetX += dx
        offsetY += dy

        // 如果RecyclerView已经滑到了最底部
        if (!list.canScrollVertically(1)) {
            // 把水平移动距离重设为0
            offsetX = 0
        }
        // 如果RecyclerView已经回滚到最顶部
        if (!list.canScrollVertically(-1)) {
            // 把垂直移动距离重设为0
            offsetY = 0
        }

        val y = offsetY
        val backTop = fragment.requireView().findViewById<ImageView>(ViewIds.iv_mine_back_top)
        // With a threshold of 500, an offset of 300 hides the image and 600 shows it.
        backTop.visibility = if (y < threshold) View.GONE else View.VISIBLE
        // 设置toolbar透明度
        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_personal_new_toolbar).alpha =
            when {
                y <= 0 -> {
                    if (!fragment.messageEnabled) {
                        fragment.messageEnabled = true
                        fragment.invokeRefreshStatusBar()
                    }
                    0F
                }
                y > fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_personal_new_toolbar).height -> {
                    if (fragment.messageEnabled) {
                        fragment.messageEnabled = false
                        fragment.invokeRefreshStatusBar()
                    }
                    1F
                }
                else -> {
                    if (!fragment.messageEnabled) {
                        fragment.messageEnabled = true
                        fragment.invokeRefreshStatusBar()
                    }
                    // With a toolbar 200 pixels tall, y = 100 gives alpha 0.5, while y = 250 is
                    // caught by the branch above and gives 1.
                    y.toFloat() / fragment.requireView().findViewById<ConstraintLayout>(ViewIds.cl_personal_new_toolbar).height
                }
            }
    }
}
