/*
 * Shows the orders of one status as a paged list with pull-to-refresh and load-more, and starts
 * cancel, delete and confirm-receipt actions on single orders. initViews reads the status
 * argument, binds a sectioned RecyclerView adapter, hooks refresh to resetAndLoad and load-more to
 * requestPage, and loads page 1. The presenter answers through the BillView callbacks. showBills
 * appends a page to bills and then builds or refreshes the list section. The failure and message
 * callbacks end the loading state, show a toast and sometimes reload from page 1. resetAndLoad,
 * finishRefresh and onDataChanged must keep pageNumber, bills and billAdapter in step.
 */
package com.garderio.maiduopi.ui.main.mine.order

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.BillView
import com.garderio.maiduopi.mvp.contract.GoodsPresenter
import com.garderio.maiduopi.presenter.OrderPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.SlideUpAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.model.BillModel
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.widget.dialog.HintDialog
import com.garderio.maiduopi.widget.dialog.bill.BillCancelDialog
import kotlinx.android.synthetic.main.fragment_one_buy_record_list.*
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import java.util.regex.Pattern

class MineOrderListFragment : BaseFragment(R.layout.fragment_one_buy_record_list), BillView {
    ///////////////////////////////////////////////////////////////////////////////////////////
    //二、数据层
    companion object{
        /**
         * 生成指定状态的订单列表fragment实例
         */
        fun newInstance(orderStatus: String): MineOrderListFragment {
            val fragment = MineOrderListFragment()
            val args = Bundle()
            // The status goes into the arguments Bundle, which the framework restores with the
            // fragment. initViews reads it back and keeps the default "1" when it is missing.
            args.putString(KEY_ORDER_STATUS, orderStatus)
            fragment.arguments = args

            return fragment
        }

        private const val KEY_ORDER_STATUS = "OneBuyRecordFragment.KEY_ORDER_STATUS"
        /**
         * Matches the whole string: an optional minus, digits, an optional dot, then digits again,
         * so at least two digits are needed. For example "12" and "-3.5" match, but "7" and "1."
         * do not.
         */
        fun String.isLetterDigit(): Boolean {
            val pattern = Pattern.compile("-?[0-9]+\\.?[0-9]+")
            return pattern.matcher(this).matches()
        }
    }

    /**
     * Assigned only in setPresenter. Every call goes through ?., so requests and actions do
     * nothing while it is still null.
     */
    private var presenter: GoodsPresenter? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var billAdapter: AnimatedLayoutAdapter<BillModel>? = null
    /**
     * Holds the last page requested, and 0 means none yet. requestPage raises it before asking,
     * and finishRefresh lowers it again when a load-more fails.
     */
    private var pageNumber = 0
    private var orderStatus = "1"
    /**
     * Collects the rows of every loaded page in order. The order adapter is built with this list,
     * and resetAndLoad empties it.
     */
    private var bills = ArrayList<BillModel>()

    ///////////////////////////////////////////////////////////////////////////////////////////
    //四、其他

    /**
     * 加载对应状态的订单的下一个分页
     */
    private fun requestPage() {
        // The page is raised before the request, so after a reset the first request is for page 1,
        // and each load-more asks for the next page.
        pageNumber++
        presenter?.setGoodsStatus(orderStatus, pageNumber)
    }

    /**
     * 数据改变时的处理
     */
    private fun onDataChanged() {
        // After a reset the first reply arrives with pageNumber 1 and billAdapter null. Every
        // section is then removed, including an old empty-data view or the previous list, before
        // bindRecordItem adds a fresh one. Replies for later pages keep the sections.
        if (pageNumber == 1 && billAdapter == null) {
            delegateAdapter?.clear()
        }

        bindRecordItem()
    }

    /**
     * 重置分页参数并重新加载订单
     */
    private fun resetAndLoad() {
        // The no-more-data flag must be cleared, or load-more would stay blocked after an earlier
        // empty page. Notifying the old adapter before dropping it shows the emptied list until
        // the page 1 reply replaces the section.
        pageNumber = 0
        srl_one_buy_record.setNoMoreData(false)
        bills.clear()
        billAdapter?.notifyDataSetChanged()
        billAdapter = null
        requestPage()
    }

    /**
     * 取消订单
     */
    internal fun showCancelHintDialog(billId: String) {
        activity?.let {
            // The text from the cancel dialog is passed to collectGoods as msg. The loading
            // indicator stays up until a presenter callback calls dismissLoading. Nothing is shown
            // when the fragment has no activity.
            BillCancelDialog.Builder(it).setSubmitCallback { msg ->
                showLoading()
                presenter?.collectGoods(billId, msg)
            }.create().show()
        }
    }

