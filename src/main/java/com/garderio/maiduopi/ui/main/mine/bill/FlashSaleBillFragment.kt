/*
 * Builds the order-filling screen for buying one good, either as a flash-sale snap-up or as a new
 * member; which one depends on whether a snap-up id came in the arguments. initCreateData turns
 * the arguments into a provisional bill, builds a vlayout DelegateAdapter on the list and
 * schedules refreshPage. showAddresses then picks an address, and bindAll stacks the address,
 * good-info and description sections plus the bottom pay bar. Pay sends the order through the
 * presenter, and showFlashSaleBill stores the returned bill and passes its payment fields to
 * CashierFragment. When pendingAddressId is set on resume, only the address row is reloaded and
 * redrawn.
 */
package com.garderio.maiduopi.ui.main.mine.bill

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
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.mvp.contract.BillView
import com.garderio.maiduopi.mvp.contract.GoodsPresenter
import com.garderio.maiduopi.presenter.OrderPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.showShareGoodDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.main.mine.address.AddressChooseFragment
import com.garderio.maiduopi.ui.setMoneyTv
import com.garderio.maiduopi.widget.dialog.flashsale.FlashSaleGuideDialog
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class FlashSaleBillFragment : BaseFragment(R.layout.fragment_flash_sale_bill), BillView {

    /**
     * Only assigned in setPresenter; while it is null, the pay button, refreshPage and
     * refreshIfPendingAddress send nothing.
     */
    private var goodsPresenter: GoodsPresenter? = null

    /**
     * Created in initCreateData from the list view. Every section adapter is appended to it, so
     * the order of appends sets the order on screen.
     */
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Kept so a changed address can redraw just this one-item section. Its presence also tells
     * refreshIfPendingAddress that the page has been built.
     */
    private var addressAdapter: AnimatedLayoutAdapter<Int>? = null

    /**
     * Null until showAddresses finds a match. While it is null, the address row shows its empty
     * hint and both the pay button and openCashier stop with a toast.
     */
    private var selectedAddress: AddressModel? = null

    /**
     * True only between refreshIfPendingAddress and the next showAddresses. It switches that
     * callback from default-address selection with full binding to an id match with a single-row
     * refresh.
     */
    private var awaitingAddressRefresh = false
    private var purchaseType: Int = 0 // 0 - flash sale, 1 - new member
    private var snapUpId: String = ""
    private var goodId: String = ""
    /**
     * Starts as a provisional bill built from the arguments and is replaced by the presenter's
     * bill in showFlashSaleBill, whose payment fields openCashier reads.
     */
    private var billInfo: FlashSaleModel.BillInfo? = null

    override fun initCreateData() {
        // Once a presenter has been set, later calls return here, so the views, adapters and
        // presenter are not built twice.
        if (goodsPresenter != null) {
            return
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar).apply {
            ToolbarHelper.setupToolbar(this)
        }
        // flashSaleFlag lives in the companion object, so it is reset here and ends true only on
        // the new-member path. Example: with no KEY_SNAP_UP_ID argument, snapUpId stays empty,
        // purchaseType becomes 1 and the flag is set true.
        flashSaleFlag = false
        snapUpId = arguments?.getString(KEY_SNAP_UP_ID) ?: snapUpId
        purchaseType = if (snapUpId.isNotEmpty()) 0 else 1
        goodId = arguments?.getString(KEY_GOOD_ID) ?: goodId
        if (purchaseType == 1) {
            flashSaleFlag = true
        }

        // Provisional bill from the arguments, so the good-info row and bottom price can be drawn
        // before the presenter returns a full bill; missing arguments become empty strings.
        val fallbackBillInfo = FlashSaleModel.BillInfo()
        fallbackBillInfo.goods_info = FlashSaleModel.FlashSaleGoodModel().apply {
            this.title = arguments?.getString(KEY_GOOD_TITLE) ?: ""
            this.thumb = arguments?.getString(KEY_GOOD_IMG) ?: ""
        }
        fallbackBillInfo.snapup_price = arguments?.getString(KEY_TOTAL_MONEY) ?: ""
        billInfo = fallbackBillInfo

        // Back arrow and title are looked up on the hosting activity, and the ?. skips either one
        // if that activity has no such view.
        activity?.let { ac ->
            ac.findViewById<ImageView>(R.id.iv_tool_bar_back)?.onClick {
                ac.onBackPressed()
            }
            ac.findViewById<TextView>(R.id.tv_tool_bar_title)?.text = "填写订单"
        }

        delegateAdapter = activity?.let { context ->
            context.bindVLayout(requireView().findViewById(R.id.rv_bill_flash_sale), RecyclerView.RecycledViewPool().apply {
                // 16 is also the last argument passed to each section adapter below; the pool
                // keeps at most one recycled view for it.
                setMaxRecycledViews(16, 1)
                setMaxRecycledViews(32, 10)
                setMaxRecycledViews(48, 1)
            })
        }

        // Constructed with this view. refreshPage reads goodsPresenter only when its delayed block
        // runs, so setPresenter must have been called by then or nothing loads.
        OrderPresenter(this)
        refreshPage()
    }

    /**
     * Bind address module.
     */
    @SuppressLint("SetTextI18n")
    private fun bindAddress() {
        // Stays null, which leaves refreshIfPendingAddress inactive, when the delegate adapter or
        // the activity is missing.
        addressAdapter = delegateAdapter?.let { adapter ->
            activity?.let {
                val loadAnimation = FadeAnimator()
                val interpolator = AccelerateInterpolator()
                object : AnimatedLayoutAdapter<Int>(it, LinearLayoutHelper(), R.layout.item_one_buy_bill_address, arrayListOf(1), 16) {

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, t: Int) {
                        super.onBindViewHolder(holder, i, t)
                        // Tapping the row opens AddressChooseFragment inside SingleActivity with
                        // the bill type in its bundle, or opens the login screen when no cookie is
                        // stored.
                        holder.itemView.onClick {
                            val data = arrayOf("AddressChooseFragment.KEY_BILL_TYPE" to "限时秒杀")
                            this@FlashSaleBillFragment.activity?.let { cv ->
                                val bundle = Bundle()
                                for (pair in data) {
                                    bundle.putString(pair.first, pair.second)
                                }
                                val params = arrayOf<Pair<String, Any?>>(
                                    "The class name of a class that extends BaseFragment" to AddressChooseFragment::class.java.name,
                                    "FragmentBundle" to bundle
                                )
                                if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                    cv.startLoginFragment()
                                } else {
                                    AnkoInternals.internalStartActivity(cv, SingleActivity::class.java, params)
                                }
                            }
                        }

                        // With an address, the default tag shows only when isdefault is "1" and
                        // the row shows area, street and contact. Without one, only the empty hint
                        // is made visible and the other fields keep whatever they held.
                        selectedAddress?.let { address ->
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_tag_default).visibility = if ("1" == address.isdefault) View.VISIBLE else View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_empty).visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_area).text = "${address.province}${address.city}${address.area}"
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_address).text = address.address ?: ""
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_contact).text = "${address.realname}  ${address.mobile}"
                        } ?: holder.itemView.apply {
                            findViewById<TextView>(R.id.tv_one_buy_bill_address_empty).visibility = View.VISIBLE
                        }
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {

                    }
                }.also {
                    // The fade animator is attached and the adapter appended, which places the
                    // address row first when bindAll runs.
                    it.mAlwaysOpenAnimation = true
                    it.mLoadAnimation = loadAnimation
                    adapter.addAdapter(it)
                }
            }
        }
    }

    /**
     * Appends a description section whose bind only runs the base binding; nothing in the row is
     * set from data here.
     */
    private fun bindDesc() {
        delegateAdapter?.let { adapter ->
            activity?.let {
                val loadAnimation = FadeAnimator()
                val interpolator = AccelerateInterpolator()
                object : AnimatedLayoutAdapter<Int>(it, LinearLayoutHelper(), R.layout.item_flash_sale_bill_desc, arrayListOf(1), 16) {

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, t: Int) {
                        super.onBindViewHolder(holder, i, t)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }.also { a ->
                    a.mAlwaysOpenAnimation = true
                    a.mLoadAnimation = loadAnimation
                    adapter.addAdapter(a)
                }
            }
        }
    }

    /**
     * Bind good info module.
     */
    private fun bindGoodInfo() {
        delegateAdapter?.let { adapter ->
            activity?.let {
                val loadAnimation = FadeAnimator()
                val interpolator = AccelerateInterpolator()
                object : AnimatedLayoutAdapter<Int>(it, LinearLayoutHelper(), R.layout.item_one_buy_bill_good_info, arrayListOf(1), 16) {

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, t: Int) {
                        super.onBindViewHolder(holder, i, t)
                        holder.itemView.apply {
                            // Fields come from billInfo, so before showFlashSaleBill they show the
                            // provisional title, image and price from the arguments. The price
                            // falls back to "1.00" only when billInfo or its snapup_price is null.
                            findViewById<ImageView>(R.id.iv_one_buy_bill_good_info).setImgUrl(billInfo?.goods_info?.thumb ?: "", radius = requireActivity().dip(8))
                            findViewById<TextView>(R.id.tv_one_buy_bill_good_info_title).apply {
                                text = billInfo?.goods_info?.title ?: ""
                            }
                            findViewById<TextView>(R.id.tv_one_buy_bill_good_info_price).setMoneyTv(billInfo?.snapup_price ?: "1.00")
                            // Quantity, spec and tip texts are fixed strings, independent of the
                            // bill.
                            findViewById<TextView>(R.id.tv_one_buy_bill_good_info_count).text = "x 1"
                            findViewById<TextView>(R.id.tv_one_buy_bill_good_info_spec).text = "规格：限时秒杀"
                            findViewById<TextView>(R.id.tv_one_buy_bill_good_info_tips).text = "注：限时秒杀商品优惠券各种折扣均不可用"
                        }
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }.also {
                    it.mAlwaysOpenAnimation = true
                    it.mLoadAnimation = loadAnimation
                    adapter.addAdapter(it)
                }
            }
        }
    }

    /**
     * Bind bottom bar module.
     */
    private fun bindBottomBar() {
        try {
            requireView().findViewById<TextView>(R.id.tv_bill_flash_sale_pay_price).apply {
                // 0.0 is used when the price is null, empty or not a number.
                val totalMoneyText = billInfo?.snapup_price ?: "0.0"
                // Example: "12.5" is parsed to 12.5 before DecimalUtil formats it; "abc" gives
                // 0.0.
                setMoneyTv(DecimalUtil.formatDecimal(totalMoneyText.toDoubleOrNull() ?: 0.0))
            }
            // Each call replaces the pay listener. With an address chosen, purchaseType 0 calls
            // searchGoods with the snap-up id and purchaseType 1 calls removeGoods without it. The
            // loading shown here is dismissed by the BillView callbacks below.
            requireView().findViewById<TextView>(R.id.tv_bill_flash_sale_pay).onClick {
                if (selectedAddress == null) {
                    ToastUtil.showMsgFromFragment(this@FlashSaleBillFragment, "请选择地址")
                } else {
                    showLoading()
                    if (purchaseType == 0) {
                        goodsPresenter?.searchGoods(snapUpId, goodId, selectedAddress?.id ?: "")
                    } else {
                        goodsPresenter?.removeGoods(goodId, selectedAddress?.id ?: "")
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while finding the views or registering the listener is printed and
            // reported with a toast instead of ending the screen.
            e.printStackTrace()
            ToastUtil.showMsgFromFragment(this, "订单信息异常")
        }
    }

    /**
     * The address, good-info and description adapters are appended in this sequence, which is
     * their order in the list; the bottom bar sits outside the list.
     */
    private fun bindAll() {
        bindAddress()
        bindGoodInfo()
        bindDesc()
        bindBottomBar()
    }

    private fun refreshPage() {
        // Removes every section, so the bindAll run from showAddresses starts from an empty list.
        delegateAdapter?.clear()
        showLoading()
        // Wait briefly in the background, then load on the UI thread
        doSend {
            Thread.sleep(240)
            postToUiThread {
                goodsPresenter?.loadGoodsList()
            }
        }
    }

    /**
     * Runs on each onResume and does nothing until the address section exists and pendingAddressId
     * holds an id. pendingAddressId is public in the companion, and this file only clears it.
     */
    private fun refreshIfPendingAddress() {
        if (addressAdapter != null && pendingAddressId.isNotEmpty()) {
            // Set before the reload so that showAddresses matches by id and refreshes only row 0
            // instead of appending every section again.
            awaitingAddressRefresh = true
            goodsPresenter?.loadGoodsList()
        }
    }

    /**
     * Shown when showBillsFailed gets a non-negative code; the dialog's invitation callback starts
     * shareNewMember.
     */
    private fun showInvitationGuideDialog() {
        activity?.let {
            FlashSaleGuideDialog.InvitationNoChanges(it)
                .setInvitationCallback {
                    shareNewMember()
                }
                .create().show()
        }
    }

    private fun openCashier() {
        // Same address check as the pay button, repeated because this also runs from
        // showFlashSaleBill.
        if (selectedAddress == null) {
            ToastUtil.showMsgFromFragment(this@FlashSaleBillFragment, "请选择地址")
            return
        }

        // Example: with purchaseType 0 the cashier gets snapup_price, and with 1 it gets
        // new_member_price; null bill fields become empty strings.
        val data = arrayOf(
            "CashierFragment.KEY_CASHIER_TYPE" to "限时秒杀",
            "CashierFragment.KEY_BILL_WX_KEY" to (billInfo?.wechat ?: ""),
            "CashierFragment.KEY_BILL_ALI_KEY" to (billInfo?.alipay ?: ""),
            "CashierFragment.KEY_BILL_PAY_NO" to (billInfo?.orderno ?: ""),
            "CashierFragment.KEY_BILL_MONEY" to if (purchaseType == 0) {
                billInfo?.snapup_price ?: ""
            } else {
                billInfo?.new_member_price ?: ""
            }
        )

        activity?.let { ac ->
            val bundle = Bundle()
            for (pair in data) {
                bundle.putString(pair.first, pair.second)
            }
            val params = arrayOf<Pair<String, Any?>>(
                "The class name of a class that extends BaseFragment" to CashierFragment::class.java.name,
                "FragmentBundle" to bundle
            )
            // Without a stored cookie, the login screen opens instead of the cashier, and the
            // bundle built above is not passed on.
            if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                ac.startLoginFragment()
            } else {
                AnkoInternals.internalStartActivity(ac, SingleActivity::class.java, params)
            }
        }
        // Runs after either launch, so this order screen closes whether the cashier or the login
        // screen was opened.
        activity?.onBackPressed()
    }

    private fun shareNewMember() {
        // Example: a snapup_price of "abc" or null gives 1.0 as the shown price.
        val money = DecimalUtil.formatDecimal(billInfo?.snapup_price?.toDoubleOrNull() ?: 1.0)
        activity?.let {
            ShareModel().apply {
                this.title = "心相印纸巾抽纸多规格家用卫生纸餐巾纸面巾纸手纸【180抽12包乐享实惠装】"
                this.desc = "买多批限时秒杀，全场一元包邮！"
                this.price = "￥$money"
                // The share link's recommend value and the share command both carry the logged-in
                // user's mobile, or an empty string when no user info is returned.
                this.url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=25377&goods_id=25833&type=1&recommend=${MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: ""}"
                this.cmd = ShareHelper.buildGoodShareText("newMember", goodId, MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: "", insetContent = billInfo?.goods_info?.title ?: "")
                this.thumb = "http://img.shop.example/images/1/2021/01/G396c62Z9pP28Tz59Usz6el37t369P.jpeg"
            }.also { shareModel ->
                it.showShareGoodDialog(shareModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks for a pending address change each time the screen comes back to the foreground.
        refreshIfPendingAddress()
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun isActive(): Boolean {
        // True only while the fragment is added to its activity.
        return isAdded
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun setPresenter(presenter: GoodsPresenter) {
        goodsPresenter = presenter
    }

    override fun showAddresses(addressList: Array<AddressModel>) {
        dismissLoading()
        // Example: with awaitingAddressRefresh true, pendingAddressId "7" and addresses with ids
        // "3" and "7", address "7" is selected. Otherwise the first address whose isdefault is "1"
        // is taken, and no match leaves selectedAddress null.
        selectedAddress = addressList.find {
            if (awaitingAddressRefresh) {
                it.id == pendingAddressId
            } else {
                it.isdefault == "1"
            }
        }
        // Cleared on every call, so one pending id is consumed by one reply.
        pendingAddressId = ""
        if (!awaitingAddressRefresh) {
            // On a first load, every section is appended to the list that refreshPage emptied.
            bindAll()
        } else {
            awaitingAddressRefresh = false
            addressAdapter?.notifyItemChanged(0)
        }
    }

    override fun showFlashSaleBill(billInfo: FlashSaleModel.BillInfo) {
        dismissLoading()
        // The presenter's bill replaces the provisional one, then openCashier forwards its payment
        // fields.
        this.billInfo = billInfo
        openCashier()
    }

    override fun showBillsFailed(code: Int, msg: String) {
        dismissLoading()
        // Negative codes show the code and message; any other code opens the invitation guide
        // dialog instead of a message.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            showInvitationGuideDialog()
        }
    }

    override fun showSaveFailed(code: Int, msg: String) {
        dismissLoading()
        // Non-negative codes show only the message text.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    companion object {

        /**
         * Argument keys read in initCreateData. KEY_SNAP_UP_ID decides the purchase type, and the
         * title, image and total-money keys only feed the provisional bill.
         */
        const val KEY_SNAP_UP_ID = "maiduopi.FlashSaleBillFragment.KEY_SNAP_UP_ID"
        const val KEY_GOOD_ID = "maiduopi.FlashSaleBillFragment.KEY_GOOD_ID"
        const val KEY_GOOD_IMG = "maiduopi.FlashSaleBillFragment.KEY_GOOD_IMG"
        const val KEY_GOOD_TITLE = "maiduopi.FlashSaleBillFragment.KEY_GOOD_TITLE"
        const val KEY_TOTAL_MONEY = "maiduopi.FlashSaleBillFragment.KEY_TOTAL_MONEY"

        /**
         * Companion state shared by all instances and reachable from outside: pendingAddressId is
         * consumed and cleared by showAddresses, and flashSaleFlag is rewritten on each full
         * initCreateData.
         */
        var pendingAddressId = ""
        var flashSaleFlag = false
    }
}
