package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Description：账号相关
 */
interface AccountApi {

    // 第三方登录
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.api.authLogin&httpsource=fromapp")
    fun requestWXAuthLogin(@Query("mobile") mobile: String = "",
                  @Query("pwd") pwd: String = "",
                  @Query("code") code: String = "",
                  @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<LoginModel>>

    // vx授权登录
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.api.authAccess")
    fun requestAuthAccess(@Query("code") code: String = "",
                  @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                  @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<BaseResponse.ResponseResult>>

    // 微信登录绑定手机号码
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.access.bindPhone&httpsource=fromapp")
    fun requestBindPhoneByWX(@Query("app_openid") appOpenid: String,
                  @Query("mobile") mobile: String,
                  @Query("token") token: String,
                  @Query("verifycode") verifycode: String,
                  @Query("recommend") recommend: String = "",
                  @Query("invite_code") inviteCode: String = "",
                  @Query("version") version: String = "1.3.12",
                  @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<LoginModel>>

    // 注册
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register")
    fun register(@Query("mobile") mobile: String,
                 @Query("verifycode") verifyCode: String,
                 @Query("pwd") pwd: String,
                 @Query("recommend") recommend: String = "",
                 @Query("invite_code") inviteCode: String = "",
                 @Query("version") version: String = "1.3.12",
                 @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<BaseResponse.ResponseResult>>

    // 登录
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.login&httpsource=fromapp")
    fun login(@Query("mobile") mobile: String,
              @Query("pwd") pwd: String,
              @Query("version") version: String = "1.3.12",
              @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<LoginModel>>

    // 微信登录
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.access&httpsource=fromapp")
    fun loginByWX(@Query("code") code: String,
                           @Query("token") token: String = "",
                           @Query("mobile") mobile: String = "",
                           @Query("version") version: String = "1.3.12",
                           @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<LoginModel>>

    // 通过验证码登录
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.access.mobileLogin&httpsource=fromapp")
    fun requestLoginByVerify(@Query("mobile") mobile: String,
                          @Query("verifycode") verifyCode: String,
                          @Query("version") version: String = "1.3.12",
                          @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<LoginModel>>
    // 重置密码
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.forget&httpsource=fromapp")
    fun requestForgetPwd(@Query("mobile") mobile: String,
                       @Query("verifycode") verifyCode: String,
                       @Query("pwd") pwd: String,
                       @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<BaseResponse.ResponseResult>>

    // 获取验证码
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.verifycode&httpsource=fromapp")
    fun requestVerifyCode(@Query("mobile") mobile: String,
                          @Query("temp") temp: String = "sms_reg",
                          @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<LoginModel.VerifyCodeModel>>

    // 获取TIM登录的用户名及密码
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_connection.im.im_get_user_info")
    fun requestTIMUserSig(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                      @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<LoginModel.TIMUserSig>>

    // 修改密码
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.changepwd.submit&httpsource=fromapp")
    fun requestModifyPwd(@Query("mobile") phone: String = MdpApplication.getInstance().userInfo.mobile ?: "",
                       @Query("oldpwd") oldPwd: String,
                       @Query("pwd") originPwd: String,
                       @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                       @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<BaseResponse.ResponseResult>>

}
