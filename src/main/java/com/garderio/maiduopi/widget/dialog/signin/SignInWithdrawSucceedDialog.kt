/*
 * Shows a full-screen dialog for a successful withdrawal, with an amount title and a button that
 * dismisses it. The Builder wires the layout and button when constructed, setMoney may then fill
 * in the amount, and create returns the dialog.
 */
package com.garderio.maiduopi.widget.dialog.signin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.garderio.maiduopi.R
import com.garderio.maiduopi.widget.dialog.HintDialog

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 补签提现成功
 */
class SignInWithdrawSucceedDialog constructor(context: Context) : HintDialog(context) {

    class Builder constructor(context: Context) {
        private val mDialog = SignInWithdrawSucceedDialog(context)
        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_withdraw_succeed, null)

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))
            mLayout.findViewById<TextView>(R.id.tv_sign_in_withdraw_succeed_btn).onClick { mDialog.dismiss() }
        }

        /**
         * Returns the Builder for chaining, and with no argument the title shows "20".
         */
        fun setMoney(money: String = "20") = apply { mLayout.findViewById<TextView>(R.id.tv_sign_in_withdraw_succeed_title_money).text = money }

        fun create() = mDialog

    }
}
