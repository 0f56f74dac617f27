/*
 * Binds each HomeModel.NavModel to a grid cell with its icon and title, and opens the model's url
 * through CategoryAnimatedAdapter's fragment when the cell is tapped.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.openActivePage
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.HomeModel
import org.jetbrains.anko.sdk27.coroutines.onClick

class CategoryAdapter(
    itemCount: Int,
    models: Array<HomeModel.NavModel>,
    layoutResId: Int,
    data: MutableList<HomeModel.NavModel>,
    private val animatedAdapter: CategoryAnimatedAdapter
) : BaseQuickAdapter<HomeModel.NavModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: HomeModel.NavModel) {
        // Without a holder there are no views to fill, so the item is skipped.
        if (helper == null) {
            return
        }
        val model = item
        // A null icon or navname is replaced by an empty string.
        helper.itemView.findViewById<ImageView>(ViewIds.iv_home_category_item_ic).setImgUrl(model.icon ?: "")
        helper.itemView.findViewById<TextView>(ViewIds.tv_home_category_item_title).text = model.navname ?: ""
        // The listener is set again on every bind, so a recycled cell opens the url of the item it
        // now shows.
        helper.itemView.onClick {
            animatedAdapter.fragment.openActivePage(model.url)
        }
    }
}
