/*
 * Supplies the animated block that lists paid users on the good detail page, and returns the
 * constructor's animation switch, duration and interpolator through the AnimatedLayoutAdapter
 * hooks. Each bind reads state from the owning GoodDetailFragment. activeType decides how the
 * header labels look, payedUsers fills a nested vertical list, and bannerPosition chooses where
 * that list scrolls. The fragment also keeps a reference to the nested list.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView

class PayedUsersAdapter(
    private val isOpen: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    outerContext: Context,
    outerHelper: LayoutHelper,
    outerViewType: Int,
    outerItems: ArrayList<Any>,
    outerItemCount: Int,
    context: Context,
    helper: LayoutHelper,
    layoutResId: Int,
    items: ArrayList<Any?>,
    count: Int,
    val fragment: GoodDetailFragment
) : AnimatedLayoutAdapter<Any?>(context, helper, layoutResId, items, count) {

    /**
     * No per-holder setup is needed, because all view work happens in onBindViewHolder.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    override fun isOpenAnimation(): Boolean = isOpen

    override fun modifyAnimationDuration(): Long = duration

    override fun getAnimationInterpolator(): Interpolator = interpolator

    /**
     * The base bind runs first, and the view changes below are applied after it.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, o: Any?) {
        super.onBindViewHolder(holder, i, o)
        (o as Number).toInt()
        val activityText = fragment.activeType
        // Only the second branch changes views. For any other activeType, the label, count and
        // next views keep whatever they already show.
        when (activityText) {
            "无特殊活动" -> {
                // 无特殊活动 模式
            }
            "限时秒杀" -> {
                // 限时秒杀
                holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_payed_users_label).text = "正在抢购"
                // Shows "0" when goodDetail or its total is null.
                holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_payed_users_count).text = fragment.goodDetail?.total ?: "0"
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_payed_users_next).visibility = View.GONE
                holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_payed_users_next_label).visibility = View.GONE
            }
            else -> {
            }
        }
        // Only the view from the first bind is stored, and the scroll below always goes through
        // that stored reference.
        if (fragment.ultraRecyclerView == null) {
            fragment.ultraRecyclerView = holder.itemView.findViewById(ViewIds.urv_payed_users)
        }
        val view = holder.itemView.findViewById<UltraRecyclerView>(ViewIds.urv_payed_users).apply {
            this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // A new nested adapter is built on every bind from the current payedUsers, so the list
            // reflects the latest users each time.
            this.adapter = PayedUsersItemAdapter(
                option = R.layout.item_good_detail_payed_users_item,
                items = fragment.payedUsers,
                itemCount = R.layout.item_good_detail_payed_users_item,
                wrappedItems = fragment.payedUsers.toMutableList(),
                adapter = this@PayedUsersAdapter
            )
        }
        // Scrolls only while bannerPosition is a valid index. Otherwise it resets to 0 with no
        // scroll, so the next bind starts again from the first user.
        if (fragment.bannerPosition < fragment.payedUsers.size) {
            // Example: with 5 users and bannerPosition 3, the list scrolls to the fourth user.
            // With bannerPosition 5, the else branch sets it back to 0.
            fragment.ultraRecyclerView?.smoothScrollToPosition(fragment.bannerPosition, 10, DecelerateInterpolator())
        } else {
            fragment.bannerPosition = 0
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
