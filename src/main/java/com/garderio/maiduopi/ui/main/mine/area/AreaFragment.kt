/*
 * Shows the activity-zone screen: a toolbar with a back button and a title, seven swipeable
 * category tabs each backed by its own AreaListFragment, and an auto-looping image banner.
 * initViews does this setup only while no presenter is stored. It builds the toolbar, creates a
 * VipRechargeInitPresenter with this fragment as its view, and then sets up the tabs and the
 * banner. The banner follows the fragment's lifecycle: it stops in onPause, restarts in onResume
 * and is destroyed along with the view. The EmptyView overrides let a presenter check whether the
 * fragment is attached and report a missing network.
 */
package com.garderio.maiduopi.ui.main.mine.area

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.EmptyPresenter
import com.garderio.maiduopi.mvp.contract.EmptyView
import com.garderio.maiduopi.presenter.VipRechargeInitPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.FragmentTabsAdapter
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyDetailFragment
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer


import org.jetbrains.anko.sdk27.coroutines.onClick

class AreaFragment : BaseFragment(R.layout.fragment_area), EmptyView {

    /**
     * Stays null until setPresenter stores one, and initViews takes null to mean the screen has
     * not been set up yet.
     */
    private var presenter: EmptyPresenter? = null

    /**
     * Kept as a field so the lifecycle callbacks act on the same banner that setupBanner
     * configured. Until then it is null, and the safe calls skip it.
     */
    private var banner: Banner<*, OneBuyDetailFragment.ImageAdapter>? = null

    override fun initViews() {
        // Once a presenter has been stored, later calls to initViews skip the whole setup, so
        // listeners and adapters are not built twice.
        if (presenter == null) {
            ToolbarHelper
                .setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
            requireView().findViewById<ImageView?>(ViewIds.iv_tool_bar_back)
                .onClick {
                    activity?.onBackPressed()
                }
            requireView().findViewById<TextView?>(ViewIds.tv_tool_bar_title).text = "活动专区"
            // The instance is not kept here, so any reference to it reaches this fragment only
            // through setPresenter.
            VipRechargeInitPresenter(this)
            initViews3()
        }
    }

    private fun initViews3() {
        setupViews()
    }

    private fun setupViews() {
        setupTabs()
        setupBanner()
    }

    private fun setupTabs() {
        // One new fragment per tab, matched by position to the seven titles below, so adding a tab
        // means adding to both arrays at the same index.
        val tabs = arrayOf(
            AreaListFragment.newInstance(),
            AreaListFragment.newInstance(),
            AreaListFragment.newInstance(),
            AreaListFragment.newInstance(),
            AreaListFragment.newInstance(),
            AreaListFragment.newInstance(),
            AreaListFragment.newInstance()
        )
        val tabTitles = arrayOf("精选", "上新", "母婴", "手机", "男装", "女装", "内衣")

        requireView().findViewById<ViewPager>(ViewIds.vp_layout_im_md)
            .adapter = FragmentTabsAdapter(tabs, tabTitles, childFragmentManager)
        // The tab strip is bound after the pager has its adapter, because it builds its tabs from
        // that adapter.
        requireView().findViewById<SlidingTabLayout>(ViewIds.stl_area_tab)
            .setViewPager(requireView().findViewById<ViewPager>(ViewIds.vp_layout_im_md))
        // Keeps up to three pages alive on each side of the current one. On tab 0, pages 0 to 3
        // stay in memory, and on tab 6, pages 3 to 6 do.
        requireView().findViewById<ViewPager>(ViewIds.vp_layout_im_md).offscreenPageLimit = 3
    }

    private fun setupBanner() {
        banner = requireView().findViewById(ViewIds.b_area_banner)
        val bannerImageAdapter = OneBuyDetailFragment.ImageAdapter(
            arrayListOf(
                "http://cdn.shop.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg",
                "http://cdn.shop.example/images/1/2020/10/uWRZ8WFcFOwSfve8erTwFoLwFZncff.jpeg"
            )
        )
        banner?.setAdapter(bannerImageAdapter)
        banner?.setIndicator(CircleIndicator(context))
        banner?.addPageTransformer(AlphaPageTransformer())
        // The banner waits 6000 ms between automatic page turns, and each turn's slide animation
        // lasts 240 ms.
        banner?.setLoopTime(6000L)
        banner?.setScrollTime(240)
        banner?.isAutoLoop(true)
    }

    /**
     * Returns false before the fragment is attached and after it is removed, so a presenter can
     * avoid touching a screen that is gone.
     */
    override fun isActive(): Boolean = isAdded

    override fun getViewContext(): FragmentActivity? = activity

    override fun setPresenter(presenter: EmptyPresenter) {
        this.presenter = presenter
    }

    override fun showNoNetwork() {
        // The loading indicator is dismissed before the toast, so it does not stay on screen after
        // a failed request.
        dismissLoading()
        ToastUtil.showMsgFromFragment(this@AreaFragment, getString(R.string.str_no_network))
    }

    override fun clearViewCache() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the banner when the view goes away. The field still refers to it, and a later
        // onResume would call start on it.
        banner?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops auto-looping while the screen is not in the foreground.
        banner?.stop()
    }

    override fun onResume() {
        super.onResume()
        // The banner restarts only when an activity is attached, inside the same block as the
        // status-bar call.
        activity?.apply {
            ToolbarHelper.setStatusBarMode(this, true)
            banner?.start()
        }
    }

    companion object

}
