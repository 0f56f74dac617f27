package com.garderio.maiduopi.ui.main.mine.redpacket

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import java.util.ArrayList
import org.jetbrains.anko.sdk27.coroutines.onClick




/**
 * Tab header adapter. Only the adapterContext..itemCount group reaches the base class; the three
 * leading values drive the animation overrides.
 */
class RedPacketTabAdapter(
    private val openAnimation: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,

    context: Context,
    layoutHelper: LayoutHelper,
    viewType: Int,
    items: ArrayList<*>,
    offset: Int,

    adapterContext: Context,
    helper: LayoutHelper,
    itemViewType: Int,
    itemList: ArrayList<*>,
    itemCount: Int,
    val fragment: RedPacketFragment
) : AnimatedLayoutAdapter<Any?>(adapterContext, helper, itemViewType, itemList, itemCount) {
    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    /**
     * Click handlers are set again on every bind, so each one acts on the holder just bound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Any?) {
        super.onBindViewHolder(holder, position, model)
        (model as Number).toInt()
        // Tabs 2 and 3 select index 1 and 0 and show their own underline before
        // fragment.refreshViews() runs.
        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_tab_tab1).onClick { bindTabClick(it, holder, this@RedPacketTabAdapter) }
        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_tab_tab2).onClick {
            fragment.setupTabHolder(holder, 1)
            holder.itemView.findViewById<View>(ViewIds.v_red_packet_tab_line2).visibility = View.VISIBLE
            fragment.refreshViews()
        }
        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_tab_tab3).onClick {
            fragment.setupTabHolder(holder, 0)
            holder.itemView.findViewById<View>(ViewIds.v_red_packet_tab_line3).visibility = View.VISIBLE
            fragment.refreshViews()
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
