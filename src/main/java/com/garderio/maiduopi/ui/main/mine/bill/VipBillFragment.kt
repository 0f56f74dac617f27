/*
 * Shows an order-filling page for one good and sends the user on to the cashier. initCreateData
 * reads the good, spec, count and price from the arguments into a local bill, so the rows can
 * render before any order exists. It then calls refreshPage, which asks the presenter for data
 * after a short delay. When showAddresses receives an address list, it picks an address and on the
 * first pass adds the address, good, note and pay-bar rows to one vlayout DelegateAdapter in that
 * order. Tapping pay calls updateGoods, and showVipBill swaps in the returned bill before
 * toCashier opens the cashier. When the page resumes with a pending address id, a second load
 * redraws only the address row.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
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
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.main.mine.address.AddressChooseFragment
import com.garderio.maiduopi.ui.main.mine.vip.VipOpenFragment
import com.garderio.maiduopi.ui.setMoneyTv


import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Acts as the BillView for the presenter: it takes results and failures through the show*
 * callbacks, reports whether it is attached through isActive, and hands out its activity through
 * getViewContext.
 */
class VipBillFragment : BaseFragment(R.layout.fragment_flash_sale_bill), BillView {
    /**
     * Filled only through setPresenter. Every presenter call is null-safe, so calls made before
     * setPresenter runs do nothing.
     */
    private var presenter: GoodsPresenter? = null

    /**
     * Holds every row of the page. It is null when initCreateData found no activity, and every
     * bind* method then skips adding its row.
     */
    private var delegateAdapter: DelegateAdapter? = null

    /**
     * Stays null until bindAddress has added the address row. refreshIfReady reads it as a sign
     * that the first bind is done.
     */
    private var addressAdapter: AnimatedLayoutAdapter<*>? = null

    /**
     * The address the order ships to. It is null when the last list had no match, and both pay
     * paths refuse to go on while it is null.
     */
    private var address: AddressModel? = null

    /**
     * Starts as the local bill from the arguments. showVipBill later replaces the whole object
     * with the server's bill.
     */
    private var billInfo: VipModel.BillInfo? = null

    /**
     * Tells showAddresses whether the list it gets is a refresh after picking an address (true) or
     * the first load (false). It is reset to false once the address row has been redrawn.
     */
    private var needRefreshAddress = false

    companion object {
        // id of the address picked elsewhere, applied on the next resume
        var pendingAddressId = ""
    }

    /**
     * Read from the arguments in initCreateData. Each field keeps its default when the key is
     * missing.
     */
    private var goodCount = ""
    private var goodId = ""
    private var goodSpecId = ""
    private var goodSpecDesc = ""
    /**
     * Sent as the spec level in updateGoods. It stays "1" unless the arguments give another value.
     */
    private var goodSpecLevel = "1"

