/*
 * Shows the user's saved shipping addresses and returns the one picked to the page that opened
 * this screen. Each onResume triggers a delayed clearAndReload, which empties the list and adapter
 * and asks the presenter to fetch. The presenter answers through the AddressView callbacks, and
 * showAddresses refills the shared addresses list and rebuilds the list section in onPageLoaded.
 * Tapping a row either asks the presenter to set that address on an existing order, when an
 * edit-order type came in the arguments, or writes the id into a static field of the calling bill
 * page and goes back. initCreateData must read the arguments before any click handler runs, since
 * billType, billModel and editOneBuyType steer those handlers.
 */
package com.garderio.maiduopi.ui.main.mine.address

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.google.gson.Gson
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.AddressPresenter
import com.garderio.maiduopi.mvp.contract.AddressView
import com.garderio.maiduopi.mvp.presenter.AddressPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.bonus.BonusBillFragment
import com.garderio.maiduopi.ui.main.home.bonusfree.BonusFreeBillFragment
import com.garderio.maiduopi.ui.main.mine.bill.FlashSaleBillFragment
import com.garderio.maiduopi.ui.main.mine.bill.OneBuyBillFragment
import com.garderio.maiduopi.ui.main.mine.bill.VipBillFragment
import com.garderio.maiduopi.ui.main.mine.vip.VipGoodDetailFragment
import kotlinx.android.synthetic.main.fragment_address_choose.*
import kotlinx.android.synthetic.main.item_address_choose.view.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.ArrayList
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 收货地址列表
 *
 */
class AddressChooseFragment : BaseFragment(R.layout.fragment_address_choose), AddressView {

    /**
     * Assigned only through setPresenter. initCreateData treats a non-null value as setup already
     * done, and every call goes through ?. so nothing is sent before it is set.
     */
    private var presenter: AddressPresenter? = null
    private var adapter: DelegateAdapter? = null
    /**
     * Backing list shared by reference with the sub-adapter built in onPageLoaded, so clearing or
     * refilling it changes what that section shows.
     */
    private val addresses = ArrayList<AddressModel>()
    private var billType = "年卡"// 下单类型，决定选中地址后回传的页面
    /**
     * Order data parsed from the arguments and read by resolveOrderId. It stays null when no order
     * JSON was passed or parsing failed.
     */
    private var billModel: OneBuyModel.BillModel? = null
    /**
     * Non-empty only when the screen was opened to change an existing order's address; then a row
     * tap goes to the presenter instead of the billType branches.
     */
    private var editOneBuyType = ""

