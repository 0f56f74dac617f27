/*
 * Wraps the ui list-section builder for DelegateAdapter callers and gives RecyclerView a lambda
 * scroll hook. The section extension forwards its arguments to the positional builder. It narrows
 * the four-argument bind callback to holder and item. Before registering the section, it sets the
 * load animation and the always-animate flag, so the adapter is fully configured by the time the
 * DelegateAdapter holds it.
 */
package com.garderio.maiduopi.newbase

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.ViewAnimator
import com.garderio.maiduopi.ui.addListLayoutAdapter

/**
 * Builds a section like ui.addListLayoutAdapter, adds it to this DelegateAdapter and returns it.
 * With a null context nothing is added and null is returned.
 */
fun <T> DelegateAdapter.addListLayoutAdapter(
    context: Context?,
    data: ArrayList<T>,
    layoutId: Int,
    viewType: Int,
    layoutHelper: LayoutHelper = LinearLayoutHelper(),
    loadAnimation: ViewAnimator = FadeAnimator(),
    interpolator: Interpolator = AccelerateInterpolator(),
    duration: Long = 240L,
    openAnimation: Boolean = true,
    alwaysOpenAnimation: Boolean = false,
    bindItemView: (BaseViewHolder2, T) -> Unit
): AnimatedLayoutAdapter<T>? {
    context ?: return null
    // openAnimation becomes the section's isOpenAnimation result and duration its
    // modifyAnimationDuration result. The item view and position that the builder passes are
    // dropped.
    return addListLayoutAdapter(openAnimation, duration, interpolator, context, layoutHelper, layoutId, data, viewType) { _, item, holder, _ ->
        bindItemView(holder, item)
    }.also {
        it.mLoadAnimation = loadAnimation
        it.mAlwaysOpenAnimation = alwaysOpenAnimation
        addAdapter(it)
    }
}

/**
 * 列表滚动时回调 (dx, dy)
 */
fun RecyclerView.onScrolled(action: (dx: Int, dy: Int) -> Unit) {
    // Each call adds a new listener and none is removed, so calling this twice runs both actions
    // on every scroll.
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            action(dx, dy)
        }
    })
}
