/*
 * Drives a registration screen. It binds clicks for back, the verification-code request, the user
 * agreement and submit, checks the form locally, and passes requests to a LoginPresenter. The
 * presenter arrives through setPresenter when LoginPresenterImpl is constructed. Results come back
 * through the LoginView callbacks, which dismiss the loading indicator and show toasts. A
 * 60-second CountDownTimer locks the code button; it starts when showMessage is called, not when
 * the button is tapped, and onDestroyView cancels it.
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
import com.garderio.maiduopi.newbase.util.PhoneValidator
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.ui.web.WebViewActivity
import kotlinx.android.synthetic.main.fragment_register.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class RegisterFragment : BaseFragment(R.layout.fragment_register), LoginView {

    /**
     * The view counts as usable only while the fragment is attached to an activity.
     */
    override fun isActive(): Boolean {
        return this.isAdded
    }

    /**
     * 登录界面presenter
     */
    private var presenter: LoginPresenter? = null

    override fun initViews() {
        // Once a presenter has been set, the rest of this setup is skipped, so it does not run
        // again.
        if (presenter != null) {
            return
        }
        ToolbarHelper.setupToolbar(cl_tool_bar)
        // This must run before showMessage can be called, because verifyTimer is lateinit and
        // calling start() on it unassigned would throw.
        createVerifyTimer()
        iv_register_back.onClick {
            activity?.onBackPressed()
        }
        tv_register_v_code.onClick {
            sendVerifyCode()
        }
        tv_register_hint_right.onClick {
            startActivity<WebViewActivity>(
                    "title" to "用户协议",
                    "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=qa.detail&id=13"
            )
        }
        btn_register_register.onClick {
            submitRegister()
        }
        // the presenter hands itself back through setPresenter
        LoginPresenterImpl(this)
    }

    private fun sendVerifyCode() {
        val phone = et_register_phone.text.toString()
        // validatePhone returns true when the number is rejected, so a bad number stops here after
        // its toast.
        if (validatePhone(phone)) return
        // The phone is encrypted with AESCipher and sent with the "sms_reg" type through the
        // presenter's login call; showMessage starts the countdown later.
        presenter?.login(AESCipher.encrypt(phone),"sms_reg")
    }

    private fun submitRegister() {
        val phone = et_register_phone.text.toString()
        val vCode = et_register_v_code.text.toString()
        val pwd1 = et_register_pwd1.text.toString()
        val pwd2 = et_register_pwd2.text.toString()
        val recommendNumber = et_register_recommend_phone.text.toString()

        // The checks run in order and stop at the first failure, so only one toast is shown.
        if (validatePhone(phone)) return
        if (vCode.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "验证码不能为空")
            return
        }
        if (pwd1.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "密码不能为空")
            return
        }
        // The length must be 6 to 16 inclusive: a 5-character password is rejected and a
        // 16-character one is accepted; pwd2 is only compared for equality.
        if (pwd1.length > 16 || pwd1.length < 6) {
            ToastUtil.showMsgFromFragment(this, "请输入6-16位密码")
            return
        }
        if (pwd1 != pwd2) {
            ToastUtil.showMsgFromFragment(this, "密码输入不一致")
            return
        }
        // The loading indicator shown here is dismissed by whichever LoginView callback the
        // presenter invokes.
        showLoading()
        // Unlike the code request, this sends the phone as typed; the recommend number may be
        // empty.
        presenter?.register(phone, vCode, pwd1, recommendNumber)
    }

    /**
     * 获取验证码逻辑
     */
    private lateinit var verifyTimer: CountDownTimer

    @SuppressLint("SetTextI18n")
    private fun createVerifyTimer() {
        // Runs for 60 seconds with one tick per second.
        verifyTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                // Timer callbacks can fire after the fragment detaches, so they return early
                // instead of touching views.
                if (!isAdded) {
                    return
                }
                tv_register_v_code?.text = "获取验证码"
                tv_register_v_code?.setEnabled(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!isAdded) {
                    return
                }
                // Whole seconds come from integer division: with 58999 ms left the button shows
                // "58s后重新获取". It stays disabled until onFinish.
                tv_register_v_code?.text = "${millisUntilFinished / 1000}s后重新获取"
                tv_register_v_code?.setEnabled(false)
            }
        }

    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showRegisterFailed(code: Int, msg: String) {
        dismissLoading()
        // A negative code is shown with its number; for example, code -1 with msg "timeout" shows
        // "-1:timeout". Any other code shows only the message.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, code.toString() + ":" + msg)
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showBindFailed(code: Int, msg: String) {
        dismissLoading()
        // Uses the same formatting as showRegisterFailed.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, code.toString() + ":" + msg)
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }


    }

    override fun showMessage(msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)
        // Because the timer starts here, the countdown begins only once the presenter reports a
        // message.
        verifyTimer.start()
    }

    override fun setPresenter(presenter: LoginPresenter) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun onResume() {
        super.onResume()
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun onCheckComplete() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, "注册成功")
        // Goes back to the previous screen after a successful registration.
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        // This guard is needed because verifyTimer is lateinit and may never have been assigned.
        if (::verifyTimer.isInitialized) {
            verifyTimer.cancel()
        }
        super.onDestroyView()
    }

    private fun validatePhone(phone: String): Boolean {
        if (phone.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "手机号不能为空")
            et_register_phone.requestFocus()
            return true
        }
        // Only the empty case also moves focus to the phone field.
        if (!PhoneValidator.isPhoneNumberLength(phone)) {
            ToastUtil.showMsgFromFragment(this, "请输入正确的手机号")
            return true
        }
        // A number for which isSupportedPrefix returns true is rejected with "手机号异常".
        if (PhoneValidator.isSupportedPrefix(phone)) {
            ToastUtil.showMsgFromFragment(this, "手机号异常")
            return true
        }
        return false
    }
}
