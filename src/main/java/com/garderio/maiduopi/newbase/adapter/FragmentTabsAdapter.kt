package com.garderio.maiduopi.newbase.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garderio.maiduopi.newbase.BaseFragment

/**
 * getCount follows fragments, so titles needs at least as many entries.
 */
class FragmentTabsAdapter(private val fragments: Array<BaseFragment>, private val titles: Array<String>, fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = fragments.size
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getPageTitle(position: Int) = titles[position]
}
