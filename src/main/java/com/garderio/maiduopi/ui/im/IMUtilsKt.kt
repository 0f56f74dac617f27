/*
 * Opens the in-app chat screen when the user has a login token, and sends them to the login screen
 * when they do not. Also sets up Tencent IM and the device brand's push service at application
 * start, then fetches a vendor push token for upload. The two setup functions branch on device
 * brand in parallel, and ThirdPushTokenMgr is the shared singleton that receives each token and
 * uploads it.
 */
@file:JvmName("IMUtilsKt")

package com.garderio.maiduopi.ui.im

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.thirdpush.HeytapPushCallback
import com.garderio.maiduopi.thirdpush.ThirdPushTokenMgr
import com.garderio.maiduopi.ui.im.utils.BrandUtil
import com.garderio.maiduopi.ui.im.utils.ConfigHelper
import com.heytap.msp.push.HeytapPushManager
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.tencent.qcloud.tim.uikit.TUIKit
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import org.jetbrains.anko.internals.AnkoInternals

fun Context.startChatFragment(bundle: Bundle) {
    // Anko's createIntent turns these pairs into Intent extras: ChatActivity gets the fragment
    // class name and the caller's bundle.
    val params = arrayOf<Pair<String, Any?>>(
        "The class name of a class that extends BaseFragment" to IMChatFragment::class.java.name,
        "FragmentBundle" to bundle
    )
    // Without a token the user has to log in first
    if (MdpApplication.getInstance().token.isNullOrEmpty()) {
        // The chat bundle is not passed on, so the chat does not open by itself after login.
        startLoginFragment()
    } else {
        // FLAG_ACTIVITY_NEW_TASK is needed because the receiver may be a non-Activity Context,
        // such as the Application.
        startActivity(
            AnkoInternals.createIntent(this, ChatActivity::class.java, params)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

fun Fragment.startChatFragment(bundle: Bundle) {
    // Does nothing when the fragment is not attached and activity is null.
    activity?.startChatFragment(bundle)
}

/**
 * HeytapPushManager.init runs on every device. Only the first matching brand check registers a
 * push service, in the order Xiaomi, Huawei, Meizu, vivo.
 */
fun Application.initTencentIM() {
    // Tencent IM SDKAppID
    TUIKit.init(this, 0, ConfigHelper().getConfigs())
    // Logs the user out when IM kicks them off or their signature expires
    with(V2TIMHelper) { initV2TIM() }

    HeytapPushManager.init(this, true)
    if (BrandUtil.isBrandXiaoMi()) {
        MiPushClient.registerPush(
            this,
            "YOUR_MI_PUSH_APP_ID",
            "YOUR_MI_PUSH_APP_KEY"
        )
    } else if (BrandUtil.isBrandHuawei()) {
        // Enabling push is asynchronous here, and InitTencentIMCallback only logs the outcome.
        HmsMessaging.getInstance(this).turnOnPush().addOnCompleteListener(InitTencentIMCallback)
    } else if (MzSystemUtils.isBrandMeizu(this)) {

        PushManager.register(this, "", "")
    } else if (BrandUtil.isBrandVivo()) {
        // prepareThirdPushToken later calls turnOnPush on this same vivo client instance.
        PushClient.getInstance(applicationContext).initialize()
    } else {
        HeytapPushManager.isSupportPush()
    }
    // Registered for every brand, after the push branch.
    registerActivityLifecycleCallbacks(StatisticActivityLifecycleCallback())

}

/**
 * Uploads whatever token the manager already holds, then asks the brand's SDK for a new one and
 * uploads again once it arrives.
 */
fun Activity.prepareThirdPushToken() {


    // This upload runs before any new token is fetched, so it sends the previously stored value.
    ThirdPushTokenMgr.getInstance().uploadPushToken()

    if (BrandUtil.isBrandHuawei()) {
        // The HMS token request runs through executeAsync, not on the calling thread.
        executeAsync {
            try {
                // The app id comes from the AGConnect config under the key client/app_id and is
                // passed to getToken.
                val appId = AGConnectServicesConfig.fromContext(this@prepareThirdPushToken)
                    .getString("client/app_id")
                val token = HmsInstanceId.getInstance(this@prepareThirdPushToken).getToken(appId, "HCM")
                Log.i(
                    "IMUtils",
                    "huawei get token:$token"
                )
                // A null or empty token is skipped, which keeps the previously stored token.
                if (!TextUtils.isEmpty(token)) {
                    ThirdPushTokenMgr.getInstance()
                        .setThirdPushToken(token)
                    ThirdPushTokenMgr.getInstance().uploadPushToken()
                }
            } catch (e: ApiException) {
                Log.e(
                    "IMUtils",
                    "huawei get token failed, $e"
                )
            }
        }
    } else if (BrandUtil.isBrandVivo()) {
        Log.i(
            "IMUtils",
            "vivo support push: " + PushClient.getInstance(applicationContext).isSupport
        )
        PushClient.getInstance(applicationContext).turnOnPush(object : IPushActionListener {
            override fun onStateChanged(state: Int) {
                // State 0 is treated as success; any other state is only logged.
                if (state == 0) {
                    // The regId is read back from the client only after turnOnPush reports
                    // success.
                    val regId = PushClient.getInstance(applicationContext).regId
                    Log.i(
                        "IMUtils",
                        "vivopush open vivo push success regId = $regId"
                    )
                    ThirdPushTokenMgr.getInstance()
                        .setThirdPushToken(regId)
                    ThirdPushTokenMgr.getInstance().uploadPushToken()
                } else Log.i(
                    "IMUtils",
                    "vivopush open vivo push fail state = $state"
                )
            }
        })
    } else if (HeytapPushManager.isSupportPush()) {
        // The callback is given this Activity before registering with Heytap.
        val pushCallback = HeytapPushCallback()
        pushCallback.setActivity(this)
        HeytapPushManager.register(
            this,
            "YOUR_OPPO_APP_KEY",
            "YOUR_OPPO_APP_SECRET",
            pushCallback
        )
    }
}
