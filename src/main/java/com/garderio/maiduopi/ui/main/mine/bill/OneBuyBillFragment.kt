/*
 * Shows the order page for one product in the one-yuan purchase flow and passes the finished order
 * to the cashier screen. On first creation it reads the bill type, good id and count from the
 * arguments, binds a vlayout RecyclerView and creates an OrderPresenter. After a short delay it
 * asks that presenter for the bill through sortGoods. The presenter answers through the BillView
 * callbacks: showOneBuyBill stores the bill, appends the address, goods and description sections
 * and fills the bottom bar, then loadBill calls loadGoodsList. showAddresses matches a received
 * list against the shared selectedAddressId, and opening the cashier or address selection needs a
 * login cookie.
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
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.BillView
import com.garderio.maiduopi.mvp.contract.GoodsPresenter
import com.garderio.maiduopi.presenter.OrderPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.main.mine.address.AddressChooseFragment
import com.garderio.maiduopi.ui.setMoneyTv
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.google.gson.Gson

/**
 * 一元购选中商品下单
 */
class OneBuyBillFragment : BaseFragment(R.layout.fragment_bill_one_buy), BillView {
    /**
     * Set only through setPresenter. Once it is non-null it also signals that initCreateData has
     * already done its setup.
     */
    private var presenter: GoodsPresenter? = null
    /**
     * Composite adapter bound to the RecyclerView. Each bind method appends one section to it, and
     * reloadData empties it before asking for a new bill.
     */
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Bill delivered by showOneBuyBill. While it is null, loadBill does nothing and every bound
     * text uses its fallback value.
     */
    private var billModel: OneBuyModel.BillModel? = null
    /**
     * Address section adapter, kept so that showAddresses can redraw its only row at position 0.
     */
    private var adapter: AnimatedLayoutAdapter<*>? = null
    /**
     * Address shown on the page and required by goToCashier. bindAddress first takes it from the
     * bill's default address, and showAddresses may replace it later.
     */
    private var selectedAddress: AddressModel? = null
    /**
     * Chooses between payId and orderid in getPayId and sets the spec label. A value passed in the
     * arguments replaces this default.
     */
    private var billType = "一元购一元支持"
    /**
     * Passed unchanged to sortGoods together with billType and count.
     */
    private var goodId = ""
    private var count = "0"

    /**
     * The companion object keeps this id outside any single instance, so it survives a recreated
     * fragment and other classes can read or set it.
     */
    companion object {
        var selectedAddressId = ""
    }

