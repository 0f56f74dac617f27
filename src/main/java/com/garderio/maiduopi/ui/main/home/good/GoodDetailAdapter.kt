package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.animation.AccelerateInterpolator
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
 * Description section of the good-detail page. descWebRef keeps one web view configured across
 * binds.
 */
class GoodDetailAdapter(
    views: ArrayList<Any?>,
    layoutRes: Int,
    holderType: Int,
    viewContext: Context,
    private val fragment: GoodDetailVipFragment,
    delegateLayoutHelper: LayoutHelper,
    private val openAnimation: Boolean = true,
    private val animationDuration: Long = 240L,
    private val animationInterpolator: Interpolator = AccelerateInterpolator()
) : AnimatedLayoutAdapter<Any?>(viewContext, delegateLayoutHelper, layoutRes, views, holderType) {

    private val descWebRef = Ref.ObjectRef<WeakReference<FixedWebView>?>()



    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) = Unit

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Any?) {
        super.onBindViewHolder(holder, position, model)
        // The web view is only set up once while it is still alive
        val webRef = descWebRef.element
        // A null reference, or one whose view has been collected, lets this bind configure the
        // view again.
        if (webRef?.get() != null) {
            return
        }


        val webView = holder.itemView.findViewById<FixedWebView>(ViewIds.fwv_good_detail_desc_web)
        // Stored before configuring so later binds return early. It is held weakly so this
        // reference alone does not keep a recycled view alive.
        descWebRef.element = WeakReference(webView)
        val descWebView = holder.itemView.findViewById<FixedWebView>(ViewIds.fwv_good_detail_desc_web)
        val goodDetail = fragment.vipGoodDetail
        // With no detail loaded, the web view is configured with an empty string.
        val content = goodDetail?.content ?: ""

        configGoodWebView(descWebView, content)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
