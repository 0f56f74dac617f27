/*
 * Binds each share option to a row showing its icon and title, and makes tapping the row apply
 * that option to the builder's share model, run the builder's callback, and then close the
 * builder's dialog.
 */
package com.garderio.maiduopi.widget.dialog

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.sdk27.coroutines.onClick

class BuilderQuickAdapter(
    private val layoutId: Int,
    private val data: Array<out Any>,
    layoutId1: Int,
    datas: List<Any>,
    private val builder: ShareChooseDialog.Builder
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId1, datas) {

    override fun convert(helper: BaseViewHolder?, item: Any) {
        if (helper == null) return
        // Every item must be a ShareTypeModel, because any other type makes this cast throw before
        // the row is bound.
        item as ShareChooseDialog.ShareTypeModel

        helper.itemView.findViewById<ImageView>(ViewIds.iv_share_dialog_img).setImageResource(item.icon)
        helper.itemView.findViewById<TextView>(ViewIds.tv_share_dialog_title).text = item.title

        helper.itemView.onClick {
            item.click(builder.mShareModel)
            builder.mSharedCallback()
            builder.mDialog.dismiss()
        }
    }
}
