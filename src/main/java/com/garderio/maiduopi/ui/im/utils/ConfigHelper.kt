/*
 * Each call builds a fresh TUIKitConfigs holding a new IM SDK config with its log level set.
 */
package com.garderio.maiduopi.ui.im.utils

import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs

/**
 * TUIKit 初始化配置
 */
class ConfigHelper {

    fun getConfigs(): TUIKitConfigs {
        val sdkConfig = V2TIMSDKConfig()
        sdkConfig.logLevel = 4
        return TUIKitConfigs().setSdkConfig(sdkConfig)
    }
}
