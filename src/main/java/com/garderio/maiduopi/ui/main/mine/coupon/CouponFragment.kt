/*
 * Shows a coupon screen with three tabs, each a CouponListFragment created with code 1, 2 or 3 and
 * paged by a ViewPager. initViews sets up the toolbar, fills the titles and fragments arrays in
 * matching order, and gives both to the pager's adapter. It then links the SlidingTabLayout to the
 * pager so the tab strip follows page changes. onResume reapplies the status bar mode each time
 * the screen returns to the front.
 */
package com.garderio.maiduopi.ui.main.mine.coupon

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.FragmentTabsAdapter
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.sdk27.coroutines.onClick

class CouponFragment: BaseFragment(R.layout.fragment_coupon){

    /**
     * Kept parallel to fragments: the title at index i labels the page at index i.
     */
    private var titles = emptyArray<String>()
    private var fragments = emptyArray<BaseFragment>()

    override fun onResume() {
        super.onResume()
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun initViews() {
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).also { ToolbarHelper.setupToolbar(it) }
        // toolbar back button and title
        activity?.let { hostActivity ->
            hostActivity.findViewById<ImageView>(ViewIds.iv_tool_bar_back)
                ?.onClick { hostActivity.onBackPressed() }
            hostActivity.findViewById<TextView>(ViewIds.tv_tool_bar_title)?.text = "优惠券"
        }

        requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar)
            .backgroundDrawable = resources.getDrawable(R.drawable.bg_tool_bar, null)
        titles = arrayOf("未使用", "已使用", "已过期")
        // The codes 1, 2 and 3 follow the order of titles, so tab 0 shows list 1.
        fragments = arrayOf(
            CouponListFragment.newInstance(1),
            CouponListFragment.newInstance(2),
            CouponListFragment.newInstance(3)
        )
        // childFragmentManager is used because the pages are nested inside this fragment.
        requireView().findViewById<ViewPager>(ViewIds.vp_coupon).adapter =
            FragmentTabsAdapter(fragments, titles, childFragmentManager)
        // The tab strip builds its tabs from the pager's adapter, so it is linked only after the
        // adapter is set.
        requireView().findViewById<SlidingTabLayout>(ViewIds.stl_coupon)
            .setViewPager(requireView().findViewById(ViewIds.vp_coupon))
    }

    companion object

}
