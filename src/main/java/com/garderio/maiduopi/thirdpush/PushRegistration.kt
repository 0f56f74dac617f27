/*
 * Stores a vendor push registration id in shared preferences and later uploads it.
 * uploadRegisterId reads the stored id back, maps the phone brand to a type code and calls
 * uploadDeviceInfo. That function sends the mobile number, type and id through DeviceInfoService
 * and logs the outcome on the UI thread. If saveRegisterId has not run first, an empty id is
 * uploaded.
 */
@file:JvmName("PushRegistration")

package com.garderio.maiduopi.thirdpush

import android.content.Context
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.ui.im.utils.BrandUtil
import com.vivo.push.PushClient

fun saveRegisterId(registerId: String?) {
    //将注册收到的ID保存
    SharedParamHelper.saveSharedParam(MdpApplication.getInstance(), "手机厂商推送ID", registerId
            ?: "")
}

/**
 * 上传注册的id
 */
fun uploadRegisterId() {
    // Reads the key that saveRegisterId writes and yields an empty string when nothing has been
    // saved.
    val myRegId = SharedParamHelper.getSharedParam(MdpApplication.getInstance(), "手机厂商推送ID", "")
    if (BrandUtil.isHuawei()) {
        //华为手机
        uploadDeviceInfo("3", myRegId)
    } else if (BrandUtil.isXiaomi()) {
        //小米手机
        uploadDeviceInfo("2", myRegId)
    } else if (BrandUtil.isOppo()) {
        //oppo手机
        uploadDeviceInfo("1", myRegId)
    } else if (BrandUtil.isVivo()) {
        //vivo手机
        val pushClient = PushClient.getInstance(MdpApplication.getInstance())

        if (pushClient.isSupport()) {
            uploadDeviceInfo("4", myRegId)
        } else {
            uploadDeviceInfo("4", myRegId)
        }
    } else {
        // Every brand not matched above falls through to type 6.
        uploadDeviceInfo("6", myRegId)
    }
}

/**
 * @param type 1oppo,2小米,3华为,4vivo,5三星,6魅族
 */
fun uploadDeviceInfo(type: String, registerId: String) {
    val service = RetrofitClient.getRetrofit().create(DeviceInfoService::class.java)
    // If the application or its user info is null, mobile is sent as an empty string.
    val mobile = MdpApplication.getInstance()?.getUserInfoOrDefault()?.mobile ?: ""
    val call = service.requestUploadDeviceInfo(mobile = mobile, deviceType = type, registerId = registerId)
    // call.execute() blocks until the reply arrives, and both the success and failure results are
    // then logged through postToUiThread.
    call.doSend {
        try {
            // A failed call is logged as an error through postToUiThread rather than thrown.
            val response = call.execute().body()
            postToUiThread {
                AppLog.logDebug("上传设备结果：" + response?.result?.message)
            }
        } catch (e: Exception) {
            postToUiThread {
                AppLog.logError("上传设备结果：失败，原因：${e.message}")
            }
        }
    }
}

fun Context.configClickEvent(text: String?) {
}
