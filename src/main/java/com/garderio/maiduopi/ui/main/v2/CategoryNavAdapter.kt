/*
 * Fills each cell of the home category grid from a HomeModel.NavModel and forwards taps to the
 * home fragment through the owning CategoryLayoutAdapter. The base adapter is built from layoutId2
 * and items.
 */
package com.garderio.maiduopi.ui.main.v2

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.HomeModel
import org.jetbrains.anko.sdk27.coroutines.onClick

class CategoryNavAdapter(layoutId: Int,
                         navs: Array<HomeModel.NavModel>,
                         layoutId2: Int, 
                         items: List<Any>,
                         val adapter: CategoryLayoutAdapter
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId2, items) {

    override fun convert(helper: BaseViewHolder?, item: Any) {
        helper ?: return
        // Items must be NavModel instances or the cast throws; a null icon or name falls back to
        // an empty string.
        val navModel = item as HomeModel.NavModel
        helper.itemView.findViewById<ImageView>(ViewIds.iv_home_category_item_ic).setImgUrl(navModel.icon.orEmpty())
        helper.itemView.findViewById<TextView>(ViewIds.tv_home_category_item_title).text = navModel.navname.orEmpty()
        // Anko's coroutine listener runs this handler in a coroutine on each tap.
        helper.itemView.onClick {
            adapter.fragment.openCategoryUrl(navModel)
        }
    }

}
