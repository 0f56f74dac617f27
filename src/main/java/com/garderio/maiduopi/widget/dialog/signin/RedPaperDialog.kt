/*
 * Offers two builders for the same dialog class, each inflating a different layout. Builder shows
 * a money amount and a message; BuilderSimple shows content text and a message. Both attach their
 * layout when constructed, make the image dismiss the dialog, and start a scale animation on the
 * "get" text at once, before the dialog is shown. Setters return the builder for chaining, and
 * create() returns the same dialog each time.
 */
package com.garderio.maiduopi.widget.dialog.signin

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 收益红包 dialog
 */
class RedPaperDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {
        /** Dialog */
        private val mDialog: RedPaperDialog = RedPaperDialog(context)

        /** 布局 View */
        private val mLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_red_paper, null)

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))

            // Tapping the image is the only dismiss path wired in this builder.
            mLayout.findViewById<ImageView>(ViewIds.iv_red_paper_img).onClick {
                mDialog.dismiss()
            }

            val tv = mLayout.findViewById<TextView>(ViewIds.tv_red_paper_get)
            // The animation is loaded and started inside init, so it begins when the builder is
            // constructed, not when the dialog is shown.
            val anim = AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim)
            tv.startAnimation(anim)

        }

        fun create(): RedPaperDialog {

            return mDialog
        }

        /**
         * 设置 提示内容
         * @param message String
         * @return Builder
         */
        fun setHintMessage(message: String): Builder {
            // An empty message leaves the layout's own default text. For example,
            // setHintMessage("") keeps whatever dialog_red_paper defines.
            if (message.isEmpty()) return this
            mLayout.findViewById<TextView>(ViewIds.tv_red_paper_message).text = message
            return this
        }

        /**
         * 设置 收益金额
         * @param text String
         * @return Builder
         */
        @SuppressLint("SetTextI18n")
        fun setPaperMoney(text: String): Builder {
            // Only a yuan sign is added in front, with no number formatting. For example, "8.88"
            // displays as "￥8.88", and "" displays as "￥".
            mLayout.findViewById<TextView>(ViewIds.tv_red_paper_money).text = "￥$text"
            return this
        }
    }

    /**
     * Same pattern as Builder, but it uses the dialog_red_paper1 layout and its own view ids.
     */
    class BuilderSimple(context: Context) {
        /** Dialog */
        private val mDialog: RedPaperDialog = RedPaperDialog(context)

        /** 布局 View */
        private val mLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_red_paper1, null)

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))

            mLayout.findViewById<ImageView>(ViewIds.iv_red_paper1_img).onClick {
                mDialog.dismiss()
            }

            val tv = mLayout.findViewById<TextView>(ViewIds.tv_red_paper1_get)
            val anim = AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim)
            tv.startAnimation(anim)

        }

        fun create(): RedPaperDialog {

            return mDialog
        }

        /**
         * 设置 内容文本
         * @param text String
         * @return BuilderSimple
         */
        @SuppressLint("SetTextI18n")
        fun setContent(text: String): BuilderSimple {
            // Unlike setHintMessage, an empty string is written here and clears the hint text.
            mLayout.findViewById<TextView>(ViewIds.tv_red_paper1_hint).text = text
            return this
        }

        /**
         * 设置 提示内容
         * @param message String
         * @return BuilderSimple
         */
        fun setHintMessage(message: String): BuilderSimple {
            // Skips empty input, so the layout's default message text stays in place.
            if (message.isEmpty()) return this
            mLayout.findViewById<TextView>(ViewIds.tv_red_paper1_message).text = message
            return this
        }
    }
}
