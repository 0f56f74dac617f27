/*
 * Shows the product's description content in a FixedWebView and loads it once for each live web
 * view. The caller passes a shared Ref.ObjectRef, and the adapter stores a WeakReference to the
 * web view in it. This lets the caller reach the view without keeping it from being
 * garbage-collected.
 */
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

// Only the second set of adapter arguments is handed to the base class.
class GoodDetailDescAdapter(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val animationInterpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    viewTypeItem: Int,
    data: ArrayList<Int>,
    itemCount: Int,
    mContext: Context,
    headerLayoutHelper: LayoutHelper,
    headerViewType: Int,
    headerData: ArrayList<Int>,
    headerItemCount: Int,
    private val fragment: GoodDetailFragment,
    private val webViewRef: Ref.ObjectRef<Any>
): AnimatedLayoutAdapter<Int>(mContext, headerLayoutHelper, headerViewType, headerData, headerItemCount) {

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }
    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Int) {
        super.onBindViewHolder(holder, position, data)
        // The view is configured only when nothing is stored yet or the earlier web view has been
        // collected. Binds while that view is alive skip loading, so later changes to content are
        // not pushed here. The cast requires element to be null or a WeakReference; anything else
        // throws ClassCastException.
        if(webViewRef.element == null || (webViewRef.element as WeakReference<*>).get() == null){
            // The reference is stored before loading, so a rebind during configuration does not
            // load the content a second time.
            webViewRef.element = WeakReference(holder.itemView.findViewById<FixedWebView>(ViewIds.fwv_good_detail_desc_web))
            // The content falls back to an empty string when goodDetail, info or content is null.
            holder.itemView.findViewById<FixedWebView>(ViewIds.fwv_good_detail_desc_web).configGoodWebView(fragment.goodDetail?.info?.content ?: "")
        }
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
