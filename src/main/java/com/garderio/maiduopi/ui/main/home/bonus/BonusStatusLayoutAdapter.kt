/*
 * Binds the status row of the bonus goods detail page: a countdown timer, the number of joins
 * still needed, and a share button. Unlike the banner adapter, this one takes its animation
 * settings and fragment as properties set after construction. Each bind reads the fragment's
 * current good.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.content.Context
import com.alibaba.android.vlayout.LayoutHelper
import android.view.animation.Interpolator
import android.widget.TextView
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import org.jetbrains.anko.sdk27.coroutines.onClick

class BonusStatusLayoutAdapter(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<Any?>, viewType: Int) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutId, data, viewType) {

    /**
     * Renames the property getter on the JVM so it does not clash with the
     * getAnimationInterpolator override below.
     */
    @get:JvmName("animationInterpolatorValue")
    lateinit var animationInterpolator: Interpolator

    var openAnimation = false

    var animationDuration = 0L

    /**
     * Must be assigned before the first bind; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: BonusGoodDetailFragment

    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, t: Any?) {
        super.onBindViewHolder(holder, i, t)

        t as Int

        val countDownView = holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_good_status_timer)

        // The fragment keeps the timer view from the latest bind, and updateCountdown runs right
        // after, so the countdown text is filled in on every bind.
        fragment.countdownView = countDownView

        fragment.updateCountdown()

        val need_count_view = holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_good_status_need_count)

        val need_count = fragment.good?.success_num?.toInt()?:0

        val have_join_count = fragment.good?.join_num?.toInt() ?: 0

        // Missing counts read as 0, so success_num 5 and join_num 3 show 2; more joins than needed
        // shows 0.
        val left_count = (need_count - have_join_count).coerceAtLeast(0)

        need_count_view.text = left_count.toString()

        holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_good_share).onClick {

            fragment.shareGood()

        }

    }
}
