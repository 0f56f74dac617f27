/*
 * Hosts an inflated turntable layout and runs its spin. Tapping the point calls turn(), which,
 * while spins remain, starts an endless linear rotation of the content image and notifies the turn
 * listener. Once setEndIndex supplies a known slot, the next frame cancels the free spin, and a
 * decelerating animation carries the wheel at least five more turns to that slot's angle.
 * onEndOfTurn then updates the count, clears the slot, calls the end listener, unlocks turn() and
 * returns to the rotating-foreground waiting state.
 */
package com.garderio.maiduopi.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.garderio.maiduopi.R

import org.jetbrains.anko.sdk27.coroutines.onClick

class TurntableViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mContent: ImageView? = null
    private var mFg: ImageView? = null
    private var mBg: ImageView? = null
    private var mPoint: ImageView? = null
    private var mPointTxt: TextView? = null
    private var mCount: TextView? = null
    private var mAnimatorDrawable: AnimationDrawable? = null
    private var mFgAnimator: ValueAnimator? = null
    private var mIsFinished = true
    /**
     * Each add call replaces the previous callback, so only one turn listener and one end listener
     * are kept.
     */
    private var mTurnListener :(()->Unit) = {}
    private var mEndListener :(()->Unit) = {}
    /**
     * Stays -1 while the result is unknown; a non-negative value ends the free spin on its next
     * frame.
     */
    private var mEndIndex = -1
    private var mTime = 0

    fun addTurnEndListener(listener:(()->Unit)){
        mEndListener = listener
    }

    fun addTurntableListener(listener:(()->Unit)){
        mTurnListener = listener
    }
    override fun onFinishInflate() {
        super.onFinishInflate()

        // With no parent given, the root's layout attributes are dropped, and addView gives it
        // FrameLayout's default params.
        LayoutInflater.from(context).inflate(R.layout.view_turntable ,null).apply {
            mBg = findViewById<ImageView?>(R.id.iv_turntable_bg)
            mFg = findViewById<ImageView?>(R.id.iv_turntable_fg)
            mContent = findViewById<ImageView?>(R.id.iv_turntable_content)
            mPoint = findViewById<ImageView?>(R.id.iv_turntable_point)
            mPointTxt = findViewById<TextView?>(R.id.tv_turntable_point_txt)
        mCount = findViewById<TextView?>(R.id.tv_turntable_count)
            addView(this)
        }

        mPoint?.onClick {
            turn()
        }
        mCount?.text = mTime.toString()
        doBgWaitingAnimation()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the waiting spin that onDetachedFromWindow cancelled, but only while the
        // foreground is shown.
        if (mFg?.visibility == View.VISIBLE && mFgAnimator?.isStarted == false) mFgAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        mFgAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    fun setTurntableTime(time :Int){
        this.mTime = time
        mCount?.text = mTime.toString()
    }

    fun turn() {
        if (!mIsFinished) return
        mIsFinished = false
        // With no spins left, the lock is released at once and only the listener runs, so it still
        // hears the tap.
        if (mTime < 1) {
            mIsFinished = true
            mTurnListener.invoke()
            return
        }

        // The spin starts before the listener runs, and the listener may call setEndIndex; the
        // index is read on later animation frames.
        doAnimation()
        mTurnListener.invoke()
    }

    // Maps a result index to the slot on the wheel where the spin stops
    fun setEndIndex(index: Int) {
        // Any index not listed gives -1, so the free spin keeps going.
        mEndIndex =when(index){
            -100-> 6
            9 -> 7
            11 -> 4
            1 -> 2
            2 -> 1
            3 -> 3
            4 -> 0
            5 -> 5
            else -> -1
        }
    }

    private fun doAnimation() {
        mContent ?: return
        doBgTurningAnimation()
        // Free spin from 0 to 2000 degrees every 1.6 s, starting again from 0 on each repeat,
        // until mEndIndex is set.
        ValueAnimator.ofFloat(0f ,2000f).apply {
            duration = 1600L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (mEndIndex >= 0) {
                        cancel()
                        val cur = animation.animatedValue as Float
                        // at least five more full turns, then the slot's angle
                        val endDe = (cur / 360 + 5).toInt() * 360 + when(mEndIndex) {
                            0 -> 10
                            3 -> 182
                            6 -> 340
                            7 -> 152
                            else -> mEndIndex * 60
                        }

                        gotoResult(cur ,endDe.toFloat())
                    } else {
                        mContent?.rotation = animatedValue as Float
                    }
                }
            })
        }.start()
    }

    private fun gotoResult(curDe: Float, endDe: Float) {
        mContent?: return
        ValueAnimator.ofFloat(curDe ,endDe).apply {
            duration = 3200L
            interpolator = DecelerateInterpolator()
            var valueF = 0.0f
            addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    valueF = animation?.animatedValue as Float
                    mContent?.rotation  = valueF
                    // The turn completes only when a frame reports exactly endDe.
                    if (valueF == endDe) {
                        onEndOfTurn()
                    }
                }
            })
        }.start()
    }

    private fun onEndOfTurn() {
        // Slot 4 with no spins left is not counted; every other result takes one spin, so 3
        // becomes 2.
        if(mEndIndex == 4 && mTime <= 0){

        } else {
            mTime--
        }
        mCount?.text = mTime.toString()
        // The slot is reset so the next free spin runs until a new index arrives, and the lock is
        // released only after the end listener.
        mEndIndex = -1
        mEndListener.invoke()
        mIsFinished = true
        doBgWaitingAnimation()
    }

    private fun cancelBgTurningAnimation() {
        // Only resets mBg's image to the turning resource; unlike doBgTurningAnimation, it does
        // not call start().
        mBg?.setImageResource(R.drawable.anim_bg_turntable_turning)

    }

    private fun cancelBgWaitingAnimation() {
        mFg?.visibility = View.INVISIBLE
        mFgAnimator?.cancel()
    }

    private fun doBgTurningAnimation() {
        mContent ?: return
        cancelBgWaitingAnimation()
        mBg?.setImageResource(R.drawable.anim_bg_turntable_turning)
        // The cast needs the resource to load as an AnimationDrawable; any other drawable type
        // throws ClassCastException.
        mAnimatorDrawable = mBg?.drawable as AnimationDrawable?
        mAnimatorDrawable?.start()
    }

    private fun doBgWaitingAnimation() {
        mContent ?: return
        cancelBgTurningAnimation()
        mFg?.visibility = View.VISIBLE
        // 27 steps of 13.33 degrees come to about 360, so the foreground turns once every 1.2 s in
        // visible steps.
        mFgAnimator = ValueAnimator.ofInt(0 ,27)?.apply {
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    val value = animation?.animatedValue as Int
                    mFg?.rotation = value * 13.33f
                }
            })
        }
        mFgAnimator?.start()
    }

}
