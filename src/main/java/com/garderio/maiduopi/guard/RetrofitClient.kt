/*
 * Holds one Retrofit instance, built once in the object's initializer, with the server address,
 * 20-second timeouts and a Gson converter. getRetrofit returns that same instance.
 */
package com.garderio.maiduopi.guard

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Set in init; internal and var, so code in the same module can replace it.
     */
    internal var retrofit: Retrofit

    fun getRetrofit(): Retrofit {
        return retrofit
    }

    init {
        retrofit = createRetrofit()
    }

    /**
     * 服务器地址：系统属性 maiduopi.server，未设置时为正式地址
     */
    @JvmStatic
    fun getServerUrl(): String = System.getProperty("maiduopi.server", "https://www.shop.example/")

    /**
     * 创建Retrofit
     */
    fun createRetrofit(): Retrofit {

        val builder = Retrofit.Builder()
        // callTimeout caps the whole call at 20 seconds, on top of the separate connect and read
        // limits.
        val httpClient: OkHttpClient = OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS) //设置读取超时时间
            .connectTimeout(20, TimeUnit.SECONDS) //设置超时时间
            .callTimeout(20, TimeUnit.SECONDS) //设置超时时间
            .build()

        builder.client(httpClient)
        // Retrofit rejects a base URL whose path does not end in "/", so a maiduopi.server value
        // must keep the trailing slash.
        builder.baseUrl(getServerUrl())

        //json数据用GsonConverterFactory
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd hh:mm:ss")
            .create()
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        return builder.build()
    }
}
