package com.garderio.maiduopi.ui.main.home.flashsale

import android.content.Context
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import org.jetbrains.anko.sdk27.coroutines.onClick

class NewMemberAdapter(

        private val openAnimation: Boolean,

        private val animationDuration: Long,

        private val animationInterpolator: Interpolator,

        // The first group repeats the base adapter's arguments and is not used.
        mContext: Context,
        mHelper: LayoutHelper,
        mItemCount: Int,
        mDataList: ArrayList<Any>,
        mItemType: Int,

        context: Context,
        layoutHelper: LayoutHelper,
        itemCount: Int,
        dataList: ArrayList<Any>,
        itemType: Int,

        private val mFragment: FlashSaleFragment
) : AnimatedLayoutAdapter<Any?>(context,
        layoutHelper,
        itemCount,
        dataList,
        itemType) {
    override fun getAnimationInterpolator(): Interpolator = animationInterpolator
    override fun isOpenAnimation(): Boolean =  openAnimation
    override fun modifyAnimationDuration() = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)

        holder.itemView.onClick { NewMemberStartAction(mFragment)() }

        mFragment.flashSaleGoodList?.let { models ->
            val recyclerView = holder.itemView.findViewById<RecyclerView>(ViewIds.rv_flash_sale_new_member_goods)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = NewMemberGoodAdapter(
                    mFragment,
                    R.layout.item_active_good,
                    models.toMutableList<Any>()
            ).also {
                mFragment.goodAdapter = it
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }
}
