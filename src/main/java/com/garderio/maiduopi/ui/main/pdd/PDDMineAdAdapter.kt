/*
 * Binds ad items in a vlayout section. Tapping an item's image opens WebViewActivity in the host
 * fragment's activity with a fixed "url" extra. The animation settings are mutable properties that
 * the base AnimatedLayoutAdapter reads through its hook overrides, so a change only affects
 * animations that run afterwards.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ImageView

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.ui.web.WebViewActivity

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The constructor arguments go to the base adapter unchanged. Set interpolator and fragment before
 * the first bind or animation, or the lateinit access throws.
 */
class PDDMineAdAdapter(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<Any?>, viewType: Int) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutId, data, viewType) {



    /**
     * 打开动画
     */
    var openAnimation: Boolean = false
    /**
     * 打开动画 持续时间
     */
    var animationDuration: Long = 0
    /**
     * 插值器
     */
    lateinit var interpolator: Interpolator
    /**
     * 宿主
     */
    internal lateinit var fragment: PDDMineFragment


    /**
     * Throws UninitializedPropertyAccessException if interpolator was never assigned.
     */
    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }


    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }


    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Any?) {
        super.onBindViewHolder(holder, position, model)
        // Each model must be an Int, or binding throws ClassCastException.
        model as Int
        // The listener reads fragment only when tapped, so fragment must be set by then.
        // requireActivity throws if the fragment is detached.
        holder.itemView.findViewById<ImageView>(ViewIds.iv_category_ad_img).onClick {
            // Starts the activity and passes the pair as an intent extra under the key "url".
            AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    WebViewActivity::class.java,
                    arrayOf("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists")
            )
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
