/*
 * Binds share options into icon-and-title rows; tapping a row runs that option's click with the
 * builder's share model, then the builder's shared callback, then dismisses the builder's dialog.
 */
package com.garderio.maiduopi.widget.dialog

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.sdk27.coroutines.onClick

class BuilderWithPostInlineShareAdapter(
    val layoutId: Int,
    val dataArray: Array<out Any?>,
    layoutResId: Int,
    list: List<Any?>,
    private val builder: ShareChooseDialog.BuilderWithPost
) : BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        if (helper == null) return
        // Every item must be a ShareTypeModel, or this cast throws ClassCastException.
        val model = item as ShareChooseDialog.ShareTypeModel

        helper.itemView.findViewById<ImageView>(ViewIds.iv_share_dialog_img).setImageResource(model.icon)
        helper.itemView.findViewById<TextView>(ViewIds.tv_share_dialog_title).setText(model.title)
        // The share model is read from the builder when the row is tapped, not when it is bound.
        helper.itemView.onClick {
            model.click.invoke(builder.mShareModel)
            builder.mSharedCallback.invoke()
            builder.mDialog.dismiss()
        }
    }
}
