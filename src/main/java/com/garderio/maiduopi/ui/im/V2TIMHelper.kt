/*
 * Wraps the Tencent IM SDK for the app. It handles initialisation, login with a signature fetched
 * from the app server, profile sync after login, logout, and a popup for incoming messages. Three
 * pieces of state are shared across calls: a pending message, the dialog currently shown, and a
 * needLogin flag. The SDK listener sets needLogin on a kick-off or an expired signature.
 * processPendingNotice later consumes that flag by opening a login screen, then shows any pending
 * message. Login flows through reLogin → login → updateUserInfo. Each step is asynchronous and
 * continues from the previous step's success callback.
 */
package com.garderio.maiduopi.ui.im

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.base.BaseActivity
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.AccountApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.BaseActivity2
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.WXLoginFragment
import com.garderio.maiduopi.widget.dialog.ChatMsgDialog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.jetbrains.anko.internals.AnkoInternals

object V2TIMHelper {

    /**
     * Set from outside through setPendingMessage. It is cleared when the popup is confirmed or
     * dismissed, or after a successful logout. processPendingNotice reads it but never clears it.
     */
    private var pendingMessage: V2TIMMessage? = null
    /**
     * At most one popup is kept: showNewMsgDialog dismisses the previous one before building a new
     * one.
     */
    private var currentDialog: ChatMsgDialog? = null

    /**
     * Raised by markLoggedOut from SDK listener callbacks. It is reset by processPendingNotice, so
     * a forced logout triggers navigation once.
     */
    private var needLogin = false


