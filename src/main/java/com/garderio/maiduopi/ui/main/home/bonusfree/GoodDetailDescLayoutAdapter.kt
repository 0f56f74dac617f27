/*
 * Binds the cell that shows the good's HTML description in a FixedWebView, loading it through
 * configGoodWebView. A WeakReference to that web view is shared with the caller through a
 * Ref.ObjectRef. Whoever passed in the box therefore sees the view once it is stored, while the
 * view itself can still be garbage collected. The stored reference is what stops later binds from
 * loading the page again.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.configGoodWebView
import com.garderio.maiduopi.widget.FixedWebView
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * webViewRef is a mutable box; setting its element here updates the same box that the creator of
 * this adapter holds.
 */
class GoodDetailDescLayoutAdapter(
    private val animationEnabled: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    helper: LayoutHelper?,
    type: Int,
    items: ArrayList<out Any?>?,
    count: Int,
    adapterContext: Context,
    layoutHelper: LayoutHelper,
    viewType: Int,
    dataList: ArrayList<Any?>,
    itemCount: Int,
    private val fragment: BonusFreeGoodDetailFragment,
    private val webViewRef: Ref.ObjectRef<WeakReference<FixedWebView>?>


) :
        AnimatedLayoutAdapter<Any?>(adapterContext, layoutHelper, viewType, dataList, itemCount) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return animationEnabled
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }


    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, payload: Any?) {
        super.onBindViewHolder(holder, position, payload)
        // The web view is only set up once while it is still alive
        if(webViewRef.element?.get() != null) return
        // The reference is stored once the good has arrived. Later binds return early while that
        // view still exists, so the HTML is not reloaded.
        if (fragment.bonusGood != null) webViewRef.element = WeakReference(holder.itemView.findViewById<FixedWebView>(ViewIds.fwv_good_detail_desc_web))
        // On the first bind before data arrives, an empty page loads and nothing is stored. On the
        // next bind after bonusGood is set, the view is stored and the content loads. Any later
        // bind returns early until the view is collected.
        val webView = holder.itemView.findViewById<FixedWebView>(ViewIds.fwv_good_detail_desc_web)
        val html: String = fragment.bonusGood?.content ?: ""
        webView.configGoodWebView(html)

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }
}
