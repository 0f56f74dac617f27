package com.garderio.maiduopi.ui.main.mine.setting

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingFragment : BaseFragment(R.layout.fragment_setting) {

    companion object

    override fun onResume() {
        super.onResume()
        // The host activity's resume is reported on every fragment resume. It is skipped while the
        // fragment is detached and activity is null.
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun initCreateData() {
        requireView().apply {

            ToolbarHelper.setupToolbar(findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
            activity?.let {

                // The back arrow and title are looked up on the activity, not the fragment view.
                // Safe calls skip them if the layout lacks these ids.
                it.findViewById<ImageView>(ViewIds.iv_tool_bar_back)?.onClick { _ ->
                    it.onBackPressed()
                }
                it.findViewById<TextView>(ViewIds.tv_tool_bar_title)?.text = "设置"

                val rvSetting: RecyclerView = findViewById(ViewIds.rv_setting)
                // This pool is created fresh on each call, so it is not shared with other
                // RecyclerViews.
                val pool = androidx.recyclerview.widget.RecyclerView.RecycledViewPool()
                // recycled view limits per view type
                pool.setMaxRecycledViews(16, 1)
                pool.setMaxRecycledViews(32, 14)
                it.bindVLayout(
                    rvSetting,
                    pool
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
