/*
 * Binds ToolBarItemModel items into tool rows for the PDD mine screen. The constructor's viewType
 * sets the style for every row: 0 resizes the title text, and any other value tints the icon
 * orange. Each row then gets its icon, name, a count view shown only when the item asks for a
 * hint, and a click that runs the item's own handler.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class PDDMineToolsAdapter(
    orientation: Int,
    anchorViewIdOnOther: Array<out Any?>,
    layoutResId: Int,
    data: List<Any?>?,
    private val viewType: Int,
    private val outer: PddMineToolsAdapter
) :
    BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // A null holder has nothing to bind, so the row is skipped.
        if (helper == null) {
            return
        }

        item as PDDMineFragment.ToolBarItemModel
        if (viewType == 0) {
            helper.itemView.findViewById<TextView>(ViewIds.tv_personal_tool_item_title)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, outer.fragment.requireActivity().dip(13).toFloat())
        } else {
            helper.itemView.findViewById<ImageView>(ViewIds.iv_personal_tool_item_icon)
                .setColorFilter(Color.parseColor("#FF7100"))
        }
        helper.itemView.findViewById<ImageView>(ViewIds.iv_personal_tool_item_icon).setImageResource(item.icon)

        helper.itemView.findViewById<TextView>(ViewIds.tv_personal_tool_item_title).text = item.name
        // GONE takes the count view out of the layout, rather than only hiding it, when no hint is
        // wanted.
        helper.itemView.findViewById<TextView>(ViewIds.tv_personal_tool_item_count).visibility =
            if (item.isHint) View.VISIBLE else View.GONE
        helper.itemView.onClick {
            item.itemClick()
        }
    }
}
