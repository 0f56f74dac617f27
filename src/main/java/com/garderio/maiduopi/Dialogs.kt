package com.garderio.maiduopi

import androidx.annotation.IntDef

// 0：红包, 1：签到, 2成为VIP, 3：0元购引导, 4优惠券, 5：邀请注册, 6：添加消息, 7：拼团
const val RedPacket = 0
const val SignIn = 1
const val VipCard = 2
const val OneBuy = 3
const val Coupon = 4
const val Invitation = 5
const val NewMsg = 6
const val Bonus = 7

/**
 * 引导弹窗类型
 */
@IntDef(RedPacket, SignIn, VipCard, OneBuy, Coupon, Invitation, NewMsg, Bonus)
@Retention(AnnotationRetention.SOURCE)
annotation class Dialogs
