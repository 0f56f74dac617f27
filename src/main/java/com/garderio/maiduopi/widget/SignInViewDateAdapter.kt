/*
 * Fills each day cell of the sign-in view from a SignInView.SignModel and handles taps on a cell's
 * make-up sign-in layer. Whether to animate, the duration and the interpolator all come from the
 * constructor and are handed back unchanged through the base adapter's hooks. Each bind sets the
 * day texts, then shows or hides the red-packet icon, the make-up layer and the signed layer
 * according to the model's flags. A tap on the make-up layer asks signInView.mBuQianClickListener
 * and hides the layer when the callback returns true.
 */
package com.garderio.maiduopi.widget

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import org.jetbrains.anko.sdk27.coroutines.onClick

class SignInViewDateAdapter : AnimatedLayoutAdapter<SignInView.SignModel> {

    //是否开启动画
    private val openAnimation: Boolean
    //动画时长
    private val animationDuration: Long
    //动画插值器
    private val interpolator: Interpolator

    /**
     * Supplies the current day, used for the today label, and the make-up click callback; both are
     * read at each bind or click.
     */
    var signInView:SignInView
    constructor(
            openAnimation: Boolean,
            animationDuration: Long,
            interpolator: Interpolator,
            context: Context,
            layoutHelper: LayoutHelper,
            @LayoutRes layoutId: Int,
            data: ArrayList<SignInView.SignModel>,
            viewTypeItem: Int,
            signInView: SignInView
    ) : super(
            context,
            layoutHelper,
            layoutId,
            data,
            viewTypeItem
    ){
        this.openAnimation = openAnimation
        this.animationDuration = animationDuration
        this.interpolator = interpolator
        this.signInView = signInView
    }

    /**
     * No per-holder setup is done at creation; every view is looked up during bind.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    /**
     * These three overrides return the constructor values exactly as given.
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

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: SignInView.SignModel) {
        super.onBindViewHolder(holder, position, model)
        //日期
        holder.itemView.findViewById<TextView>(ViewIds.tv_sign_in_item_day).text = when(model.day){
            signInView.day  -> "今"
            0               -> ""
            else            -> "${model.day}"
        }
        //补签
        holder.itemView.findViewById<TextView>(ViewIds.tv_sign_in_item_buqian_day).text = if(model.day == 0) "" else "${model.day}"
        //已签到
        holder.itemView.findViewById<TextView>(ViewIds.tv_sign_in_item_signed_day).text = if(model.day == 0) "" else "${model.day}"
        //红包
        holder.itemView.findViewById<ImageView>(ViewIds.iv_sign_in_red_packet).visibility =  if(model.hasRedPacket)View.VISIBLE else View.GONE
        //补签
        holder.itemView.findViewById<RelativeLayout>(ViewIds.rl_sign_in_item_day_buqian).visibility = if(model.isBuQian) View.VISIBLE else View.GONE
        //补签点击事件
        holder.itemView.findViewById<RelativeLayout>(ViewIds.rl_sign_in_item_day_buqian).onClick {
            if(signInView.mBuQianClickListener(model.day)){
                model.isBuQian = false
                holder.itemView.findViewById<RelativeLayout>(ViewIds.rl_sign_in_item_day_buqian).visibility = View.GONE
            }
        }
        //签到
        holder.itemView.findViewById<RelativeLayout>(ViewIds.rl_sign_in_item_day_signed).visibility = if(model.signed) View.VISIBLE else View.GONE

    }


    /**
     * Both attach and detach overrides only delegate to the base class.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
