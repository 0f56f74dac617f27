package com.garderio.maiduopi.ui.main.v2

import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The no-argument constructor leaves interpolator and fragment unset. Build through the
 * four-argument constructor, or the overrides below throw UninitializedPropertyAccessException.
 */
class VipGoodsLayoutAdapter protected constructor(
) : AnimatedLayoutAdapter<Any?>(null, null, 0, null, 0) {

    private var openAnimation: Boolean = false
    private var animationDuration: Long = 0L
    private lateinit var interpolator: Interpolator
    lateinit var fragment: HomeV2ContentTempFragment

    constructor(
        openAnimation: Boolean,
        animationDuration: Long,
        interpolator: Interpolator,
        fragment: HomeV2ContentTempFragment
    ) : this() {
        this.openAnimation = openAnimation
        this.animationDuration = animationDuration
        this.interpolator = interpolator
        this.fragment = fragment
    }

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, payload: Any?) {
        super.onBindViewHolder(holder, position, payload)

        // payload must be a non-null Int. Any other value throws here.
        val position = payload as Int
        val view = holder.itemView
        view.onClick { startVipShop() }

        initVipGoods(holder)
    }

    private fun initVipGoods(holder: BaseViewHolder2) {
        // Each bind installs a new layout manager and a new VipGoodsAdapter, and hands that new
        // adapter to the fragment.
        val recyclerView: RecyclerView = holder.itemView.findViewById(ViewIds.rv_flash_sale_new_member_goods)
        val goods = fragment.vipGoods
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        // goods is passed as-is and again as a separate mutable copy from toMutableList.
        val vipGoodsAdapter = VipGoodAdapter(
            R.layout.item_vip_active_good, goods,
            R.layout.item_vip_active_good,
            goods.toMutableList(),
            this@VipGoodsLayoutAdapter
        )
        recyclerView.adapter = vipGoodsAdapter
        fragment.vipQuickAdapter = vipGoodsAdapter
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

}
