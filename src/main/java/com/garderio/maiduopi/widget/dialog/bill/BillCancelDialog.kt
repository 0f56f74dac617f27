/*
 * Shows a bottom sheet where the user picks a cancellation reason and submits it. The Builder sets
 * the content view, makes the sheet containers transparent and full height, and wires the close,
 * submit and radio-group handlers. Checking any radio button enables submit. Submitting dismisses
 * the dialog and passes the text mapped from the checked button id to the callback set by
 * setSubmitCallback.
 */
package com.garderio.maiduopi.widget.dialog.bill

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.util.ScreenUtil

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class BillCancelDialog(context: Context) : BottomSheetDialog(context) {

    class Builder(context: Context) {

        private var mDialog = BillCancelDialog(context)
        private var mLayout =
            LayoutInflater.from(context).inflate(R.layout.dialog_bill_cancel, null)

        fun create(): Dialog = mDialog

        private var mSubmitListener: (String) -> Unit = {}

        init {
            // This must run first, because mLayout.parent is read as a View below and is only set
            // once the layout is in the sheet container.
            mDialog.setContentView(mLayout)

            // If the design_bottom_sheet container is not found, this block is skipped without
            // error.
            mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
                ?.let {
                    it.setBackgroundColor(Color.TRANSPARENT)

                    BottomSheetBehavior.from(it).apply {
                        isHideable = true
                    }
                }


            BottomSheetBehavior.from(mLayout.parent as View).apply {
                // A peek height equal to the top activity's screen height makes the sheet open
                // fully instead of half-collapsed.
                peekHeight = ScreenUtil.getScreenHeight(MdpApplication.getInstance().topActivity)
            }

            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)

            mLayout.findViewById<TextView>(ViewIds.tv_bill_cancel_submit).onClick {
                mDialog.dismiss()
                // With nothing checked, checkedRadioButtonId is -1, which falls to the else branch
                // of getCheckedReason.
                mSubmitListener.invoke(getCheckedReason(mLayout.findViewById<RadioGroup>(ViewIds.rg_bill_cancel_reasons).checkedRadioButtonId))
            }

            ///////////////////////////////////////////////////////////////////////////
            // 关闭
            ///////////////////////////////////////////////////////////////////////////
            mLayout.findViewById<ImageView>(ViewIds.iv_bill_cancel_close).onClick {
                mDialog.dismiss()
            }

            ///////////////////////////////////////////////////////////////////////////
            // 选择
            ///////////////////////////////////////////////////////////////////////////
            mLayout.findViewById<RadioGroup>(ViewIds.rg_bill_cancel_reasons)
                .onCheckedChange { _, _ ->
                    mLayout.findViewById<TextView>(ViewIds.tv_bill_cancel_submit).apply {
                        alpha = 1f
                        // Any check change enables submit, and nothing here disables it again.
                        isEnabled = true
                    }
                }


        }

        fun setSubmitCallback(callback: (String) -> Unit): Builder {
            this.mSubmitListener = callback
            return this
        }

        /**
         * Ids that are not listed, including -1, give the catch-all reason.
         */
        private fun getCheckedReason(id: Int): String {
            when (id) {
                R.id.tv_bill_cancel_reason1 -> return "地址信息填写错误"
                R.id.tv_bill_cancel_reason2 -> return "不想要了"
                R.id.tv_bill_cancel_reason3 -> return "商品错选/多选"
                R.id.tv_bill_cancel_reason4 -> return "商品无货"
                R.id.tv_bill_cancel_reason5 -> return "没用/少用/错用优惠"
                else -> return "其他原因"
            }
        }


    }
}
