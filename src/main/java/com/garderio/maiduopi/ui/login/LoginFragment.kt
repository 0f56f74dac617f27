/*
 * Presents a phone-and-password login screen that also offers WeChat login, registration, password
 * reset and code login, and acts as the view half of a login presenter. A tap on the login button
 * stores the phone and password in fields, shows a loading indicator and hands both to the
 * presenter. The presenter answers through the LoginView callbacks, which dismiss the indicator
 * and then save the session, go to phone binding, reopen WeChat login, or show a toast. On each
 * resume the screen closes itself when a session cookie already exists, and otherwise uses up any
 * saved WeChat authorization code. Other screens open inside SingleActivity, which is told the
 * fragment class to show.
 */
package com.garderio.maiduopi.ui.login

import android.os.Bundle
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
import com.garderio.maiduopi.wxapi.WXHelper
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import kotlinx.android.synthetic.main.fragment_login.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 登录页面
 */
class LoginFragment : BaseFragment(R.layout.fragment_login), LoginView {

    /**
     * Stays null until setPresenter stores one, and every call on it is null-safe, so taps before
     * then do nothing. initViews uses a non-null value to tell that setup already ran.
     */
    private var presenter: LoginPresenter? = null
    /**
     * Set by submitLogin even when validation fails. showBind and the WeChat redirects in
     * showSendCodeFailed reuse it later.
     */
    private var phone: String = ""
    private var password: String = ""
    /**
     * Starts true, is set from the arguments in initViews, and is cleared at the end of the first
     * onResume that gets past the cookie check, so the WeChat redirect happens at most once.
     */
    private var isFirstEnter: Boolean = true

    companion object {}

