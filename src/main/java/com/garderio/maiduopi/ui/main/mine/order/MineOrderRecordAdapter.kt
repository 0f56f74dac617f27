/*
 * Fills one order-list row from a BillModel. It sets the order number, status text, thumbnail,
 * title, unit price, quantity and total. It then hides all eight action buttons and shows only the
 * ones that fit the status string. Taps go to methods on the owning MineOrderListFragment, or to
 * action objects that are built with the fragment and the model and called straight away. The
 * constructor's animation settings are handed back to AnimatedLayoutAdapter through the three
 * override getters.
 */
package com.garderio.maiduopi.ui.main.mine.order

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newnet.model.BillModel
import com.garderio.maiduopi.ui.main.mine.order.MineOrderListFragment.Companion.isLetterDigit
import com.garderio.maiduopi.ui.setMoneyTv
import org.jetbrains.anko.cancelButton
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.toast

/**
 * The fragment is used for density conversion, navigation, alert dialogs and toasts, so rows
 * should only be bound while it is attached to an activity.
 */
open class MineOrderRecordAdapter(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    viewType: Int,
    items: ArrayList<BillModel>,
    size: Int,
    private val fragment: MineOrderListFragment
) : AnimatedLayoutAdapter<BillModel>(context, layoutHelper, viewType, items, size) {

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: BillModel) {
        super.onBindViewHolder(holder, position, data)

        val model: BillModel = data as BillModel
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_number).text = "订单号：" + model.orderno
        // A null statusstr is shown as "已兑换". No branch of the when below matches null, so such a
        // row shows no action buttons.
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_state).text =
            if (model.statusstr == null) "已兑换" else model.statusstr
        // A null thumb is passed as an empty string. The third argument is 4 dp converted to
        // pixels with the activity's density, and requireActivity throws if the fragment is
        // detached.
        setImgUrl(
            holder.itemView.findViewById<ImageView>(ViewIds.iv_mine_order_img),
            model.thumb ?: "",
            fragment.requireActivity().dip(4)
        )
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_title).text =
            if (model.title == null) "" else model.title

        // The unit price source depends on total. If total is null or empty, price is used.
        // Otherwise groupsprice is used when it is non-null and passes isLetterDigit, and
        // singleprice is used when it does not. Any value that does not parse as a Double falls
        // back to 0.0. For example, total "" with price "12.5" formats 12.5, and price "abc"
        // formats 0.0.
        if (model.total.isNullOrEmpty()) {
            // 显示单价
            holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_one_money)
                .setMoneyTv(
                    DecimalUtil.formatDecimal(
                        (model.price ?: "0").toDoubleOrNull()
                            ?: 0.0
                    )
                )
        } else {
            // 显示单价
            if (model.groupsprice != null && model.groupsprice!!.isLetterDigit()
            ) {
                // 拼团
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_one_money)
                    .setMoneyTv(
                        DecimalUtil.formatDecimal(
                            (model.groupsprice ?: "0").toDoubleOrNull() ?: 0.0
                        )
                    )
            } else {
                // 普通
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_one_money)
                    .setMoneyTv(
                        DecimalUtil.formatDecimal(
                            (model.singleprice ?: "0").toDoubleOrNull() ?: 0.0
                        )
                    )

            }
        }
        // Only a null total becomes "1". Total "3" shows "x 3", but an empty total shows "x " with
        // nothing after it.
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_count).text =
            "x " + (if (model.total == null) "1" else model.total)
        // This uses the same total rule as the count line. With total "2", the text reads
        // 共2件商品，总金额： and the amount view beside it shows the total.
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_hint).text =
            "共" + (if (model.total == null) "1" else model.total) + "件商品，" + "总金额："
        // A null, empty or non-numeric amount is shown as 0.
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_money_total)
            .setMoneyTv(DecimalUtil.formatDecimal((model.amount ?: "0").toDoubleOrNull() ?: 0.0))

        // Tapping the row opens the order detail page; the pay button below opens the pay page.
        holder.itemView.onClick {
            fragment.openOrderDetail(model)
        }
        // Holders are recycled, so every button is reset to GONE before the status decides which
        // to show. Without this, a row could keep buttons from the order it showed before. Click
        // listeners set earlier stay attached to the hidden buttons.
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_receive).visibility = View.GONE
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_pay).visibility = View.GONE
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_logistics).visibility = View.GONE
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_server).visibility = View.GONE
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_refund).visibility = View.GONE
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_cancel).visibility = View.GONE
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_delete).visibility = View.GONE
        holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_comment).visibility = View.GONE
        // The match is exact on the status string. Any status not listed here leaves every action
        // button hidden.
        when (model.statusstr) {
            "待付款" -> {
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_pay).run {
                    visibility = View.VISIBLE
                    onClick {
                        fragment.openOrderPay(model)
                    }
                }
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_cancel).run {
                    visibility = View.VISIBLE
                    onClick {
                        // Asks for the cancel reason before the order is closed.
                        fragment.cancelOrderItem(model)
                    }
                }
            }
            "待发货" -> {
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_refund).run {
                    visibility = View.VISIBLE
                    onClick {
                        fragment.openOrderRefund(model)
                    }
                }
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_server)
                    .run {
                        visibility = View.VISIBLE
                        onClick {
                            // The dialog closes the same way from all three buttons: the positive
                            // one dismisses it, and the cancel and negative ones cancel it.
                            fragment.alert {
                                title = "温馨提示"
                                message = "请联系客服微信：example_service。"
                                positiveButton("确定") { it.dismiss() }
                                cancelButton { it.cancel() }
                                negativeButton("取消") { it.cancel() }
                            }.show()
                        }
                    }
            }
            "待收货" -> {
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_receive).run {
                    visibility = View.VISIBLE
                    onClick {
                        // A new action object is built on each tap and invoked at once; it holds
                        // only the fragment and this row's model.
                        ReceiveOrderAction(fragment, model)()
                    }
                }
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_logistics).run {
                    visibility = View.VISIBLE
                    onClick {
                        OpenExpressAction(fragment, model)()
                    }
                }
            }
            "已完成" -> {
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_delete)
                    .run {
                        visibility = View.VISIBLE
                        onClick {
                            DeleteOrderAction(fragment, model)()
                        }
                    }
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_logistics).run {
                    visibility = View.VISIBLE
                    onClick {
                        // Completed orders use OpenExpressAction2, while the "待收货" branch above
                        // uses OpenExpressAction, so changes to one do not affect the other.
                        OpenExpressAction2(fragment, model)()
                    }
                }
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_comment).run {
                    // A null iscomment counts as 0. Any value above 0 hides the comment button.
                    visibility =
                        if ((model.iscomment?.toInt() ?: 0) > 0) View.GONE else View.VISIBLE
                    onClick {
                        // The same check runs again at tap time, so an order that already has a
                        // comment shows a toast instead of opening the comment page.
                        if ((model.iscomment?.toInt() ?: 0) > 0) {
                            fragment.toast("您已评赞，不可重复评赞")
                            return@onClick
                        }
                        fragment.openOrderComment(model)
                    }
                }
            }
            "已取消" -> {
                // Cancelled orders call fragment.deleteOrderItem directly, whereas completed
                // orders go through DeleteOrderAction.
                holder.itemView.findViewById<TextView>(ViewIds.tv_mine_order_btn_delete)
                    .run {
                        visibility = View.VISIBLE
                        onClick {
                            fragment.deleteOrderItem(model)
                        }
                    }
            }
        }
    }

    /**
     * Returns the duration given to the constructor, so each adapter instance can have its own
     * timing.
     */
    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    /**
     * Returns the constructor flag that tells the base adapter whether to run its animation at
     * all.
     */
    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    /**
     * Only delegates to the base class; no attach-time work is added here.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Only delegates to the base class; no detach-time cleanup is added here.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    // Nothing to prepare when a holder is created.
    override fun onHolderCreated(holder: BaseViewHolder2) {
    }
}
