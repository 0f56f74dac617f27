/*
 * Shows the user's orders as five tabbed list pages, one per order status. initCreateData turns
 * the incoming status argument into a tab position, builds matching title and page arrays, binds
 * them to the ViewPager and tab bar, then selects the starting tab.
 */
package com.garderio.maiduopi.ui.main.mine.order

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
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 我的订单
 */

class MineOrderFragment: BaseFragment(R.layout.fragment_one_buy_record) {
    companion object {
        const val KEY_CUR_INDEX = "MineOrderFragment.KEY_CUR_INDEX"
    }

    //标题
    private lateinit var titles: Array<String>

    //fragment列表
    private lateinit var fragments: Array<MineOrderListFragment>

    //当前页面
    private var curIndex: String = "1"

    override fun initCreateData() {
        val toolBar = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar)
        ToolbarHelper.setupToolbar(toolBar)
        // If the argument or key is missing, the default "1" is kept, which opens the first tab.
        curIndex  = arguments?.getString(KEY_CUR_INDEX,curIndex)?:curIndex
        // Status codes are not tab positions because the returns tab sits between 3 and 4: "3"
        // maps to 2, "4" maps to 4, and any other value, such as "5", maps to 3. The toInt calls
        // below therefore always get 0 to 4.
        curIndex = when(curIndex){
            "1"->{ "0"}
            "2"->{"1"}
            "3" ->{"2"}
            "4" ->{"4"}
            else ->{"3"}
        }
        titles = arrayOf("待付款", "待发货", "待收货", "退换货", "已完成")

        // The order must match titles index by index; the returns page is created with an empty
        // status.
        fragments = arrayOf(
            MineOrderListFragment.newInstance("1"),
            MineOrderListFragment.newInstance("2"),
            MineOrderListFragment.newInstance("3"),
            MineOrderListFragment.newInstance(""),
            MineOrderListFragment.newInstance("4")
        )

        //初始化Activity ToolBar
        activity?.let { activity ->
            activity.findViewById<ImageView>(ViewIds.iv_tool_bar_back)?.onClick {
                activity.onBackPressed()
            }
            activity.findViewById<TextView>(ViewIds.tv_tool_bar_title)?.text = "我的订单"

        }
        val viewPager = requireView().findViewById<ViewPager>(ViewIds.vp_one_buy_record)
        viewPager.adapter = FragmentTabsAdapter(fragments, titles, childFragmentManager)

        viewPager.offscreenPageLimit = 1

        val slidingTabLayout =
            requireView().findViewById<SlidingTabLayout>(ViewIds.stl_one_buy_record_tab)
        slidingTabLayout.setViewPager(viewPager)
        // Runs after setViewPager so the bound tab bar and pager move to the same position.
        viewPager.currentItem =  curIndex.toInt()
        slidingTabLayout.currentTab = curIndex.toInt()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
