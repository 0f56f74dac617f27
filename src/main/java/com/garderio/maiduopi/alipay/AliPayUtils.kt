package com.garderio.maiduopi.alipay

import android.app.Activity
import com.garderio.maiduopi.newbase.util.ToastUtil

/**
 * 支付宝支付。Stands in for the Alipay SDK, which this build does not have: no payment is started,
 * the order stays unpaid and the user is told Alipay is not available.
 */
class AliPayUtils {

    class ALiPayBuilder {
        fun build(): AliPayUtils = AliPayUtils()
    }

    fun toALiPay(activity: Activity?, orderInfo: String) {
        activity?.let { ToastUtil.showMsg(it, "未安装支付宝") }
    }
}
