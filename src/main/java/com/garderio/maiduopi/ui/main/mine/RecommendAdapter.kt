/*
 * Binds an item of a vlayout list whose only behavior is a click on the view with id tv_more,
 * which starts WebViewActivity with a fixed url extra. Animation settings from the constructor are
 * returned unchanged by the three overrides that AnimatedLayoutAdapter calls.
 */
package com.garderio.maiduopi.ui.main.mine

import android.content.Context
import android.view.animation.Interpolator
import android.widget.LinearLayout

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.ui.web.WebViewActivity

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class RecommendAdapter (
    private val openAnimation: Boolean, private val animationDuration: Long, private val interpolator: Interpolator,
    context: Context, layoutHelper: LayoutHelper, viewTypeItem: Int, data: ArrayList<Any?>, viewOrientation: Int
    , private val fragment: MineFragment) :
    AnimatedLayoutAdapter<Any?>(context, layoutHelper, viewTypeItem, data, viewOrientation) {

    override fun isOpenAnimation(): Boolean { return this.openAnimation }

    override fun modifyAnimationDuration(): Long { return this.animationDuration }

    override fun getAnimationInterpolator(): Interpolator { return this.interpolator }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) { super.onViewAttachedToWindow(holder) }
    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) { super.onViewDetachedFromWindow(holder) }

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    /**
     * Runs on each bind; the listener set here replaces any earlier one on the same view.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)

        // Throws ClassCastException for a non-Int item; the value is otherwise unused.
        item as Int
        holder.itemView.findViewById<LinearLayout>(R.id.tv_more).onClick {
            // requireActivity throws IllegalStateException if the fragment is no longer attached;
            // Anko turns the pair into an intent extra named url.
            AnkoInternals.internalStartActivity(fragment.requireActivity(), WebViewActivity::class.java,
                arrayOf("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
            )
        }
    }

}
