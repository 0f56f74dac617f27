/*
 * Robolectric tests of the share dialog on the one-buy goods page, run against the goods list that
 * Jobs.call returns for the demo login. The first test checks that 复制链接 puts the goods.index link
 * with the good's id on the clipboard and toasts 复制成功, and that QQ好友 ends in a 分享失败 log under
 * STR_LOG. The second test checks that a page opened after another was destroyed, with its dialog
 * still showing, shares its own good.
 */
package com.garderio.maiduopi.widget.dialog

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.clickText
import com.garderio.maiduopi.loginDemo
import com.garderio.maiduopi.open
import com.garderio.maiduopi.single
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class ShareJobTest {

    @Test
    fun goodShareCopiesTheLinkAndQqAnswersNotInstalled() {
        val session = Jobs.loginDemo()
        // Takes the id of the first good on page 1 of the list. The login session goes along as a
        // request parameter.
        val id = Jobs.call("mdp_crowdfunding.check.goodsList", "__ewei_shopv2_member_session_1" to session, "page" to "1")["result"]
                .asJsonObject["goods"].asJsonArray[0].asJsonObject["id"].asString
        val activity = Jobs.open(OneBuyDetailFragment::class.java, Bundle().apply { putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", id) })
        // Clicks the share icon and waits until the newest dialog is a showing ShareChooseDialog.
        // It then clicks the entry whose text is the channel.
        fun share(channel: String) {
            activity.findViewById<View>(ViewIds.iv_one_buy_detail_share)!!.performClick()
            Jobs.waitUntil { ShadowDialog.getLatestDialog().let { it is ShareChooseDialog && it.isShowing } }
            Jobs.clickText(ShadowDialog.getLatestDialog().window!!.decorView, channel)
        }

        share("复制链接")
        Jobs.waitUntil { Jobs.lastToast() == "复制成功" }
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.index?goodId=$id",
                clipboard.primaryClip!!.getItemAt(0).text.toString())

        share("QQ好友")
        Jobs.waitUntil { ShadowLog.getLogsForTag("STR_LOG").any { it.msg == "分享失败" } }
    }

    @Test
    fun aGoodSharedAfterAnotherGoodsPageClosedWithItsShareOpenSharesTheNewGood() {
        val session = Jobs.loginDemo()
        // Page 1 must hold at least two goods; with fewer, ids[1] throws.
        val ids = Jobs.call("mdp_crowdfunding.check.goodsList", "__ewei_shopv2_member_session_1" to session, "page" to "1")["result"]
                .asJsonObject["goods"].asJsonArray.take(2).map { it.asJsonObject["id"].asString }
        fun page(id: String) = Jobs.single(OneBuyDetailFragment::class.java, Bundle().apply { putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", id) })
        fun share(page: android.app.Activity, old: android.app.Dialog?): android.app.Dialog {
            page.findViewById<View>(ViewIds.iv_one_buy_detail_share)!!.performClick()
            // The identity check keeps the wait from ending on the earlier page's dialog, which
            // stays the latest dialog until another one is shown.
            Jobs.waitUntil { ShadowDialog.getLatestDialog().let { it is ShareChooseDialog && it !== old && it.isShowing } }
            return ShadowDialog.getLatestDialog()
        }

        val first = page(ids[0])
        val closed = share(first.get(), null)
        // The first page goes to destroyed while its share dialog is still open.
        first.pause().stop().destroy()
        val second = page(ids[1]).get()
        // The copied link must carry the second good's id, not the first one's.
        Jobs.clickText(share(second, closed).window!!.decorView, "复制链接")
        Jobs.waitUntil { Jobs.lastToast() == "复制成功" }
        val clipboard = second.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.index?goodId=${ids[1]}",
                clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
