/*
 * Shows the live result screen: it sets up the toolbar, passes the decoding and blurring of the
 * bg_live image to AsyncTasks, and sends clicks on the back icon to the host activity's back
 * handling.
 */
package com.garderio.maiduopi.ui.live.push

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.BitmapUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import org.jetbrains.anko.sdk27.coroutines.onClick

class LiveResultFragment : BaseFragment(R.layout.fragment_live_result) {
    override fun initViews() {
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
        AsyncTasks.executeAsync(this) {
            // The decode, the lookup of the target ImageView and the blur with a radius argument
            // of 24 all run inside the block given to AsyncTasks.executeAsync, so they run
            // wherever that helper runs the block.
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_live)
            val iv = requireView().findViewById<ImageView>(ViewIds.iv_live_result_bg)
            BitmapUtil.blurBitmap(bitmap, 24, iv)
        }
        requireView().findViewById<ImageView>(ViewIds.iv_live_result_back).onClick {
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
