/*
 * Changes a password: the old password and the new one, typed twice, are checked locally and only
 * then sent to the presenter's checkPhone. The presenter arrives through setPresenter, and
 * initViews skips its setup once that field is set. Each result callback closes the loading
 * indicator opened before the request and reports through a toast.
 */
package com.garderio.maiduopi.ui.login

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.LoginPresenter
import com.garderio.maiduopi.mvp.contract.LoginView
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import org.jetbrains.anko.sdk27.coroutines.onClick

class ModifyPwdFragment : BaseFragment(R.layout.fragment_modify_pwd), LoginView {

    private var presenter: LoginPresenter? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The status bar mode is applied again on every resume, and is skipped when there is no
        // host activity.
        ToolbarHelper.setStatusBarMode(activity ?: return, true)
    }

    override fun isActive(): Boolean {
        return this.isAdded
    }

    override fun initViews() {
        // Once a presenter is held, setup is not repeated, so the click listeners are attached
        // only once.
        if(presenter != null) return
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).let { toolbar ->
            ToolbarHelper.setupToolbar(toolbar)
        }
        //返回键
        requireView().findViewById<ImageView>(ViewIds.iv_modify_pwd_back).let {
            it.onClick { activity?.onBackPressed() }
        }
        //修改密码
        requireView().findViewById<Button>(ViewIds.btn_modify_pwd_modify).let {
            it.onClick { checkAndModify() }
        }

        // The new presenter is not stored here; the field is filled only through setPresenter.
        LoginPresenterImpl(this)
    }

    private fun checkAndModify() {
        val formerPwd = requireView().findViewById<EditText>(ViewIds.et_modify_pwd_old_pwd).text
                .toString()
        val newPwd1 = requireView().findViewById<EditText>(ViewIds.et_modify_pwd_new_pwd1).text
                .toString()
        val newPwd2 = requireView().findViewById<EditText>(ViewIds.et_modify_pwd_new_pwd2).text
                .toString()
        // Checks run in order and only the first failure is shown. For example, a five-character
        // new password passes both empty checks but stops at the 6–16 length rule, before the two
        // new entries are compared.
        when {
            formerPwd.isEmpty() -> {
                ToastUtil.showMsgFromFragment(this, "原密码不能为空")
            }
            newPwd1.isEmpty() -> {
                ToastUtil.showMsgFromFragment(this, "新密码不能为空")
            }
            newPwd1.length > 16 || newPwd1.length < 6 -> {
                ToastUtil.showMsgFromFragment(this, "请输入6-16位密码")
            }
            newPwd1 != newPwd2 -> {
                ToastUtil.showMsgFromFragment(this, "新密码输入不一致")
            }
            else -> {
                showLoading()
                // Only the old password and the first new entry are sent; the second entry is used
                // only for the match check.
                presenter?.checkPhone(formerPwd, newPwd1)
            }
        }
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showChangeFailed(code: Int, msg: String) {
        dismissLoading()
        // A negative code is shown together with the message, so code -2 with message "x" gives
        // "-2:x"; any other code shows the message alone.
        if(code < 0 ) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showCode(msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)
        // On success the screen closes through the host's back action after the toast.
        activity?.onBackPressed()
    }

    override fun setPresenter(presenter: LoginPresenter) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? {
        return this.activity
    }

}
