package com.garderio.maiduopi.ui.main.mine

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Animation switch, duration and interpolator come from the constructor and are returned by the
 * overrides.
 */
class BillToolsAdapter(
    private val isOpen: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    context: Context, layoutHelper: LayoutHelper, viewType: Int, items: ArrayList<*>
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, viewType, items, 0) {
    override fun getAnimationInterpolator(): Interpolator = interpolator
    override fun isOpenAnimation(): Boolean = isOpen
    override fun modifyAnimationDuration(): Long = duration
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // Items must be MineFragment.BillTypeModel; any other type throws ClassCastException.
        val model = item as MineFragment.BillTypeModel
        holder.itemView.findViewById<ImageView>(ViewIds.iv_personal_bill_item_icon)
            .setImageResource(model.imgRes)
        holder.itemView.findViewById<TextView>(ViewIds.tv_personal_bill_item_title).text = model.title
        // Set on every bind, so a recycled view runs the current item's action.
        holder.itemView.onClick {
            model.listener.invoke()
        }
        // Only a positive count shows the badge; the else branch hides a count left on a recycled
        // view.
        if (model.count > 0) {
            holder.itemView.findViewById<TextView>(ViewIds.tv_personal_bill_item_count).apply {
                visibility = View.VISIBLE
                text = model.count.toString()
            }
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.tv_personal_bill_item_count).apply {
                visibility = View.GONE
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)

    }
}