    /**
     * 删除订单
     */
    internal fun showDeleteHintDialog(billId: String) {
        activity?.let {
            // Only the submit button starts the request. The cancel button just closes the dialog.
            HintDialog.BuilderText(it).setContent(content = "是否确认删除该订单？")
                .addCancelListener("不删除") {}
                .addSubmitListener("删除") {
                    showLoading()
                    presenter?.cancelGoods(billId)
                }.create().show()
        }
    }

    /**
     * 确认收货
     */
    internal fun showReceiveHintDialog(billId: String) {
        activity?.let {
            // Works like the delete dialog, but confirming calls shareGoods with the order id.
            HintDialog.BuilderText(it).setContent(content = "是否确认收货？")
                .addCancelListener("取消") {}
                .addSubmitListener("确认") {
                    showLoading()
                    presenter?.shareGoods(billId)
                }.create().show()
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //五、实现和重写以及覆盖

    override fun initViews() {
        // Once a presenter is set, later calls skip the whole setup, so listeners are not hooked
        // twice and the loaded list is not reloaded.
        if (presenter != null) {
            return
        }

        orderStatus = arguments?.getString(KEY_ORDER_STATUS) ?: orderStatus
        delegateAdapter = activity?.let {
            // The pool sizes match the view types given to the adapters below: up to 10 spare
            // order rows for type 16, and 1 empty-data view for type 32.
            it.bindVLayout(rv_one_buy_record, RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(16, 10)
                setMaxRecycledViews(32, 1)
            })
        }

        srl_one_buy_record.setOnRefreshListener {
            resetAndLoad()
        }
        srl_one_buy_record.setOnLoadMoreListener {
            requestPage()
        }

        // The created object is not kept here. The presenter field is filled only when
        // setPresenter is called.
        OrderPresenter(this)

        resetAndLoad()
    }

    override fun showNoNetwork() {
        finishRefresh(false)
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showBills(bills: Array<BillModel>) {
        finishRefresh(true)
        // An empty page stops further load-more. When the first page is empty, bills stays empty
        // and the empty-data view is shown.
        if (bills.isEmpty()) {
            srl_one_buy_record.setNoMoreData(true)
        }

        this.bills.addAll(bills)
        onDataChanged()
    }

    override fun showError(msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)
        // showError, showMessage and showToast all reload from page 1 after the toast, so any
        // loaded later pages are dropped and the list shows the server state again.
        resetAndLoad()
    }

    override fun showMessage(msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)
        resetAndLoad()
    }

