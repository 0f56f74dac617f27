package com.garderio.maiduopi.ui.main.mine.redpacket

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newnet.model.RedPacketModel
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView
import org.jetbrains.anko.dip




/**
 * Each content item holds a nested banner that lists the fragment's award withdrawals, and it is
 * rebuilt on every bind.
 */
class AwardsListAdapter constructor(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    layoutHelper: LayoutHelper,
    layoutId: Int,
    list: ArrayList<*>,
    falseContentItem: Int,
    private val fragment: RedPacketFragment
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutId, list, falseContentItem) {

    override fun isOpenAnimation(): Boolean {
        return this.openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return this.animationDuration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return this.interpolator
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // Throws ClassCastException if the bound item is not an Int.
        item as Int
        // Replaces the fragment's banner reference on each bind, so the fragment always points at
        // the most recently bound view.
        fragment.recyclerBanner = holder.itemView.findViewById<UltraRecyclerView>(ViewIds.rv_red_packet_banner_list)
        // If the fragment is detached, the banner setup is skipped, but the scroll step below
        // still runs.
        fragment.activity?.let { listActivity ->
            fragment.recyclerBanner!!.let {
                val pool = RecyclerView.RecycledViewPool()
                // At most 10 recycled views are kept for view type 0.
                pool.setMaxRecycledViews(0, 10)
                // When bindVLayout returns null, no banner adapter is attached.
                listActivity.bindVLayout(it, pool)?.also { delegateAdapter ->
                    val itemActivity = fragment.activity
                    val bannerLayoutHelper = LinearLayoutHelper()
                    val loadAnimation = FadeAnimator()
                    val itemInterpolator = AccelerateInterpolator()
                    if (itemActivity != null) {
                        delegateAdapter.addAdapter(
                            object : AnimatedLayoutAdapter<Any?>(
                                itemActivity,
                                bannerLayoutHelper,
                                R.layout.item_red_packet_banner_item,
                                fragment.withdrawList,
                                0
                            ) {

                                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
                                    super.onBindViewHolder(holder, position, item)
                                    item as RedPacketModel.WithdrawModel
                                    // A missing avatar is passed as an empty string. dip(21)
                                    // converts 21 dp to pixels for the current screen density.
                                    holder.itemView.findViewById<ImageView>(ViewIds.iv_red_packet_banner_item_icon)
                                        .setImgUrl(
                                            item.avatar ?: "",
                                            fragment.requireActivity().dip(21)
                                        )
                                    holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_banner_item_name).text =
                                        item.nickname ?: ""
                                    holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_banner_item_date).text =
                                        DateUtil.formatTimestamp(item.createtime ?: "")
                                }


                                override fun onHolderCreated(holder: BaseViewHolder2) {}

                                override fun isOpenAnimation(): Boolean {
                                    return false
                                }

                                override fun getAnimationInterpolator(): Interpolator {
                                    return itemInterpolator
                                }

                                /**
                                 * Animation time  动画的执行时间
                                 */
                                override fun modifyAnimationDuration(): Long {
                                    return 300L
                                }
                            }.apply {
                                // These fields are set after construction, once the base adapter
                                // has been created.
                                mAlwaysOpenAnimation = true
                                mLoadAnimation = loadAnimation
                            }
                        )
                    }
                }
            }
        }
        // Scrolls only when scrollIndex is a valid index into withdrawList. Otherwise it is reset
        // to 8 without scrolling. For example, with 5 awards and scrollIndex 7 there is no
        // scroll and it becomes 8. Because 8 is still not below 5, every later bind resets it
        // again.
        if (fragment.scrollIndex < fragment.withdrawList.size) {
            fragment.recyclerBanner?.let {
                it.smoothScrollToPosition(fragment.scrollIndex, 10, DecelerateInterpolator())
            }
        } else {
            fragment.scrollIndex = 8
        }
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }
}
