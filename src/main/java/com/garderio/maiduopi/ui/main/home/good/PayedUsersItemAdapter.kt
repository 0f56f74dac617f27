/*
 * Binds each row of the list of users who paid: the item is read as a UserModel and shown as an
 * avatar, a nickname sentence and a join badge. The badge background follows the activeType of the
 * fragment reached through the owning PayedUsersAdapter, and tapping a row opens that fragment's
 * spec dialog.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.UserModel

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class PayedUsersItemAdapter(
    option: Int,
    items: Array<out Any>,
    itemCount: Int,
    wrappedItems: List<Any?>?,
    private val adapter: PayedUsersAdapter
) : BaseQuickAdapter<Any, BaseViewHolder>(
    itemCount,
    wrappedItems
) {
    override fun convert(holder: BaseViewHolder?, item: Any?) {
        // A null holder returns at once and nothing is bound.
        if(holder == null) return
        // The cast throws ClassCastException if an item is anything other than a UserModel.
        val payedUsersModel=item as UserModel
        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_payed_users_icon)
            .setImgUrl(payedUsersModel.avatar?:"",adapter.fragment.requireActivity().dip(16))
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_payed_users_name)
            .setText("${payedUsersModel.nickname} 用一元购买了此商品！")
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_payed_users_join)
            .backgroundResource = if(adapter.fragment.activeType=="限时秒杀") R.drawable.bg_spec_buy else R.drawable.bg_spec_buy_new_member
        // The listener covers the whole row, not just the join badge.
        holder.itemView.onClick {
            adapter.fragment.openSpecDialog()
        }
    }
}
