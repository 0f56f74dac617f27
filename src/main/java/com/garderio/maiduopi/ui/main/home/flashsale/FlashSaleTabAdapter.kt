/*
 * Binds the header cell that holds the flash sale time tabs, and builds the horizontal tab strip
 * inside it once. The first bind happens while the fragment has no recyclerView. It stores the
 * strip on the fragment, gives the strip a horizontal layout manager and an adapter over a copy of
 * fragment.tipModels, and hands that adapter to the fragment too. Later binds skip this setup. The
 * animation settings come straight from the constructor, and each created holder gets the status
 * bar height added to the strip's top margin.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.content.Context
import android.graphics.Color
import android.view.animation.Interpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.getColorByRes
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.FlashSaleModel

import org.jetbrains.anko.sdk27.coroutines.onClick

class FlashSaleTabAdapter(
  private val openAnimation: Boolean,
  private val animationDuration: Long,
  private val animationInterpolator: Interpolator,
  val fragment: FlashSaleFragment,
  context: Context,
  layoutHelper: LayoutHelper,
  layoutId: Int,
  data: ArrayList<Int>,
  itemCount: Int
): AnimatedLayoutAdapter<Int>(context, layoutHelper, layoutId, data, itemCount) {

  override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
    super.onBindViewHolder(holder, position, item)

    // The null check makes this setup run only once; setting fragment.recyclerView back to null
    // would rebuild the tab adapter on the next bind.
    if (fragment.recyclerView == null) {
      fragment.recyclerView = holder.itemView.findViewById<RecyclerView>(ViewIds.rv_flash_sale_tab)
      
      holder.itemView.findViewById<RecyclerView>(ViewIds.rv_flash_sale_tab).run {
        val tipModels = fragment.tipModels
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // toMutableList copies tipModels, so later changes to the fragment's list do not reach
        // this adapter by themselves.
        val tipAdapter = object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_flash_sale_tab_item, tipModels.toMutableList<Any>()) {
          override fun convert(helper: BaseViewHolder?, item: Any?) {
            if (helper == null) return
            val tip = item as FlashSaleModel.TipModel
            helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_title).text = tip.time ?: ""
            // Every tab is first drawn dimmed at half alpha, with white status text on a
            // transparent background, since recycled views keep their earlier styling.
            helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_title).alpha = 0.5f
            helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_status).alpha = 0.5f
            helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_status).setTextColor(Color.WHITE)
            helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_status).text = tip.title ?: ""
            helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_status).setBackgroundColor(Color.TRANSPARENT)

            // Only the tab whose adapter position equals fragment.selectedTabIndex gets full
            // alpha, red status text and the status background drawable.
            if (fragment.selectedTabIndex == helper.adapterPosition) {
              helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_title).alpha = 1f
              helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_status).alpha = 1f
              // Falls back to a fixed red when the fragment has no activity.
              helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_status).setTextColor(fragment.activity?.getColorByRes(R.color.colorActiveRedDark) ?: Color.parseColor("#E03804"))
              helper.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_tab_item_status).setBackgroundResource(R.drawable.bg_flash_sale_tab_status)
            }
            helper.itemView.onClick { selectTabOnClick(fragment, helper, it) }
          }
        }
        adapter = tipAdapter
        fragment.tipAdapter = tipAdapter
      }
    }
  }

  override fun modifyAnimationDuration() = animationDuration

  override fun getAnimationInterpolator() = animationInterpolator

  override fun isOpenAnimation() = openAnimation

  override fun onHolderCreated(holder: BaseViewHolder2) {
    val fragmentView = holder.itemView.findViewById<RecyclerView>(ViewIds.rv_flash_sale_tab)
    // The cast requires the strip's parent to be a ConstraintLayout; the extra margin keeps the
    // tabs below the status bar.
    fragmentView.layoutParams = (fragmentView.layoutParams as ConstraintLayout.LayoutParams).apply {
      topMargin += ToolbarHelper.getStatusBarHeight()
    }
  }

  override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
    super.onViewAttachedToWindow(holder)
  }

  override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
    super.onViewDetachedFromWindow(holder)
  }
}
