/*
 * Search-result screen that implements CouponPageView. initViews binds its RecyclerView to vlayout
 * using a pool sized for view type 16. It then creates an InfoPresenter with this fragment as the
 * view and calls setupList.
 */
package com.garderio.maiduopi.ui.search

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.CouponPageView
import com.garderio.maiduopi.mvp.contract.PlainView
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.presenter.InfoPresenter

class SearchResultFragment : BaseFragment(R.layout.fragment_search_result), CouponPageView {

    private var presenter: CouponPageView? = null

    override fun initViews() {
        // Setup is skipped once presenter is non-null, so binding is not repeated.
        if (presenter != null) return

        activity?.let { c ->
            val rv_search_result: RecyclerView = requireView().findViewById(ViewIds.rv_search_result)
            val pool = RecyclerView.RecycledViewPool()
            // Keeps up to 20 spare views of view type 16, where the search screen keeps one.
            pool.setMaxRecycledViews(16, 20)
            bindVLayout(c, rv_search_result, pool)
        }
        InfoPresenter(this)
        setupList()
    }

    private fun setupList() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setPresenter(presenter: PlainView) {
    }

    /**
     * Reports active only while the fragment is added to an activity.
     */
    override fun isActive(): Boolean = isAdded

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun showNoNetwork() {
    }

    companion object {
    }
}
