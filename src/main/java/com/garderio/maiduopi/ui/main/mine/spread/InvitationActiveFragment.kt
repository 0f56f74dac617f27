package com.garderio.maiduopi.ui.main.mine.spread

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.mvp.InviteUrlProvider
import com.garderio.maiduopi.mvp.contract.InvitationPresenter
import com.garderio.maiduopi.mvp.contract.InvitationView
import com.garderio.maiduopi.mvp.presenter.InvitationPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.showShareDialog
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.InvitationModel
import kotlinx.android.synthetic.main.fragment_invitation_active.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class InvitationActiveFragment : BaseFragment(R.layout.fragment_invitation_active), InvitationView {

    private var presenter: InvitationPresenter? = null

    /**
     * The view counts as active only while the fragment is added.
     */
    override fun isActive(): Boolean {
        return isAdded
    }
    override fun getViewContext(): FragmentActivity? {
        return activity
    }
    override fun setPresenter(presenter: InvitationPresenter) {
        this.presenter = presenter
    }

    override fun showInvitationFailed(code: Int, msg: String) {
        dismissLoading()
        // Negative codes are shown with the message, e.g. "-1:msg". Other codes show only the
        // message.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this,"$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this,msg)
        }
    }
    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this,getString(R.string.str_no_network))
    }

    private fun loadData() {
        showLoading()
        presenter?.loadInvitation()
    }

    override fun initCreateData() {
        // Once a presenter is set, later calls return without rebinding clicks or reloading.
        if (presenter != null) {
            return
        }

        requireView().apply {
            ToolbarHelper.setupToolbar(cl_tool_bar)
            iv_invitation_active_back.onClick {
                activity?.onBackPressed()
            }
            iv_invitation_active_share.onClick {
                openShareDialog()
            }
            iv_invitation_btn_invitation.onClick {
                openShareDialog()
            }
        }
        // The presenter field is filled only through setPresenter. loadData uses a safe call, so
        // nothing loads while it is null, though the loading indicator still shows.
        InvitationPresenterImpl(this)
        loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun showInvitation(info: InvitationModel.InfoModel) {
        dismissLoading()
        // A null money shows as "0元".
        tv_invitation_total_money.text = "${info.money ?: 0}元"
    }

    private fun openShareDialog() {
        activity?.let {
            val model = ShareModel()
            // Inside also, it is the model. The dialog below uses the outer activity.
            model.also {
                it.title = "乐享拼团福利购，买的多赚的多！"
                it.thumb = "http://img.shop.example/image/wxmini/img_share_wxmini_home.png"
                // The parameter is appended with "&", so the provider's URL must already carry a
                // query string.
                it.url = InviteUrlProvider.getUrl() + "&invite_type=1"
                it.desc = "乐享拼团福利购，买的多赚的多！"
                it.price = "乐享拼团福利购，买的多赚的多！"
            }
            it.showShareDialog(model)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
