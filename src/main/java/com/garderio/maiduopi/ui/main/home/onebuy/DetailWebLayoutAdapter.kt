/*
 * Binds the cell holding the item's description web view and loads goodModel content into it. The
 * ref box keeps the bound web view across binds. Later binds skip all work while that view is
 * still reachable. Content is loaded again only after the view has been garbage collected or
 * before any bind has happened.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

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
 * ref holds at most one weak reference to the description web view.
 */
class DetailWebLayoutAdapter(private val fragment: OneBuyDetailFragment,
                          context: Context, layoutHelper: LayoutHelper, layoutResId: Int, dataList: ArrayList<Any?>, viewType: Int,
                          val animationIsEnable: Boolean, val requestDuration: Long, val animatorInterpolator: Interpolator) :
        AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutResId, dataList, viewType) {
    /**
     * The ObjectRef is a mutable box whose element starts as null. Being weak, the reference does
     * not keep the web view alive by itself.
     */
    private val ref = Ref.ObjectRef<WeakReference<FixedWebView?>?>()

    override fun isOpenAnimation() = animationIsEnable
    override fun modifyAnimationDuration() = requestDuration
    override fun getAnimationInterpolator() = animatorInterpolator

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, obj: Any?) {
        super.onBindViewHolder(holder, position, obj)
        // Each data item must be an Int, or this cast throws.
        val offset = obj as Int

        val t = ref.element
        // While the stored view is still reachable, the bind returns without reloading content.
        if (t != null && t.get() != null) {
            return
        }
        // The weak reference is stored before the content is configured, so later binds see this
        // view.
        ref.element = WeakReference<FixedWebView?>(holder.itemView.findViewById<FixedWebView?>(ViewIds.fwv_one_buy_detail_desc_web))
        val webView = holder.itemView.findViewById<FixedWebView>(ViewIds.fwv_one_buy_detail_desc_web);
        // Null goodModel or null content loads an empty string.
        webView.configGoodWebView(fragment.goodModel?.content ?: "")
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
