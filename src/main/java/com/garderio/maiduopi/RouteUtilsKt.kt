package com.garderio.maiduopi

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.im.startChatFragment
import com.garderio.maiduopi.ui.main.home.bonus.BonusFragment
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyDetailFragment
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyFragment
import com.garderio.maiduopi.ui.main.mine.order.MineOrderFragment
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.ui.main.mine.vip.MineVipFragment
import com.garderio.maiduopi.ui.main.mine.vip.VipOpenFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.google.gson.Gson
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.jetbrains.anko.startActivity

fun Context.openActivePage(url: String?) {
    if (url?.contains("http://") == true) {
        // newTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the Context is not an
        // Activity.
        startActivity(intentFor<WebViewActivity>("url" to (url ?: "")).newTask())
        return
    }
    if (url?.contains("https://") == true) {
        startActivity(intentFor<WebViewActivity>("url" to (url ?: "")).newTask())
        return
    } else if (url?.contains("local://") == true) {
        // 本地页面
        gotoLocalPage(url ?: "")

        return
    } else {
        // A null url also ends here, because both null-safe checks above are false.
        ToastUtil.showMsg(this, "敬请期待")
    }
}


/**
 * When the fragment is detached, activity is null and nothing opens.
 */
fun BaseFragment.openActivePage(url: String?) =
        activity?.openActivePage(url)

/**
 * Without a url the customer-service page opens.
 */
fun Context.gotoLocalPage(url: String = "local://www.shop.example/server") {
    // Branches are tried in order on substrings anywhere in the url, query included, and the first
    // match wins. "one_buy_good" must come before "one_buy", since every url containing the first
    // also contains the second. The default url matches "server" and has no "?", so the
    // customer-service chat opens without a user id.
    when{
        // 签到
        url.contains("sign_in") -> {
            // A null or empty cookie sends the user to login instead of the requested page.
            if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(this)
            } else {
                // SingleActivity receives the fragment class name under the long key and its
                // arguments under "FragmentBundle". Null means no arguments.
                startActivity(intentFor<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                        "FragmentBundle" to null).newTask())
            }
        }
        //红包
        url.contains("red_packet") -> {
            if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(this)
            } else {
                startActivity(intentFor<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to RedPacketFragment::class.java.name,
                        "FragmentBundle" to null).newTask())
            }
        }

        //vip
        url.contains("vip_card") -> {
            if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(this)
            } else {
                startActivity(intentFor<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to VipOpenFragment::class.java.name,
                        "FragmentBundle" to null).newTask())
            }
        }

        //0元购
        url.contains("one_buy_good") -> {
            val params = parseUrlParams(url)
            val bundle = Bundle()
            bundle.putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", params?.getGoodId() ?: "")
            if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(this)
            } else {
                startActivity(intentFor<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to OneBuyDetailFragment::class.java.name,
                        "FragmentBundle" to bundle).newTask())
            }
        }


        //0元购
        url.contains("one_buy") -> {
            if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(this)
            } else {
                startActivity(intentFor<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to OneBuyFragment::class.java.name,
                        "FragmentBundle" to null).newTask())
            }
        }


        //服务 人工
        url.contains("server") -> {
            // This branch skips the login check and passes an empty user id when none is given.
            val params = parseUrlParams(url)
            val userId = params?.getUserId() ?: ""

            openServer(userId)
        }

        // bonus
        url.contains("bonus") -> {
            if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(this)
            } else {
                startActivity(intentFor<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to BonusFragment::class.java.name,
                        "FragmentBundle" to null).newTask())
            }
        }


        else -> ToastUtil.showMsg(this, "敬请期待")

    }
}


// 把 url 中 ? 后面的参数拼成 json, 再解析成 UrlParams
private fun parseUrlParams(url: String) : UrlParams?{
    // Keys are written unquoted, which Gson's lenient string parsing accepts. For example,
    // "?goodId=42&x" gives {www_shop_example:"mobile",goodId:"42"}. The piece "x" is dropped
    // because splitting it yields one part, and a pair with a second "=" is dropped too.
    var paramsJson = "{www_shop_example:\"mobile\""
    if (url.contains("?")) {
        try {
            val params = url.substring(url.indexOf("?") + 1, url.length).split("&")
            for (param in params) {
                val p = param.split("=")
                if (p.size == 2) {
                    paramsJson += ",${p[0]}:\"${p[1]}\""
                }
            }
            paramsJson += "}"
            // Gson fills only fields whose names match keys. Other keys are ignored.
            return Gson().fromJson(paramsJson, UrlParams::class.java)
        } catch (e : Exception){
            e.printStackTrace()
        }
    }
    return null
}

/**
 * This runs on an Activity, so no new-task flag is added. index defaults to "1".
 */
fun Activity.openMineBillList(index: String = "1") {
    val bundle = Bundle()
    bundle.putString("MineOrderFragment.KEY_CUR_INDEX", index)
    if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
        startLoginFragment(this)
    } else {
        startActivity<SingleActivity>(
                "The class name of a class that extends BaseFragment" to MineOrderFragment::class.java.name,
                "FragmentBundle" to bundle)
    }
}


/**
 * The chat title is always set. The user id is added only when non-empty. No login check is made
 * here.
 */
fun Context.openServer(targetUserId: String? = null) {
    val params = Bundle()
    params.putString("IMChatFragment_chatTitle", "官方客服")
    if (!targetUserId.isNullOrEmpty()) {
        params.putString("IMChatFragment_userId", targetUserId)
    }

    startChatFragment(params)

}
/**
 * vipFlag 为 true 时打开会员中心, 否则打开开通会员页
 */
fun Context.openVipPage(vipFlag: Boolean) {
    if (vipFlag) {
        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
            startLoginFragment(this@openVipPage)
        } else {
            startActivity<SingleActivity>(
                    "The class name of a class that extends BaseFragment" to MineVipFragment::class.java.name,
                    "FragmentBundle" to null)
        }
    } else {
        // The bare "vip_card" string matches the vip_card branch, which does its own login check.
        gotoLocalPage("vip_card")
    }
}
/**
 * 从以 & 分隔的参数串中取出 paramName 的值, 找不到时抛出 NoSuchElementException
 */
fun String.getUrlParam(paramName: String): String = split("&").find { it.startsWith("$paramName=") }?.let {
    // An empty value such as "b=" returns "". For example, "a=1&b=2".getUrlParam("b") returns "2",
    // and "ab=1" does not match "b".
    if (paramName.length + 1 < it.length) {
        it.substring(paramName.length + 1, it.length)
    } else {
        ""
    }
} ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