    /**
     * The receiver Context is handed to the SDK and captured by the listener, which later passes
     * it to markLoggedOut. The init result is only logged.
     */
    fun Context.initV2TIM() {
        val config = V2TIMSDKConfig()
        config.logLevel = 4
        val result = V2TIMManager.getInstance().initSDK(this, 1400426799, config, object : V2TIMSDKListener() {

            override fun onConnectFailed(code: Int, error: String) {
                LogUtil.logError("V2TIMSDKListener 连接腾讯云服务器失败")
            }

            override fun onConnectSuccess() {
                LogUtil.logError("V2TIMSDKListener 已经成功连接到腾讯云服务器")
            }

            override fun onConnecting() {
                LogUtil.logError("V2TIMSDKListener 正在连接到腾讯云服务器")
            }

            override fun onKickedOffline() {
                LogUtil.logError("V2TIMSDKListener 当前用户被踢下线")

                // No navigation happens here. The listener clears user data and raises needLogin,
                // and processPendingNotice acts on that later.
                markLoggedOut(this@initV2TIM)

            }

            override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
                LogUtil.logError("V2TIMSDKListener 当前用户的资料发生了更新")
            }

            override fun onUserSigExpired() {
                LogUtil.logError("V2TIMSDKListener 登录票据已经过期")
                // An expired signature is treated the same way as being kicked offline.
                markLoggedOut(this@initV2TIM)
            }
        })
        LogUtil.logError("TIM 初始化结果：${result}")
    }


    /**
     * onSucceed runs before the profile sync starts. The sync runs asynchronously and its outcome
     * is not reported to the caller. A null error description reaches onFailed as an empty string.
     */
    fun login(userID: String, userSig: String, onSucceed: () -> Unit, onFailed: (code: Int, desc: String) -> Unit) {
        V2TIMManager.getInstance().login(userID, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                onSucceed()

                // The TIM profile is refreshed after each successful login, so it reflects the
                // app's stored avatar and nickname.
                updateUserInfo(userID)
            }

            override fun onError(code: Int, desc: String?) {
                onFailed(code, desc ?: "")
            }
        })
    }


    /**
     * Fetches the TIM profile for userID. The avatar and nickname are replaced with the values
     * from the app's locally held user info, and the result is written back. A null or empty
     * result skips the write. Both failure paths are only logged.
     */
    private fun updateUserInfo(userID: String) {
        V2TIMManager.getInstance().getUsersInfo(listOf(userID), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(data: List<V2TIMUserFullInfo>?) {

                if (!data.isNullOrEmpty()) {
                    // userInfoOrDefault yields a value even without a logged-in app user, so the
                    // copy below always has a source.
                    val userInfo = MdpApplication.getInstance().userInfoOrDefault

                    val userFullInfo = data.first()

                    userFullInfo.faceUrl = userInfo.avatar

                    userFullInfo.setNickname(userInfo.nickname)


                    V2TIMManager.getInstance().setSelfInfo(userFullInfo, object : V2TIMCallback {
                        override fun onSuccess() {


                            AppLog.logDebug("更新TIM用户信息成功")


                        }

                        override fun onError(code: Int, desc: String?) {
                            LogUtil.logError("更新TIM用户信息失败")
                        }
                    })


                }
            }

            override fun onError(code: Int, desc: String?) {
                LogUtil.logError("获取TIM用户信息失败")
            }
        })
    }

    /**
     * Obtains a fresh TIM user ID and signature from the app server, stores them, then logs in.
     * execute() blocks its calling thread, so every result, success or error, is moved to the UI
     * thread through postToUiThread before it is handled.
     */
    fun Context.reLogin() {
        // The device ID is loaded once, if still empty, before the request is built.
        if (AppLog.deviceId.isEmpty()) {
            AppLog.deviceId = AppLog.loadDeviceId(this)
        }


        val mAPI = RetrofitClient.retrofit.create(AccountApi::class.java)


        val call = mAPI.requestTIMUserSig()

        call.doSend {
            try {
                val body = call.execute().body()

                postToUiThread {
                    // A null body, or a status that handleErrorCode reports as handled, ends the
                    // flow here. Only status 1 with a non-null result goes on to log in.
                    if (body != null && !handleErrorCode(this@reLogin, body.status)) {
                        if (body.status != 1) {
                            LogUtil.logError(body.result?.message ?: "")
                        } else if (body.result == null) {
                            LogUtil.logError("返回空数据")
                        } else {
                            // Missing fields become empty strings, which are stored and passed to
                            // login unchanged.
                            val userSig = body.result?.usersig ?: ""
                            val userID = body.result?.userid ?: ""

                            // These keys are the same ones that Context.logout blanks, so the
                            // stored credentials follow the latest login or logout.
                            SharedParamHelper.saveSharedParam(this@reLogin, "mdp_TIM_userId", userID)
                            SharedParamHelper.saveSharedParam(this@reLogin, "mdp_TIM_userSig", userSig)
                            AppLog.logDebug("loginTIM    id=" + userID)
                            // Login failures are only logged. There is no retry and no user-facing
                            // message.
                            login(userID, userSig, {
                                AppLog.logInfo("TIM 登录成功")

                            }, { code, desc ->
                                if (code == 6206) {
                                    LogUtil.logError("TIM 登录过期:$desc")
                                } else {
                                    LogUtil.logError("TIM 登录失败，code=${code} --->>>> msg=$desc")
                                }
                            })
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    LogUtil.logError("加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }


    }


    /**
     * Replaces any open popup with one for msg. If there is no top activity, the method returns
     * after dismissing the old popup and shows nothing. A null msg still produces a popup, using
     * defaults: no icon, timestamp 0, the fallback sender name and the fallback preview.
     */
    fun showNewMsgDialog(msg: V2TIMMessage?) {

        currentDialog?.dismiss()

        val mContext = MdpApplication.getInstance().topActivity ?: return



        currentDialog = ChatMsgDialog.Builder(mContext)
                .setIcon(msg?.faceUrl ?: "")
                .setTime(DateUtil.formatTimeAgo(DateUtil.formatTimestamp(msg?.timestamp
                        ?: 0, "yyyy-MM-dd HH:mm:ss")))
                .setContent(getSenderName(msg), getMessagePreview(msg))
                .addSubmitListener {

                    // Clearing the pending message first stops processPendingNotice from showing
                    // this message again after the chat opens.
                    setPendingMessage(null)


                    val bundle = Bundle()

                    val chatInfo = ChatInfo()
                    // The chat is opened by sender ID and nickname. Both fall back to an empty
                    // string when msg or the field is null.
                    chatInfo.id = msg?.sender ?: ""
                    chatInfo.chatName = msg?.nickName ?: ""

                    bundle.putSerializable("IMChatFragment_chatInfo", chatInfo)
                    MdpApplication.getInstance().startChatFragment(bundle)

                }
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
                .apply {
                    setOnDismissListener {

                        // Any way of closing the popup, including cancel or an outside touch, also
                        // clears the pending message.
                        setPendingMessage(null)

                    }
                }



        currentDialog?.show()
    }


    /**
     * Closing through this method also triggers the dismiss listener, which clears the pending
     * message.
     */
    fun dismissDialog() {

        currentDialog?.dismiss()
    }


    fun setPendingMessage(msg: V2TIMMessage?) {
        this.pendingMessage = msg
    }


    /**
     * Wipes the app's user data and raises needLogin. The context argument is not read.
     */
    private fun markLoggedOut(mContext: Context) {
        MdpApplication.getInstance().clearUserData()
        needLogin = true
    }

    /**
     * Runs two independent steps in order. First, navigation after a forced logout, but only if
     * needLogin is set. Second, a popup for the pending message, if there is one. The pending
     * message is not cleared here, so calling again before the popup closes rebuilds it.
     */
    fun processPendingNotice() {
        if (needLogin) {
            // The flag is reset before navigating, so repeated calls open at most one login screen
            // per forced logout.
            needLogin = false

            // After a forced TIM logout: login page without a token, WeChat verification otherwise
            val context: Context = MdpApplication.getInstance()
            val bundle = Bundle()
            // Builds the fragment arguments. The single pair puts the verification type into the
            // bundle.
            for (pair in arrayOf(Pair("WXLoginFragment.KEY_WX_TYPE", "微信验证"))) {
                bundle.putString(pair.first, pair.second)
            }
            // These pairs become intent extras for SingleActivity: the fragment class name and its
            // argument bundle.
            val params = arrayOf<Pair<String, Any?>>(
                    Pair("The class name of a class that extends BaseFragment", WXLoginFragment::class.java.name),
                    Pair("FragmentBundle", bundle))
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                context.startLoginFragment()
            } else {
                // The context is the Application rather than an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                context.startActivity(AnkoInternals.createIntent(context, SingleActivity::class.java, params)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }


        // With no pending message, nothing more happens.
        val msg = pendingMessage ?: return

        showNewMsgDialog(msg)
    }

    /**
     * Creates a page-specific listener, stores it on the activity, and registers it with the SDK.
     * Removal uses the stored instance, so each bind must be matched by removePageTIMChatMsg
     * before the field is overwritten.
     */
    fun BaseActivity.bindPageTIMChatMsg() {


        chatMsgListener = ChatMessageListener(this)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(chatMsgListener)
    }


    /**
     * This BaseActivity2 variant stores the listener in chatMessageListener, which is the field
     * its matching remove method reads.
     */
    fun BaseActivity2.bindPageTIMChatMsg() {


        chatMessageListener = ChatMessageListener(this)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(chatMessageListener)

    }

    /**
     * A non-extension form of binding, for callers that cannot use the extension syntax, such as
     * Java code.
     */
    fun bindChatMsgListener(activity: BaseActivity2) = activity.bindPageTIMChatMsg()

    fun removeChatMsgListener(activity: BaseActivity2) = activity.removePageTIMChatMsg()


    /**
     * Unregisters the listener instance stored by the matching bind call.
     */
    fun BaseActivity.removePageTIMChatMsg() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(chatMsgListener)
    }


    fun BaseActivity2.removePageTIMChatMsg() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(chatMessageListener)
    }


    /**
     * Uses the nickname when present, otherwise the user ID, otherwise a fixed fallback label. For
     * example, nickName null with userID "u1" gives "u1". A null msg gives the fallback.
     */
    private fun getSenderName(msg: V2TIMMessage?): String {
        return (if (msg == null || msg.nickName == null) msg?.userID else msg.nickName) ?: "提示"
    }

    /**
     * Text messages show their body, or "" if it has no text element. Other known types map to a
     * bracketed label. An element type of NONE gives a single space. A null msg or an unlisted
     * type gives a generic new-message line.
     */
    private fun getMessagePreview(msg: V2TIMMessage?): String {
        when (msg?.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_NONE -> return " "
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> return msg.textElem?.text ?: ""
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> return "[自定义消息]"
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> return "[图片]"
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> return "[语音]"
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> return "[视频]"
            V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> return "[文件]"
            V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION -> return "[位置]"
            V2TIMMessage.V2TIM_ELEM_TYPE_FACE -> return "[表情]"

            else -> return "你有一条新消息"


        }

    }


    /**
     * Exposed to Java under the name clearCredentials.
     */
    @JvmName("clearCredentials")
    fun Context.logout() {


        // The SDK logout is asynchronous. The stored credentials below are blanked immediately,
        // whether it succeeds or not, so the next login needs reLogin to fetch a new signature.
        V2TIMHelper.logout {
            LogUtil.logError("登出成功")
        }

        SharedParamHelper.saveSharedParam(this, "mdp_TIM_userSig", "")
        SharedParamHelper.saveSharedParam(this, "mdp_TIM_userId", "")
    }


    /**
     * On success, the caller's callback runs first and then the pending message is cleared. On
     * failure, the error is only logged and the pending message is kept.
     */
    fun logout(onSucceed: () -> Unit) {
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {


                onSucceed.invoke()

                setPendingMessage(null)
            }

            override fun onError(code: Int, desc: String?) {
                LogUtil.logError("登出失败：ErrorCode:" + code + "  ErrorMessage:" + desc)
            }
        })
    }

}
