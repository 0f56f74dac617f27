/*
 * Shows each list item, a drawable resource id, in the row's image view; no click handling is
 * attached to the rows.
 */
package com.garderio.maiduopi.widget.dialog

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds

class PostBuilderBindPostAdapter(
    val layoutId: Int,
    val dataArray: Array<out Any?>,
    layoutResId: Int,
    list: List<Any?>
) : BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        if (helper == null) return
        // Items must be Int resource ids; any other type throws ClassCastException.
        val drawable = item as Int

        val view = helper.itemView.findViewById<ImageView>(ViewIds.iv_share_choose_with_post)
        view.setImageResource(drawable)
    }
}
