package com.garderio.maiduopi.newbase.adapter

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.ViewAnimator

open class AnimatedLayoutAdapter<T>(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<T>, viewTypeItem: Int) : SingleLayoutAdapter<T>(context, layoutHelper, layoutId, data, viewTypeItem) {
    /**
     * Last position that ran a load animation; -1 means none yet.
     */
    private var mLastPosition = -1
    private var mDuration = 240L
    private var mInterpolator: Interpolator = AccelerateInterpolator()
    var mLoadAnimation: ViewAnimator = FadeAnimator()

    var mAlwaysOpenAnimation = true

    /**
     * Resetting to -1 lets every position animate again on the next bind.
     */
    fun clear() {
        mLastPosition = -1
        this.notifyDataSetChanged()
    }

    /**
     * With mAlwaysOpenAnimation off, only positions past the last animated one animate, so
     * scrolling back does not replay them.
     */
    open fun isFirstLoadAnimation(position: Int) : Boolean {
        return mAlwaysOpenAnimation || mLastPosition < position
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: T) {
        super.onBindViewHolder(holder, position, item)
        if (isOpenAnimation()) {
            if (isFirstLoadAnimation(position)) {
                // Each animator's duration and interpolator are overwritten below, so ViewAnimator
                // only decides which properties change.
                val animators = mLoadAnimation.createAnimators(holder.itemView)
                for (animator in animators) {
                    animator.duration = modifyAnimationDuration()
                    animator.interpolator = getAnimationInterpolator()
                    animator.start()
                }
                mLastPosition = position
            }
        }
    }

    /**
     * Modify the duration property of the current animation
     */
    open fun modifyAnimationDuration(): Long {
        throw NullPointerException()
    }

    /**
     * Gets the interpolator of animation
     */
    open fun getAnimationInterpolator(): Interpolator {
        throw NullPointerException()
    }

    /**
     * Is Open Animation
     */
    open fun isOpenAnimation(): Boolean {
        // Called on every bind. Subclasses must override this and the two methods above, because
        // these versions throw.
        throw NullPointerException()
    }
}
