/*
 * Shows a paged list of order records of one record type, chosen by the fragment arguments, in a
 * pull-to-refresh RecyclerView laid out through a DelegateAdapter. initViews binds the list, hooks
 * refresh and load-more to reload and requestNextPage, and creates the presenter. The presenter
 * answers through the BonusView callbacks. Each callback first ends the refresh indicator through
 * setRefreshing; showBonusBills then appends the page to the shared bills list and calls
 * refreshAdapter. refreshAdapter builds one item adapter over that list, or adds a placeholder row
 * when the list is empty. reload is the only path that clears bills, the adapters and the page
 * counter.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.mvp.InviteUrl
import com.garderio.maiduopi.mvp.contract.ActionView
import com.garderio.maiduopi.mvp.contract.BonusView
import com.garderio.maiduopi.presenter.BonusPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.showShareDialog
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.HintDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_one_buy_record_list.*
import com.garderio.maiduopi.newbase.util.ToolbarHelper

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class BonusRecordListFragment : BaseFragment(R.layout.fragment_one_buy_record_list), BonusView {

    companion object {
        /**
         * 记录类型的key
         */
        private const val KEY_RECORD_TYPE = "OneBuyRecordFragment.KEY_RECORD_TYPE"

        /**
         * Keeps the record type in the arguments Bundle, which Android restores when it recreates
         * the fragment; initViews reads it back and keeps the default when the key is missing.
         */
        fun newInstance(keyRecordType: String) = BonusRecordListFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_RECORD_TYPE, keyRecordType)
            }
        }
    }

    /**
     * This is the only place the presenter field is assigned; the object built in initViews is not
     * stored anywhere else in this class.
     */
    override fun setPresenter(presenter: ActionView) {
        this.presenter = presenter
    }

    private var presenter: ActionView? = null
    /**
     * Null until initViews binds the list, and stays null if no activity was attached then, in
     * which case refreshAdapter and reload skip all adapter work.
     */
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Null means the item adapter has not been built since the last reload; refreshAdapter then
     * builds a new one instead of only notifying.
     */
    private var bonusAdapter: AnimatedLayoutAdapter<BonusModel.BillInfo>? = null
    /**
     * Number of the last page requested; 0 right after reload, so the first request asks for page
     * 1.
     */
    private var pageIndex = 0
    /**
     * One of three type strings; it drives both the type code sent to the presenter and which
     * panels each row shows.
     */
    private var recordType = "在拼订单"
    /**
     * Single backing list shared with the item adapter; pages are appended to it in place, and
     * only reload clears it.
     */
    private var bills = arrayListOf<BonusModel.BillInfo>()

    @SuppressLint("SetTextI18n")
    private fun refreshAdapter() {
        val bills = this.bills
        // The list can only be empty here when the first page after a reload came back empty,
        // because load-more pages only append.
        if (bills.isEmpty()) {
            this.bonusAdapter = null
            // Without a bound DelegateAdapter or an attached activity nothing is added;
            // bonusAdapter stays null, so the item adapter is built on a later call.
            delegateAdapter?.let { delegate ->
                activity?.let {

                    // One dummy element makes the placeholder adapter produce exactly one row from
                    // the empty-data layout; 32 matches the pool entry in initViews that keeps one
                    // spare view.
                    val singletonList = arrayListOf(1)
                    val layoutHelper = LinearLayoutHelper()

                    val animator = FadeAnimator()
                    val interpolator: Interpolator = AccelerateInterpolator()

                    delegate.addAdapter(object : AnimatedLayoutAdapter<Int>(it, layoutHelper, R.layout.layout_empty_data, singletonList, 32) {
                        override fun getAnimationInterpolator(): Interpolator {
                            return interpolator
                        }

                        override fun isOpenAnimation(): Boolean {
                            return true
                        }

                        override fun modifyAnimationDuration(): Long {
                            return 300
                        }

                        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(holder)
                        }

                        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                            super.onViewAttachedToWindow(holder)
                        }

                        override fun onHolderCreated(holder: BaseViewHolder2) {
                        }

                        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                            super.onBindViewHolder(holder, position, item)
                        }
                    }.apply {
                        // Installs the fade animator as the load animation, so the placeholder
                        // fades in over 300 ms with the accelerating interpolator.
                        mAlwaysOpenAnimation = true
                        mLoadAnimation = animator
                    })
                    // Notifying the whole DelegateAdapter is needed because a sub-adapter was
                    // added, not just data inside one.
                    delegate.notifyDataSetChanged()
                }
            }
            return
        }

        val bonusAdapter = this.bonusAdapter
        if (bonusAdapter != null) {
            // The item adapter was built over this.bills, so rows added to that list by showBonusBills
            // reach it through this change notice rather than through a new adapter.
            bonusAdapter.notifyDataSetChanged()
        } else {
            // Stays null when the delegate or the activity is missing, so this.bonusAdapter is
            // left null and the next refreshAdapter call tries again.
            var newAdapter: AnimatedLayoutAdapter<BonusModel.BillInfo>? = null
            delegateAdapter?.let { delegate ->
                activity?.let {
                    // The rows slide and fade in for 180 ms, faster than the 300 ms placeholder
                    // fade.
                    val animator = SlideFadeAnimator(10f)
                    val layoutHelper = LinearLayoutHelper()
                    val interpolator: Interpolator = AccelerateInterpolator()

                    // The 16 passed here matches the pool entry that keeps up to ten recycled
                    // order rows.
                    val adapter = object : AnimatedLayoutAdapter<BonusModel.BillInfo>(it, layoutHelper, R.layout.item_bonus_record, bills, 16) {

                        override fun getAnimationInterpolator(): Interpolator {
                            return interpolator
                        }

                        override fun isOpenAnimation(): Boolean {
                            return true
                        }

                        override fun modifyAnimationDuration(): Long {
                            return 180
                        }

                        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(holder)
                        }

                        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                            super.onViewAttachedToWindow(holder)
                        }

                        override fun onHolderCreated(holder: BaseViewHolder2) {
                        }

                        @SuppressLint("SetTextI18n")
                        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: BonusModel.BillInfo) {
                            super.onBindViewHolder(holder, position, item)
                            // Sets the state label by record type. For the shipping type, status
                            // "1" and "2" each get their own label and every other status shares a
                            // third. The cash-back type clears the label.
                            when(recordType) {
                                "在拼订单" -> {
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_state).text = "正在拼团"
                                }
                                "发货订单" -> {
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_state).text =
                                        when(item.status) {
                                            "1" -> {
                                                "待发货"
                                            }
                                            "2" -> {
                                                "待收货"
                                            }
                                            else -> {
                                                "已完成"
                                            }
                                        }
                                }
                                "返现订单" -> {
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_state).text = ""
                                }
                            }

                            // Null fields fall back to empty text, and null timestamps to "0", so
                            // a sparse record still binds without a null check in the views.
                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_order_no).text = "订单号：${item.orderno ?: ""}"
                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_date).text = DateUtil.formatTimestamp(item.createtime ?: "0", "yyyy-MM-dd HH:mm")
                            holder.itemView.findViewById<ImageView>(R.id.iv_bonus_record_img).setImgUrl(item.thumb ?: "", requireActivity().dip(4))
                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_title).text = item.title ?: ""
                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_one_money).text = "￥${item.price ?: ""}"
                            // buy_num is printed as is, e.g. 3 shows as "x 3".
                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_count).text = "x ${item.buy_num}"

                            // Each type shows one panel set and hides the others. Every view is
                            // set on each bind so a recycled holder does not keep visibility from
                            // an earlier row.
                            when(recordType) {
                                "在拼订单" -> {
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bonus_record_tuan_info).run {
                                        visibility = View.VISIBLE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_tuan_info_date).text = "拼团结束时间：${DateUtil.formatTimestamp(item.end_time ?: "0", "yyyy-MM-dd HH:mm")}"
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_bonus_tuan_money).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_bonus_tuan_money_title).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_bonus_tuan_money_unit).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_bonus_tuan_money_unit).run {
                                        // Remaining slots are all_num minus join_num, e.g. 5 total
                                        // and 3 joined gives "2"; the text is set on a view hidden
                                        // just above.
                                        text = (item.all_num - item.join_num).toString()
                                    }
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bonus_record_bonus_info).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bonus_record_pay_money).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_yue).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_invite).run {
                                        visibility = View.VISIBLE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_receive).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_logistics).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_invite).run {
                                        // Binding again replaces the click listener, so the share
                                        // always uses the thumb of the row currently shown.
                                        onClick {
                                            doShare(item.thumb ?: "")
                                        }
                                    }
                                }
                                "发货订单" -> {
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bonus_record_tuan_info).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bonus_record_bonus_info).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bonus_record_pay_money).run {
                                        visibility = View.VISIBLE
                                    }
                                    // Order total is unit price times quantity, e.g. price "12.5"
                                    // and buy_num 2 gives 25.0 before DecimalUtil formats it; a
                                    // null price counts as 0.0.
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_money_total).text = DecimalUtil.formatDecimal((item.price?.toDouble() ?: 0.0) * item.buy_num)
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_yue).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_invite).run {
                                        visibility = View.GONE
                                    }
                                    // Status "2" shows both the receive and the logistics buttons,
                                    // status "1" shows neither, and any other status shows only
                                    // logistics.
                                    when(item.status) {
                                        "2" -> {
                                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_receive).run {
                                                visibility = View.VISIBLE
                                            }
                                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_logistics).run {
                                                visibility = View.VISIBLE
                                            }
                                        }
                                        "1" -> {
                                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_receive).run {
                                                visibility = View.GONE
                                            }
                                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_logistics).run {
                                                visibility = View.GONE
                                            }
                                        }
                                        else -> {
                                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_receive).run {
                                                visibility = View.GONE
                                            }
                                            holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_logistics).run {
                                                visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                    // Receipt is confirmed in a dialog first. Only on submit does
                                    // the loading indicator appear and the presenter get the item
                                    // id, or an empty id when it is null.
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_receive).run {
                                        onClick {
                                            activity?.let {
                                                HintDialog.BuilderText(it)
                                                    .setContent(content = "是否确认已经收到货？")
                                                    .addSubmitListener {
                                                        showLoading()
                                                        presenter?.showActionMessage(item.id ?: "")
                                                    }
                                                    .create()
                                                    .show()
                                            }
                                        }
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_logistics).run {
                                        onClick {
                                            // Opens the row's express link in WebViewActivity
                                            // under the "url" extra, or an empty string when it is
                                            // null.
                                            requireActivity().startActivity<WebViewActivity>("url" to (item.express ?: ""))
                                        }
                                    }
                                }
                                "返现订单" -> {
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bonus_record_tuan_info).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bonus_record_bonus_info).run {
                                        visibility = View.VISIBLE
                                    }
                                    // The cash-back panel shows the reward time from complete_time
                                    // and the reward amount as text, with no currency prefix.
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_info_date).text = "奖励时间：${DateUtil.formatTimestamp(item.complete_time ?: "0", "yyyy-MM-dd HH:mm")}"
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_bonus_money).text = item.tuan_reward_money ?: ""
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bonus_record_pay_money).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_yue).run {
                                        visibility = View.VISIBLE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_invite).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_receive).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_logistics).run {
                                        visibility = View.GONE
                                    }
                                    holder.itemView.findViewById<TextView>(R.id.tv_bonus_record_yue).run {
                                        onClick {
                                            // The balance button opens a fixed web page in
                                            // WebViewActivity, the same for every row.
                                            requireActivity().startActivity<WebViewActivity>("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member")
                                        }
                                    }
                                }
                            }


                        }

                    }.apply {
                        mAlwaysOpenAnimation = true
                        mLoadAnimation = animator
                    }
                    delegate.addAdapter(adapter)
                    newAdapter = adapter
                }
            }
            this.bonusAdapter = newAdapter
            delegateAdapter?.notifyDataSetChanged()
        }
    }

    private fun requestNextPage() {
        // Incrementing before the request makes page 1 the first page, since reload resets the
        // counter to 0. A failed load-more rolls the counter back in setRefreshing.
        pageIndex++
        val type = when(recordType) {
            "在拼订单" -> {
                0
            }
            "发货订单" -> {
                1
            }
            "返现订单" -> {
                2
            }
            else -> {
                1
            }
        }
        presenter?.showProgress(type, pageIndex)
    }

    /**
     * Shares an invite built from InviteUrl.url with an invite_type parameter appended, using the
     * row thumbnail as the image; title, description and price all carry the same text.
     */
    private fun doShare(thumb: String) {
        // Nothing is shown when the fragment has no activity.
        activity?.let {
            it.showShareDialog(ShareModel().also {
                it.title = "好物集拼团福利购，买的多赚的多！"
                it.thumb = thumb
                it.url = InviteUrl.url + "&invite_type=1"
                it.desc = "好物集拼团福利购，买的多赚的多！"
                it.price = "好物集拼团福利购，买的多赚的多！"
            })
        }
    }

    private fun reload() {
        pageIndex = 0
        // Re-enables load-more, which showBonusBills turns off after an empty page.
        srl_one_buy_record.setNoMoreData(false)
        // Dropping the adapter reference and clearing the list before the request means the first
        // page rebuilds the item adapter over an empty list instead of appending to old rows.
        bonusAdapter = null
        bills.clear()
        // Removes both the item adapter and any empty-data placeholder from the delegate.
        delegateAdapter?.clear()
        requestNextPage()
    }

    private fun refreshList() {
        refreshAdapter()
    }

    override fun initViews() {
        // Returns early once a presenter is set, so a repeated initViews does not add listeners,
        // build a second presenter or reload again.
        if (this.presenter != null) return
        recordType = arguments?.getString(KEY_RECORD_TYPE) ?: recordType

        delegateAdapter = activity?.let {

            // 16：订单条目，32：空数据占位
            val pool = RecyclerView.RecycledViewPool()
            // Pool sizes are keyed by the view types the two adapters pass: up to ten spare order
            // rows and one spare placeholder.
            pool.setMaxRecycledViews(16, 10)
            pool.setMaxRecycledViews(32, 1)

            // delegateAdapter stays null if the fragment has no activity here.
            it.bindVLayout(rv_one_buy_record, pool)
        }
        srl_one_buy_record.run {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    reload()
                }
            })
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requestNextPage()
                }
            })
        }
        // Built before reload so that the first requestNextPage can reach a presenter; if none has
        // been set by then, that first request is skipped.
        BonusPresenterImpl(this)
        reload()
    }

    /**
     * refreshing means success here and is passed to the finish calls as that result. On a failed
     * load-more the page counter steps back, e.g. from 3 to 2, so the next load-more asks for page
     * 3 again. A failed pull-to-refresh leaves the counter alone.
     */
    private fun setRefreshing(refreshing: Boolean) {
        // Also ends the loading indicator that the receipt confirmation starts.
        dismissLoading()
        if (srl_one_buy_record.isLoading) {
            srl_one_buy_record.finishLoadMore(refreshing)
            if (!refreshing) pageIndex--
        }
        if (srl_one_buy_record.isRefreshing) {
            srl_one_buy_record.finishRefresh(refreshing)
        }
    }

    /**
     * Returns null once the fragment is detached from its activity.
     */
    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * Reports the fragment as active only while it is added to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun showNoNetwork() {
        setRefreshing(false)
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun onResume() {
        // Sets the status bar mode again on every resume, because another screen may have changed
        // it meanwhile.
        super.onResume()
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }

    /**
     * Ends any pending refresh as successful, shows a toast, then reloads from page 1, dropping
     * every row on screen.
     */
    override fun showEmptyList() {
        setRefreshing(true)
        ToastUtil.showMsgFromFragment(this,"收货成功")
        reload()
    }

    /**
     * Negative codes are shown with the code in front, e.g. code -1 with message m shows "-1:m";
     * other codes show only the message.
     */
    override fun showRecordsFailed(code: Int, message: String) {
        setRefreshing(false)
        when {
            code < 0 -> {
                ToastUtil.showMsgFromFragment(this, "$code:$message")
            }
            else -> {
                ToastUtil.showMsgFromFragment(this, message)
            }
        }
    }

    /**
     * Same handling as showRecordsFailed: the refresh or load-more ends as failed and a toast
     * shows the message, with the code in front when it is negative.
     */
    override fun showBonusFailed(code: Int, message: String) {
        setRefreshing(false)
        when {
            code < 0 -> {
                ToastUtil.showMsgFromFragment(this, "$code:$message")
            }
            else -> {
                ToastUtil.showMsgFromFragment(this, message)
            }
        }
    }

    override fun showBonusBills(bills: Array<BonusModel.BillInfo>) {
        // Finishing as success keeps the incremented page counter.
        setRefreshing(true)
        this.bills.addAll(bills)
        // An empty page marks the end of the data so load-more stops; if the list as a whole is
        // still empty, refreshList shows the placeholder instead of rows.
        if (bills.isEmpty()) {
            srl_one_buy_record.setNoMoreData(true)
        }
        refreshList()
    }
}
