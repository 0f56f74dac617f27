/*
 * Extension functions for an Activity that receives WeChat SDK callbacks. onReq routes launch
 * messages sent from WeChat, and onResp handles login authorization and payment results. Both log
 * the call, branch on the type and then finish the activity; only the early return in onReq for a
 * message of the wrong class skips this. onResp checks the returned state against
 * WXHelper.authState, which openWX set. After a successful payment it posts EventMessage(2) on
 * EventBus for subscribers.
 */
package com.garderio.maiduopi.wxapi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyFragment
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Only the show-message and pay command types are handled; any other type goes straight to finish.
 */
fun Activity.onReq(req: BaseReq) {
    LogUtil.logError("微信SDK：onReq(BaseReq)")
    when (req.type) {
        ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
            // 读取微信消息携带的参数
            if (req !is ShowMessageFromWX.Req) return
            val mediaObject = req.message.mediaObject
            // The cast expects the message to carry a WXAppExtendObject; its extInfo string
            // chooses the destination below.
            val extInfo = (mediaObject as WXAppExtendObject).extInfo
            LogUtil.logError("携带的参数：$extInfo")
            // startMain runs before the branches, whatever extInfo arrives.
            startMain()
            when {
                // The exact keys "redbag" and "crowdfunding" open SingleActivity with extras
                // naming RedPacketFragment or OneBuyFragment and a null bundle; without a token
                // the login page opens instead.
                extInfo == "redbag" -> {
                    val pairs = arrayOf<Pair<String, Any?>>(
                        "The class name of a class that extends BaseFragment" to RedPacketFragment::class.java.name,
                        "FragmentBundle" to null
                    )
                    // 未登录时先进入登录页
                    if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                        startLoginFragment()
                    } else {
                        AnkoInternals.internalStartActivity(this, SingleActivity::class.java, pairs)
                    }
                }

                extInfo == "crowdfunding" -> {
                    val pairs = arrayOf<Pair<String, Any?>>(
                        "The class name of a class that extends BaseFragment" to OneBuyFragment::class.java.name,
                        "FragmentBundle" to null
                    )
                    // 未登录时先进入登录页
                    if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                        startLoginFragment()
                    } else {
                        AnkoInternals.internalStartActivity(this, SingleActivity::class.java, pairs)
                    }
                }

                extInfo.contains("mdp://maiduopi/") -> {
                    val intent = Intent(this, SingleActivity::class.java)
                    intent.data = Uri.parse(extInfo)
                    startActivity(intent)
                }
            }
        }

        ConstantsAPI.COMMAND_PAY_BY_WX -> {
            // 微信支付唤醒
            if (req.type == 0) {
                // 成功
                ToastUtil.showMsg(this, "支付唤醒成功!")
                // Posts the same EventMessage code 2 that a successful payment posts in onResp.
                EventBus.getDefault().post(EventMessage<Any>(2))
            } else {
                ToastUtil.showMsg(this, "支付唤醒失败!")
            }

        }
    }
    // Reached for handled and unhandled types alike.
    finish()
}

fun Activity.onResp(resp: BaseResp) {
    LogUtil.logError("微信SDK：onResp(BaseResp)")
    when (resp.type) {
        // Denial and cancel only show a toast; other error codes show nothing before the activity
        // finishes.
        ConstantsAPI.COMMAND_SENDAUTH -> when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> ToastUtil.showMsg(this, "未授权!")
            BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtil.showMsg(this, "取消授权!")
            BaseResp.ErrCode.ERR_OK -> {
                val authResp = resp as SendAuth.Resp
                val expectedState = WXHelper.authState
                // The stored state is cleared before the comparison, so each state matches at most
                // one callback; a reply with no pending state or a different one, e.g. an older
                // callback arriving again, counts as a failure.
                WXHelper.authState = null
                if (expectedState != null && expectedState == authResp.state) {
                    ToastUtil.showMsg(this, "授权成功!")
                    val code = authResp.code
                    // On a matching state the authorization code is handed to SharedParamHelper
                    // under this key.
                    SharedParamHelper.saveSharedParam(this,"微信授权代码", code)
                } else {
                    ToastUtil.showMsg(this, "授权失败!")
                }
            }
        }
            //微信支付回调
        ConstantsAPI.COMMAND_PAY_BY_WX -> when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                ToastUtil.showMsg(this, "支付成功!")
                // Payment success notifies EventBus subscribers with code 2; cancel and every
                // other code only show a toast.
                EventBus.getDefault().post(EventMessage<Any>(2))
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtil.showMsg(this, "取消支付!")
            else -> ToastUtil.showMsg(this, "支付失败!")
        }
    }
    // Every response path ends here, whatever the type or error code.
    finish()
}
