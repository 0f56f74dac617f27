/*
 * Binds a phone number for an account identified by an open id and a token, both passed in the
 * fragment arguments, and serves as the LoginView for a LoginPresenter. initViews reads the
 * arguments, wires the back, code and bind controls, and creates LoginPresenterImpl. The presenter
 * field is set only through setPresenter, so the presenter calls are skipped until that happens.
 * Requesting a code sends the encrypted phone number to the presenter, and each showMessage
 * callback starts a 60-second countdown on the code button. A successful bind arrives in
 * showReset, which stores the cookie pair, sets a push alias, posts an event and finishes the
 * activity.
 */
package com.garderio.maiduopi.ui.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.jpush.android.api.JPushInterface
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.file.AESCipher
import com.garderio.maiduopi.mvp.contract.LoginPresenter
import com.garderio.maiduopi.mvp.contract.LoginView
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 绑定手机号码
 */
@SuppressLint("CheckResult")
class BindPhoneFragment : BaseFragment(R.layout.fragment_phone_bind), LoginView {

    /**
     * The timer is created in initViews, restarted by showMessage and cancelled in onDestroyView,
     * which checks first that it was created.
     */
    private lateinit var mVerifyTimer: CountDownTimer
    /**
     * This field also guards initViews, so setup runs only while no presenter has been set.
     */
    private var presenter: LoginPresenter? = null

    /**
     * Both ids start empty and keep that value when the arguments lack the matching key.
     */
    private var openId = ""

    private var token = ""

    companion object {
        /**
         * The values go under the private keys that initViews reads back.
         */
        fun newInstance(openId: String, token: String): BindPhoneFragment {
            return BindPhoneFragment().apply {
                arguments = Bundle().apply {
                    putString(BIND_PHONE_OPEN_ID, openId)
                    putString(BIND_PHONE_TOKEN, token)
                }
            }
        }

        private const val BIND_PHONE_OPEN_ID = "BindPhoneFragment.BIND_PHONE_OPEN_ID"
        private const val BIND_PHONE_TOKEN = "BindPhoneFragment.BIND_PHONE_TOKEN"
    }

    override fun onResume() {
        super.onResume()
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun initViews() {
        // This returns early so that a repeated initViews call does not read the arguments again,
        // build a second timer or create another LoginPresenterImpl.
        if (presenter != null) {
            return
        }
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
        openId = arguments?.getString(BIND_PHONE_OPEN_ID) ?: openId
        token = arguments?.getString(BIND_PHONE_TOKEN) ?: token
        // Stores an empty value under this shared-parameter key.
        activity?.let { SharedParamHelper.saveSharedParam(it, "微信授权代码", "") }
        initVerifyTimer()
        requireView().findViewById<ImageView>(ViewIds.iv_phone_bind_back).onClick {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(ViewIds.tv_phone_bind_v_code).onClick {
            sendVerifyCode()
        }
        requireView().findViewById<Button>(ViewIds.btn_phone_bind_bind).onClick {
            submitBind()
        }

        // The new object is not kept here, and the presenter field is filled only by setPresenter.
        LoginPresenterImpl(this)
    }

    private fun submitBind() {
        val phone = requireView().findViewById<EditText>(ViewIds.et_phone_bind_phone).text.toString()
        val vCode = requireView().findViewById<EditText>(ViewIds.et_phone_bind_v_code).text.toString()
        // The referrer number is optional and is sent as typed, even when empty.
        val recommendPhone = requireView().findViewById<EditText>(ViewIds.et_phone_bind_recommend_phone).text.toString()
        if (phone.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "手机号不能为空")
            requireView().findViewById<EditText>(ViewIds.et_phone_bind_phone).requestFocus()
            return
        }
        if (vCode.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "验证码不能为空")
            requireView().findViewById<EditText>(ViewIds.et_phone_bind_v_code).requestFocus()
            return
        }
        // Each view callback below (showMessage, both failure callbacks, showReset, showNoNetwork)
        // dismisses this loading indicator.
        showLoading()
        presenter?.registerWithInvite(openId, token, phone, vCode, recommendPhone)
    }

    private fun initVerifyTimer() {
        // The countdown runs for 60,000 ms and ticks every 1,000 ms. With 59,400 ms left, integer
        // division shows "59s后重新获取".
        mVerifyTimer = object : CountDownTimer(1000 * 60, 1000) {
            override fun onFinish() {
                // The callback can fire after the fragment is detached, so it returns early to
                // avoid touching a view that is gone.
                if (!isAdded) {
                    return
                }
                view?.findViewById<TextView>(ViewIds.tv_phone_bind_v_code)?.text = "获取验证码"
                view?.findViewById<TextView>(ViewIds.tv_phone_bind_v_code)?.isEnabled = true

            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                if (!isAdded) {
                    return
                }
                view?.findViewById<TextView>(ViewIds.tv_phone_bind_v_code)?.text = "${millisUntilFinished / 1000 }s后重新获取"
                // The button stays disabled during the countdown, so no new code can be requested
                // until onFinish enables it again.
                view?.findViewById<TextView>(ViewIds.tv_phone_bind_v_code)?.isEnabled = false
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun sendVerifyCode() {
        val phone = requireView().findViewById<EditText>(ViewIds.et_phone_bind_phone).text.toString()
        if (phone.isEmpty()) {
            ToastUtil.showMsgFromFragment(this, "手机号不能为空")
            requireView().findViewById<EditText>(ViewIds.et_phone_bind_phone).requestFocus()
            return
        }
        showLoading()
        presenter?.let {
            // The number is encrypted before it is sent, and "sms_bind" is passed as the code
            // type.
            val encryptPhone = AESCipher.encrypt(phone)
            it.sendVerifyCode(encryptPhone, "sms_bind")
        }

    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun showMessage(msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)
        // Every call starts the countdown, whatever the message is.
        mVerifyTimer.start()
    }

    override fun showLoginFailed(code: Int, msg: String) {
        dismissLoading()
        // A negative code is shown with its message, for example -1 and "timeout" give
        // "-1:timeout". Zero or a positive code shows the message alone.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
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

    /**
     * This callback is treated as a successful bind.
     */
    override fun showReset(login: LoginModel) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, "绑定成功")
        saveLoginAndFinish(login)
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun setPresenter(presenter: LoginPresenter) {
        this.presenter = presenter
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    private fun saveLoginAndFinish(model: LoginModel) {
        val user = UserInfo()
        user.cookiekey = model.cookiekey
        user.cookievalue = model.cookievalue
        MdpApplication.getInstance().saveUserInfo(user)
        // The alias is the phone field's current text. requireView throws if the view has already
        // been destroyed.
        JPushInterface.setAlias(activity?.applicationContext, 1, requireView().findViewById<EditText>(ViewIds.et_phone_bind_phone).text.toString())
        EventBus.getDefault().post(EventMessage<Any>(3))
        activity?.finish()
    }

    override fun onDestroyView() {
        // The isInitialized check is needed because the timer exists only after initViews has run.
        if (::mVerifyTimer.isInitialized) {
            mVerifyTimer.cancel()
        }
        super.onDestroyView()

    }
}
