/*
 * Drives a password-reset screen: the user enters a phone number, an SMS code and the new password
 * twice, then either requests a code or submits. Input is checked locally before anything reaches
 * the LoginPresenter held in presenter, which is assigned only through setPresenter. The presenter
 * answers through the LoginView callbacks, which hide the loading indicator and show a toast.
 * showMessage also starts the 60-second resend timer, and onLogout closes the screen. The timer
 * exists from initCreateData until onDestroyView cancels it.
 */
package com.garderio.maiduopi.ui.login

import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import com.garderio.maiduopi.R
import com.garderio.maiduopi.file.AESCipher
import com.garderio.maiduopi.mvp.contract.LoginPresenter
import com.garderio.maiduopi.mvp.contract.LoginView
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import kotlinx.android.synthetic.main.fragment_forget_pwd.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ForgetPwdFragment : BaseFragment(R.layout.fragment_forget_pwd), LoginView {
    private lateinit var mVerifyTimer: CountDownTimer


    /**
     * Builds, without starting, a one-minute timer that ticks each second. While it runs, the code
     * button is disabled and shows the seconds left. When it finishes, the button is enabled
     * again. Integer division truncates, so 59999 ms left shows 59.
     */
    private fun createCodeTimer() {
        mVerifyTimer = object : CountDownTimer(60 * 1000L, 1000) {
            override fun onFinish() {
                // The timer can outlive the fragment being attached, so updates are skipped once
                // it is no longer added.
                if (!isAdded) {
                    return
                }
                tv_forget_pwd_v_code?.text = "获取验证码"

                tv_forget_pwd_v_code?.isEnabled = true

            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                if (!isAdded) {
                    return
                }
                tv_forget_pwd_v_code?.text = "${millisUntilFinished / 1000}s后重新获取"

                tv_forget_pwd_v_code?.isEnabled = false
            }

        }
    }


    private var presenter: LoginPresenter? = null

    override fun setPresenter(presenter: LoginPresenter) {
        this.presenter = presenter
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * Every message from the presenter restarts the resend countdown, so createCodeTimer must have
     * run before this is called.
     */
    override fun showMessage(msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)
        //倒计时
        mVerifyTimer.start()
    }

    override fun showRegisterFailed(code: Int, msg: String) {
        dismissLoading()
        // Negative codes are put in front of the text, so code -1 with "timeout" shows
        // "-1:timeout".
        if (code < 0)
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        else
            ToastUtil.showMsgFromFragment(this, msg)
    }

    override fun showCheckFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0)
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        else
            ToastUtil.showMsgFromFragment(this, msg)
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }


    override fun onResume() {
        super.onResume()

        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun initCreateData() {
        // 已初始化过则不再重复
        if (presenter != null) {
            return
        }
        ToolbarHelper.setupToolbar(cl_tool_bar)
        createCodeTimer()
        iv_forget_pwd_back.onClick {
            activity?.onBackPressed()
        }
        tv_forget_pwd_v_code.onClick { sendVerifyCode() }

        btn_forget_pwd_submit.onClick {
            submitResetPassword()
        }
        // The new instance is not stored here. presenter stays null until setPresenter is called,
        // and calls through presenter?. do nothing while it is null.
        LoginPresenterImpl(this)
    }


    //发起提交
    private fun submitResetPassword() {

        val phone = et_forget_pwd_phone.text.toString()
        val code = et_forget_pwd_v_code.text.toString()
        val pwd1 = et_forget_pwd_pwd1.text.toString()
        val pwd2 = et_forget_pwd_pwd2.text.toString()
        if (phone.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "手机号不能为空")
            return
        }
        if (code.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "验证码不能为空")
            return
        }
        if (pwd1.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "密码不能为空")
            return
        }
        // The length must be 6 to 16 inclusive, so 5 or 17 characters are rejected.
        if (pwd1.length > 16 || pwd1.length < 6) {
            ToastUtil.showMsgFromFragment(this, "请输入6-16位密码")
            return
        }
        if (pwd1 != pwd2) {
            ToastUtil.showMsgFromFragment(this, "密码输入不一致")
            return
        }

        // Loading stays visible until one of the view callbacks calls dismissLoading.
        showLoading()
        presenter?.resetPassword(phone, code, pwd1)
    }

    private fun sendVerifyCode() {
        val phone = et_forget_pwd_phone.text.toString()
        if (phone.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "手机号不能为空")
            et_forget_pwd_phone.requestFocus()
            return
        }

        // Only this request encrypts the phone with AESCipher; resetPassword receives it as typed.
        // "sms_forget" is passed alongside as the second argument.
        presenter?.sendVerifyCode(AESCipher.encrypt(phone), "sms_forget")
    }


    /**
     * Called after a successful reset: it confirms with a toast and goes back to the previous
     * screen.
     */
    override fun onLogout() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, "修改成功")
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        // The timer is lateinit and is only created in initCreateData, so it is checked before
        // cancelling. Cancelling stops later ticks from updating a destroyed view.
        if (::mVerifyTimer.isInitialized) {
            mVerifyTimer.cancel()
        }
        super.onDestroyView()
    }

}