    override fun initViews() {
        // 防止重复初始化
        if (presenter != null) return

        // 初始化工具栏
        ToolbarHelper.setupToolbar(cl_tool_bar)

        // 设置返回按钮
        iv_login_back.onClick {
            activity?.onBackPressed()
        }

        // 设置注册按钮点击事件
        tv_login_register.onClick {
            activity?.startSupportActivity(RegisterFragment::class.java)
        }

        // 设置忘记密码按钮点击事件
        tv_login_forget.onClick {
            activity?.startSupportActivity(ForgetPwdFragment::class.java)
        }

        // 设置登录按钮点击事件
        btn_login_login.onClick {
            submitLogin()
        }

        // 设置密码可见性切换按钮
        iv_login_eye.onClick {
            togglePasswordVisibility()
        }

        // 设置右侧提示文本按钮
        tv_login_hint_right.onClick {
            // Opens WebViewActivity with a title extra and a url extra for the user agreement
            // page.
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    "title" to "用户协议",
                    "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=qa.detail&id=13"
                )
            )
        }

        // 设置微信登录按钮点击事件
        iv_login_wx_login.onClick {
            // Runs WXHelper's openWX extension on the host activity, and only while the fragment
            // is attached.
            activity?.let { with(WXHelper) { it.openWX() } }
        }

        // 设置手机验证码登录按钮点击事件
        iv_login_phone_login.onClick {
            replaceFragment(VerifyLoginFragment.newInstance())
        }

        // 检查是否是首次进入
        val bundle = arguments
        // Evaluates to true unless the arguments carry a non-empty "isFirstEnter" string. For
        // example, "1" gives false, while a missing key or "" gives true.
        isFirstEnter = !(bundle != null && bundle.getString("isFirstEnter") != null && bundle.getString("isFirstEnter")!!.isNotEmpty())

        // 初始化P层
        LoginPresenterImpl(this)
    }

    override fun onResume() {
        super.onResume()
        // All of this is skipped while the fragment has no host activity.
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
            // 如果已经登录，直接返回
            val application = MdpApplication.getInstance()
            val cookieValue = application.getCookieValue()
            // A non-empty cookie counts as already logged in, so the screen is popped before the
            // auth code or the first-entry redirect is looked at.
            if (cookieValue != null && cookieValue.isNotEmpty()) {
                it.onBackPressed()
                return
            }
            // 使用已保存的微信授权代码登录
            loginWithWxAuthCode()

            // On first entry the WeChat login screen is launched and this screen is popped right
            // away, so the user lands on WeChat login.
            if (isFirstEnter) {
                it.startSupportActivity(WXLoginFragment::class.java)
                it.onBackPressed()
            }
            isFirstEnter = false // 更新为非首次进入
        }
    }

    /**
     * 在 SingleActivity 中打开指定的 Fragment
     */
    private fun FragmentActivity.startSupportActivity(fragmentClass: Class<*>, bundle: Bundle? = null) {
        // Sends SingleActivity the fragment's class name and an optional bundle as extras under
        // fixed keys. When bundle is left null, the second extra is null.
        AnkoInternals.internalStartActivity(
            this,
            SingleActivity::class.java,
            arrayOf<Pair<String, Any?>>(
                "The class name of a class that extends BaseFragment" to fragmentClass.name,
                "FragmentBundle" to bundle
            )
        )
    }

    /**
     * 利用微信授权码登录
     */
    private fun loginWithWxAuthCode() {
        // Reads the saved code, then overwrites it with an empty string, so each code is sent at
        // most once. When there is no activity, the code is treated as empty.
        val authCode = activity?.let { SharedParamHelper.getSharedParam(it, "微信授权代码") } ?: ""
        activity?.let { SharedParamHelper.saveSharedParam(it, "微信授权代码", "") }
        // 如果授权代码为空就直接返回
        if (authCode.isEmpty()) {
            return
        }
        // The loading indicator stays up until one of the result callbacks dismisses it.
        showLoading() // 显示加载进度条
        presenter?.logout(authCode) // 调用登录方法
    }

    /**
     * 登录成功回调
     */
    private fun onLoginSuccess(login: LoginModel, mobile: String? = null) {
        val userInfo = UserInfo()
        // Only the cookie key and value are copied from the response into the saved user info.
        userInfo.cookiekey = login.cookiekey
        userInfo.cookievalue = login.cookievalue
        MdpApplication.getInstance().saveUserInfo(userInfo)
        // Uses the given mobile as the push alias, and falls back to the user info's mobile when
        // none is passed.
        JPushInterface.setAlias(activity?.applicationContext, 1, mobile ?: userInfo.mobile)
        // Broadcasts an EventMessage with code 3 on the default bus before this screen is popped.
        EventBus.getDefault().post(EventMessage<Any>(3))
        activity?.onBackPressed()
    }

    // ========== LoginView 接口实现 ========== //
    override fun setPresenter(presenter: LoginPresenter) {
        this.presenter = presenter
    }

    override fun isActive(): Boolean {
        // Reports active only while the fragment is added to an activity.
        return isAdded
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun showNoNetwork() {
        dismissLoading() // 关闭进度转圈
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network)) // 显示没有网络
    }

    /**
     * 显示登录正确
     */
    override fun showBind(login: LoginModel) {
        dismissLoading()
        // Passes the phone from the last submitLogin, so it becomes the push alias.
        onLoginSuccess(login, phone)
    }

    override fun showRegister(login: LoginModel) {
        dismissLoading()
        // No mobile is passed, so the alias comes from the saved user info.
        onLoginSuccess(login)
    }

    /**
     * 显示登录错误的信息，参数：errorMessage：错误信息
     */
    override fun showLoginError(code: Int, errorMessage: String, login: LoginModel?) {
        dismissLoading()  // 取消进度条
        when (code) {
            // Code 2 sends the user to phone binding with the response's openid and token, and
            // either one becomes an empty string when the response or the field is null.
            2 -> {
                // 跳转到绑定手机页面
                ToastUtil.showMsgFromFragment(this, errorMessage) // 显示错误原因
                replaceFragment(
                    BindPhoneFragment.newInstance(
                        openId = login?.app_openid ?: "",
                        token = login?.token ?: ""
                    )
                )
            }
            else -> {
                // Negative codes are shown with their number in front. For example, -1 with
                // "timeout" shows "-1:timeout".
                if (code < 0) {
                    ToastUtil.showMsgFromFragment(this, "$code:$errorMessage") // 显示错误原因
                } else {
                    ToastUtil.showMsgFromFragment(this, errorMessage) // 显示错误原因
                }
            }
        }
    }

    override fun showSendCodeFailed(code: Int, message: String) {
        dismissLoading()  // 取消进度条
        when (code) {
            // Codes 21 and 23 differ only in the type string passed on. Both forward the stored
            // phone and password to WXLoginFragment and then finish the host activity.
            21 -> {
                val bundle = Bundle()
                bundle.putString("WXLoginFragment.KEY_WX_TYPE", "微信绑定")
                bundle.putString("WXLoginFragment.KEY_WX_PHONE", phone)
                bundle.putString("WXLoginFragment.KEY_WX_PWD", password)
                activity?.startSupportActivity(WXLoginFragment::class.java, bundle)
                activity?.finish()
            }
            23 -> {
                val bundle = Bundle()
                bundle.putString("WXLoginFragment.KEY_WX_TYPE", "微信验证")
                bundle.putString("WXLoginFragment.KEY_WX_PHONE", phone)
                bundle.putString("WXLoginFragment.KEY_WX_PWD", password)
                activity?.startSupportActivity(WXLoginFragment::class.java, bundle)
                activity?.finish()
            }
            else -> {
                // Negative codes show their number in front, the same way as in showLoginError.
                if (code < 0) {
                    ToastUtil.showMsgFromFragment(this, "$code:$message") // 显示错误原因
                } else {
                    ToastUtil.showMsgFromFragment(this, message) // 显示错误原因
                }
            }
        }
    }
    // =============================

    /**
     * 提交登录
     */
    private fun submitLogin() {
        // 获取手机号码以及密码
        val etPhone = et_login_phone
        // These are kept in fields because showSendCodeFailed reuses them later.
        phone = etPhone.text.toString()
        val etPwd = et_login_pwd
        password = etPwd.text.toString()

        // 检查手机号是否为空
        if (phone.isEmpty()) {
            // Validation stops at the first empty field, so an empty phone hides a missing
            // password.
            ToastUtil.showMsgFromFragment(this@LoginFragment, "手机号不能为空")
            return
        }

        // 检查密码是否为空
        if (password.isEmpty()) {
            ToastUtil.showMsgFromFragment(this@LoginFragment, "密码不能为空")
            return
        }

        // Shown only after both fields pass validation. The presenter's callbacks are what dismiss
        // it.
        showLoading()

        // 调用登录方法
        presenter?.loginByThird(phone, password)
    }

    /**
     * 切换密码可见性
     */
    private fun togglePasswordVisibility() {
        val eyeView = iv_login_eye
        // The tag holds the visibility state. A null tag counts as hidden, so the first tap
        // reveals the password.
        if (eyeView.tag == null || eyeView.tag.toString() == "0") {
            // 显示密码
            iv_login_eye.tag = "1"
            iv_login_eye.setImageResource(R.mipmap.yj_icon) // 将图标改为睁开
            et_login_pwd.inputType = 144 // type="textVisiblePassword"
            // 让光标保持在最后
            et_login_pwd.setSelection(
                et_login_pwd.text.length
            )
        } else {
            // 隐藏密码
            iv_login_eye.tag = "0"
            et_login_pwd.inputType = 129 // type="textPassword"
            iv_login_eye.setImageResource(R.mipmap.biyan_icon) // 将图标改为闭着
            // 让光标保持在最后
            et_login_pwd.setSelection(
                et_login_pwd.text.length
            )
        }
    }
}
