/*
 * Shows a partner-apply screen that acts as the PartnerView for a PartnerPresenter. initViews
 * wires the back and rule buttons, binds a vlayout DelegateAdapter to the RecyclerView, creates
 * the presenter and starts the first load. The presenter reaches this view only through
 * setPresenter, and refresh reaches the presenter through a safe call. refresh resets paging,
 * clears the adapter and shows loading before it sends the request.
 */
package com.garderio.maiduopi.ui.main.mine.invitation

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.ErrorView
import com.garderio.maiduopi.mvp.contract.PartnerView
import com.garderio.maiduopi.presenter.PartnerPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class PartnerApplyFragment : BaseFragment(R.layout.fragment_partner_apply), PartnerView {

    private var adapter: DelegateAdapter? = null

    /**
     * Starts at 1, and refresh sets it back to 1 before each new load.
     */
    private var page = 1 // 页码

    private var keyword = ""

    private fun refresh() {
        page = 1
        adapter?.clear()
        showLoading()
        // Sends the current page and keyword, so a refresh always asks for page 1.
        presenter?.showErrorCode(page, keyword)
    }

    /**
     * Reports the view as active only while this fragment is attached.
     */
    override fun isActive(): Boolean = isAdded

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun initViews() {
        // Once a presenter exists, a later initViews call returns here, so the listeners, adapter
        // and first load are not set up twice.
        if (presenter != null) return

        requireView().findViewById<ImageView>(ViewIds.iv_invitation_apply_back)
            .onClick { activity?.onBackPressed() }

        requireView().findViewById<TextView>(ViewIds.tv_invitation_apply_rule).onClick {
            AnkoInternals.internalStartActivity(requireActivity(), WebViewActivity::class.java, arrayOf("url" to ""))
        }

        adapter = activity?.bindVLayout(
            requireView().findViewById<RecyclerView>(ViewIds.rv_invitation_apply),
            RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(16, 1) })
        PartnerPresenter(this)

        refresh()
    }

    override fun setPresenter(presenter: ErrorView) {
        // Stored so that refresh can send its requests through it.
        this.presenter = presenter
    }

    override fun getViewContext() = activity

    private var presenter: ErrorView? = null

    companion object
}
