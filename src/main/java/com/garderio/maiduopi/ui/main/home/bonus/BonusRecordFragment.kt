/*
 * Shows a toolbar, a sliding tab strip and a ViewPager holding three list fragments, one for each
 * tab title, and opens on a tab that fragment arguments can choose. initViews builds the titles
 * and fragments in matching order and wires the activity's back button and title. It then gives
 * both arrays to FragmentTabsAdapter, links the strip to the pager and selects the start index on
 * both.
 */
package com.garderio.maiduopi.ui.main.home.bonus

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

class BonusRecordFragment : BaseFragment(R.layout.fragment_one_buy_record) {

  private lateinit var mTitles: Array<String>
  private lateinit var mFragments: Array<BonusRecordListFragment>
  /**
   * Index of the starting tab; it stays 0, the first title, unless the arguments hold
   * KEY_CUR_INDEX.
   */
  private var currentIndex = 0

  companion object {
    private const val KEY_CUR_INDEX = "BonusRecordFragment.KEY_CUR_INDEX"
  }

  override fun initViews() {
    ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
    arguments?.run {
      currentIndex = getInt(KEY_CUR_INDEX, currentIndex)
    }
    mTitles = arrayOf("发货订单", "返现订单", "在拼订单")
    // Each fragment is built from the title at the same index, so page i and tab i always match.
    mFragments = arrayOf(
      BonusRecordListFragment.newInstance(mTitles[0]),
      BonusRecordListFragment.newInstance(mTitles[1]),
      BonusRecordListFragment.newInstance(mTitles[2])

    )

    activity?.run {
      findViewById<ImageView>(ViewIds.iv_tool_bar_back)?.onClick {  onBackPressed() }
      findViewById<TextView>(ViewIds.tv_tool_bar_title)?.text = "参与记录"
    }
    requireView().findViewById<ViewPager>(ViewIds.vp_one_buy_record).adapter = FragmentTabsAdapter(mFragments, mTitles, childFragmentManager)
    // Keeps one page on each side alive, so from the middle page all three stay loaded.
    requireView().findViewById<ViewPager>(ViewIds.vp_one_buy_record).offscreenPageLimit = 1
    // The adapter is set first because the strip builds its tabs from the pager's adapter.
    requireView().findViewById<SlidingTabLayout>(ViewIds.stl_one_buy_record_tab).setViewPager(requireView().findViewById(ViewIds.vp_one_buy_record))
    requireView().findViewById<ViewPager>(ViewIds.vp_one_buy_record).setCurrentItem(currentIndex)
    requireView().findViewById<SlidingTabLayout>(ViewIds.stl_one_buy_record_tab).currentTab = currentIndex
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
