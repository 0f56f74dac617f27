/*
 * Binds the join-users row of the bonus good detail screen: every bind wires the click handlers
 * and then fills the avatar slots from the fragment's good. The three animation settings are
 * mutable properties that the caller assigns after construction, and the overrides return them to
 * AnimatedLayoutAdapter. The fragment reference supplies both the share action and the member
 * data.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.content.Context
import com.alibaba.android.vlayout.LayoutHelper
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick




/**
 * fragment and animationInterpolator are lateinit, so both
 * must be set before binding or animation lookup, or access throws.
 */
class BonusGoodDetailFragmentJoinUsersAdapter(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<Any?>, viewType: Int) :
    AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutId, data, viewType) {

    lateinit var fragment: BonusGoodDetailFragment
    /**
     * Returned by isOpenAnimation; stays false unless the caller sets it.
     */
    var openAnimation: Boolean = false

    /**
     * Returned unchanged by modifyAnimationDuration; zero until assigned.
     */
    var animationDuration: Long = 0

    internal lateinit var animationInterpolator: Interpolator

    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
        super.onBindViewHolder(holder, position, data)
        // The item data must be an Int; a null or any other type makes this cast throw before any
        // view is wired.
        val orderPosition = (data as Int)
        // The click is handed to a JoinUsersClick built around this adapter, which receives the
        // coroutine scope of the click lambda and the clicked view.
        holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_good_users_next_label).onClick {
            JoinUsersClick(this@BonusGoodDetailFragmentJoinUsersAdapter).invoke(this, it)
        }
        // The invite text and the member list container both trigger the same share action on the
        // fragment.
        holder.itemView.findViewById<TextView>(ViewIds.tv_invite_user).onClick {
            fragment.shareGood()
        }
        holder.itemView.findViewById<ConstraintLayout>(ViewIds.cl_bonus_good_join_user_list).onClick {
            fragment.shareGood()
        }
        val views = arrayOf<ImageView>(
            holder.itemView.findViewById(ViewIds.iv_user1),
            holder.itemView.findViewById(ViewIds.iv_user2),
            holder.itemView.findViewById(ViewIds.iv_user3),
            holder.itemView.findViewById(ViewIds.iv_user4),
            holder.itemView.findViewById(ViewIds.iv_user5),
            holder.itemView.findViewById(ViewIds.iv_user6),
            holder.itemView.findViewById(ViewIds.iv_user7),
            holder.itemView.findViewById(ViewIds.iv_user8),
            holder.itemView.findViewById(ViewIds.iv_user9),
            holder.itemView.findViewById(ViewIds.iv_user10)
        )
        // Member index selects the avatar slot, so at most ten members fit; members beyond
        // the tenth are not shown. A null good or member list loads nothing.
        fragment.good?.tuaning_member?.take(views.size)?.forEachIndexed { index, userModel ->
            views[index].setImgUrl(
                userModel.avatar ?: "",
                fragment.requireActivity().dip(20)
            )
        }
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
        // nothing to prepare when a holder is created
    }

}
