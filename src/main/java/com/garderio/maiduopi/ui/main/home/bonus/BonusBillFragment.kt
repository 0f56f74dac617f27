/*
 * Builds the order-confirmation page for a group-buy welfare item. Navigation arguments supply the
 * goods id, spec, count, group id and a provisional bill, and a presenter attached through
 * setPresenter loads the user's addresses. The first address result adds two one-row adapters, an
 * address card and a goods card, to the shared DelegateAdapter and fills the bottom pay bar.
 * Pressing pay asks the presenter for a bill, and the returned BonusModel.BillInfo replaces the
 * provisional one so its payment keys can be handed to the cashier page. An address picked
 * elsewhere arrives through the companion's pendingAddressId and is applied on resume by
 * refreshing only the address row.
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
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.BillView
import com.garderio.maiduopi.mvp.contract.GoodsPresenter
import com.garderio.maiduopi.presenter.OrderPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.main.mine.address.AddressChooseFragment
import com.garderio.maiduopi.ui.setMoneyTv
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 拼团福利购-提交订单
 * */
class BonusBillFragment : BaseFragment(R.layout.fragment_flash_sale_bill), BillView {
    /**
     * Set by setPresenter from the OrderPresenter created in initViews; a non-null value also
     * marks the page as already initialised.
     */
    private var presenter: GoodsPresenter? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var addressAdapter: AnimatedLayoutAdapter<*>? = null

    /**
     * Address shown on the card and sent with the order; it stays null when no address matches,
     * which blocks both the pay button and the cashier jump.
     */
    private var address: AddressModel? = null
    /**
     * Holds the title, thumb and price from the arguments until showBonusBill swaps in the server
     * bill, which also carries the payment keys.
     */
    private var billInfo: BonusModel.BillInfo? = null

    /**
     * True only between a resume-triggered reload and the showAddresses call that answers it, so
     * that call matches pendingAddressId and repaints the existing card instead of adding new
     * adapters.
     */
    private var waitingAddress = false

    /**
     * Kept as a string from the arguments and parsed with toInt wherever a number is needed, so a
     * non-numeric value throws at those points.
     */
    private var goodCount = "0"
    private var goodId = ""
    private var goodSpec = ""
    private var tuanId = ""

