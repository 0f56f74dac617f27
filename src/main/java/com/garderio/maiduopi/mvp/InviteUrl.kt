package com.garderio.maiduopi.mvp

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.ui.main.pdd.PDDMineFragment

/**
 * Builds the invite link once, when the object is first used, so later changes to the user's
 * mobile or invite code are not reflected.
 */
object InviteUrl {
    val url: String

    init {
        val userInfo = MdpApplication.getInstance().userInfo
        url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=${userInfo.mobile}&invite_code=${PDDMineFragment.inviteCode}"
    }
}
