/*
 * Shows a dialog that offers to open WeChat, with close and share views. The Builder inflates the
 * layout once, adds it to the dialog in init, wires both views and starts a scale animation on the
 * share view. create() always returns that same dialog. The share click reads the listener field
 * only when tapped, so addOpenWechatListener takes effect whether it is called before or after
 * create().
 */
package com.garderio.maiduopi.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.WechatLauncher

import org.jetbrains.anko.sdk27.coroutines.onClick

class ShareCopiedDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {

        private val mDialog = ShareCopiedDialog(context)
        private val mLayout =
            LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_share_copy, null)

        private var mOpenWechatListener: () -> Unit = {}

        fun create(): ShareCopiedDialog = mDialog

        init {
            // -1 is MATCH_PARENT for both width and height, so the layout fills the dialog window.
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))

            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_share_copy_close).onClick {
                mDialog.dismiss()
            }

            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_share_copy_share).onClick {
                //打开微信
                try {
                    // If this throws, the listener and dismiss are skipped and only the toast
                    // shows. An exception from the listener also lands in the toast branch, even
                    // though WeChat was already launched.
                    WechatLauncher.launchWechat(mDialog.context)
                    mOpenWechatListener.invoke()
                    mDialog.dismiss()

                } catch (e: Exception) {
                    ToastUtil.showMsg(mDialog.context, "请安装微信")
                }
            }


            // 加载动画
            val animation: Animation = AnimationUtils.loadAnimation(
                context,
                R.anim.scale_btn_anim
            )

            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_share_copy_share).startAnimation(
                animation
            )

        }


        fun addOpenWechatListener(listener: () -> Unit): Builder {
            // Replaces any earlier listener, because only one is kept.
            mOpenWechatListener = listener
            return this
        }


    }
}
