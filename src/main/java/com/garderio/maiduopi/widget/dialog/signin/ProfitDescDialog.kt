/*
 * Builds a dialog that explains red-packet earnings. The Builder attaches its inflated layout when
 * constructed and wires the acknowledge text to dismiss. setRuleContent fills the body, and
 * create() returns that same dialog.
 */
package com.garderio.maiduopi.widget.dialog.signin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 红包收益说明 dialog
 */
class ProfitDescDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {
        /** Dialog */
        private val mDialogSignIn: ProfitDescDialog = ProfitDescDialog(context)

        /** 布局 View */
        private val mLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_profit_desc, null)

        init {
            mDialogSignIn.addContentView(mLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))

            mLayout.findViewById<TextView>(ViewIds.tv_profit_desc_know).onClick {
                mDialogSignIn.dismiss()
            }
        }

        /**
         * Unlike TurntableDialog.Builder.create, this sets no cancel flags, so the dialog keeps
         * whatever settings HintDialog gives it.
         */
        fun create(): ProfitDescDialog {

            return mDialogSignIn
        }

        /**
         * 设置 规则描述
         * @param text String
         * @return Builder
         */
        fun setRuleContent(text: String): Builder {
            // Replaces the whole body text. An empty string is written as given, which blanks the
            // body; it is not skipped the way RedPaperDialog's setHintMessage skips it.
            mLayout.findViewById<TextView>(ViewIds.tv_profit_desc_content).text = text
            return this
        }

    }
}
