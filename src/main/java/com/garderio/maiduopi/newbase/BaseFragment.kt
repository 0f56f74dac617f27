/*
 * Serves as a base fragment that keeps its inflated root view, so that later onCreateView calls
 * return the same view until clearViewCache is called. It creates a loading dialog the first time
 * one is needed, and it tracks visibility in isShown. AliAnalytics gets page start and end events
 * from hide/show changes and from pause/resume. On each resume it may call readShareContent on the
 * host activity.
 */
package com.garderio.maiduopi.newbase

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.alibaba.sdk.android.man.MANPageHitBuilder
import com.garderio.maiduopi.mvp.AliAnalytics
import com.garderio.maiduopi.readShareContent
import com.garderio.maiduopi.widget.dialog.LoadingDialog

/**
 * Fragment基类
 */
abstract class BaseFragment(@LayoutRes private val layoutResId: Int) : Fragment() {

    private var rootView: View? = null

    private var loadingDialog: Dialog? = null

    var pageHitBuilder: MANPageHitBuilder? = null

    var startTime = 0L

    /**
     * The first call builds the dialog from the attached activity and later calls reuse it; when
     * no activity is attached, nothing is shown.
     */
    open fun showLoading() {
        loadingDialog?.apply {
            show()
        } ?: run {
            activity?.let {
                loadingDialog = LoadingDialog.Builder(it).create()
                loadingDialog?.show()
            }
        }
    }

    /**
     * 根据[layoutResId]动态加载布局并返回
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A cached root is returned as it is, so the layout is inflated only once unless
        // clearViewCache has cleared it.
        rootView?.let {
            return it
        }

        if (rootView == null) {
            rootView = inflater.inflate(layoutResId, container, false)
        }

        return rootView
    }

    /**
     * 清除缓存的根View，下次onCreateView时重新加载布局
     */
    open fun clearViewCache() {
        rootView = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setup of views runs once the host activity is created, after onCreateView has returned
        // the root.
        initViews()
    }

    /**
     * 子类须重写此方法(或initCreateData)来初始化View
     */
    open fun initViews() = initCreateData()

    open fun initCreateData() {}

    override fun onDetach() {
        super.onDetach()
        // Any open loading dialog is dismissed when the fragment leaves its activity.
        dismissLoading()
    }

    /**
     * 是否在onResume时读取分享内容
     */
    open fun shouldRefreshOnResume(): Boolean = true
    /**
     * 是否具备lazy机制
     */
    open fun isLazyEnabled(): Boolean = true

    /**
     * This is false while the fragment is hidden or paused, and true again only when it is shown
     * or resumed while not hidden.
     */
    var isShown = true
        private set

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isShown = !hidden
        if (!hidden) {
            AliAnalytics.startPage(this)
        } else {
            AliAnalytics.endPage(this)
        }
    }

    override fun onPause() {
        super.onPause()
        isShown = false
        AliAnalytics.endPage(this)
    }

    override fun onResume() {
        super.onResume()
        // A fragment that resumes while hidden stays marked as not shown, yet the page start is
        // still reported.
        if (!isHidden) {
            isShown = true
        }
        AliAnalytics.startPage(this)
        // Subclasses return false to skip reading share content on every resume.
        if (this.shouldRefreshOnResume()) {
            activity?.readShareContent()
        }
    }

    open fun dismissLoading() {
        loadingDialog?.dismiss()
    }

}
