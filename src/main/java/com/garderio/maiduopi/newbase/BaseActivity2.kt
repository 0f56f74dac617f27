/*
 * Serves as a base activity whose onCreate runs the subclass hooks in a fixed order:
 * initBeforeLayout, then setContentView(layoutId) and the status bar setup, then initViews, then
 * the optional fragment placed into R.id.fl_content, then initData. After that it pushes the
 * activity onto MdpApplication's stack and, when chatEnabled is set, binds the chat message
 * listener. onDestroy undoes the same steps, while onResume and onPause keep isResumed up to date
 * and pass events to V2TIMHelper. Permission results are routed through PermissionHelper back to
 * this activity's callback.
 */
package com.garderio.maiduopi.newbase

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.util.PermissionHelper
import com.garderio.maiduopi.ui.im.ChatMessageListener
import com.garderio.maiduopi.ui.im.V2TIMHelper
import com.garderio.maiduopi.newbase.util.ToolbarHelper

/**
 * Redefinition of Activity
 */
abstract class BaseActivity2 constructor(private val layoutId: Int = R.layout.activity_base, var fragment: BaseFragment? = null) : AppCompatActivity(), PermissionHelper.PermissionCallback {
    private var dialog: Dialog? = null
    private var permissionCallback:PermissionHelper.PermissionCallback? = this
    var chatMessageListener: ChatMessageListener? = null
    /**
     * Java callers see this as isPageResumed(); it is true only between onResume and the next
     * onPause.
     */
    @get:JvmName("isPageResumed")
    var isResumed = false
        private set
    /**
     * Both onCreate and onDestroy read this flag, so set it before onCreate and leave it
     * unchanged, or the bind and remove calls get out of step.
     */
    var chatEnabled = true

    open fun initBeforeLayout() {}

    open fun initViews() {}

    open fun initData() {}

    open fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * The first intent opens the app's notification settings page. If startActivity throws, the
     * same intent is reused for the app details page, and the earlier extras stay on it.
     */
    protected fun openNotificationSettings() {
        val intent = Intent()
        try {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // 其他，跳转到app详情界面
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", packageName, null)
            intent.putExtra("package", packageName)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This hook runs before setContentView, so views from layoutId cannot be looked up yet.
        initBeforeLayout()
        setContentView(layoutId)
        ToolbarHelper.setStatusBarMode(this, false)
        ToolbarHelper.initStatusBar(this)
        this.initViews()
        // The fragment is added after initViews, and the layout must contain R.id.fl_content.
        fragment?.let {
            startFragment(R.id.fl_content, it)
        }
        this.initData()

        MdpApplication.getInstance().pushActivity(this)

        if (chatEnabled) {
            V2TIMHelper.bindChatMsgListener(this)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (chatEnabled) {
            V2TIMHelper.removeChatMsgListener(this)
        }
        dismissDialog()

        // This balances the pushActivity call made in onCreate.
        MdpApplication.getInstance().popActivity(this)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        V2TIMHelper.dismissDialog()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded to permissionCallback, which is this activity.
        with(PermissionHelper) { onRequestResult(requestCode, permissions, grantResults, permissionCallback) }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        V2TIMHelper.processPendingNotice()
    }
}
