/*
 * Turns shared links and clipboard text into app screens. A background task waits, reads share
 * text from the clipboard, and on the UI thread either shows a command dialog or dispatches the
 * share to a fragment hosted in SingleActivity, a login screen or a share-link dialog. Deep links
 * containing "good_detail" are turned into the same intent extras that SingleActivity reads. The
 * referrer is written by the handling paths and can only be changed inside this file, and a
 * further helper builds a fixed share model for one good.
 */
package com.garderio.maiduopi

import android.app.Activity
import android.os.Bundle
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.newbase.showShareGoodDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.executeSingle
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.SharedClipData
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.good.GoodDetailFragment
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.widget.dialog.flashsale.CmdCopiedDialog
import com.garderio.maiduopi.widget.dialog.flashsale.SharedCmdLinkDialog
import java.util.concurrent.Future
import org.jetbrains.anko.startActivity

/**
 * The referrer taken from the last handled share (phone or recommend parameter).
 */
var referrer = ""
    /**
     * The private setter leaves other files able to read the referrer but not change it.
     */
    private set

/**
 * Checks identification first, and any of its four values returns without looking at type. Only an
 * unmatched or null identification falls through to type, and if neither matches, nothing happens.
 * For example, identification null with type "2" opens GoodDetailFragment with a snap-up id.
 */
private fun dispatchSharedData(activity: Activity, sharedData: SharedClipData) {
    when (sharedData.identification) {
        "2" -> {
            // These two extras tell SingleActivity which fragment class to host and which argument
            // bundle to give it; a null bundle means no arguments.
            val pairs = arrayOf<Pair<String, Any?>>(
                "The class name of a class that extends BaseFragment" to RedPacketFragment::class.java.name,
                "FragmentBundle" to null
            )
            // Not logged in: open the login page instead.
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                // Returning here means the fragment is not opened after login; this branch never
                // touches the referrer.
                activity.startLoginFragment()
                return
            }
            activity.startActivity<SingleActivity>(*pairs)
            return
        }
        "1" -> {
            val pairs = arrayOf<Pair<String, Any?>>(
                "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                "FragmentBundle" to null
            )
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                activity.startLoginFragment()
                return
            }
            activity.startActivity<SingleActivity>(*pairs)
            return
        }
        "newMember" -> {
            // The referrer is taken from phone in identification branches, and becomes empty when
            // phone is null.
            referrer = sharedData.phone ?: ""
            // The function returns Unit, so this return only ends dispatch after the dialog is
            // shown, and type is never checked.
            return SharedCmdLinkDialog.Builder(activity).reqNewMemberGood(sharedData.goodId ?: "").create().show()
        }
        "flashSale" -> {
            referrer = sharedData.phone ?: ""
            return SharedCmdLinkDialog.Builder(activity)
                .reqFlashSaleGood(sharedData.goodId ?: "", sharedData.snapUpId ?: "").create().show()
        }
    }
    // Reached only when identification matched none of the values above.
    when (sharedData.type) {
        "2" -> {
            // In type branches the referrer comes from recommend, and it is set even when the user
            // is sent to login.
            referrer = sharedData.recommend ?: ""
            val bundle = Bundle()
            // Only type "2" adds a snap-up id; missing ids are stored as empty strings.
            bundle.putString("maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE", "限时秒杀")
            bundle.putString("maiduopi.GoodDetailFragment.KEY_SNAP_UP_ID", sharedData.snapup_id ?: "")
            bundle.putString("maiduopi.GoodDetailFragment.KEY_GOOD_ID", sharedData.goods_id ?: "")
            val pairs = arrayOf<Pair<String, Any?>>(
                "The class name of a class that extends BaseFragment" to GoodDetailFragment::class.java.name,
                "FragmentBundle" to bundle
            )
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                activity.startLoginFragment()
            } else {
                activity.startActivity<SingleActivity>(*pairs)
            }
        }
        "1" -> {
            referrer = sharedData.recommend ?: ""
            val bundle = Bundle()
            bundle.putString("maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE", "新人首单")
            bundle.putString("maiduopi.GoodDetailFragment.KEY_GOOD_ID", sharedData.goods_id ?: "")
            val pairs = arrayOf<Pair<String, Any?>>(
                "The class name of a class that extends BaseFragment" to GoodDetailFragment::class.java.name,
                "FragmentBundle" to bundle
            )
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                activity.startLoginFragment()
            } else {
                activity.startActivity<SingleActivity>(*pairs)
            }
        }
    }
}

