/*
 * Shows a WeChat authorization page in one of four modes picked by the KEY_WX_TYPE argument, then
 * turns the auth code saved after WeChat returns into a presenter request. initViews reads the
 * arguments, lays out the page for the mode and wires the button that opens WeChat; onResume later
 * picks up the saved code and dispatches it by the same mode. The presenter answers through the
 * LoginView callbacks, which hide the loading indicator and then store the cookie pair and leave,
 * or open the phone-binding page, or show a toast. Every request goes through a nullable
 * presenter, so setPresenter must have run before a code arrives.
 */
package com.garderio.maiduopi.ui.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.jpush.android.api.JPushInterface
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.mvp.contract.LoginPresenter
import com.garderio.maiduopi.mvp.contract.LoginView
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.replaceFragment
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.HintDialog
import com.garderio.maiduopi.wxapi.WXHelper
import kotlinx.android.synthetic.main.fragment_login_wx.*
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class WXLoginFragment : BaseFragment(R.layout.fragment_login_wx), LoginView {

    /**
     * Mode string matched in both showPageForWxType and handleWxAuthCode; a value matching no
     * branch leaves the page unconfigured and ignores any auth code.
     */
    private var wxType = "微信登录"

    /**
     * Empty unless passed in; only when both phone and password are non-empty do the bind and
     * verify modes call verifyCode. phone is also used as the push alias.
     */
    private var phone = ""
    private var password = ""
    /**
     * Used only by the verification-code-login mode, passed to changePassword.
     */
    private var token = ""

    /**
     * Assigned only through setPresenter; while null, every presenter call below is skipped and
     * the loading indicator stays shown.
     */
    private var presenter: LoginPresenter? = null

    override fun initViews() {
        // Once a presenter is attached, a later initViews call returns before the arguments are
        // read or listeners wired again.
        if (null != presenter) {
            return
        }

        ToolbarHelper.setupToolbar(tv_login_wx_close)


        // Each missing argument keeps the field's current value, so an absent mode falls back to
        // "微信登录".
        wxType = arguments?.getString(KEY_WX_TYPE) ?: wxType
        phone = arguments?.getString(KEY_WX_PHONE) ?: phone
        password = arguments?.getString(KEY_WX_PWD) ?: password
        token = arguments?.getString(KEY_WX_TOKEN) ?: token

        showPageForWxType()

        // Only opens WeChat; the resulting auth code is picked up later from shared params in
        // onResume.
        v_login_wx_login.onClick {
            activity?.let { with(WXHelper) { it.openWX() } }
        }

        // The instance is not kept here; the field is filled only when setPresenter is called.
        LoginPresenterImpl(this)
    }

    private fun showPageForWxType(){

        // The three verification and binding modes hide the alternative-login and agreement links
        // and make the close button ask before logging out; "微信登录" keeps them and closes straight
        // away after clearing user data.
        when (wxType) {
            "验证码登录微信校验" -> {
                tv_login_wx_login_title.text = "微信验证"
                tv_login_wx_hint.visibility = View.VISIBLE
                tv_login_wx_hint.text = "检测账号更换新设备，请打开微信验证账号安全"
                tv_login_wx_close.onClick{
                    showLogoutDialog()
                }
                tv_login_wx_other.visibility = View.GONE
                tv_login_wx_hint1.visibility = View.INVISIBLE
                tv_login_wx_hint2.visibility = View.GONE
                tv_login_wx_hint3.visibility = View.GONE
                tv_login_wx_hint4.visibility = View.GONE

                ToastUtil.showMsgFromFragment(this, "检测账号更换新设备，请打开微信验证账号安全")
            }
            "微信登录" -> {
                tv_login_wx_close.onClick {
                    MdpApplication.getInstance().clearUserData()
                    activity?.onBackPressed()
                }

                tv_login_wx_hint2.onClick {
                    requireActivity().startActivity<WebViewActivity>(
                            "title" to "用户协议",
                            "url" to "https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=qa.detail&id=13"
                    )
                }

                tv_login_wx_hint4.onClick {
                    requireActivity().startActivity<WebViewActivity>(
                            "title" to "隐私政策",
                            "url" to "https://www.mall.example/yinsi.html"
                    )
                }
                tv_login_wx_login_title.text = "微信登录"
                tv_login_wx_other.onClick {
                    // Opens LoginFragment inside SingleActivity with isFirstEnter set to "not",
                    // then removes this page.
                    activity?.startActivity<SingleActivity>(
                            "The class name of a class that extends BaseFragment" to LoginFragment::class.java.name,
                            "FragmentBundle" to Bundle().apply {
                                putString("isFirstEnter", "not")
                            }
                    )

                    activity?.onBackPressed()
                }
            }
            "微信绑定" -> {
                tv_login_wx_login_title.text = "微信绑定"
                tv_login_wx_hint.visibility = View.VISIBLE
                tv_login_wx_hint.text = "为了您的账号安全，请绑定微信号"
                tv_login_wx_close.onClick{
                    showLogoutDialog()
                }
                tv_login_wx_other.visibility = View.GONE
                tv_login_wx_hint1.visibility = View.INVISIBLE
                tv_login_wx_hint2.visibility = View.GONE
                tv_login_wx_hint3.visibility = View.GONE
                tv_login_wx_hint4.visibility = View.GONE

                ToastUtil.showMsgFromFragment(this, "为了您的账号安全，请绑定微信号")
            }
            "微信验证" -> {
                tv_login_wx_login_title.text = "微信验证"
                tv_login_wx_hint.visibility = View.VISIBLE
                tv_login_wx_hint.text = "检测账号更换新设备，请打开微信验证账号安全"
                tv_login_wx_close.onClick{
                    showLogoutDialog()
                }
                tv_login_wx_other.visibility = View.GONE
                tv_login_wx_hint1.visibility = View.INVISIBLE
                tv_login_wx_hint2.visibility = View.GONE
                tv_login_wx_hint3.visibility = View.GONE
                tv_login_wx_hint4.visibility = View.GONE

                ToastUtil.showMsgFromFragment(this, "检测账号更换新设备，请打开微信验证账号安全")
            }
            else -> {}
        }
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onResume() {
        super.onResume()
        activity?.run {
            ToolbarHelper.setStatusBarMode(this, true)
            // Runs on every resume, because returning from WeChat resumes this fragment.
            handleWxAuthCode()
        }
    }

    private fun handleWxAuthCode(){
        // No activity gives an empty code, handled the same as no stored code.
        val wxCode = activity?.let { SharedParamHelper.getSharedParam(it, "微信授权代码") } ?: ""

        if (wxCode.isEmpty()) {
            return
        }


        // The stored code is blanked before dispatch, so a later resume cannot submit the same
        // code twice.
        activity?.run {
            SharedParamHelper.saveSharedParam(this, "微信授权代码", "")
        }

        when (wxType) {
            "微信登录" -> {
                showLoading()
                presenter?.logout(wxCode)
            }
            "微信绑定" -> {
                showLoading()
                // With phone and password both passed, the code goes to verifyCode(phone,
                // password, code); if either is empty, only sendVerifyCode(code) is called.
                if (password.isNotEmpty() && phone.isNotEmpty()) {
                    presenter?.verifyCode(phone, password, wxCode)
                } else {
                    presenter?.sendVerifyCode(wxCode)
                }
            }
            "微信验证" -> {
                showLoading()
                if (password.isNotEmpty() && phone.isNotEmpty()) {
                    presenter?.verifyCode(phone, password, wxCode)
                } else {
                    presenter?.sendVerifyCode(wxCode)
                }
            }
            "验证码登录微信校验" -> {
                showLoading()
                // token and phone are empty strings when those arguments were not passed.
                presenter?.changePassword(wxCode, token, phone)
            }
            else -> {}
        }
    }

    private fun showLogoutDialog() {
        activity?.let {
            // Tapping outside does not dismiss it; confirming clears user data and backs out,
            // cancelling keeps the user on this page.
            HintDialog.BuilderText(it)
                .setContent(content = "为了保护账号安全，不绑定微信将无法正常使用登录功能。是否要退出登录？")
                .addSubmitListener {
                    MdpApplication.getInstance().clearUserData()
                    activity?.onBackPressed()
                }.setCanceledOnTouchOutside(false)
                .create()
                .show()
        }
    }

    /**
     * Reports a successful binding and leaves the page with a single back step.
     */
    override fun onLoginComplete() {
        dismissLoading()

        ToastUtil.showMsgFromFragment(this, "微信绑定成功！")
        activity?.onBackPressed()
    }

    /**
     * Stores only the cookie pair and backs out one step, whereas showRegister finishes the whole
     * activity.
     */
    override fun showLogin(login: LoginModel) {
        dismissLoading()

        // 保存登录cookie等信息
        val userInfo = UserInfo().apply {
            cookiekey = login.cookiekey
            cookievalue = login.cookievalue
        }

        MdpApplication.getInstance().saveUserInfo(userInfo)
        // Alias uses sequence 1 and the phone argument, which is an empty string when none was
        // passed.
        JPushInterface.setAlias(activity?.applicationContext, 1, phone)

        // Event code 3 notifies subscribers that login data has changed.
        EventBus.getDefault().post(EventMessage<Any>(3))

        activity?.onBackPressed()
    }

    override fun showRegister(login: LoginModel) {
        dismissLoading()

        saveLoginInfo(login)
    }

    /**
     * Same steps as showLogin except that it finishes the hosting activity instead of backing out.
     */
    private fun saveLoginInfo(model: LoginModel) {
        // 保存登录cookie等信息
        val userInfo = UserInfo().apply {
            cookiekey = model.cookiekey
            cookievalue = model.cookievalue
        }
        MdpApplication.getInstance().saveUserInfo(userInfo)
        JPushInterface.setAlias(activity?.applicationContext, 1, phone)

        EventBus.getDefault().post(EventMessage<Any>(3))

        activity?.finish()
    }

    override fun showLoginError(code: Int, msg: String, model: LoginModel?) {
        dismissLoading()
        // Code 2 opens BindPhoneFragment with the model's openid and token, each becoming "" when
        // the model or field is null.
        when (code) {
            2 -> { // 跳转到绑定手机号页面
                ToastUtil.showMsgFromFragment(this, msg)
                replaceFragment(BindPhoneFragment.newInstance(model?.app_openid ?: "", model?.token?:""))
            }
            else -> {
                // Negative codes are prefixed to the message: code -1 with "x" shows "-1:x"; zero
                // and positive codes show the message alone.
                if (code < 0) {
                    ToastUtil.showMsgFromFragment(this, "$code:$msg")
                } else {
                    ToastUtil.showMsgFromFragment(this, msg)
                }
            }
        }
    }

    /**
     * Must be called before a WeChat code arrives, or handleWxAuthCode shows loading without
     * sending anything.
     */
    override fun setPresenter(presenter: LoginPresenter) {
        this.presenter = presenter
    }

    /**
     * Same toast formatting as showLoginError: negative codes are shown before the message.
     */
    override fun showVerifyFailed(code: Int, msg: String) {
        dismissLoading()

        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showResetFailed(code: Int, msg: String) {
        dismissLoading()

        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Hides loading first so the page does not stay blocked after a failed request.
     */
    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    companion object {

        /**
         * Argument keys are prefixed with the class name; all four are optional, and each falls
         * back to its field default.
         */
        const val KEY_WX_TYPE = "WXLoginFragment.KEY_WX_TYPE"
        const val KEY_WX_PHONE = "WXLoginFragment.KEY_WX_PHONE"
        const val KEY_WX_PWD = "WXLoginFragment.KEY_WX_PWD"
        const val KEY_WX_TOKEN = "WXLoginFragment.KEY_WX_TOKEN"

    }

}
