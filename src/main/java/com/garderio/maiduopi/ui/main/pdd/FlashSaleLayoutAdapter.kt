package com.garderio.maiduopi.ui.main.pdd

import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * Only subclasses can construct this adapter; the animation settings below are read through these
 * overrides.
 */
open class FlashSaleLayoutAdapter protected constructor() : AnimatedLayoutAdapter<Any?>(null, null, 0, null, 0) {

    var openAnimation: Boolean = false
    var animationDuration: Long = 0
    /**
     * Must be assigned before getAnimationInterpolator is called, or access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var animationInterpolator: Interpolator

    override fun getAnimationInterpolator(): Interpolator {
        return this.animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return this.openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return this.animationDuration
    }

    /**
     * Must be set before binding; it supplies the goods and the activity for navigation, and
     * receives the nested adapter.
     */
    lateinit var fragment: PDDHomeContentTempFragment


    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // items of this adapter must be Int
        item as Int
        holder.itemView.onClick {
            // There is no activity while the fragment is detached, so the tap is ignored.
            val ctx = fragment.activity ?: return@onClick
            ctx.startActivity<SingleActivity>(
                    "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                    "FragmentBundle" to null)
        }
        // A null result leaves the nested list unconfigured by this bind.
        fragment.flashSaleGoods?.let { dataSets ->
            holder.itemView.findViewById<RecyclerView>(R.id.rv_flash_sale_new_member_goods).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // toMutableList copies, so later changes to dataSets do not reach this adapter.
                val goodsAdapter = object : BaseQuickAdapter<FlashSaleModel.FlashSaleGoodModel, BaseViewHolder>(
                        R.layout.item_active_good,
                        dataSets.toMutableList()
                ) {
                    override fun convert(holder: BaseViewHolder?, item: FlashSaleModel.FlashSaleGoodModel) {
                        holder ?: return
                        val good = item
                        holder.itemView.onClick {
                            val ctx = fragment.activity ?: return@onClick
                            ctx.startActivity<SingleActivity>(
                                    "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                                    "FragmentBundle" to null)
                        }
                        holder.itemView.findViewById<ImageView>(R.id.iv_active_good_img).apply {
                            // dip(2) is 2dp in pixels, e.g. 6 px at density 3.0; a null thumb
                            // becomes an empty URL.
                            setImgUrl(good.thumb ?: "", fragment.requireActivity().dip(2))
                        }
                    }
                }
                adapter = goodsAdapter
                // Each bind replaces the fragment's reference with the newest nested adapter.
                fragment.flashSaleQuickAdapter = goodsAdapter
            }
        }

    }


    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
