/*
 * Hosts three record lists in a ViewPager with a matching tab strip, opening on a tab index passed
 * in the arguments. All setup happens in initCreateData: titles and child fragments are built as
 * parallel arrays and handed to the pager adapter. The strip is then bound to the pager, and only
 * after that is the starting tab selected on both.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.FragmentTabsAdapter
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import kotlinx.android.synthetic.main.fragment_one_buy_record.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class OneBuyRecordFragment : BaseFragment(R.layout.fragment_one_buy_record) {

    private var curIndex: Int = 0
    private lateinit var mTitles: Array<String>
    private lateinit var mFragments: Array<OneBuyRecordListFragment>

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initCreateData() {
        ToolbarHelper.setupToolbar(cl_tool_bar)

        // Falls back to 0 when there are no arguments or the key is missing; the value indexes the
        // three tabs, so only 0 to 2 match a page.
        curIndex = arguments?.getInt("OneBuyRecordFragment.KEY_CUR_INDEX", curIndex) ?: curIndex

        mTitles = arrayOf("参与中", "领取记录", "已结束")
        mFragments = arrayOf(
            OneBuyRecordListFragment.newInstance(mTitles[0]),
            OneBuyRecordListFragment.newInstance(mTitles[1]),
            OneBuyRecordListFragment.newInstance(mTitles[2])
        )
        // Back button and title of the host activity's toolbar
        activity?.let { host ->
            host.findViewById<ImageView>(ViewIds.iv_tool_bar_back)?.onClick { host.onBackPressed() }
            host.findViewById<TextView>(ViewIds.tv_tool_bar_title)?.text = "参与记录"
        }
        vp_one_buy_record.adapter = FragmentTabsAdapter(mFragments,
            mTitles, childFragmentManager)
        // Keeps one page on either side of the visible one attached.
        vp_one_buy_record.offscreenPageLimit = 1
        stl_one_buy_record_tab.setViewPager(vp_one_buy_record)
        vp_one_buy_record.currentItem = curIndex
        stl_one_buy_record_tab.setCurrentTab(curIndex)
    }

    companion object {

    }
}
