/*
 * A load-more footer for SmartRefreshLayout that inflates a layout with a loading icon and a hint
 * text, and spins the icon while the list is loading. The refresh layout calls onStateChanged on
 * each state transition and setNoMoreData when paging ends. While noMoreData is true, state
 * changes are ignored entirely, so the icon stays hidden until the flag is cleared.
 */
package com.garderio.maiduopi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.garderio.maiduopi.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.util.SmartUtil

class MdpFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SimpleComponent(context, attrs, 0), RefreshFooter {
    private var tvCompleted: TextView? = null
    private var loadingView: View? = null
    private var noMoreData = false
    private var mAnimation: Animation? = null

    init {
        // Reserves at least 60dp of height for the footer, whatever the inflated layout measures.
        minimumHeight = SmartUtil.dp2px(60.0f)
        val view = LayoutInflater.from(context).inflate(R.layout.footer_loading_mdp, this, true)
        loadingView = view.findViewById(R.id.iv_loading_mdp)
        tvCompleted = view.findViewById(R.id.tv_loading_hint_txt)
        // The interpolator, the 800 ms duration and the infinite repeat are set in code after
        // loading, so they replace whatever the anim resource sets.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading)
        mAnimation?.interpolator = AccelerateDecelerateInterpolator()
        mAnimation?.duration = 800
        mAnimation?.repeatCount = Animation.INFINITE
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (!noMoreData) {
            when (newState) {
                // Each of these states shows the icon and calls startAnimation again, which
                // restarts the spin from its first frame.
                RefreshState.None, RefreshState.Loading, RefreshState.LoadReleased,
                RefreshState.ReleaseToLoad, RefreshState.Refreshing -> if (!noMoreData) {
                    loadingView?.visibility = View.VISIBLE
                    loadingView?.startAnimation(mAnimation)
                } else {
                    mAnimation?.cancel()
                    loadingView?.visibility = View.GONE
                }
                // LoadFinish stops the endless rotation and hides the icon, and the hint text is
                // left as it is.
                RefreshState.LoadFinish -> {
                    mAnimation?.cancel()
                    loadingView?.visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        // The hint text and the icon visibility both follow the flag, so clearing it brings the
        // icon back.
        tvCompleted?.text = if (noMoreData) "无更多数据" else "加载完成"
        loadingView?.visibility = if (noMoreData) View.GONE else View.VISIBLE
        // Returning true tells the refresh layout that this footer handles the no-more-data state
        // itself.
        return true
    }
}