fun Activity.showCmdShareDialog(scd: SharedClipData) {
    CmdCopiedDialog.GetCmdBuilder(this).setCmdPhone(scd.phone ?: "").create().show()
}

/**
 * Reads a share from the clipboard after a short delay and handles it on the UI thread.
 */
fun Activity.readShareContent(): Future<*> {
    // The returned Future lets a caller cancel the task, which interrupts the sleep below.
    return executeSingle {
        try {
            Thread.sleep(1000)
            val alreadyShared = with(ShareHelper) { this@readShareContent.checkShareTxt() }
            // A true result from checkShareTxt skips reading and handling the share.
            if (alreadyShared) return@executeSingle
            val sharedData = with(ShareHelper) { this@readShareContent.readShareTxt() }
            // A share without a phone is dropped here, even one that dispatchSharedData could
            // route by type.
            if (sharedData?.phone == null) return@executeSingle
            // Dialogs and activity starts are posted so they run on the UI thread, not the
            // executor thread.
            postToUiThread {
                if (sharedData.identification == "cmd") showCmdShareDialog(sharedData)
                else dispatchSharedData(this@readShareContent, sharedData)
            }
        } catch (e: InterruptedException) {
            // An interruption is only logged, and the clipboard is not read again.
            e.printStackTrace()
        }
    }
}

/**
 * Fills the intent extras so that a good_detail link opens GoodDetailFragment.
 */
fun SingleActivity.parseOutExInfo(uriString: String) {
    val uri = this.intent.data
    // uriString is used only for the substring test, while the query values come from the intent's
    // own data, so both must be present.
    if (uri != null && uriString.contains("good_detail")) {
        this.intent.putExtra(
            "The class name of a class that extends BaseFragment",
            GoodDetailFragment::class.java.name
        )
        this.intent.putExtra("FragmentBundle", Bundle().apply {
            // The referrer is replaced on every matching link, with empty when recommend is
            // absent.
            com.garderio.maiduopi.referrer = uri.getQueryParameter("recommend") ?: ""
            // Type "1" sets only the active type, and type "2" also adds the snap-up id. Any other
            // type sets neither, but the good id is still added below.
            when (uri.getQueryParameter("type")) {
                "1" -> putString("maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE", "新人首单")
                "2" -> {
                    putString("maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE", "限时秒杀")
                    putString("maiduopi.GoodDetailFragment.KEY_SNAP_UP_ID", uri.getQueryParameter("snapup_id"))
                }
            }
            putString("maiduopi.GoodDetailFragment.KEY_GOOD_ID", uri.getQueryParameter("goods_id"))
        })
    }
}

fun Activity.showFlashSaleShareDialog() {
    // Fills a share model with fixed content; the link and the command both carry the current
    // user's mobile, or empty when no user info exists.
    val shareModel = ShareModel()
    shareModel.title =
        "心相印纸巾抽纸多规格家用卫生纸餐巾纸面巾纸手纸【180抽12包乐享实惠装】"
    shareModel.desc =
        "好货铺限时秒杀，全场一元包邮！"
    shareModel.price = "￥1.00"
    shareModel.url =
        "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=25377&goods_id=25833" +
            "&type=1&recommend=${MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: ""}"
    // The command text uses identification "newMember" and the same good id as the link's
    // goods_id.
    shareModel.cmd =
        ShareHelper.buildGoodShareText(
            "newMember", "25833",
            MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: "",
            insetContent = "心相印纸巾抽纸多规格家用卫生纸餐巾纸面巾纸手纸【180抽12包乐享实惠装】"
        )
    shareModel.thumb = "http://img.shop.example/images/1/2021/01/G396c62Z9pP28Tz59Usz6el37t369P.jpeg"
    this.showShareGoodDialog(shareModel)
}
