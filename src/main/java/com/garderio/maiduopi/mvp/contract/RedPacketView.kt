/*
 * Declares RedPacketView over BaseView<StateView>, the callback set through which red-packet,
 * turntable, share and activity results reach a screen. Only title and showToast are abstract.
 * Every other member defaults to a no-op, so unhandled failures and results are dropped unless
 * overridden.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.RedPacketModel
import com.garderio.maiduopi.newnet.model.ShareInfoModel

/**
 * 红包页面
 */
interface RedPacketView: BaseView<StateView> {

    /**
     * An abstract property with no default, so each implementer must provide it as a val or a
     * getter.
     */
    val title: String

    fun showLoadFailed(status: Int, msg: String) {}
    fun showRuleFailed(status: Int, msg: String) {}
    fun showToast(message: String)
    fun showWithdrawFailed(status: Int, msg: String) {}
    fun showSendFailed(status: Int, msg: String) { }
    fun showTurntableFailed(status: Int, msg: String) { }
    fun showOpenFailed(status: Int, msg: String) { }
    fun showDetailFailed(status: Int, msg: String) { }
    fun showShareFailed(status: Int, msg: String) { }
    fun showCouponFailed(status: Int, msg: String) { }
    fun showActionFailed(status: Int, msg: String) { }
    fun showShareInfo(shareInfo: ShareInfoModel){ }
    fun showRedPacketFailed(status: Int, msg: String){ }
    fun showRedPacket(redPacketModel: RedPacketModel){ }
    fun showTurntableResult(turntableModel: RedPacketModel.TurntableResultModel){ }
    fun showPacketOpened(openModel: RedPacketModel.PacketOpenModel){ }
    fun openUrl(url: String) { }
    fun onCountdown(seconds: Int) { }
    fun setLoading(loading: Boolean) { }
    fun setShareEnabled(enabled: Boolean) { }
    fun showActivityResult(success: Boolean, activityId: String){ }
    fun showMessage(money: String){ }

}