    override fun showToast(msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)
        resetAndLoad()
    }

    override fun isActive(): Boolean {
        // The presenter can use this to skip callbacks once the fragment is detached.
        return isAdded
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun setPresenter(presenter: GoodsPresenter) {
        this.presenter = presenter
    }

    /**
     * 完成加载和刷新
     */
    private fun finishRefresh(success: Boolean) {
        dismissLoading()
        // Each of the two states is checked and ended separately; both may be finished in one
        // call. A failed load-more takes the page back, so the next one asks for it again.
        if (srl_one_buy_record.isRefreshing) {
            srl_one_buy_record.finishRefresh(success)
        }
        if (srl_one_buy_record.isLoading) {
            srl_one_buy_record.finishLoadMore(success)
            if (!success) pageNumber--
        }
    }

    /**
     * 更新一次记录
     */
    @SuppressLint("SetTextI18n")
    private fun bindRecordItem() {
        // With no rows, billAdapter is cleared so that the next non-empty page builds a new order
        // section instead of notifying a stale one.
        if (bills.isEmpty()) {
            billAdapter = null
            delegateAdapter?.let {
                val act = activity
                // Holds one dummy element, so the placeholder section shows exactly one empty-data
                // view.
                val opt = arrayListOf(1)
                val helper = LinearLayoutHelper()
                val anim = FadeAnimator()
                val interpolator = AccelerateInterpolator()
                if (act != null) {
                    it.addAdapter(object :
                        AnimatedLayoutAdapter<Int>(act, helper, R.layout.layout_empty_data, opt, 32) {
                        override fun onHolderCreated(holder: BaseViewHolder2) {

                        }

                        override fun getAnimationInterpolator(): Interpolator {
                            return interpolator
                        }

                        override fun modifyAnimationDuration(): Long {
                            return 300L
                        }

                        override fun isOpenAnimation(): Boolean {
                            return true
                        }

                        override fun onBindViewHolder(
                            p0: BaseViewHolder2,
                            p1: Int,
                            p2: Int
                        ) {
                            super.onBindViewHolder(p0, p1, p2)


                        }

                        override fun onViewAttachedToWindow(p0: BaseViewHolder2) {
                            super.onViewAttachedToWindow(p0)
                        }

                        override fun onViewDetachedFromWindow(p0: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(p0)
                        }
                    }.apply {
                        setMAlwaysOpenAnimation(true)
                        setMLoadAnimation(anim)
                    })
                }
            }
        } else {
            if (billAdapter == null) {
                // The first non-empty page builds the order section over bills with view type 16,
                // and adds it to delegateAdapter inside apply. When there is no activity,
                // billAdapter stays null and nothing is added.
                billAdapter =
                    delegateAdapter?.let {
                        val act = activity
                        val anim = SlideUpAnimator(10f)
                        val helper = LinearLayoutHelper()
                        val interpolator = AccelerateInterpolator()
                        if (act != null) {
                            object :
                                MineOrderRecordAdapter(true, 160L, interpolator, act, helper, R.layout.item_mine_order, bills, 16, this@MineOrderListFragment) {
                                override fun onHolderCreated(holder: BaseViewHolder2) {

                                }

                                override fun getAnimationInterpolator(): Interpolator {
                                    return interpolator
                                }

                                override fun modifyAnimationDuration(): Long {
                                    return 160L
                                }

                                override fun isOpenAnimation(): Boolean {
                                    return true
                                }

                                override fun onBindViewHolder(
                                    p0: BaseViewHolder2,
                                    p1: Int,
                                    p2: BillModel
                                ) {
                                    super.onBindViewHolder(p0, p1, p2)
                                }

                                override fun onViewAttachedToWindow(p0: BaseViewHolder2) {
                                    super.onViewAttachedToWindow(p0)
                                }

                                override fun onViewDetachedFromWindow(p0: BaseViewHolder2) {
                                    super.onViewDetachedFromWindow(p0)
                                }
                            }.apply {
                                setMAlwaysOpenAnimation(true)
                                setMLoadAnimation(anim)
                                it.addAdapter(this)
                            }
                        } else {
                            null
                        }
                    }
                // Refreshes the whole sectioned adapter so the newly added section is laid out.
                delegateAdapter?.notifyDataSetChanged()
            } else {
                // Later pages reuse the existing adapter and only send notifyDataSetChanged;
                // no new section is added.
                billAdapter?.let {
                    billAdapter?.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * The overrides from here on that only call super keep the interface's default behaviour for
     * callbacks this list does not handle itself.
     */
    override fun showSaveFailed(code: Int, msg: String) {
        super.showSaveFailed(code, msg)
    }

    override fun showDeleteFailed(code: Int, msg: String) {
        super.showDeleteFailed(code, msg)
    }

    override fun showConfirmFailed(code: Int, msg: String) {
        super.showConfirmFailed(code, msg)
    }

    override fun showAddressFailed(code: Int, msg: String) {
        super.showAddressFailed(code, msg)
    }

    override fun showAddresses(addressList: Array<AddressModel>) {
        super.showAddresses(addressList)
    }

    override fun showBillsFailed(code: Int, msg: String) {
        super.showBillsFailed(code, msg)
    }

    override fun showPayFailed(code: Int, msg: String) {
        super.showPayFailed(code, msg)
    }

    override fun showRefundFailed(code: Int, msg: String) {
        finishRefresh(false)
        // Negative codes put the code in front of the text, so code -1 with msg "x" shows "-1:x",
        // while other codes show msg alone. finishRefresh(false) also takes back the page of a
        // failed load-more.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showBillTotalFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showUpdateFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showCreateFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showBonusBill(billInfo: BonusModel.BillInfo) {
        super.showBonusBill(billInfo)
    }

    override fun showBillDetailFailed(code: Int, msg: String) {
        super.showBillDetailFailed(code, msg)
    }

    override fun showFlashSaleBill(billInfo: FlashSaleModel.BillInfo) {
        super.showFlashSaleBill(billInfo)
    }

    override fun showVipBill(billInfo: VipModel.BillInfo) {
        super.showVipBill(billInfo)
    }

    override fun showOneBuyBill(billModel: OneBuyModel.BillModel) {
        super.showOneBuyBill(billModel)
    }

    override fun showBonusBillDetail(billInfo: BonusModel.BillInfo) {
        super.showBonusBillDetail(billInfo)
    }

    override fun showSuccess(msg: String) {
        super.showSuccess(msg)
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Sets the status bar mode again on every resume, so it is restored after another
            // screen has changed it.
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }
}
