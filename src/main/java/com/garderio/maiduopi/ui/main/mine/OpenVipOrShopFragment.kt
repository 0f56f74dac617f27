/*
 * Chooses which fragment SingleActivity should host from MineFragment's isVip result:
 * MineVipFragment for a VIP and VipShopFragment otherwise. Both branches apply the same guard:
 * they do nothing without an activity and start the login flow when no cookie is stored. A
 * logged-out user therefore reaches neither screen.
 */
package com.garderio.maiduopi.ui.main.mine

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.vipshop.VipShopFragment
import com.garderio.maiduopi.ui.main.mine.vip.MineVipFragment

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 是vip时打开我的vip界面，否则打开vip商店界面
 */
fun MineFragment.openVipOrShopFragment() {
    // isVip is read once, before the cookie check, so its answer picks the branch even for a user
    // who is then sent to log in.
    if (isVip()) {
        activity.let {
            if (it != null) {
                if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                    it.startLoginFragment()
                } else {
                    AnkoInternals.internalStartActivity(
                        it,
                        SingleActivity::class.java,
                        arrayOf(
                            "The class name of a class that extends BaseFragment" to MineVipFragment::class.java.name,
                            "FragmentBundle" to null
                        )
                    )
                }
            }
        }
    } else {
        activity.let {
            if (it != null) {
                if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                    it.startLoginFragment()
                } else {
                    // The extras match the VIP branch; only the fragment class name differs.
                    AnkoInternals.internalStartActivity(
                        it,
                        SingleActivity::class.java,
                        arrayOf(
                            "The class name of a class that extends BaseFragment" to VipShopFragment::class.java.name,
                            "FragmentBundle" to null
                        )
                    )
                }
            }
        }
    }
}
