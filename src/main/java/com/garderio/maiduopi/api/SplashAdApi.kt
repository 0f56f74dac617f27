/*
 * Declares the GET for the splash advert, which sends no session or device id, only the route's
 * fixed query.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.newnet.model.SplashAdModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET

interface SplashAdApi {

    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.api.apiAdv")
    fun getSplashAd(): Call<BaseResponse<SplashAdModel>>
}
