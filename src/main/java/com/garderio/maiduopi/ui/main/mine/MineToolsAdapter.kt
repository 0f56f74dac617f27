/*
 * Binds the tool-box grid on the mine screen. The base AnimatedLayoutAdapter receives only the
 * api-prefixed constructor arguments, and the three animation overrides return the isOpen,
 * duration and interpolator values given at construction. On each bind, every tool TextView in the
 * row gets its own action, and each action is handed the owning MineFragment so it can act on that
 * screen. The handlers use Anko's coroutine onClick, so each tap runs its handler as a coroutine
 * on the main thread. Binding the same holder again replaces the earlier listeners instead of
 * adding to them, because a view keeps a single click listener.
 */
package com.garderio.maiduopi.ui.main.mine

import android.content.Context
import android.view.animation.Interpolator
import android.widget.TextView

import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

import org.jetbrains.anko.sdk27.coroutines.onClick
import com.alibaba.android.vlayout.LayoutHelper

class MineToolsAdapter(
    private val isOpen: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    context: Context,
    helper: LayoutHelper,
    viewType: Int,
    data: ArrayList<Any>,
    layoutId: Int,
    apiContext: Context,
    apiHelper: LayoutHelper,
    apiViewType: Int,
    apiData: ArrayList<Any?>,
    apiLayoutId: Int,
    private val fragment: MineFragment
) : AnimatedLayoutAdapter<Any?>(apiContext, apiHelper, apiViewType, apiData, apiLayoutId) {

    /**
     * The base adapter reads these three values, so each instance decides from its constructor
     * arguments whether it animates, for how long and with which easing.
     */
    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return isOpen
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    /**
     * The item must be a Number, since the cast throws on null or on any other type. The click
     * handlers are wired after that cast, so one failed cast leaves the row without listeners.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        // The base binding runs first, so the base adapter's own work on the row is done before
        // any listener is attached.
        super.onBindViewHolder(holder, position, item)
        (item as Number).toInt()
        //领红包
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_linghongbao) as TextView).onClick(handler = ToolsClickHandler(fragment).onClick)
        //跨境采购
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_kuajing) as TextView).onClick(handler = mineFragmentBindToolsLambda2(fragment))
        //收货地址
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_shouhuodizhi) as TextView).onClick(handler = mineFragmentBindToolsLambda3(fragment))
        //修改密码
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_xiugaimima) as TextView).onClick(handler = mineFragmentBindToolsLambda4(fragment))
        //签到
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_qiandao) as TextView).onClick(handler = mineFragmentBindToolsLambda5(fragment))
        //入驻
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_ruzhu) as TextView).onClick { MineToolsMerchantRegister(fragment).run() }
        //设置
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_shezhi) as TextView).onClick { MineToolsMemberInfo(fragment).run() }
        //发票管理
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_fapiaoguanli) as TextView).onClick { MineToolsInvoice(fragment).run() }
        //收益
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_shouyi) as TextView).onClick { MineToolsMember(fragment).run() }
        /*客服*/
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_kefu) as TextView).onClick(handler = mineFragmentBindToolsLambda10(fragment))
        //分享推广
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_fenxiangtuiguang) as TextView).onClick(handler = mineFragmentBindToolsLambda11(fragment))
        //关于
        (holder.itemView.findViewById(ViewIds.tv_personal_tool_box_guanyu) as TextView).onClick(handler = mineFragmentBindToolsLambda12(fragment))
    }

    /**
     * Nothing is prepared when a holder is created. All listeners are set in onBindViewHolder and
     * are therefore set again on every bind.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    /**
     * Both window callbacks only defer to the base adapter and add no behaviour of their own.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }


    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
