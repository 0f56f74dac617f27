/*
 * Builds the partner detail screen. initViews wires the back icon to the host activity and gives
 * the rule label an empty tap handler. It then binds the RecyclerView to a virtual layout that
 * shares a sized recycled-view pool. Finally it creates a PartnerPresenter with this fragment as
 * its view and calls bindViews. A presenter passed to setPresenter is stored in the one field, and
 * initViews returns at once whenever that field is non-null.
 */
package com.garderio.maiduopi.ui.main.mine.invitation

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.ErrorView
import com.garderio.maiduopi.mvp.contract.PartnerView
import com.garderio.maiduopi.presenter.PartnerPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.bindVLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

class PartnerDetailFragment : BaseFragment(R.layout.fragment_partner_detail), PartnerView {

    private var presenter: ErrorView? = null

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initViews() {
        // Views are set up only once, before a presenter has been attached
        if (presenter != null) return
        requireView().findViewById<ImageView>(ViewIds.iv_partner_detail_back).onClick { activity?.onBackPressed() }
        requireView().findViewById<TextView>(ViewIds.tv_partner_detail_rule).onClick { }
        // With no attached activity the list is left unbound, but the presenter is still created
        // below.
        activity?.let { fragmentActivity ->
            requireView().findViewById<RecyclerView>(ViewIds.rv_partner_detail).apply {
                // Keeps at most one spare view each for view types 16, 32 and 48, and twelve for
                // type 64, so only type 64 views are held back in bulk while scrolling.
                bindVLayout(fragmentActivity, this, RecyclerView.RecycledViewPool().apply {
                    setMaxRecycledViews(16, 1)
                    setMaxRecycledViews(32, 1)
                    setMaxRecycledViews(48, 1)
                    setMaxRecycledViews(64, 12)
                })
            }
        }
        PartnerPresenter(this)
        bindViews()
    }

    override fun setPresenter(presenter: ErrorView) {
        this.presenter = presenter
    }

    private fun bindViews() {
    }

    override fun showNoNetwork() {
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
