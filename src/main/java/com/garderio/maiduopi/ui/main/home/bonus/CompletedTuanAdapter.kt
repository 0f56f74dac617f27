package com.garderio.maiduopi.ui.main.home.bonus

import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Passes nulls and zeros to the base; animation settings come only from the overrides below, which
 * default to off and zero duration.
 */
class CompletedTuanAdapter protected constructor() : AnimatedLayoutAdapter<Any?>(null, null, 0, null, 0) {


    private var openAnimation: Boolean = false
    private var animationDuration: Long = 0L

    private lateinit var animationInterpolator: Interpolator

    override fun getAnimationInterpolator(): Interpolator = animationInterpolator

    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long = animationDuration

    lateinit var fragment: BonusGoodDetailFragment


    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)

    }

    /**
     * The bound item must be a Number or the cast throws; its value is not used.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        (item as Number).toInt()


        holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_good_completed_tuan_next_label).apply {
            // A new handler is attached on every bind and replaces the previous one.
            onClick { BonusCompletedTuanShowMoreLambda(this@CompletedTuanAdapter)() }
        }


        val usersUltraRecyclerView: UltraRecyclerView = holder.itemView.findViewById(
            ViewIds.urv_bonus_good_completed_tuan
        )
        // Falls back to an empty array when there is no good or no members, so the inner list
        // shows no rows.
        var users: Array<BonusModel.FinishedTuan> = fragment.good?.tuaned_member ?: arrayOf()

        usersUltraRecyclerView.layoutManager = LinearLayoutManager(usersUltraRecyclerView.context, LinearLayoutManager.VERTICAL, false)
        // A new inner adapter is built on every bind from a mutable copy of the member array, so
        // changes to that list do not touch tuaned_member.
        val joinUsersAdapter = object : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_good_detail_bonus_users_item, users.toMutableList()) {
            override fun convert(holder: BaseViewHolder?, item: Any?) {

                holder ?: return
                val user = item as BonusModel.FinishedTuan
                holder.itemView.apply {
                    findViewById<ImageView>(ViewIds.iv_good_detail_bonus_users_icon).apply {
                        // A null avatar becomes an empty URL. The 16dp corner radius is converted
                        // with the activity's density, e.g. 32px at density 2.0.
                        setImgUrl(onceloadimgurl = user.avatar.orEmpty(), view = this, roundradius = fragment.requireActivity().dip(16))
                    }
                    findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_name).apply {
                        text = user.nickname.toString()
                    }
                    //价格处理

                    if (user.tuan_type == "2") {
                        // This branch runs when tuan_type is "2": it shows the reward with a ￥
                        // prefix at 15sp, e.g. 5 shows as "￥5".
                        findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_join_money).apply {
                            text = "￥${user.tuan_reward_money}"
                        }
                        findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_join_money).apply {
                            textSize = 15f
                        }

                    } else {
                        // Any other tuan_type shows a fixed label at 13sp instead of an amount.
                        findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_join_money).apply {
                            text = "拼团商品"
                        }
                        findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_join_money).apply {
                            textSize = 13f
                        }
                    }
                }
                // The row click handler is replaced each time the row is converted.
                holder.itemView.onClick { BonusCompletedTuanOpenSpecLambda(this@CompletedTuanAdapter)() }
            }
        }
        usersUltraRecyclerView.adapter = joinUsersAdapter
    }


    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {


    }
}