    /**
     * The early return stops a second call from repeating the toolbar setup, the adapter binding,
     * the presenter creation and the bill request.
     */
    override fun initCreateData() {
        presenter?.also {
            return
        }
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar))
        // When an argument is missing, the field keeps its default value.
        billType = arguments?.getString("OneBuyBillFragment.KEY_ONE_BUY_BILL_TYPE") ?: billType
        goodId = arguments?.getString("OneBuyBillFragment.KEY_ONE_BUY_BILL_GOOD_ID") ?: goodId
        count = arguments?.getString("OneBuyBillFragment.KEY_ONE_BUY_BILL_COUNT") ?: count
        activity?.also { act ->
            act.findViewById<ImageView>(R.id.iv_tool_bar_back)?.onClick {
                act.onBackPressed()
            }
            act.findViewById<TextView>(R.id.tv_tool_bar_title)?.text = "填写订单"
        }

        // This stays null when there is no activity, and then every section bind further down does
        // nothing.
        delegateAdapter = activity?.let {
            val layoutRoot = requireView().findViewById<RecyclerView>(R.id.rv_bill_one_buy)
            val mRecycledPool = RecyclerView.RecycledViewPool()
            // These are pool limits per view type. All three sections here use view type 16, so at
            // most one of their row views is kept for reuse.
            mRecycledPool.setMaxRecycledViews(16, 1)
            mRecycledPool.setMaxRecycledViews(32, 10)
            mRecycledPool.setMaxRecycledViews(48, 1)
            return@let it.bindVLayout(layoutRoot, mRecycledPool)
        }

        // The presenter registers itself through setPresenter
        OrderPresenter(this)
        // The block sleeps 240 ms and then posts reloadData to the UI thread, so the bill request
        // starts after a short delay.
        doSend {
            Thread.sleep(240)
            postToUiThread {
                reloadData()
            }
        }
    }

    override fun setPresenter(presenter: GoodsPresenter) {
        this.presenter = presenter
    }

    /**
     * loadBill returns at once until the first bill has arrived. After that, each resume, for
     * example coming back from address selection, asks for the list again.
     */
    override fun onResume() {
        super.onResume()
        loadBill()
        activity?.also {
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Example: with the default bill type the result is billModel.payId, and with any other type
     * it is orderid. A missing bill or field gives "".
     */
    private fun getPayId(): String {
        return if (billType == "一元购一元支持") {
            billModel?.payId
        } else {
            billModel?.orderid
        } ?: ""
    }

    /**
     * bind All
     */
    private fun bindAll() {
        // Sections are appended to delegateAdapter in this order, so the address shows first, then
        // the goods, then the description.
        bindAddress()
        bindGoodInfo()
        bindDesc()
        bindBottomBar()
    }

    private fun bindBottomBar() {
        try {
            requireView().findViewById<TextView>(R.id.tv_bill_one_buy_pay_price).apply {
                setMoneyTv(DecimalUtil.formatDecimal((billModel?.all_money ?: "0.0").toDouble()))
            }

            // The listener is attached on every bindAll, so each newly delivered bill sets it
            // again.
            requireView().findViewById<TextView>(R.id.tv_bill_one_buy_pay).apply {
                onClick {
                    goToCashier()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showMsgFromFragment(this, "订单信息异常")
        }
    }

    /**
     * goToCashier
     */
    private fun goToCashier() {
        // Without an address nothing is opened and only a toast is shown.
        if (selectedAddress == null) {
            ToastUtil.showMsgFromFragment(this, "请选择地址")
            return
        }

        // PAY_NO joins the two order numbers with no separator. For example, orderNo "A1" and
        // cfOrderNo "B2" give "A1B2".
        val params = arrayOf(
            "CashierFragment.KEY_CASHIER_TYPE" to billType,
            "CashierFragment.KEY_BILL_WX_KEY" to (billModel?.wechat ?: ""),
            "CashierFragment.KEY_BILL_ALI_KEY" to (billModel?.alipay ?: ""),
            "CashierFragment.KEY_BILL_PAY_NO" to "${billModel?.orderNo ?: ""}${billModel?.cfOrderNo}",
            "CashierFragment.KEY_BILL_MONEY" to (billModel?.all_money ?: ""),
            "CashierFragment.KEY_BILL_ID" to getPayId()
        )
        // Every value goes into the bundle as a string under its CashierFragment key. The bundle
        // is passed to SingleActivity, together with the fragment class name to host.
        activity?.also {
            val bundle = Bundle()
            for (pair in params) {
                bundle.putString(pair.first, pair.second)
            }
            val cookie: CharSequence? = MdpApplication.getInstance().getCookieValue()
            // Without a login cookie the login page is opened instead
            if (cookie.isNullOrEmpty()) {
                startLoginFragment(it)
            } else {
                AnkoInternals.internalStartActivity(
                    it,
                    SingleActivity::class.java,
                    arrayOf(
                        "The class name of a class that extends BaseFragment" to CashierFragment::class.java.name,
                        "FragmentBundle" to bundle
                    )
                )
            }
        }
        activity?.onBackPressed()
    }


    /**
     * Description section: a single row whose model value 1 carries no data. Its agreement text
     * opens the service agreement in WebViewActivity.
     */
    private fun bindDesc() {
        delegateAdapter?.also { adapter ->
            val context = activity ?: return@also
            object : AnimatedLayoutAdapter<Int>(
                context = context,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_bill_desc,
                data = arrayListOf(1),
                viewType = 16
            ) {
                private val interpolator = AccelerateInterpolator()

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Int) {
                    super.onBindViewHolder(holder, position, model)
                    holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_desc_agreement).onClick {
                        requireActivity().startActivity<WebViewActivity>(
                            "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.crowdfunding",
                            "title" to "“一元购”服务协议"
                        )
                    }
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }

                override fun getAnimationInterpolator(): Interpolator = interpolator
                override fun modifyAnimationDuration(): Long = 300

                override fun isOpenAnimation(): Boolean = true

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

            }.also {
                // mAlwaysOpenAnimation and a FadeAnimator are set the same way for all three
                // sections, each with a 300 ms accelerating animation.
                it.mAlwaysOpenAnimation = true
                it.mLoadAnimation = FadeAnimator()
                adapter.addAdapter(it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindGoodInfo() {
        // Goods section: one row filled from billModel each time it is bound.
        delegateAdapter?.also { adapter ->
            val context = activity ?: return@also
            object : AnimatedLayoutAdapter<Int>(
                context = context,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_bill_good_info,
                data = arrayListOf(1),
                viewType = 16
            ) {
                private val interpolator = AccelerateInterpolator()

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Int) {
                    super.onBindViewHolder(holder, position, model)
                    // The thumbnail loads with a value of 8 dp converted to pixels for the current
                    // screen.
                    holder.itemView.findViewById<ImageView>(R.id.iv_one_buy_bill_good_info).let {
                        setImgUrl(it, billModel?.thumb ?: "", requireActivity().dip(8))
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_title).text =
                        billModel?.title ?: ""
                    holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_price)
                        .setMoneyTv(billModel?.buy_price ?: "1.00")
                    holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_count).text =
                        "x ${billModel?.total ?: "1"}"
                    holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_spec).text =
                        "规格：${if (billType == "一元购一元支持") "一元参与" else "全款购买"}"
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }

                override fun getAnimationInterpolator(): Interpolator = interpolator
                override fun modifyAnimationDuration(): Long = 300

                override fun isOpenAnimation(): Boolean = true

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

            }.also {
                it.mAlwaysOpenAnimation = true
                it.mLoadAnimation = FadeAnimator()
                adapter.addAdapter(it)
            }
        }
    }

    /**
     * This is the main success callback. It replaces the stored bill and appends fresh sections.
     */
    override fun showOneBuyBill(billModel: OneBuyModel.BillModel) {
        dismissLoading()
        this.billModel = billModel
        bindAll()
        // billModel is now set, so the null check in loadBill passes and loadGoodsList runs.
        loadBill()
    }

    @SuppressLint("SetTextI18n")
    private fun bindAddress() {
        // Only addresses whose isdefault is "1" are kept. A null bill or a null list gives null,
        // which is treated as empty.
        val addresses =
            this.billModel?.address?.filter {
                it.isdefault == "1"
            }?.toTypedArray()

        if (addresses.isNullOrEmpty()) {
            this.selectedAddress = null
        } else {
            // If several addresses are marked default, the first one is used.
            this.selectedAddress = addresses[0]
            selectedAddressId = selectedAddress?.id ?: ""

            // addGoods is sent only when a default address exists. It carries the bill type, the
            // id from getPayId and the address id.
            this.presenter?.addGoods(billType, getPayId(), selectedAddress?.id ?: "")
        }
        // The old reference is dropped first, so that with no activity showAddresses never redraws
        // a section that is no longer current.
        this.adapter = null
        delegateAdapter?.also { adapter ->
            val context = activity ?: return@also
            object : AnimatedLayoutAdapter<Int>(
                context = context,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_bill_address,
                data = arrayListOf(1),
                viewType = 16
            ) {
                private val interpolator = AccelerateInterpolator()

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Int) {
                    super.onBindViewHolder(holder, position, model)
                    // Tapping anywhere on the row opens address selection. It passes the bill type
                    // and the whole bill serialized to JSON with Gson.
                    holder.itemView.onClick {
                        val params = arrayOf(
                            "AddressChooseFragment.KEY_EDIT_ONE_BUY_TYPE" to billType,
                            "订单信息" to Gson().toJson(billModel)
                        )
                        this@OneBuyBillFragment.activity?.also { act ->
                            val bundle = Bundle()
                            for (pair in params) {
                                bundle.putString(pair.first, pair.second)
                            }
                            val cookie: CharSequence? = MdpApplication.getInstance().getCookieValue()
                            // Without a login cookie the login page is opened instead
                            if (cookie.isNullOrEmpty()) {
                                startLoginFragment(act)
                            } else {
                                AnkoInternals.internalStartActivity(
                                    act,
                                    SingleActivity::class.java,
                                    arrayOf(
                                        "The class name of a class that extends BaseFragment" to AddressChooseFragment::class.java.name,
                                        "FragmentBundle" to bundle
                                    )
                                )
                            }
                        }
                    }
                    // With no address only the empty hint is shown. Otherwise the hint is hidden
                    // and the area, street and contact lines are filled.
                    val address = selectedAddress
                    if (address == null) {
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_empty).visibility =
                            View.VISIBLE
                    } else {
                        // The default tag appears only for an address with isdefault "1", so a
                        // non-default address set by showAddresses shows no tag.
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_tag_default).visibility =
                            if (selectedAddress?.isdefault == "1") View.VISIBLE else View.GONE

                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_empty).visibility =
                            View.GONE
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_area).text =
                            "${selectedAddress?.province}${selectedAddress?.city}${selectedAddress?.area}"
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_address).text =
                            selectedAddress?.address ?: ""
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_contact).text =
                            "${selectedAddress?.realname}  ${selectedAddress?.mobile}"
                    }
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }

                override fun getAnimationInterpolator(): Interpolator = interpolator
                override fun modifyAnimationDuration(): Long = 300

                override fun isOpenAnimation(): Boolean = true

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

            }.also {
                it.mAlwaysOpenAnimation = true
                it.mLoadAnimation = FadeAnimator()
                adapter.addAdapter(it)
                // Stored so that showAddresses can redraw this row later.
                this.adapter = it
            }
        }
    }

    /**
     * Looks up selectedAddressId in the received list. If no entry matches, selectedAddress is
     * cleared.
     */
    override fun showAddresses(addressList: Array<AddressModel>) {
        dismissLoading()
        // If ids repeat, the first matching address is used.
        val addresses = addressList.filter { it.id == selectedAddressId }.toTypedArray()
        if (addresses.isNullOrEmpty()) {
            this.selectedAddress = null
        } else {
            this.selectedAddress = addresses[0]
            // Position 0 is the only row of the address section, so this redraws it with the newly
            // matched address.
            adapter?.notifyItemChanged(0)
        }
    }

    /**
     * A negative code is shown in front of the message. For example, code -1 with "timeout" gives
     * "-1:timeout". Other codes show only the message.
     */
    override fun showBillDetailFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
        // The bill could not be loaded, so the page is closed.
        activity?.onBackPressed()
    }

    /**
     * Uses the same message format as showBillDetailFailed, but the page stays open.
     */
    override fun showPayFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Reports whether the fragment is still added to its activity.
     */
    override fun isActive() = isAdded

    override fun getViewContext() = activity

    /**
     * Shows the no-network string resource after hiding the loading indicator.
     */
    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    /**
     * Does nothing until a bill is present, which stops the address request from running before
     * showOneBuyBill.
     */
    private fun loadBill() {
        if (this.billModel == null) return
        this.presenter?.loadGoodsList()
    }

    /**
     * Clears all sections before the request, so a reload does not stack duplicate sections on top
     * of the old ones.
     */
    private fun reloadData() {
        delegateAdapter?.clear()
        showLoading()
        // The answer comes back through showOneBuyBill, or through showBillDetailFailed when the
        // request fails.
        this.presenter?.sortGoods(billType, goodId, count)
    }

}
