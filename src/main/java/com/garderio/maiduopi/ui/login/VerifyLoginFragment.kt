/*
 * Lets the user log in with a phone number and a verification code. The fragment reads the inputs,
 * calls the presenter and then reacts to what the presenter reports back through the LoginView
 * callbacks. The presenter is attached through setPresenter while initViews runs, and every
 * request is guarded by a null-safe call until then. The countdown timer is built once in
 * initViews, started by showMessage and cancelled when the view is destroyed. A login that
 * succeeds saves the session cookie, tags the device for push and finishes the activity, while
 * codes 2 and 3 divert to a WeChat check instead.
 */
package com.garderio.maiduopi.ui.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import cn.jpush.android.api.JPushInterface
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.file.AESCipher
import com.garderio.maiduopi.mvp.contract.LoginPresenter
import com.garderio.maiduopi.mvp.contract.LoginView
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.ui.SingleActivity
import kotlinx.android.synthetic.main.fragment_login_verify.*
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class VerifyLoginFragment : BaseFragment(R.layout.fragment_login_verify), LoginView {
    private var phone = ""
    private lateinit var verifyTimer: CountDownTimer
    private var presenter: LoginPresenter? = null

    companion object {
        fun newInstance() = VerifyLoginFragment()
    }

    override fun initViews() {
        // Setup is skipped once a presenter exists, so listeners and the timer are created only
        // before the presenter is attached.
        if (presenter != null) return
        ToolbarHelper.setupToolbar(cl_tool_bar)
        createVerifyTimer()
        iv_login_verify_back.onClick {
            activity?.onBackPressed()
        }
        tv_login_verify_v_code.onClick {
            requestVerifyCode()
        }
        btn_login_verify_bind.onClick {
            submitLogin()
        }
        // The presenter registers itself through setPresenter
        LoginPresenterImpl(this)
    }

    private fun createVerifyTimer() {
        // Runs for 60 s with 1 s ticks; for example, 59500 ms remaining shows as 59 because the
        // division truncates.
        verifyTimer = object : CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n") override fun onTick(millisUntilFinished: Long) {
                // Callbacks can still arrive after the fragment is detached, so they do nothing
                // unless it is added, and the view accesses are null-safe.
                if (!isAdded) { return }
                tv_login_verify_v_code?.text = "${millisUntilFinished / 1000}s后重新获取"
                tv_login_verify_v_code?.isEnabled = false
            }
            override fun onFinish() {
                if (!isAdded) { return }
                tv_login_verify_v_code?.text = "获取验证码"
                tv_login_verify_v_code?.isEnabled = true
            }
        }
    }

    override fun setPresenter(presenter: LoginPresenter) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? = activity

    override fun isActive(): Boolean = isAdded


    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showMessage(msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)
        // Each message from the presenter starts the countdown, which keeps the code button
        // disabled until onFinish re-enables it.
        verifyTimer.start()
    }

    override fun showRegisterError(code: Int, msg: String, model: LoginModel?) {
        dismissLoading()
        when(code) {
            // Codes 2 and 3 leave this screen for the WeChat check, passing the model's token, or
            // an empty string when the model is null.
            2, 3 -> {
                openWeChatVerify(model?.token ?: "")
            }
            else -> {
                // A negative code is shown ahead of the text, so code -1 with "x" displays as
                // "-1:x".
                if (code < 0) {
                    ToastUtil.showMsgFromFragment(this, "$code:$msg")
                } else {
                    ToastUtil.showMsgFromFragment(this, msg)
                }
            }
        }
    }

    override fun showRegisterFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showLogin(login: LoginModel) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, "登录成功")
        handleLoginSuccess(login)
    }

    override fun onResume() {
        super.onResume()
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    private fun openWeChatVerify(token: String) {
        // Opens SingleActivity hosting WXLoginFragment, with a bundle carrying the check type, the
        // token and the phone last read from the input.
        activity?.startActivity<SingleActivity>(
            "The class name of a class that extends BaseFragment" to WXLoginFragment::class.java.name,
            "FragmentBundle" to Bundle().apply {
                putString("WXLoginFragment.KEY_WX_TYPE", "验证码登录微信校验")
                putString("WXLoginFragment.KEY_WX_TOKEN", token)
                putString("WXLoginFragment.KEY_WX_PHONE", phone)
            }
        )
        // Finishes the current activity, so the WeChat screen replaces it rather than stacking on
        // top.
        activity?.finish()
    }

    private fun requestVerifyCode() {
        phone = et_login_verify_phone.text.toString()
        if (phone.isEmpty()) {
            ToastUtil.showMsgFromFragment(this@VerifyLoginFragment, "手机号不能为空")
            et_login_verify_phone.requestFocus()
            return
        }
        showLoading()
        // The phone is AES-encrypted for this request and is sent with the "sms_forget" type.
        presenter?.login(AESCipher.encrypt(phone), "sms_forget")
    }

    private fun submitLogin() {
        phone = et_login_verify_phone.text.toString()
        val vCode = et_login_verify_v_code.text.toString()
        if (phone.isEmpty()) {
            ToastUtil.showMsgFromFragment(this@VerifyLoginFragment, "手机号不能为空")
            et_login_verify_phone.requestFocus()
            return
        }
        if (vCode.isEmpty()) {
            ToastUtil.showMsgFromFragment(this@VerifyLoginFragment, "验证码不能为空")
            et_login_verify_v_code.requestFocus()
            return
        }
        showLoading()
        // Unlike requestVerifyCode, this passes the phone as typed, without encryption.
        presenter?.loginByCode(phone, vCode)
    }

    private fun handleLoginSuccess(login: LoginModel) {
        // Only the cookie key and value from the login result are copied into the saved user info.
        val userInfo = UserInfo()
        userInfo.cookiekey = login.cookiekey
        userInfo.cookievalue = login.cookievalue
        MdpApplication.getInstance().saveUserInfo(userInfo)
        // Sets the push alias to the phone number with sequence 1, and then posts event 3 for
        // listeners on EventBus.
        JPushInterface.setAlias(activity?.applicationContext, 1, phone)
        EventBus.getDefault().post(EventMessage<Any>(3))
        activity?.finish()
    }

    override fun onDestroyView() {
        // The timer is lateinit and assigned only in initViews, so it is cancelled only if it was
        // created.
        if (::verifyTimer.isInitialized) {
            verifyTimer.cancel()
        }
        super.onDestroyView()
    }
}
