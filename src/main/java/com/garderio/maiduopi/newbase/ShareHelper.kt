/*
 * Extension helpers that show share dialogs, start screens, set up a product-detail WebView and
 * attach a popup to a view. Both share dialogs go through the file-level currentDialog: each call
 * first closes any held dialog, then builds a ShareChooseDialog, stores it and shows it. A dismiss
 * listener clears the field again, so at most one dialog is held at a time. showSimpleShareDialog
 * only fills a ShareModel and hands it to showShareDialog. The navigation helpers start
 * SingleActivity with a fragment class name and bundle as extras, and the one-buy detail screen
 * sends users without a cookie to login instead.
 */
package com.garderio.maiduopi.newbase

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyDetailFragment
import com.garderio.maiduopi.ui.main.pdd.PDDMainActivity
import com.garderio.maiduopi.widget.dialog.ShareChooseDialog

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

// 当前显示的分享弹窗，关闭时清空
private var currentDialog: ShareChooseDialog? = null

/**
 * Closes the held dialog, if its window is still attached, and forgets it.
 */
private fun closeHeldDialog() {
    // The field is cleared and the old listener removed before dismissing, so the old dialog's
    // dismissal cannot touch the field after a new dialog is stored.
    currentDialog?.let { old ->
        currentDialog = null
        old.setOnDismissListener(null)
        // A null window token means the dialog window is no longer attached, for example after its
        // activity went away, so dismiss is only called while it is attached.
        if (old.window?.decorView?.windowToken != null) old.dismiss()
    }
}

/**
 * 显示商品的分享弹窗
 *
 * @receiver 当前 Activity
 * @param shareInfo 分享信息
 * @param sharedCallback 商品分享成功后回调
 */
fun Activity.showShareGoodDialog(
        shareInfo: ShareModel,
        sharedCallback: () -> Unit = NoOpShareGoodCallback
) {
    // A held dialog is closed and replaced by one built with this call's shareInfo and callback.
    closeHeldDialog()
    run {
        ShareChooseDialog
                .BuilderGoodShareWithPost(this)
                .setShareModel(shareInfo)
                .setSharedCallback(sharedCallback)
                .create()
                .also {
                    // The dialog is stored before show so that the next share call can find and
                    // close it.
                    currentDialog = it
                    // Clears the field when the user dismisses this dialog.
                    it.setOnDismissListener(DismissClearGoodListener)
                    it.show()
                }
    }
}

/**
 * Default callback that does nothing after a good is shared.
 */
private object NoOpShareGoodCallback : () -> Unit {
    override fun invoke() {}
}

/**
 * 跳转到登录界面
 */
fun Context.startLoginFragment(): Unit = SingleActivity.run {
    // The name is set before starting, so repeated calls do nothing while currentFragmentName
    // still equals LoginFragment's simple name; this function never resets it.
    if (currentFragmentName != LoginFragment::class.java.simpleName) {
        currentFragmentName = LoginFragment::class.java.simpleName
        this@startLoginFragment.startActivity(Intent(this@startLoginFragment, SingleActivity::class.java).apply {
            // NEW_TASK is needed because the receiver may be a plain Context rather than an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("The class name of a class that extends BaseFragment", LoginFragment::class.java.name)
            putExtra("FragmentBundle", null as Bundle?)
        })
    }
};

// A null context does nothing.
@JvmName("startLoginFragmentFrom")
fun startLoginFragment(context: Context?) {
    context?.startLoginFragment()
}

/**
 * Shared by every good-share dialog. Held dialogs that get replaced have this listener removed
 * first, so only the current dialog's dismissal clears the field.
 */
private object DismissClearGoodListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        currentDialog = null
    }
}

/**
 * 显示只有连接:拼多多拼卡等分享,只需要路径和标题
 */
fun Activity.showSimpleShareDialog(
        price: String,
        path: String,
        thumb: String? = null,
        title: String = getString(R.string.app_name),
        url: String = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=${MdpApplication.getInstance().userInfo.mobile}",
        sharedCallback: () -> Unit = NoOpSimpleShareCallback
) {
    // The default url is built at call time from the current user's mobile, and thumb may stay
    // null.
    showShareDialog(ShareModel().apply {
        this.url = url
        this.path = path
        this.price = price
        this.title = title
        this.thumb = thumb
    }, sharedCallback)
}

/**
 * 显示普通的分享弹窗
 *
 * @receiver 当前 Activity
 * @param shareInfo 分享信息
 * @param sharedCallback 分享成功后回调
 */
fun Activity.showShareDialog(
        shareInfo: ShareModel,
        sharedCallback: () -> Unit = NoOpSharedCallback
) {
    // A held dialog is closed and replaced by one built with this call's shareInfo and callback.
    closeHeldDialog()
    run {
        ShareChooseDialog
                .Builder(this)
                .setShareModel(shareInfo)
                .setSharedCallback(sharedCallback)
                .create()
                .also {
                    currentDialog = it
                    it.setOnDismissListener(DismissClearListener)
                    it.show()
                }
    }
}

private object NoOpSimpleShareCallback : () -> Unit {
    override fun invoke() {}
}

/**
 * 配置商品富文本(GoodDetail)
 * @receiver 目标[WebView]
 * @param data 富文本的网页字符串
 */
fun WebView.configGoodWebView(data: String) {
    apply {
        settings.apply {
            // JavaScript and file access are off for the HTML content, while DOM storage stays on.
            this.javaScriptEnabled = false
            blockNetworkImage = false
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(false)
            builtInZoomControls = false
            allowFileAccess = false
            saveFormData = false
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            // Only this later assignment, SINGLE_COLUMN, stays in effect.
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load tapped links itself instead of handing them to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }
        }
        val mWebChromeClient = WebChromeClient()
        this.webChromeClient = mWebChromeClient
        // The string is loaded as UTF-8 HTML with no base URL and no history URL.
        loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
    }
}

private object NoOpSharedCallback : () -> Unit {
    override fun invoke() {}
}

/**
 * 打开一元购详情，未登录时跳转到登录界面
 */
fun Activity.openOneBuyDetail(id: String) {
    SingleActivity.run {
        val params = arrayOf<Pair<String, Any?>>(
                "The class name of a class that extends BaseFragment" to OneBuyDetailFragment::class.java.name,
                "FragmentBundle" to Bundle().apply {
                    putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", id)
                }
        )
        // A null or empty cookie counts as logged out and leads to the login screen; otherwise the
        // fragment name and bundle go to SingleActivity as extras.
        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) startLoginFragment() else AnkoInternals.internalStartActivity(this@openOneBuyDetail, SingleActivity::class.java, params)
    }
}

private object DismissClearListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        currentDialog = null
    }
}

fun Fragment.startMain() {
    // Nothing starts if the fragment is not attached to an activity.
    activity?.run { startMain() }
}

///////////////////////////////////
//////PDDMainActivity///
///////////////////////////////////

fun Activity.startMain() {
    // Starts PDDMainActivity with no extras.
    AnkoInternals.internalStartActivity(this, PDDMainActivity::class.java, arrayOf<Pair<String, Any?>>())
}

/**
 * 锚点弹窗
 */
fun anchorPopupWindow(anchor: View, contentView: View) : PopupWindow {
    // Focusable, outside-touchable and given a transparent background, so a tap outside the popup
    // dismisses it.
    val window = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true).also {
        it.isOutsideTouchable = true
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The popup is not shown here. This replaces the anchor's click listener, and each click
        // then shows the popup below the anchor.
        anchor.onClick { _ -> it.showAsDropDown(anchor) }
    }
    return window
}
