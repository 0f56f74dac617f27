/*
 * Binds share options into icon-and-title rows for the post builder; tapping a row calls the
 * option's click with null, then the builder's shared callback, then dismisses the builder's
 * dialog.
 */
package com.garderio.maiduopi.widget.dialog

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.sdk27.coroutines.onClick

class PostBuilderShareAdapter(
    val layoutId: Int,
    val dataArray: Array<out Any?>,
    layoutResId: Int,
    list: List<Any?>,
    private val builder: ShareChooseDialog.PostBuilder
) : BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        if (helper == null) return
        // Any item that is not a ShareTypeModel makes this cast throw ClassCastException.
        val model = item as ShareChooseDialog.ShareTypeModel

        helper.itemView.findViewById<ImageView>(ViewIds.iv_share_dialog_img).setImageResource(model.icon)
        helper.itemView.findViewById<TextView>(ViewIds.tv_share_dialog_title).setText(model.title)
        helper.itemView.onClick {
            // This builder passes no share model, so click handlers here always receive null.
            model.click.invoke(null)
            builder.mSharedCallback.invoke()
            builder.mDialog.dismiss()
        }
    }
}
