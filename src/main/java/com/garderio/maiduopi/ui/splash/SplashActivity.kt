package com.garderio.maiduopi.ui.splash

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.base.Constant
import com.garderio.maiduopi.mvp.contract.ConfirmView
import com.garderio.maiduopi.mvp.contract.SplashView
import com.garderio.maiduopi.presenter.LoginPresenter2
import com.garderio.maiduopi.newbase.BaseActivity2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.SignInHintSettings
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.SplashAdModel
import com.garderio.maiduopi.openActivePage as openUrl
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.AdVideoView
import com.garderio.maiduopi.widget.MyClickText
import com.garderio.maiduopi.widget.dialog.CommonDialog
import com.garderio.maiduopi.widget.dialog.HintDialog
import lib.common.util.prefs.PrefsUtil
import java.lang.ref.WeakReference
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity2(R.layout.activity_splash), SplashView {

    companion object {
        private const val countdownSeconds = 6
        private const val countdownMsg = 0x10
        private const val jumpMsg = 0x11
    }

    private var presenter: ConfirmView? = null
    private var adModel: SplashAdModel? = null
    private var adClicked = false
    private var xieyiDialog: Dialog? = null
    private var needNotificationCheck = false

    private val handler: Handler = SplashHandler(this)

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a finished splash
     * screen in memory. Messages arriving after the activity is collected are dropped.
     */
    class SplashHandler(activity: SplashActivity) : Handler() {

        private val activityRef = WeakReference(activity)
        // Not reset on pause, so a resumed countdown continues from where it stopped. Starting at
        // 6, the ticks show "跳过 5" down to "跳过 1", and the sixth tick, about six seconds in, sends
        // jumpMsg.
        private var countDownTime = countdownSeconds

        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return
            when (msg?.what) {
                countdownMsg -> {
                    countDownTime--
                    if (countDownTime <= 0) {
                        sendEmptyMessage(jumpMsg)
                        return
                    }
                    activity.findViewById<TextView>(ViewIds.tv_splash_skip).visibility = View.VISIBLE
                    activity.findViewById<TextView>(ViewIds.tv_splash_skip).text = "跳过 $countDownTime"
                    // Once the agreement has been accepted this schedules the next tick
                    activity.showAgreementDialog()
                }
                jumpMsg -> {
                    // "first_show" is true only after the agreement is accepted. Until then,
                    // leaving is blocked and the dialog is shown instead.
                    if (!PrefsUtil.getBoolean(activity, "first_show", false)) {
                        activity.showAgreementDialog()
                        return
                    }
                    activity.startMain()
                    activity.finish()
                }
                else -> {
                    activity.startMain()
                    activity.finish()
                }
            }
        }
    }

    override fun setPresenter(presenter: ConfirmView) {
        this.presenter = presenter
    }

    override fun getViewContext(): Context = baseContext

    override fun initViews() {
        // presenter is only assigned through setPresenter. Once one is attached, a repeat call
        // does not restart the notification check and startup sequence.
        if (presenter != null) {
            return
        }
        checkNotificationPermission()
    }

    private fun checkNotificationPermission() {
        // Below API 23 the permission prompt is skipped entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startInit()
            return
        }
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        val notificationIsOpen = notificationManagerCompat.areNotificationsEnabled()
        // "0" means the prompt was never declined. Declining stores "1", so it is asked once.
        // "去开启" stores nothing, so it is asked again on return if notifications are still off.
        val hasShowOpenNotificationDialog = SharedParamHelper.getSharedParam(this, "是否开启通知权限", "0")
        if (!notificationIsOpen && hasShowOpenNotificationDialog == "0") {
            showOpenNotificationDialog()
        } else {
            startInit()
        }
    }

    /**
     * Keeps at most one tick queued and never queues one behind a pending jump. Calls from
     * onResume, the dialog and showSplashAd therefore cannot speed up the countdown.
     */
    private fun scheduleCountdown() {
        if (!handler.hasMessages(countdownMsg) && !handler.hasMessages(jumpMsg)) {
            handler.sendEmptyMessageDelayed(countdownMsg, 1000)
        }
    }

    private fun skipToMain() {
        // Drops the pending tick so it cannot fire after the jump. The jump still goes through the
        // agreement check.
        if (handler.hasMessages(countdownMsg)) {
            handler.removeMessages(countdownMsg)
        }
        handler.sendEmptyMessage(jumpMsg)
    }

    private fun showOpenNotificationDialog() {
        HintDialog.BuilderText(this)
            .setContent("提示", "开启通知可以获取实时的聊天信息，是否去开启？")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addCancelListener("取消") {
                SharedParamHelper.saveSharedParam(this, "是否开启通知权限", "1")
                ToastUtil.showMsg(this, "通知可在设置页面开启")
                startInit()
            }
            .addSubmitListener("去开启") {
                openNotificationSettings()
                // Makes onResume re-run the check after returning from the settings screen,
                // instead of resuming the countdown.
                needNotificationCheck = true
            }.create().show()
    }

    private fun startInit() {
        setChatEnabled(false)
        findViewById<ImageView>(ViewIds.iv_splash).setImageResource(R.mipmap.img_welcome)
        findViewById<TextView>(ViewIds.tv_splash_skip).onClick { skipToMain() }
        SignInHintSettings.initAppSetting(this)
        // A non-empty "ext" extra skips straight to the jump without waiting for an ad.
        val stringExtra = intent.getStringExtra("ext")
        if (!stringExtra.isNullOrEmpty()) {
            handler.sendEmptyMessage(jumpMsg)
        }
        LoginPresenter2(this)
        presenter?.onConfirm()
        presenter?.start()
    }

    override fun isActive(): Boolean = !isFinishing

    override fun showAdFailed(code: Int, msg: String) {
        LogUtil.logError("code:$code ->> msg:$msg")
    }

    override fun showTimeoutFailed(code: Int, msg: String) {
        skipToMain()
        LogUtil.logError("$code:$msg")
    }

    override fun initBeforeLayout() {
        // A launcher start while the app's task already exists would stack a second splash on top.
        // Finishing returns the user to the existing screen.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val videoView = findViewById<AdVideoView>(ViewIds.vv_splash)
        if (videoView.isPlaying) {
            findViewById<AdVideoView>(ViewIds.vv_splash).stopPlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        val videoView = findViewById<AdVideoView>(ViewIds.vv_splash)
        if (videoView.isPlaying) {
            findViewById<AdVideoView>(ViewIds.vv_splash).pause()
        }
        // Stops the countdown and jump while the screen is hidden, for example while an ad link is
        // open.
        if (handler.hasMessages(countdownMsg)) {
            handler.removeMessages(countdownMsg)
        }
        if (handler.hasMessages(jumpMsg)) {
            handler.removeMessages(jumpMsg)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needNotificationCheck) {
            checkNotificationPermission()
            needNotificationCheck = false
            return
        }
        // Set by an ad click. Coming back from the ad goes straight to the main screen.
        if (adClicked) {
            skipToMain()
            return
        }
        // Without an ad, the countdown is not rescheduled here.
        if (adModel != null) {
            scheduleCountdown()
            val videoView = findViewById<AdVideoView>(ViewIds.vv_splash)
            if (videoView.visibility == View.VISIBLE) {
                findViewById<AdVideoView>(ViewIds.vv_splash).start()
            }
        }
    }

    override fun showNoNetwork() {
        skipToMain()
        ToastUtil.showMsg(this, getString(R.string.str_no_network))
    }

    private fun showVideoAd(adModel: SplashAdModel) {
        findViewById<ImageView>(ViewIds.iv_splash).visibility = View.GONE
        findViewById<ConstraintLayout>(ViewIds.cl_splash_bottom).visibility = View.VISIBLE
        try {
            findViewById<AdVideoView>(ViewIds.vv_splash).onClick {
                val link = adModel.link
                if (link.isNullOrEmpty()) return@onClick
                // Recorded before leaving so that onResume skips to main on return.
                adClicked = true
                openUrl(link)
            }
            findViewById<AdVideoView>(ViewIds.vv_splash).visibility = View.VISIBLE
            val thumb = adModel.thumb
            findViewById<AdVideoView>(ViewIds.vv_splash).setVideoPath(thumb ?: "")
            findViewById<AdVideoView>(ViewIds.vv_splash).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showImageAd(adModel: SplashAdModel) {
        findViewById<ImageView>(ViewIds.iv_splash).visibility = View.VISIBLE
        val iv_splash = findViewById<ImageView>(ViewIds.iv_splash)
        val thumb = adModel.thumb
        iv_splash.setImgUrl(thumb ?: "")
        findViewById<ImageView>(ViewIds.iv_splash).onClick {
            val link = adModel.link
            if (link.isNullOrEmpty()) return@onClick
            adClicked = true
            openUrl(link)
        }
    }

    override fun showSplashAd(adModel: SplashAdModel) {
        this.adModel = adModel
        findViewById<TextView>(ViewIds.tv_splash_skip).visibility = View.VISIBLE
        // type 0 is an image and 1 is a video. Any other value jumps immediately, and the
        // following scheduleCountdown then queues nothing behind the pending jump.
        if (adModel.type == 0) {
            showImageAd(adModel)
        } else if (adModel.type == 1) {
            showVideoAd(adModel)
        } else {
            skipToMain()
        }
        scheduleCountdown()
    }

    override fun onSplashDone() {
        LogUtil.logInfo("TIM 登录成功！")
    }

    private fun showAgreementDialog() {
        val isFirstShow = PrefsUtil.getBoolean(this, "first_show", false)
        if (isFirstShow) {
            scheduleCountdown()
            return
        }
        // Reuses the one dialog instead of stacking new copies on repeated ticks or jumps.
        if (xieyiDialog != null) {
            if (xieyiDialog?.isShowing == true) return
            xieyiDialog?.show()
            return
        }
        val builder = CommonDialog.Builder(this).center().setView(R.layout.dialog_xieyi)
        builder.setCancelable(false)
        builder.setOnClickListener(R.id.tv_cell, View.OnClickListener { _ ->
            builder.dismiss()
            // Declining the agreement closes the splash screen.
            finish()
        })
        builder.setOnClickListener(R.id.tv_sure, View.OnClickListener { v ->
            builder.dismiss()
            PrefsUtil.putBoolean(this, "first_show", true)
            scheduleCountdown()
        })
        xieyiDialog = builder.create()
        val msgTv = xieyiDialog?.findViewById<TextView>(R.id.text_content) ?: return

        val spannable = SpannableStringBuilder(Constant.xieyi)
        val yhxy = object : MyClickText(this) {
            override fun onClick(widget: View) {
                startActivity<WebViewActivity>("title" to "用户协议", "url" to "https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=qa.detail&id=13")
            }
        }
        val yszc = object : MyClickText(this) {
            override fun onClick(widget: View) {
                startActivity<WebViewActivity>("title" to "隐私政策", "url" to "https://www.mall.example/yinsi.html")
            }
        }
        // Constant.xieyi must contain both bracketed titles. Each link covers only the first
        // occurrence.
        spannable.setSpan(yhxy, spannable.indexOf("《用户协议》"), spannable.indexOf("《用户协议》") + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(yszc, spannable.indexOf("《隐私政策》"), spannable.indexOf("《隐私政策》") + "《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        msgTv.text = spannable
        // Without a LinkMovementMethod the TextView does not dispatch taps to clickable spans.
        msgTv.movementMethod = LinkMovementMethod.getInstance()
        xieyiDialog?.show()
    }
}
