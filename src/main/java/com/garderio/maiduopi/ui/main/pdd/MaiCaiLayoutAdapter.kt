/*
 * Binds the home-page grocery cards in a vlayout list. Each item is a
 * PDDHomeContentTempFragment.MaiCaiModel whose icon, title, hint and first four goods fill fixed
 * views in the row layout. The animation switch, duration and interpolator passed to the
 * constructor go back to AnimatedLayoutAdapter through its override hooks. Clicks are routed by
 * position, and each click builds its handler around this adapter when the tap happens.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import java.util.ArrayList
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick




/**
 * Only the 1-suffixed arguments reach the superclass. Construction throws if mContext or helper1
 * is null, or if data1 is not a non-null list.
 */
class MaiCaiLayoutAdapter(
    private val openAnimation: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    helper: LayoutHelper?,
    viewType: Int,
    data: ArrayList<*>?,
    layoutId: Int,
    mContext: Context?,
    helper1: LayoutHelper?,
    viewType1: Int,
    data1: ArrayList<*>?,
    layoutId1: Int,
    val fragment: PDDHomeContentTempFragment
) : AnimatedLayoutAdapter<Any?>(
    mContext!!, helper1!!, viewType1, data1 as ArrayList<Any?>, layoutId1
) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
        super.onBindViewHolder(holder, position, data)
        // The cast throws for any item that is not a MaiCaiModel, including null.
        val maiCaiModel = data as PDDHomeContentTempFragment.MaiCaiModel
        // Position 0 gets MaiCaiGoodsClickHandler and every other position gets
        // CreditShopClickHandler. The listener is set again on each bind, replacing the one left
        // by a recycled holder.
        if (position == 0) {
            holder.itemView.onClick {
                MaiCaiGoodsClickHandler(this@MaiCaiLayoutAdapter).onClick(it)
            }
        } else {
            holder.itemView.onClick {
                CreditShopClickHandler(this@MaiCaiLayoutAdapter).onClick(it)
            }
        }
        holder.itemView.apply {
            findViewById<ImageView>(ViewIds.iv_home_maicai_img).imageResource = maiCaiModel.icon
            findViewById<TextView>(ViewIds.tv_home_maicai_title).text = maiCaiModel.title
            findViewById<TextView>(ViewIds.tv_home_maicai_hint).text = maiCaiModel.hint
            // A null goods list gives an empty URL and price in all four slots. A non-null list
            // must have at least four entries, because get(0) to get(3) index it directly. dip(2)
            // is 2 dp in pixels, for example 6 at density 3.0. requireActivity throws if the
            // fragment is detached.
            findViewById<ImageView>(ViewIds.iv_home_maicai_good1).setImgUrl(maiCaiModel.goods?.get(0)?.thumb ?: "", fragment.requireActivity().dip(2))
            findViewById<ImageView>(ViewIds.iv_home_maicai_good2).setImgUrl(maiCaiModel.goods?.get(1)?.thumb ?: "", fragment.requireActivity().dip(2))
            findViewById<ImageView>(ViewIds.iv_home_maicai_good3).setImgUrl(maiCaiModel.goods?.get(2)?.thumb ?: "", fragment.requireActivity().dip(2))
            findViewById<ImageView>(ViewIds.iv_home_maicai_good4).setImgUrl(maiCaiModel.goods?.get(3)?.thumb ?: "", fragment.requireActivity().dip(2))
            findViewById<TextView>(ViewIds.tv_home_maicai_good1_price).text = maiCaiModel.goods?.get(0)?.minprice ?: ""
            findViewById<TextView>(ViewIds.tv_home_maicai_good2_price).text = maiCaiModel.goods?.get(1)?.minprice ?: ""
            findViewById<TextView>(ViewIds.tv_home_maicai_good3_price).text = maiCaiModel.goods?.get(2)?.minprice ?: ""
            findViewById<TextView>(ViewIds.tv_home_maicai_good4_price).text = maiCaiModel.goods?.get(3)?.minprice ?: ""
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
