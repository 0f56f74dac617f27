package com.garderio.maiduopi.ui.main.home.good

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
 * Description section of the good-detail page. Only the second group of constructor arguments
 * reaches the base class. descWebRef is shared with the owner so one web view is configured across
 * binds.
 */
class GoodDetailDescAdapter(

    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val animationInterpolator: Interpolator,

    headerContext: Context,
    headerLayoutHelper: LayoutHelper,
    headerOffset: Int,
    headerItems: ArrayList<Any>,
    headerSpanCount: Int,

    context: Context,
    layoutHelper: LayoutHelper,
    offset: Int,
    items: ArrayList<Any>,
    spanCount: Int,

    private val fragment: GoodDetailVipFragment,

    private val descWebRef: Ref.ObjectRef<WeakReference<FixedWebView>?>

) : AnimatedLayoutAdapter<Any?>(
    context, layoutHelper, offset, items, spanCount
) {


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
        val goodDetail = fragment.goodDetail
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
