/*
 * Binds an Int-typed home-page entry whose tap leads toward OneBuyFragment. On click it reads the
 * login cookie from MdpApplication. Without a cookie it opens the login screen. Otherwise it
 * starts SingleActivity with the fragment's class name and a null bundle as extras. Animation
 * settings from the constructor are returned through AnimatedLayoutAdapter's hooks.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.Interpolator

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyFragment

import java.util.ArrayList

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * Only the 1-suffixed arguments reach the superclass. mContext and helper1 must be non-null, and
 * data1 must be a non-null list.
 */
class PinXiaoQuanLayoutAdapter(
    private val openAnimation: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    helper: LayoutHelper?,
    viewType: Int,
    data: ArrayList<*>?,
    layoutId: Int,
    mContext: Context?,
    helper1: LayoutHelper?,
    viewType1: Int,
    data1: ArrayList<*>?,
    layoutId1: Int,
    private val fragment: PDDHomeContentTempFragment
) : AnimatedLayoutAdapter<Any?>(
    mContext!!, helper1!!, viewType1, data1 as ArrayList<Any?>, layoutId1
) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
        super.onBindViewHolder(holder, position, data)
        // Asserts that each item is an Int. Anything else, including null, throws here before the
        // click listener is set.
        data as Int
        holder.itemView.onClick {
            // If the fragment is detached, activity is null and the tap does nothing.
            fragment.activity?.apply {
                // Anko's startActivity turns each pair into an intent extra keyed by its string.
                val pairs = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to OneBuyFragment::class.java.name,
                    "FragmentBundle" to null
                )
                // Not logged in: open the login page instead of the target fragment
                if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                    startLoginFragment(this)
                } else {
                    startActivity<SingleActivity>(*pairs)
                }
            }
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
