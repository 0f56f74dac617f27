/*
 * Fills the rows of the goods-with-post share dialog, putting each option's icon and title into
 * the row's image and text views, and wires each row's tap to the builder's share model, callback
 * and dialog.
 */
package com.garderio.maiduopi.widget.dialog

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoodShareWithPostAdapter1(
    private val layoutId: Int,
    private val data: Array<out Any>,
    layoutId1: Int,
    datas: List<Any>,
    private val builder: ShareChooseDialog.BuilderGoodShareWithPost
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId1, datas) {

    override fun convert(helper: BaseViewHolder?, item: Any) {
        if (helper == null) return
        // A non-ShareTypeModel item makes this cast throw, so the list may hold only share
        // options.
        item as ShareChooseDialog.ShareTypeModel

        helper.itemView.findViewById<ImageView>(ViewIds.iv_share_dialog_img).setImageResource(item.icon)
        helper.itemView.findViewById<TextView>(ViewIds.tv_share_dialog_title).text = item.title

        // On each tap the share action runs first, then the callback, and only then is the dialog
        // dismissed.
        helper.itemView.onClick {
            item.click(builder.mShareModel)
            builder.mSharedCallback()
            builder.mDialog.dismiss()
        }
    }
}
