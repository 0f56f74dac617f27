/*
 * Opens MineVipFragment inside SingleActivity, or starts login instead when no cookie is stored.
 */
package com.garderio.maiduopi.ui.main.mine

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.vip.MineVipFragment
import org.jetbrains.anko.startActivity

/*
    打开会员中心
*/
fun MineFragment.openMineVip() {

    activity?.run {

        // A null or empty cookie counts as logged out, and a missing activity skips everything.
        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
            startLoginFragment()
        } else {
            // The fragment class name and a null FragmentBundle are passed as intent extras.
            startActivity<SingleActivity>(
                "The class name of a class that extends BaseFragment" to MineVipFragment::class.java.name,
                "FragmentBundle" to null
            )
        }
    }
}