    private fun bindBottomBar() {
        // Any exception while finding or filling these views is logged and a toast is shown, so
        // the pay bar stays unbound instead of crashing the page.
        try {
            // A price that does not parse as a number shows as 0.0 here, whereas the good row
            // falls back to "1.00" only when the price is null.
            requireView().findViewById<TextView>(R.id.tv_bill_flash_sale_pay_price)
                    .setMoneyTv(DecimalUtil.formatDecimal(billInfo?.price?.toDoubleOrNull()
                            ?: 0.0))

            requireView().findViewById<TextView>(R.id.tv_bill_flash_sale_pay).onClick {
                // Paying needs a chosen address. The answer comes back in showVipBill, which
                // stores the bill and goes on to the cashier.
                if (address == null) {
                    ToastUtil.showMsg(this@VipBillFragment, "请选择地址")
                    return@onClick
                }
                // A missing address id is sent as an empty string. The check above makes that case
                // unreachable from this click.
                showLoading()
                presenter?.updateGoods(goodId, address?.id ?: "", goodSpecId, goodSpecLevel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showMsg(this, "订单信息异常")
        }
    }

    private fun bindDesc() {
        // Adds one note row with no data. The list holds a single placeholder 1, which gives
        // exactly one item.
        delegateAdapter?.let { vLayoutAdapter ->
            val context = activity
            val list = arrayListOf(1)
            val layoutHelper = LinearLayoutHelper()
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            if (context != null) {
                // The trailing 16 is also the key that initCreateData's shared pool caps at one
                // recycled view.
                val descAdapter = object : AnimatedLayoutAdapter<Int>(context, layoutHelper, R.layout.item_flash_sale_bill_desc, list, 16) {
                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun isOpenAnimation(): Boolean = true

                    override fun modifyAnimationDuration(): Long = 300L

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }
                // Each row fades in over 300 ms with an accelerating curve. Setting
                // mAlwaysOpenAnimation keeps that animation on every time the row is bound.
                descAdapter.mAlwaysOpenAnimation = true
                descAdapter.mLoadAnimation = loadAnimation
                vLayoutAdapter.addAdapter(descAdapter)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindGoodInfo() {
        delegateAdapter?.let { vLayoutAdapter ->
            val context = activity
            val list = arrayListOf(1)
            val layoutHelper = LinearLayoutHelper()
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            if (context != null) {
                // Binds every field from billInfo on each bind. Before showVipBill runs, these
                // values come from the arguments, not from the server.
                val goodInfoAdapter = object : AnimatedLayoutAdapter<Int>(context, layoutHelper, R.layout.item_one_buy_bill_good_info, list, 16) {
                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun isOpenAnimation(): Boolean = true

                    override fun modifyAnimationDuration(): Long = 300L

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)

                        holder.itemView.findViewById<ImageView>(R.id.iv_one_buy_bill_good_info)
                                .setImgUrl(billInfo?.goods_info?.thumb ?: "", requireActivity().dip(8))
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_title)
                                .text = billInfo?.goods_info?.title ?: ""
                        // The fallback applies only to a null price. The local bill sets a missing
                        // price to "", so "" is what shows in that case.
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_price)
                                .setMoneyTv(billInfo?.price ?: "1.00")
                        // For example, a count argument of "2" shows as "x 2". A missing count
                        // shows just "x ".
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_count)
                                .text = "x $goodCount"
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_spec)
                                .text = "规格：$goodSpecDesc"
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_tips).text = "注：会员专享商品优惠券各种折扣均不可用"
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }
                goodInfoAdapter.mAlwaysOpenAnimation = true
                goodInfoAdapter.mLoadAnimation = loadAnimation
                vLayoutAdapter.addAdapter(goodInfoAdapter)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindAddress() {
        val vLayoutAdapter = delegateAdapter
        var listAdapter: AnimatedLayoutAdapter<Int>? = null
        if (vLayoutAdapter != null) {
            val context = activity
            val list = arrayListOf(1)
            val layoutHelper = LinearLayoutHelper()
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            if (context != null) {
                // Tapping the row opens the address chooser. Without a login cookie it opens the
                // login page instead. The choice comes back through pendingAddressId on the next
                // resume.
                val created = object : AnimatedLayoutAdapter<Int>(context, layoutHelper, R.layout.item_one_buy_bill_address, list, 16) {
                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun isOpenAnimation(): Boolean = true

                    override fun modifyAnimationDuration(): Long = 300L

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)
                        holder.itemView.onClick {
                            this@VipBillFragment.activity?.let { act ->
                                val bundle = Bundle()
                                bundle.putString("AddressChooseFragment.KEY_BILL_TYPE", "年卡专区")
                                if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                    act.startLoginFragment()
                                } else {
                                    AnkoInternals.internalStartActivity(act, SingleActivity::class.java,
                                            arrayOf("The class name of a class that extends BaseFragment" to AddressChooseFragment::class.java.name,
                                                    "FragmentBundle" to bundle))
                                }
                            }
                        }
                        // With no address, only the empty hint is made visible. The default tag
                        // and text fields keep whatever the view last showed.
                        if (address == null) {
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_empty).visibility = View.VISIBLE
                        } else {
                            // address is a mutable property, so Kotlin will not smart-cast it.
                            // This local copy is needed to read its fields without null checks.
                            val addressModel = address ?: return
                            // The default tag shows only when isdefault is exactly "1", the same
                            // test showAddresses uses to pick an address on first load.
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_tag_default).visibility = if (addressModel.isdefault == "1") View.VISIBLE else View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_empty).visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_area).text = addressModel.province + addressModel.city + addressModel.area + ""
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_address).text = addressModel.address
                                    ?: ""
                            holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_contact).text = addressModel.realname + "  " + addressModel.mobile
                        }

                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }
                created.mAlwaysOpenAnimation = true
                created.mLoadAnimation = loadAnimation
                vLayoutAdapter.addAdapter(created)
                listAdapter = created
            }
        }
        // Stays null when there was no delegate adapter or no activity, which keeps refreshIfReady
        // from firing later.
        addressAdapter = listAdapter
    }

    /**
     * The order of these calls is the order in which the rows are appended to the DelegateAdapter.
     * That makes address first and the note last, and wires the pay bar once the rows exist.
     */
    private fun bindAll() {
        bindAddress()
        bindGoodInfo()
        bindDesc()
        bindBottomBar()
    }

    private fun refreshPage() {
        // Clears any rows from an earlier bind so that bindAll, run from showAddresses, does not
        // append duplicates.
        delegateAdapter?.clear()
        showLoading()

        // doSend waits 240 ms, then posts loadGoodsList back to the UI thread, so the presenter
        // call starts on the main thread while the spinner is already showing.
        doSend { Thread.sleep(240)
            postToUiThread { presenter?.loadGoodsList() }}
    }

    private fun refreshIfReady() {
        // Runs on every resume but acts only after the first bind and only when an address was
        // picked. needRefreshAddress is set before the call so showAddresses takes the redraw
        // path.
        if (addressAdapter != null && pendingAddressId.isNotEmpty()) {
            needRefreshAddress = true
            presenter?.loadGoodsList()
        }
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onResume() {
        super.onResume()
        refreshIfReady()
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsg(this, getString(R.string.str_no_network))
    }

    override fun initCreateData() {
        // Runs setup once. After the presenter has been set, later calls return at once, keeping
        // the rows and arguments from being read again.
        if (presenter != null) return
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar))

        //取出arguments的Bundle数据

        goodId = arguments?.getString("maiduopi.VipBillFragment.KEY_GOOD_ID") ?: goodId
        goodSpecId = arguments?.getString("maiduopi.VipBillFragment.KEY_GOOD_SPEC_ID") ?: goodSpecId
        goodSpecDesc = arguments?.getString("maiduopi.VipBillFragment.KEY_GOOD_SPEC_DESC") ?: goodSpecDesc
        goodCount = arguments?.getString("maiduopi.VipBillFragment.KEY_GOOD_COUNT") ?: goodCount
        goodSpecLevel = arguments?.getString("maiduopi.VipBillFragment.KEY_GOOD_SPEC_LEVEL") ?: goodSpecLevel
        // A local bill built from the arguments so the rows and the pay price can show before any
        // order exists; the order fields are filled later in showVipBill.
        billInfo = VipModel.BillInfo().apply {
            goods_info = VipModel.VipGoodDetail().apply {
                title = arguments?.getString("maiduopi.VipBillFragment.KEY_GOOD_TITLE") ?: ""
                thumb = arguments?.getString("maiduopi.VipBillFragment.KEY_GOOD_IMG") ?: ""
            }
            price = arguments?.getString("maiduopi.VipBillFragment.KEY_TOTAL_MONEY") ?: ""
        }

        activity?.let { act ->
            act.findViewById<ImageView>(R.id.iv_tool_bar_back)?.onClick {
                act.onBackPressed()
            }
            act.findViewById<TextView>(R.id.tv_tool_bar_title)?.text = "填写订单"
        }
        // The pool holds at most 1 recycled view for key 16, 10 for key 32 and 1 for key 48.
        delegateAdapter = activity?.bindVLayout(requireView().findViewById(R.id.rv_bill_flash_sale),
                RecyclerView.RecycledViewPool().apply {
                    setMaxRecycledViews(16, 1)
                    setMaxRecycledViews(32, 10)
                    setMaxRecycledViews(48, 1)
                }
        )

        // The instance is not stored here. The presenter field gets filled only when setPresenter
        // is called.
        OrderPresenter(this)

        refreshPage()
    }

    private fun shareBill() {
        // A missing or non-numeric price falls back to 1.0 before it is formatted for the share
        // price.
        val price = billInfo?.price?.toDoubleOrNull() ?: 1.0
        val v = DecimalUtil.formatDecimal(price)
        activity?.let {
            val shareModel = ShareModel()
            shareModel.title="心相印纸巾抽纸多规格家用卫生纸餐巾纸面巾纸手纸【180抽12包乐享实惠装】"
            shareModel.desc="好物坊限时秒杀，全场一元包邮！"
            shareModel.price="￥${v}"
            shareModel.url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=25377&goods_id=25833" +
                    "&type=1&recommend=${MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: ""}"
            // The user's mobile, or "" when there is no user info, goes into the share text and
            // the share link's recommend parameter.
            shareModel.cmd=  ShareHelper.buildGoodShareText("newMember",goodId,MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: "",insetContent = billInfo?.goods_info?.title?:"")
            shareModel.thumb = "http://img.shop.example/images/1/2021/01/G396c62Z9pP28Tz59Usz6el37t369P.jpeg"
            it.showShareGoodDialog(shareModel)
        }
    }

    private fun toCashier() {
        // Checked again because this also runs from showVipBill.
        if (address == null) {
            ToastUtil.showMsg(this, "请选择地址")
            return
        }
        // Every value missing from the bill is passed as an empty string, so the cashier always
        // receives all five keys.
        val pairs = arrayOf("CashierFragment.KEY_CASHIER_TYPE" to "限时秒杀",
                "CashierFragment.KEY_BILL_WX_KEY" to (billInfo?.wechat ?: ""),
                "CashierFragment.KEY_BILL_ALI_KEY" to (billInfo?.alipay ?: ""),
                "CashierFragment.KEY_BILL_PAY_NO" to (billInfo?.orderno ?: ""),
                "CashierFragment.KEY_BILL_MONEY" to (billInfo?.price ?: ""))
        activity?.let { act ->
            val bundle = Bundle()
            for (pair in pairs) {
                bundle.putString(pair.first, pair.second)
            }
            if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                act.startLoginFragment()
            } else {
                AnkoInternals.internalStartActivity(act, SingleActivity::class.java,
                        arrayOf("The class name of a class that extends BaseFragment" to CashierFragment::class.java.name,
                                "FragmentBundle" to bundle))
            }
        }

        // Closes this page after starting the next one, whether that is the cashier or the login
        // page.
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showAddresses(addressList: Array<AddressModel>) {
        dismissLoading()
        // The refresh path looks for the picked id, while the first load looks for the default.
        // For example, with [A id 3 not default, B id 7 default], the first load picks B and a
        // pick of 3 gives A. No match leaves address null.
        address = addressList.firstOrNull { if (needRefreshAddress) it.id == pendingAddressId else it.isdefault == "1" }
        // Cleared whatever the outcome, so an id is used for one refresh only and the next resume
        // does not reload.
        pendingAddressId = ""
        if (!needRefreshAddress) {
            bindAll()
        } else {
            needRefreshAddress = false
            // Position 0 is the address adapter's only item, so this redraws just that row with
            // the new address.
            addressAdapter?.notifyItemChanged(0)
        }
    }

    override fun showVipBill(billInfo: VipModel.BillInfo) {
        dismissLoading()
        // Replaces the local bill, so the good row's later binds and the cashier keys use the
        // server's values. No row is redrawn here.
        this.billInfo = billInfo
        toCashier()
    }

    override fun showAddressFailed(code: Int, msg: String) {
        dismissLoading()
        // Negative codes show the code with the message. Any other code shows the message and
        // opens the page from VipOpenFragment, or the login page when there is no login cookie.
        if (code < 0) {
            ToastUtil.showMsg(this, "$code:$msg")
        } else {
            ToastUtil.showMsg(this, msg)
            activity?.let { act ->
                if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                    act.startLoginFragment()
                } else {
                    AnkoInternals.internalStartActivity(act, SingleActivity::class.java,
                            arrayOf("The class name of a class that extends BaseFragment" to VipOpenFragment::class.java.name,
                                    "FragmentBundle" to null))
                }
            }
        }
    }

    override fun showSaveFailed(code: Int, msg: String) {
        dismissLoading()
        // Uses the same toast rule as showAddressFailed but navigates nowhere, so the user stays
        // on the bill.
        if (code < 0) {
            ToastUtil.showMsg(this, "$code:$msg")
        } else {
            ToastUtil.showMsg(this, msg)
        }
    }

    override fun setPresenter(presenter: GoodsPresenter) {
        this.presenter = presenter
    }


    /**
     * Returns null once the fragment is detached from its activity.
     */
    override fun getViewContext(): FragmentActivity? {
        return activity
    }
}
