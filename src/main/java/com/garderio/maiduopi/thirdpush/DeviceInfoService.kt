/*
 * Retrofit interface that POSTs device details to one fixed endpoint and returns a Call wrapping a
 * BaseResponse.
 */
package com.garderio.maiduopi.thirdpush

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface DeviceInfoService {

    /**
     * All values go in the query string, not the body; defaults are evaluated on each call, so the
     * session comes from MdpApplication's cookie (empty if null).
     */
    @POST(value = "app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_push.push.add_device_info")
    fun requestUploadDeviceInfo(@Query(value = "__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                                @Query(value = "deviceNo") deviceNo: String = AppLog.deviceId,
                                @Query(value = "mobile") mobile: String = "",
                                @Query(value = "device_type") deviceType: String = "",
                                @Query(value = "register_id") registerId: String = ""
    ): Call<BaseResponse<BaseResponse.ResponseResult>>

}
