/*
 * Declares abstract VIP recharge callbacks. Recharge failures also carry a form string beside the
 * status and message.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.VipModel

interface VipView2 : BaseView<DialogView> {

    fun showRechargeResult(rechargeModel: VipModel.VipRechargeModel)
    fun showVipFailed(status:Int,msg:String)
    fun showRechargeFailed(form:String,status:Int,msg:String)
    fun showVipMessage(status:String,msg:String)
}
