/*
 * Shows a rules dialog whose confirm text closes it. The Builder creates the dialog, adds the
 * inflated layout as full-size content and wires the confirm tap in init, so create only hands
 * back the ready instance.
 */
package com.garderio.maiduopi.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.sdk27.coroutines.onClick

class RuleDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {
        private val mDialog: RuleDialog
        private val mLayout: View

        init {
            mDialog = RuleDialog(context)
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_rule_dialog, null)
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            mLayout.findViewById<TextView>(ViewIds.tv_rule_dialog_yes).onClick {
                //隐藏弹窗
                mDialog.dismiss()
            }
        }

        /**
         * Unlike the other builders, this one does not change outside-touch cancelling, so it
         * stays as the dialog was set up.
         */
        fun create(): RuleDialog {
            return mDialog
        }
    }

}
