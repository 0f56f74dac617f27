package com.garderio.maiduopi.wxapi

/**
 * 微信支付回调，处理同 [WXEntryActivity]
 */
class WXPayEntryActivity : WXEntryActivity()
