/*
 * Shows the result of a partner application. The back icon forwards to the host activity's back
 * handling, and the rule label has an empty tap handler. A status image is loaded from a fixed
 * remote address.
 */
package com.garderio.maiduopi.ui.main.mine.invitation

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.ErrorView
import com.garderio.maiduopi.mvp.contract.PartnerView
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.ToastUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class PartnerApplyResultFragment:BaseFragment(R.layout.fragment_partner_apply_result),
    PartnerView {

    /**
     * Counts as active only while the fragment is attached, so callers can skip updating a removed
     * screen.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * Closes any loading indicator before the toast, so no spinner stays up after a network
     * failure.
     */
    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun initViews() {
        requireView().findViewById<ImageView>(ViewIds.iv_partner_apply_result_back).onClick { activity?.onBackPressed() }
        requireView().findViewById<TextView>(ViewIds.tv_partner_apply_result_rule).onClick { }

        requireView()
            .findViewById<ImageView>(ViewIds.iv_partner_apply_result_status_img)
            .setImgUrl("http://img.example/image/wxmini/img_apply_ing.png")
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun setPresenter(presenter: ErrorView) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
