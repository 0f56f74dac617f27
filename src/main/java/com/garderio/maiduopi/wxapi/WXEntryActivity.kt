/*
 * Receives WeChat SDK callbacks. Both a fresh launch and a relaunch of the existing instance hand
 * the intent to the application's shared wxApi. That API calls back onReq or onResp, which forward
 * to the package-level handlers imported under other names.
 */
package com.garderio.maiduopi.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garderio.maiduopi.MdpApplication
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.garderio.maiduopi.wxapi.onReq as handleReq
import com.garderio.maiduopi.wxapi.onResp as handleResp

/**
 * 微信回调：授权登录、微信消息唤起
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MdpApplication.getInstance().wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the intent being handled when the activity is reused.
        setIntent(intent)
        MdpApplication.getInstance().wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) = handleReq(req)

    override fun onResp(resp: BaseResp) = handleResp(resp)
}
