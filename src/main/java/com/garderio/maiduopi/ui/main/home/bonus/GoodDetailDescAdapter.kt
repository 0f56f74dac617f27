/*
 * Shows the good's HTML description in a FixedWebView, configured through configGoodWebView with
 * the fragment's good content, or an empty string when there is none. The caller-owned webViewRef
 * cell is shared state: a bind stores a weak reference to the web view there. While that referent
 * is still alive, later binds return early, so the page is not reloaded on every rebind. Once the
 * referent is collected, the next bind stores the new view and configures it again.
 */
package com.garderio.maiduopi.ui.main.home.bonus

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

class GoodDetailDescAdapter(
        private val openAnimation: Boolean,
        private val animationDuration: Long,
        private val animationInterpolator: Interpolator,
        context: Context,
        helper: LayoutHelper,
        viewType: Int,
        items: ArrayList<Any?>,
        layoutId: Int,
        context1: Context,
        helper1: LayoutHelper,
        viewType1: Int,
        items1: ArrayList<Any?>,
        layoutId1: Int,

        private val fragment: BonusGoodDetailFragment,
        private val webViewRef: Ref.ObjectRef<WeakReference<FixedWebView?>?>
) : AnimatedLayoutAdapter<Any?>(context1, helper1, viewType1, items1, layoutId1) {

    override fun getAnimationInterpolator(): Interpolator = animationInterpolator

    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        (item as Number).toInt()
        // On the first bind the element is null and the code falls through; a later bind with the
        // same live view returns here before touching the view.
        webViewRef.element?.also { webViewRef ->
            if (webViewRef.get() != null) return

        }
        holder.itemView.findViewById<FixedWebView>(ViewIds.fwv_good_detail_desc_web).also {

            webViewRef.element = WeakReference(it)
        }

        holder.itemView.findViewById<FixedWebView>(ViewIds.fwv_good_detail_desc_web).also { webview ->
            val contentHtml: String = fragment.good?.content ?: ""
            webview.configGoodWebView(contentHtml)
        }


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