    /**
     * 加载地址列表并绑定点击事件
     */
    @SuppressLint("SetTextI18n")
    private fun onPageLoaded() {
        // Without an attached activity no section is added, yet the add-address listener below is
        // still set.
        activity?.let { act ->
            adapter?.addAdapter(
                object : AnimatedLayoutAdapter<Any?>(
                    act,
                    LinearLayoutHelper(),
                    R.layout.item_address_choose,
                    addresses as ArrayList<Any?>,
                    16
                ) {
                    override fun isOpenAnimation(): Boolean = true
                    override fun modifyAnimationDuration(): Long = 120
                    override fun getAnimationInterpolator(): Interpolator = AccelerateInterpolator()

                    override fun onBindViewHolder(
                        holder: BaseViewHolder2,
                        position: Int,
                        item: Any?
                    ) {
                        super.onBindViewHolder(holder, position, item)
                        // The list is only ever filled from an Array<AddressModel> in
                        // showAddresses, so this cast holds for every row.
                        val model = item as AddressModel
                        holder.itemView.apply {
                            tv_address_choose_name.text = model.realname ?: ""
                            tv_address_choose_phone.text = model.mobile ?: ""
                            // Province, city and area are joined with no separator and a space
                            // precedes the street, e.g. 浙江省, 杭州市, 西湖区 and 文三路1号 give 浙江省杭州市西湖区
                            // 文三路1号.
                            tv_address_choose_address.text =
                                "${model.province}${model.city}${model.area} ${model.address}"
                            // The default tag shows only when isdefault is the string "1". Any
                            // other value, null included, hides it and frees its space.
                            tv_address_choose_tag_default.visibility = if ("1" == model.isdefault) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            // A row tap starts the loading indicator. On the presenter path,
                            // showSetDefaultSucceed or showSetDefaultFailed dismisses it.
                            onClick {
                                showLoading()
                                // With an edit-order type, the pick is sent with the order id from
                                // resolveOrderId, and the screen closes only once
                                // showSetDefaultSucceed is called.
                                if (editOneBuyType.isNotEmpty()) {
                                    presenter?.setDefaultAddress(
                                        editOneBuyType,
                                        resolveOrderId(),
                                        model.id ?: ""
                                    )
                                } else {
                                    // Otherwise the id goes into a static field of the bill page
                                    // that billType names, and the screen pops so that page can
                                    // read it. A null id is stored as an empty string, and any
                                    // unlisted type lands on FlashSaleBillFragment.
                                    when (billType) {
                                        "年卡" -> {
                                            VipGoodDetailFragment.savedAddress = model.id ?: ""
                                            activity?.onBackPressed()
                                        }
                                        "年卡专区" -> {
                                            VipBillFragment.pendingAddressId = model.id ?: ""
                                            activity?.onBackPressed()
                                        }
                                        "拼团返利专区" -> {
                                            BonusBillFragment.setPendingAddressId(model.id ?: "")
                                            activity?.onBackPressed()
                                        }
                                        "免费拼团" -> {
                                            BonusFreeBillFragment.pendingAddressId =
                                                model.id ?: ""
                                            activity?.onBackPressed()
                                        }
                                        else -> {
                                            FlashSaleBillFragment.pendingAddressId =
                                                model.id ?: ""
                                            activity?.onBackPressed()
                                        }
                                    }

                                }
                            }
                            // The edit icon opens AddressEditFragment inside SingleActivity with
                            // the row serialized to JSON, so the editor starts from the current
                            // values.
                            iv_address_choose_edit.onClick {
                                val pairs = arrayOf(
                                    "AddressCreateFragment.KEY_EDIT_TYPE" to "修改收货地址",
                                    "AddressCreateFragment.KEY_EDIT_ADDRESS" to Gson().toJson(model)
                                )
                                activity?.let { current ->
                                    val bundle = Bundle()
                                    pairs.forEach { bundle.putString(it.first, it.second) }
                                    // Without a login token the login page opens instead and the
                                    // prepared bundle is dropped.
                                    if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                        current.startLoginFragment()
                                    } else {
                                        AnkoInternals.internalStartActivity(
                                            current,
                                            SingleActivity::class.java,
                                            arrayOf(
                                                "The class name of a class that extends BaseFragment" to AddressEditFragment::class.java.name,
                                                "FragmentBundle" to bundle
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }.apply {
                    mAlwaysOpenAnimation = false
                    mLoadAnimation = FadeAnimator()
                })
        }

        // Set inside onPageLoaded, so each load registers this listener again; onClick replaces
        // the previous one rather than stacking. The new-address form receives the same edit-order
        // type and order id that a row tap would use.
        tv_address_choose_add_address.onClick {
            val pairs = arrayOf(
                "AddressCreateFragment.KEY_EDIT_TYPE" to "新建收货地址",
                "AddressCreateFragment.KEY_EDIT_ONE_BUY_TYPE" to editOneBuyType,
                "AddressCreateFragment.KEY_EDIT_ORDER_ID" to resolveOrderId()
            )
            activity?.let { current ->
                val bundle = Bundle()
                pairs.forEach { bundle.putString(it.first, it.second) }
                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    current.startLoginFragment()
                } else {
                    AnkoInternals.internalStartActivity(
                        current,
                        SingleActivity::class.java,
                        arrayOf(
                            "The class name of a class that extends BaseFragment" to AddressEditFragment::class.java.name,
                            "FragmentBundle" to bundle
                        )
                    )
                }
            }
        }
        // Refreshes the whole delegate adapter after the new section is added.
        adapter?.notifyDataSetChanged()
    }

    /**
     * showAddresses fills addresses, and onPageLoaded adds another sub-adapter each time.
     * Both the list and the adapter must be emptied before a fetch, or entries and sections would
     * repeat.
     */
    private fun clearAndReload() {
        addresses.clear()
        adapter?.clear()
        presenter?.start()
    }

    override fun showSetDefaultFailed(code: Int, msg: String) {
        dismissLoading()
        // A negative code is shown with the message, e.g. code -2 and msg 超时 give "-2:超时". Zero or
        // positive codes show only msg.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showDeleteFailed(code: Int, msg: String) {
        dismissLoading()
        // Only a pull-to-refresh in progress is closed, and it is marked failed. A load started
        // from onResume has no refresh to end.
        if (srl_address_choose.isRefreshing) {
            srl_address_choose.finishRefresh(false)
        }
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Reports whether the fragment is still attached, so a caller can tell whether a view callback
     * still has an activity to work with.
     */
    override fun isActive(): Boolean = isAdded

    override fun showSetDefaultSucceed(addressId: String) {
        dismissLoading()
        // Records the confirmed id for OneBuyBillFragment before leaving, so that page has the new
        // address when it shows again.
        OneBuyBillFragment.selectedAddressId = addressId
        activity?.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // The 240 ms wait runs off the main thread so it does not block the UI, and the reload is
        // posted back because it touches the adapter. Because this runs on every resume, coming
        // back from the editor refetches the list.
        executeAsync {
            // 延迟后在主线程刷新地址列表
            Thread.sleep(240)
            postToUiThread {
                clearAndReload()
            }
        }
        activity?.run {
            ToolbarHelper.setStatusBarMode(this, true)
        }
    }

    override fun showNoNetwork() {
        dismissLoading()
        if (srl_address_choose.isRefreshing) {
            srl_address_choose.finishRefresh(false)
        }
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun initCreateData() {
        // initCreateData can run again for the same instance. Once a presenter exists, the
        // toolbar, adapter and listeners are already in place.
        if (null != presenter) return
        ToolbarHelper.setupToolbar(cl_tool_bar)
        activity?.run {
            findViewById<ImageView>(R.id.iv_tool_bar_back)?.onClick {
                onBackPressed()
            }
            findViewById<TextView>(R.id.tv_tool_bar_title)?.text = "请选择收货地址"
        }

        readArguments()
        // The pool keeps up to 12 recycled views of view type 16. Without an activity the adapter
        // stays null and every adapter call here becomes a no-op.
        adapter = activity?.bindVLayout(
            rv_address_choose,
            RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(16, 12)
            }
        )

        // Pull-to-refresh takes the same clear-then-fetch path as onResume. showAddresses or one
        // of the failure callbacks ends the refresh.
        srl_address_choose.setOnRefreshListener(OnRefreshListener {
            clearAndReload()
        })

        // The created instance is not kept here. The presenter field is filled only when
        // setPresenter is called.
        AddressPresenterImpl(this)
    }

    override fun showAddresses(addressList: Array<AddressModel>) {
        dismissLoading()
        if (srl_address_choose.isRefreshing) {
            srl_address_choose.finishRefresh(true)
        }
        // Called on each successful fetch. An empty array still yields an empty section, and the
        // add-address button stays active.
        addresses.clear()
        adapter?.clear()
        addresses.addAll(addressList)
        // This adds a new sub-adapter over the same addresses list. The adapter is emptied just
        // above, so only one section remains.
        onPageLoaded()
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun setPresenter(presenter: AddressPresenter) {
        this.presenter = presenter
    }

    /**
     * Picks the order id sent with set-default and new-address requests: payId for 一元购一元支持,
     * orderid for any other type, an empty one included. A missing billModel or field gives "".
     */
    private fun resolveOrderId(): String {
        return when (editOneBuyType) {
            "一元购一元支持" -> {
                billModel?.payId ?: ""
            }
            else -> {
                billModel?.orderid ?: ""
            }
        }
    }

    private fun readArguments() {
        // An exception stops reading at that step, and fields not yet reached keep their defaults.
        // For example, malformed order JSON leaves billModel null and editOneBuyType "", so taps
        // follow the billType path.
        try {
            // A missing bill-type argument keeps the default 年卡, which routes the pick to
            // VipGoodDetailFragment.
            billType = arguments?.getString("AddressChooseFragment.KEY_BILL_TYPE") ?: billType
            (arguments?.getString("订单信息") ?: "")
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // Parsed only when the argument is present and non-empty, so an absent order
                    // leaves billModel null rather than calling Gson on "".
                    billModel = Gson().fromJson(it, OneBuyModel.BillModel::class.java)
                }
            editOneBuyType = arguments?.getString("AddressChooseFragment.KEY_EDIT_ONE_BUY_TYPE") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
