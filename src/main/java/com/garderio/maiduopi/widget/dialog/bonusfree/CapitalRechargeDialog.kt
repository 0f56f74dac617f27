/*
 * Builds a recharge dialog whose layout is inflated and attached as soon as the Builder exists.
 * The init block wires the recharge button to run the stored listener and then dismiss, and wires
 * the close icon to dismiss only.
 */
package com.garderio.maiduopi.widget.dialog.bonusfree

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 购物金充值
 */
class CapitalRechargeDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {
        private val mDialog = CapitalRechargeDialog(context)
        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_capital_recharge, null)

        /**
         * Defaults to a no-op, so tapping recharge with no listener set just dismisses. The lambda
         * is read at tap time, so addRechargeClickListener works before or after create.
         */
        private var mRechargeListener: () -> Unit = {}

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))
            mLayout.findViewById<TextView>(ViewIds.tv_capital_recharge_btn).onClick {
                mRechargeListener()
                mDialog.dismiss()
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_capital_recharge_close).onClick { mDialog.dismiss() }
        }

        fun setRechargeMoney(money: String) = apply {
            mLayout.findViewById<TextView>(ViewIds.tv_capital_recharge_title).text = "￥$money"
        }

        fun addRechargeClickListener(listener: () -> Unit) = apply { mRechargeListener = listener }

        fun create() = mDialog
    }
}
