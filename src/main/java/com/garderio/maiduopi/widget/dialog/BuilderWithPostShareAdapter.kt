/*
 * Renders share options as icon-and-title rows; a tap hands the builder's current share model to
 * that option's click handler, fires the builder's shared callback and closes its dialog.
 */
package com.garderio.maiduopi.widget.dialog

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.sdk27.coroutines.onClick

// 分享与海报相结合的适配器
class BuilderWithPostShareAdapter(
    val layoutId: Int,
    val dataArray: Array<out Any?>,
    layoutResId: Int,
    list: List<Any?>,
    private val builder: ShareChooseDialog.BuilderWithPost
) : BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        if (helper == null) return
        // Any item that is not a ShareTypeModel makes this cast throw ClassCastException.
        val model = item as ShareChooseDialog.ShareTypeModel

        helper.itemView.findViewById<ImageView>(ViewIds.iv_share_dialog_img).setImageResource(model.icon)
        helper.itemView.findViewById<TextView>(ViewIds.tv_share_dialog_title).setText(model.title)
        // Order on tap: the share action first, then the callback, then the dialog closes.
        helper.itemView.onClick {
            model.click.invoke(builder.mShareModel)
            builder.mSharedCallback.invoke()
            builder.mDialog.dismiss()
        }
    }
}
