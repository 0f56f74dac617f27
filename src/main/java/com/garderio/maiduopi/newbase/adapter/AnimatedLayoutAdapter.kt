package com.garderio.maiduopi.newbase.adapter

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.ViewAnimator

open class AnimatedLayoutAdapter<T>(context: Context?, layoutHelper: LayoutHelper?, layoutResId: Int, data: List<T>?, viewType: Int) : SingleLayoutAdapter<T>(context, layoutHelper, layoutResId, data, viewType) {
    /**
     * Last position that ran a load animation; -1 means none yet.
     */
    private var mLastPosition = -1
    private var mDuration = 240L
    private var mInterpolator: Interpolator = AccelerateInterpolator()
    @JvmField
    var mLoadAnimation: ViewAnimator = FadeAnimator()

    @JvmField
    var mAlwaysOpenAnimation = true

    /**
     * Set only by the constructor that takes the animation settings; null means the subclass
     * supplies them.
     */
    private var mOpenAnimation: Boolean? = null

    constructor(openAnimation: Boolean, duration: Long, interpolator: Interpolator, context: Context?, layoutHelper: LayoutHelper?, layoutResId: Int, data: List<T>?, viewType: Int) : this(context, layoutHelper, layoutResId, data, viewType) {
        mOpenAnimation = openAnimation
        mDuration = duration
        mInterpolator = interpolator
    }

    /**
     * Callers also set the two fields through these Java-style setters.
     */
    fun setMAlwaysOpenAnimation(alwaysOpen: Boolean) {
        mAlwaysOpenAnimation = alwaysOpen
    }

    fun setMLoadAnimation(loadAnimation: ViewAnimator) {
        mLoadAnimation = loadAnimation
    }

    var isMAlwaysOpenAnimation: Boolean
        get() = mAlwaysOpenAnimation
        @JvmName("setIsMAlwaysOpenAnimation")
        set(value) {
            mAlwaysOpenAnimation = value
        }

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
        if (mOpenAnimation == null) throw NullPointerException()
        return mDuration
    }

    /**
     * Gets the interpolator of animation
     */
    open fun getAnimationInterpolator(): Interpolator {
        if (mOpenAnimation == null) throw NullPointerException()
        return mInterpolator
    }

    /**
     * Is Open Animation
     */
    open fun isOpenAnimation(): Boolean {
        // Called on every bind. Unless the settings came through the constructor, subclasses must
        // override this and the two methods above, because these versions throw.
        return mOpenAnimation ?: throw NullPointerException()
    }
}
