/*
 * Wraps the Alibaba mobile analytics service for app setup, user account binding and fragment
 * page-duration reporting. startPageInAliYun stores a hit builder and a start time on the
 * fragment, and endPageInAliYun reads both, sends one hit and clears the builder, so each start
 * should be paired with one end. The top-level enabled flag is shared by the object's accessors
 * and updateAccount, and the object only forwards to the top-level functions.
 */
package com.garderio.maiduopi.mvp

import android.app.Application

import com.alibaba.sdk.android.man.MANPageHitBuilder
import com.alibaba.sdk.android.man.MANServiceProvider
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.SharedParamHelper

var enabled: Boolean = false

//清空已绑定的用户账号
fun clearAccount() {
    try {
        val service = MANServiceProvider.getService()
        service.manAnalytics.updateUserAccount("", "")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Application.initAliMan() {
    val service = MANServiceProvider.getService()
    //关闭崩溃日志采集
    service.manAnalytics.turnOffCrashReporter()
    //发布渠道号
    var channel = SharedParamHelper.getSharedParam(this, "channel", "")
    // An empty stored channel is replaced by a fixed default and saved, so later launches read it
    // back and skip this branch.
    if (channel.isEmpty()) {
        channel = "应用宝"
        SharedParamHelper.saveSharedParam(this, "channel", channel)
    }
    service.manAnalytics.setChannel(channel)
    service.manAnalytics.init(this, applicationContext)
    service.manAnalytics.setAppVersion("1.3.12")
}

fun BaseFragment.startPageInAliYun() {
    // Because of this check, a second start call keeps the first start time instead of resetting
    // it.
    if (null != pageHitBuilder) return//防止重复创建
    try {
        pageHitBuilder = MANPageHitBuilder(javaClass.simpleName)
        startTime = System.currentTimeMillis()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun registerUser(phone: String) {
    try {
        val service = MANServiceProvider.getService()
        service.manAnalytics.userRegister(phone)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * @param phone 手机号
 */
fun updateAccount(phone: String, type: String) {
    try {
        val analytics = MANServiceProvider.getService().manAnalytics
        analytics.updateUserAccount(phone, type)

        // The flag is reset only when the account update returns without throwing.
        enabled = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun BaseFragment.endPageInAliYun() {
    if (null == pageHitBuilder) return//防止重复发送
    try {
        // Duration is the current time minus startTime; for example, a start at 10,000 ms and an
        // end at 13,500 ms reports 3,500 ms.
        pageHitBuilder?.setDurationOnPage(System.currentTimeMillis() - startTime)
        MANServiceProvider.getService().manAnalytics.defaultTracker.send(pageHitBuilder?.build())
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        pageHitBuilder = null//不管是否有异常，必须置空
    }
}

object AliAnalytics {
    @JvmStatic
    fun initTracking(application: Application) = application.initAliMan()

    fun startPage(fragment: BaseFragment) = fragment.startPageInAliYun()

    fun endPage(fragment: BaseFragment) = fragment.endPageInAliYun()

    /**
     * The call is fully qualified so it reaches the top-level function, because an unqualified
     * call would resolve to this member and recurse.
     */
    fun registerUser(phone: String) = com.garderio.maiduopi.mvp.registerUser(phone)

    fun updateAccount(phone: String, type: String) = com.garderio.maiduopi.mvp.updateAccount(phone, type)

    fun getEnabled(): Boolean = enabled

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }
}