    override fun initViews() {
        // Returning early when a presenter exists keeps a repeated initViews from re-reading
        // arguments, binding the list again and issuing a second load.
        if (this.presenter != null) return
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))

        // Each key falls back to the field's current value when it is missing.
        goodId = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_ID") ?: goodId
        goodSpec = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_SPEC_DESC") ?: goodSpec
        goodCount = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_COUNT") ?: goodCount
        tuanId = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_TUAN_ID") ?: tuanId
        // The bill's price here defaults to an empty string, not null, so the "0.0" fallback in
        // bindBottomBar does not apply when the total-money argument is absent.
        billInfo = BonusModel.BillInfo().also { b ->
            b.title = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_TITLE") ?: ""
            b.thumb = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_IMG") ?: ""
            b.price = arguments?.getString("maiduopi.BonusBillFragment.KEY_TOTAL_MONEY") ?: ""
        }

        activity?.let { act ->
            act.findViewById<ImageView>(ViewIds.iv_tool_bar_back)?.onClick {
                act.onBackPressed()
            }
            act.findViewById<TextView>(ViewIds.tv_tool_bar_title)?.text = "填写订单"
        }

        delegateAdapter =
            activity?.bindVLayout(
                requireView().findViewById<RecyclerView>(ViewIds.rv_bill_flash_sale),
                RecyclerView.RecycledViewPool().also {
                    // The pool caps view type 32 at ten recycled views and types 16 and 48 at one
                    // each; the address and goods adapters in this class both use type 16.
                    it.setMaxRecycledViews(
                        16,
                        1
                    )
                    it.setMaxRecycledViews(
                        32,
                        10
                    )
                    it.setMaxRecycledViews(
                        48,
                        1
                    )
                })

        // the presenter registers itself through setPresenter
        OrderPresenter(this)
        refreshPage()
    }

    /**
     * Clears all rows and shows the loading state, then pauses 240 ms on a background thread and
     * posts loadGoodsList back to the UI thread.
     */
    private fun refreshPage() {
        delegateAdapter?.also {
            it.clear()
        }
        showLoading()
        doSend {
            Thread.sleep(240)
            postToUiThread {
                presenter?.loadGoodsList()
            }
        }
    }

    /**
     * Acts only after the address adapter exists, so a resume before the first load is ignored; a
     * non-empty pendingAddressId triggers a reload flagged by waitingAddress.
     */
    private fun refreshAddressOnResume() {
        if (addressAdapter != null) {
            if (pendingAddressId.isNotEmpty()) {
                waitingAddress = true
                presenter?.loadGoodsList()
            }
        }
    }

    /**
     * With waitingAddress set, the address whose id equals pendingAddressId is chosen, otherwise
     * the first one whose isdefault is "1"; if none matches, address becomes null and the card
     * shows its empty label.
     */
    override fun showAddresses(addressList: Array<AddressModel>) {
        dismissLoading()
        address = addressList.firstOrNull {
            if (waitingAddress) it.id == pendingAddressId else it.isdefault == "1"
        }
        // Cleared before branching so the same pick is not applied again on the next resume.
        pendingAddressId = ""
        if (!waitingAddress) {
            bindViews()
        } else {
            waitingAddress = false
            // Only row 0 of the address adapter is rebound, so the goods card and pay bar are left
            // as they were.
            addressAdapter?.notifyItemChanged(0)
        }
    }

    /**
     * Stores the server bill and moves straight on to the cashier; goToCashier still rejects a
     * null address.
     */
    override fun showBonusBill(billInfo: BonusModel.BillInfo) {
        dismissLoading()
        billInfo.let {
            this.billInfo = it
            goToCashier()
        }
    }

    /**
     * Negative codes are shown with the code prefixed, so -1 with "timeout" reads "-1:timeout";
     * zero or positive codes show the message alone.
     */
    override fun showPayFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) ToastUtil.showMsgFromFragment(
            this,
            "$code:$msg"
        ) else ToastUtil.showMsgFromFragment(
            this,
            msg
        )
    }

    /**
     * Applies the same code-prefix rule as showPayFailed, here for address loading failures.
     */
    override fun showAddressFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) ToastUtil.showMsgFromFragment(
            this,
            "$code:$msg"
        ) else ToastUtil.showMsgFromFragment(
            this,
            msg
        )
    }

    override fun setPresenter(presenter: GoodsPresenter) {
        this.presenter = presenter
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * Tied to isAdded, so it turns false once the fragment is detached from its activity.
     */
    override fun isActive(): Boolean {
        return this.isAdded
    }

    /**
     * The call order sets the row order: the address card is added to the DelegateAdapter before
     * the goods card.
     */
    private fun bindViews() {
        bindAddress()
        bindGoodInfo()
        bindBottomBar()
    }

    @SuppressLint("SetTextI18n")
    private fun bindAddress() {
        // Stays null when the delegate adapter or host activity is missing, which leaves
        // addressAdapter null and disables the resume refresh.
        var adapter: AnimatedLayoutAdapter<Any?>? = null
        delegateAdapter?.also { delegate ->
            val hostActivity = activity
            // A single-element list gives exactly one row; the element 1 is only cast to Int
            // during binding.
            val list = arrayListOf<Any?>(1)
            val layoutHelper = LinearLayoutHelper()
            val loadAnimation = FadeAnimator()
            val interpolator: Interpolator = AccelerateInterpolator()
            if (hostActivity != null) {
                adapter = object : AnimatedLayoutAdapter<Any?>(
                    hostActivity,
                    layoutHelper,
                    R.layout.item_one_buy_bill_address,
                    list,
                    16
                ) {
                    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, item: Any?) {
                        super.onBindViewHolder(holder, i, item)
                        item as Int
                        // Tapping the card opens AddressChooseFragment inside SingleActivity with
                        // the bill type, or opens the login page when no token is stored.
                        holder.itemView.onClick {
                            val params = arrayOf(
                                "AddressChooseFragment.KEY_BILL_TYPE" to "拼团返利专区"
                            )
                            this@BonusBillFragment.activity?.let { act ->
                                val bundle = Bundle()
                                for (pair in params) {
                                    bundle.putString(pair.first, pair.second)
                                }
                                val extras = arrayOf<Pair<String, Any?>>(
                                    "The class name of a class that extends BaseFragment" to AddressChooseFragment::class.java.name,
                                    "FragmentBundle" to bundle
                                )
                                // without a login token the login page opens instead
                                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                    act.startLoginFragment()
                                } else {
                                    AnkoInternals.internalStartActivity(act, SingleActivity::class.java, extras)
                                }
                            }
                        }
                        if (address == null) {
                            holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_address_empty).visibility =
                                View.VISIBLE
                        } else {
                            holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_address_tag_default).apply {
                                visibility = if (address?.isdefault == "1") View.VISIBLE else View.GONE
                            }
                            holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_address_empty).visibility =
                                View.GONE
                            // Province, city and area are joined without separators, while the
                            // contact line puts two spaces between name and mobile.
                            holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_address_area).text =
                                "${address?.province}${address?.city}${address?.area}"
                            holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_address_address).text =
                                address?.address ?: ""
                            holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_address_contact).text =
                                "${address?.realname}  ${address?.mobile}"
                        }
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    // The fade animation runs for 300 ms on an accelerating curve, with a fresh
                    // interpolator and FadeAnimator per adapter.
                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun modifyAnimationDuration() = 300L

                    override fun isOpenAnimation() = true
                }.also {
                    it.setMAlwaysOpenAnimation(true)
                    it.setMLoadAnimation(loadAnimation)
                    delegate.addAdapter(it)
                }
            }
        }
        // Kept so showAddresses can call notifyItemChanged(0) on the single address row and so
        // refreshAddressOnResume knows the page is built.
        addressAdapter = adapter
    }

    @SuppressLint("SetTextI18n")
    private fun bindGoodInfo() {
        delegateAdapter?.also { delegate ->
            val hostActivity = activity
            val list = arrayListOf<Any?>(1)
            val layoutHelper = LinearLayoutHelper()
            val loadAnimation = FadeAnimator()
            val interpolator: Interpolator = AccelerateInterpolator()
            if (hostActivity != null) {
                object : AnimatedLayoutAdapter<Any?>(
                    hostActivity,
                    layoutHelper,
                    R.layout.item_one_buy_bill_good_info,
                    list,
                    16
                ) {
                    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, item: Any?) {
                        super.onBindViewHolder(holder, i, item)
                        item as Int
                        holder.itemView.findViewById<ImageView>(ViewIds.iv_one_buy_bill_good_info).setImgUrl(
                            billInfo?.thumb ?: "",
                            requireActivity().dip(8)
                        )
                        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_good_info_title).text =
                            billInfo?.title ?: ""
                        // Shows "1.00" when the bill or its price is null, whereas the bottom bar
                        // falls back to "0.0".
                        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_good_info_price)
                            .setMoneyTv(billInfo?.price ?: "1.00")
                        // A count of "2" is shown as "x 2".
                        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_good_info_count).text =
                            "x $goodCount"
                        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_good_info_spec).text =
                            "规格：$goodSpec"
                        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_bill_good_info_tips).text =
                            "注：拼团福利购商品优惠券各种折扣均不可用"
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun modifyAnimationDuration() = 300L

                    override fun isOpenAnimation() = true
                }.also {
                    it.setMAlwaysOpenAnimation(true)
                    it.setMLoadAnimation(loadAnimation)
                    delegate.addAdapter(it)
                }
            }
        }
    }

    private fun bindBottomBar() {
        // The total is price times count: price "12.50" and count "2" give 25.0 before DecimalUtil
        // formats it. A price or count that fails to parse throws NumberFormatException, which is
        // caught below, so the pay button gets no click handler and a toast reports bad order
        // info.
        try {
            requireView().findViewById<TextView>(ViewIds.tv_bill_flash_sale_pay_price).setMoneyTv(
                DecimalUtil.formatDecimal((billInfo?.price ?: "0.0").toDouble() * goodCount.toInt())
            )
            requireView().findViewById<TextView>(ViewIds.tv_bill_flash_sale_pay).onClick {
                if (address == null) {
                    ToastUtil.showMsgFromFragment(this@BonusBillFragment, "请选择地址")
                    return@onClick
                }
                showLoading()
                // Sends the goods id, the chosen address id and the count; the loading state stays
                // shown until a presenter callback dismisses it.
                presenter?.loadGoodsPage(
                    goodId,
                    address?.id ?: "",
                    goodCount.toInt()
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showMsgFromFragment(this@BonusBillFragment, "订单信息异常")
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the one after returning from the address chooser, before
        // the status bar mode is set.
        refreshAddressOnResume()
        activity?.also { ToolbarHelper.setStatusBarMode(it, true) }
    }

    /**
     * Requires an address, builds the cashier arguments from the server bill with empty strings
     * for missing fields, and launches either the cashier or the login page.
     */
    private fun goToCashier() {
        if (address == null) {
            ToastUtil.showMsgFromFragment(this, "请选择地址")
            return
        }
        val params = arrayOf(
            "CashierFragment.KEY_CASHIER_TYPE" to "拼团福利购",
            "CashierFragment.KEY_BILL_WX_KEY" to (billInfo?.wechat ?: ""),
            "CashierFragment.KEY_BILL_ALI_KEY" to (billInfo?.alipay ?: ""),
            "CashierFragment.KEY_BILL_PAY_NO" to (billInfo?.order_no ?: ""),
            "CashierFragment.KEY_BILL_MONEY" to (billInfo?.all_money ?: "")
        )
        activity?.let { act ->
            val bundle = Bundle()
            for (pair in params) {
                bundle.putString(pair.first, pair.second)
            }
            val extras = arrayOf<Pair<String, Any?>>(
                "The class name of a class that extends BaseFragment" to CashierFragment::class.java.name,
                "FragmentBundle" to bundle
            )
            // without a login token the login page opens instead
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                act.startLoginFragment()
            } else {
                AnkoInternals.internalStartActivity(act, SingleActivity::class.java, extras)
            }
        }

        // Whenever an address exists, this page is closed right after the launch, including when
        // the login page was opened instead.
        activity?.onBackPressed()
    }

    companion object {
        /**
         * Shared by all instances because it lives in the companion; setPendingAddressId stores an
         * id here for the next resume to pick up, and showAddresses clears it.
         */
        private var pendingAddressId = ""
        fun setPendingAddressId(id: String) {
            pendingAddressId = id
        }
    }
}
