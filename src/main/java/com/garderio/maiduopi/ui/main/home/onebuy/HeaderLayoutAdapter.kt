/*
 * Fills the header cell of the detail page from the fragment's goodModel. It shows the current and
 * old prices, the title, the order progress and four parameter values. Missing strings fall back
 * to "???.??" for prices and "0" for counts. The total and paid counts from nowOrderInfo drive the
 * progress bar, the percentage text, the third parameter and the remaining-count hint.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.ui.setMoneyTv
import com.garderio.maiduopi.widget.STTextView

class HeaderLayoutAdapter(val fragment: OneBuyDetailFragment,
                          context: Context, layoutHelper: LayoutHelper, layoutResId: Int, dataList: ArrayList<Any?>, viewType: Int,
                          val animationIsEnable: Boolean, val requestDuration: Long, val animatorInterpolator: Interpolator) :
        AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutResId, dataList, viewType) {

    /**
     * These overrides return the constructor arguments unchanged.
     */
    override fun isOpenAnimation() = animationIsEnable
    override fun modifyAnimationDuration() = requestDuration
    override fun getAnimationInterpolator() = animatorInterpolator

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, obj: Any?) {
        super.onBindViewHolder(holder, position, obj)
        // Each data item must be an Int, or this cast throws.
        val offset = obj as Int

        val priceStr = holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_price)
        // The price is "???.??" when goodModel or buy_price is null.
        val priceVal = fragment.goodModel?.buy_price ?: "???.??"
        priceStr.setMoneyTv(priceVal)

        val priceOldStr = holder.itemView.findViewById<STTextView>(ViewIds.tv_one_buy_detail_header_price_old)
        val priceOldVal = fragment.goodModel?.singleprice ?: "???.??"
        priceOldStr.setMoneyTv(priceOldVal)

        val title = holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_title)
        // Seven spaces come before the title. A null title leaves only the spaces.
        title.text = "       " + (fragment.goodModel?.title ?: "")

        val maxStr = fragment.goodModel?.nowOrderInfo?.all_num ?: "0"
        // The counts arrive as strings. A non-numeric value makes toInt throw a
        // NumberFormatException.
        val max = maxStr.toInt()
        val valStr = fragment.goodModel?.nowOrderInfo?.pay_num ?: "0"
        val valInt = valStr.toInt()
        val pb = holder.itemView.findViewById<ProgressBar>(ViewIds.pb_one_buy_detail_header_good_progress)
        // The bar's maximum is the total count and its progress is the paid count.
        pb.max = max
        pb.progress = valInt

        // Integer division truncates the percentage, so 37 paid of 120 gives 3700 / 120 = 30%.
        val vpt = holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_good_progress_value)
        // avoid dividing by zero when the total count is missing
        vpt.text = "${if (max == 0) 0 else valInt * 100 / max}%"

        val param1val = holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_param1_value)
        param1val.text = fragment.goodModel?.allJoinNum ?: "0"
        val param2val = holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_param2_value)
        param2val.text = fragment.goodModel?.prizeNum ?: "0"
        val param3val = holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_param3_value)
        // The third parameter repeats the paid count used for the progress bar.
        param3val.text = valInt.toString()

        val param4val = holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_param4_value)
        param4val.text = fragment.goodModel?.nowOrderInfo?.surplus_day ?: "0"

        // The remaining count is clamped at zero, so a total of 100 with 105 paid shows 0 instead
        // of -5.
        val dis = max - valInt
        val disPoint = if (dis < 0) 0 else dis
        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_dis_hint).text = "还差${disPoint}个开奖"
    }

    /**
     * Both window callbacks only delegate to the superclass.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
