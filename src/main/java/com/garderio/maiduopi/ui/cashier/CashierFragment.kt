/*
 * Runs a checkout screen that lists a bill and the payment methods allowed for the checkout type
 * passed in arguments, then starts a WeChat, Alipay or balance payment. initCreateData reads the
 * arguments, builds the RecyclerView pool and VLayout delegate, creates the recharge presenter and
 * picks the pay-type list. Known types render at once; any other type first asks the presenter for
 * recharge data and renders in showRechargeResult. Completion arrives either as an EventBus
 * message or as a presenter callback. Both end in payComplete, which opens a follow-up page keyed
 * by the checkout type and then pops this screen.
 */
package com.garderio.maiduopi.ui.cashier

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.alipay.AliPayUtils
import com.garderio.maiduopi.mvp.contract.DialogView
import com.garderio.maiduopi.mvp.contract.VipView2
import com.garderio.maiduopi.presenter.VipRechargePresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.SlideUpAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.showFlashSaleShareDialog
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.bonus.BonusRecordFragment
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyRecordFragment
import com.garderio.maiduopi.ui.main.mine.bill.FlashSaleBillFragment
import com.garderio.maiduopi.ui.main.mine.order.MineOrderFragment
import com.garderio.maiduopi.ui.main.mine.vip.MineVipFragment
import com.garderio.maiduopi.widget.dialog.flashsale.FlashSaleGuideDialog
import com.garderio.maiduopi.wxapi.WXPay
import com.garderio.maiduopi.wxapi.WeChatPayService
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import lib.common.base.util.AppConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Works as the VipView2 view for the presenter, which hands itself back through setPresenter and
 * reports results through the show* callbacks.
 */
class CashierFragment : BaseFragment(R.layout.fragment_cashier), VipView2 {
    companion object {
        /**
         * Argument keys read once in initCreateData; every value is a String, and a missing key
         * keeps the field's default.
         */
        const val KEY_CASHIER_TYPE = "CashierFragment.KEY_CASHIER_TYPE"
        const val KEY_PAY_TYPE = "CashierFragment.KEY_PAY_TYPE"
        const val KEY_BILL_ID = "CashierFragment.KEY_BILL_ID"
        const val KEY_BILL_MONEY = "CashierFragment.KEY_BILL_MONEY"
        const val KEY_BILL_PAY_NO = "CashierFragment.KEY_BILL_PAY_NO"
        const val KEY_BILL_WX_KEY = "CashierFragment.KEY_BILL_WX_KEY"
        const val KEY_BILL_ALI_KEY = "CashierFragment.KEY_BILL_ALI_KEY"

        /**
         * Used as view-type keys in the recycled view pool (capped at one view each) and passed to
         * the two layout adapters, so the pool and the adapters stay matched.
         */
        private var listRecycleCount = 16
        private var payTypeRecycleCount = 32
    }

    /**
     * Set in initCreateData from bindVLayout; bindCashierView dereferences it, so it must not run
     * before a successful setup.
     */
    private lateinit var mDelegate: DelegateAdapter

    /**
     * Assigned only through setPresenter; while it is non-null, initCreateData skips setup
     * entirely.
     */
    private var presenter: DialogView? = null

    /**
     * Replaced with a new adapter on every bind of the pay-type row.
     */
    private var payTypeAdapter: BaseQuickAdapter<PayTypeModel, BaseViewHolder>? = null
    /**
     * Every path in setupPayTypes assigns this before the list is rendered; the nested adapter
     * takes a copy of it.
     */
    private lateinit var mPayTypeList: Array<PayTypeModel>

    /**
     * Filled by showRechargeResult; for "年卡充值" it is the only source of the WeChat and Alipay
     * payment strings.
     */
    private var vipRechargeModel: VipModel.VipRechargeModel? = null

    /**
     * Selects both the pay-type list in setupPayTypes and the completion route in payComplete; the
     * default applies when the argument is absent.
     */
    private var cashierType = "年卡充值"
    private var payType = "微信支付"
    private var billId = ""
    /**
     * Kept as text and parsed only at bind time, so an unparsable value is shown as 0.
     */
    private var billMoney = "0"
    private var payNo = ""
    private var wechatPayInfo = ""
    private var aliPayInfo = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration is paired with the unregister in onDestroyView, so events reach this screen
        // only while its view exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onEventMainThread(event: EventMessage<*>?) = event?.let {
        // code 2 reports a finished payment
        if (it.code == 2) {
            // Routes by the screen's own cashierType, whereas showVipMessage routes by the scene
            // the presenter reports.
            payComplete(cashierType)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume because another screen may have changed the status bar mode.
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun initCreateData() {
        // Guards against running setup twice, for example when the view is recreated while the
        // presenter survives.
        if (presenter != null) return

        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar))

        arguments?.let {
            // Each field keeps its default when the bundle lacks the key or holds null.
            cashierType = it.getString(KEY_CASHIER_TYPE) ?: cashierType
            payType = it.getString(KEY_PAY_TYPE) ?: payType
            billId = it.getString(KEY_BILL_ID) ?: billId
            billMoney = it.getString(KEY_BILL_MONEY) ?: billMoney
            payNo = it.getString(KEY_BILL_PAY_NO) ?: payNo
            wechatPayInfo = it.getString(KEY_BILL_WX_KEY) ?: wechatPayInfo
            aliPayInfo = it.getString(KEY_BILL_ALI_KEY) ?: aliPayInfo
        }

        activity?.let { activity ->
            activity.findViewById<ImageView>(R.id.iv_tool_bar_back)?.onClick { activity.onBackPressed() }
            activity.findViewById<TextView>(R.id.tv_tool_bar_title)?.text = "收银台"
        }

        activity?.let { activity ->
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_cashier)
            val pool = RecyclerView.RecycledViewPool()
            pool.setMaxRecycledViews(listRecycleCount, 1)
            pool.setMaxRecycledViews(payTypeRecycleCount, 1)

            // If binding fails, setup stops here: no presenter is created and no pay types are
            // shown.
            mDelegate = activity.bindVLayout(recyclerView, pool) ?: return

            // The instance is not stored here; it reaches this screen only through setPresenter.
            VipRechargePresenter(this)
            setupPayTypes()
        }
    }

    private fun setupPayTypes() {
        // Each listed type renders immediately with its fixed methods; only "一元购一元支持" and
        // "一元购全款购买" offer balance payment.
        when (cashierType) {
            "一元购一元支持" -> {
                mPayTypeList = arrayOf(
                    PayTypeModel("微信支付", "微信安全支付", R.drawable.ic_wechat_pay),
                    PayTypeModel("支付宝支付", "支付宝安全支付", R.drawable.ic_ali_pay),
                    PayTypeModel("余额支付", "余额安全支付", R.drawable.ic_mdp_yue)
                )
                refreshCashierView()
                return
            }
            "拼团福利购" -> {
                mPayTypeList = arrayOf(
                    PayTypeModel("微信支付", "微信安全支付", R.drawable.ic_wechat_pay),
                    PayTypeModel("支付宝支付", "支付宝安全支付", R.drawable.ic_ali_pay)
                )
                refreshCashierView()
                return
            }
            "一元购全款购买" -> {
                mPayTypeList = arrayOf(
                    PayTypeModel("微信支付", "微信安全支付", R.drawable.ic_wechat_pay),
                    PayTypeModel("支付宝支付", "支付宝安全支付", R.drawable.ic_ali_pay),
                    PayTypeModel("余额支付", "余额安全支付", R.drawable.ic_mdp_yue)
                )
                refreshCashierView()
                return
            }
            "免费购" -> {
                mPayTypeList = arrayOf(
                    PayTypeModel("微信支付", "微信安全支付", R.drawable.ic_wechat_pay),
                    PayTypeModel("支付宝支付", "支付宝安全支付", R.drawable.ic_ali_pay)
                )
                refreshCashierView()
                return
            }
            "限时秒杀" -> {
                mPayTypeList = arrayOf(
                    PayTypeModel("微信支付", "微信安全支付", R.drawable.ic_wechat_pay),
                    PayTypeModel("支付宝支付", "支付宝安全支付", R.drawable.ic_ali_pay)
                )
                refreshCashierView()
                return
            }
        }

        // Any other type, including the default "年卡充值", gets WeChat and Alipay but waits for the
        // presenter's recharge data before rendering.
        mPayTypeList = arrayOf(
            PayTypeModel("微信支付", "微信安全支付", R.drawable.ic_wechat_pay),
            PayTypeModel("支付宝支付", "支付宝安全支付", R.drawable.ic_ali_pay)
        )

        // The loading state is cleared by whichever callback answers: showRechargeResult,
        // showVipFailed, showRechargeFailed or showNoNetwork.
        showLoading()
        presenter?.showDialog(billId)
    }

    private fun refreshCashierView() {
        bindCashierView()
    }

    /**
     * Receives the tapped item's title, so the strings here must match the titles built in
     * setupPayTypes exactly.
     */
    private fun handlePayType(type: String) {
        when (cashierType) {
            "年卡充值" -> {
                // Overwrites any argument values; if no recharge result has arrived yet, both
                // become empty strings.
                wechatPayInfo = vipRechargeModel?.wechat ?: ""
                aliPayInfo = vipRechargeModel?.alipay ?: ""
            }
        }

        // A title matching none of these branches does nothing.
        when (type) {
            "余额支付" -> payWithBalance()
            "微信支付" -> payWithWeChat()
            "支付宝支付" -> payWithAliPay()
        }
    }

    override fun getViewContext(): FragmentActivity? = activity

    private fun payWithBalance() {
        showLoading()
        // The presenter receives the checkout type, pay number and bill id; the result comes back
        // through showVipMessage or the failure callbacks.
        presenter?.showConfirmDialog(cashierType, payNo, billId)
    }

    private fun payWithWeChat() {
        // wechatPayInfo is parsed as JSON into WXPay; when the parse yields null, a failure toast
        // is shown instead of a payment.
        AppConfig.fromJson(wechatPayInfo, WXPay::class.java)?.let {
            WeChatPayService(activity, it).pay()
        } ?: ToastUtil.showMsgFromFragment(this, "支付失败")
    }

    private fun payWithAliPay() {
        // trim('"') strips only leading and trailing double quotes, so a value stored as a quoted
        // JSON string such as "\"abc\"" is passed as abc.
        AliPayUtils.ALiPayBuilder()
            .build()
            .toALiPay(activity, aliPayInfo.trim('"'))
    }

    override fun showRechargeFailed(scene: String, errCode: Int, msg: String) {
        dismissLoading()
        // Negative codes are shown with their message, so -1 and "timeout" display as
        // "-1:timeout"; zero or positive codes show the message alone.
        if (errCode < 0) ToastUtil.showMsgFromFragment(this, "$errCode:$msg")
        else ToastUtil.showMsgFromFragment(this, msg)
    }

    override fun showVipMessage(scene: String, msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)

        // The scene reported by the presenter decides where payComplete navigates next.
        payComplete(scene)
    }

    override fun showRechargeResult(vipRechargeModel: VipModel.VipRechargeModel) {
        dismissLoading()
        // The model is kept so handlePayType can read its payment strings; rendering is deferred
        // until it arrives.
        this.vipRechargeModel = vipRechargeModel
        refreshCashierView()
    }

    override fun showVipFailed(errCode: Int, msg: String) {
        dismissLoading()
        if (errCode < 0) ToastUtil.showMsgFromFragment(this, "$errCode:$msg")
        else ToastUtil.showMsgFromFragment(this, msg)
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun setPresenter(presenter: DialogView) {
        this.presenter = presenter
    }

    override fun isActive() = isAdded

    @SuppressLint("SetTextI18n")
    private fun bindCashierView() {
        // Adds two sections to the delegate: a single-row bill summary and a single-row block that
        // holds a nested list of pay types.
        mDelegate.run {
            val billInterpolator = AccelerateDecelerateInterpolator()
            // arrayListOf(1) is a one-element placeholder list, so exactly one bill row is drawn.
            activity?.let { activity ->
                addAdapter(
                    object : AnimatedLayoutAdapter<Any?>(
                        activity,
                        LinearLayoutHelper(),
                        R.layout.item_cashier_bill_detail,
                        arrayListOf(1),
                        listRecycleCount
                    ) {
                        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                            super.onViewAttachedToWindow(holder)
                        }

                        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(holder)
                        }

                        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, any: Any?) {
                            super.onBindViewHolder(holder, position, any)

                            holder.itemView.run {
                                findViewById<TextView>(R.id.tv_cashier_bill_detail_id).text = payNo

                                // For example, "12.5" parses to 12.5 before formatting, while an
                                // empty or non-numeric string falls back to 0.0.
                                findViewById<TextView>(R.id.tv_cashier_bill_detail_money).text =
                                    "￥${DecimalUtil.formatDecimal(billMoney.toDoubleOrNull() ?: 0.0)}"
                            }
                        }

                        override fun onHolderCreated(holder: BaseViewHolder2) {
                        }

                        override fun isOpenAnimation(): Boolean = true

                        override fun getAnimationInterpolator(): Interpolator = billInterpolator

                        // Duration in milliseconds for the row's load animation; the pay-type
                        // block uses 380.
                        override fun modifyAnimationDuration(): Long = 280L
                    }.apply {
                        setMAlwaysOpenAnimation(true)
                        setMLoadAnimation(SlideUpAnimator(30f))
                    })
            }

            val payTypeInterpolator = AccelerateDecelerateInterpolator()
            activity?.let { activity ->
                addAdapter(
                    object : AnimatedLayoutAdapter<Any?>(
                        activity,
                        LinearLayoutHelper(),
                        R.layout.item_cashier_pay_type,
                        arrayListOf(1),
                        payTypeRecycleCount
                    ) {
                        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                            super.onViewAttachedToWindow(holder)
                        }

                        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(holder)
                        }

                        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, any: Any?) {
                            super.onBindViewHolder(holder, position, any)

                            val rv =
                                holder.itemView.findViewById<RecyclerView>(R.id.rv_cashier_pay_type).apply {
                                    // The nested list gets its own LinearLayoutManager because it
                                    // scrolls independently of the outer VLayout manager.
                                    layoutManager = LinearLayoutManager(context)
                                }

                            // Built from a copy of mPayTypeList, so changing the array afterwards
                            // does not affect a list that is already shown.
                            payTypeAdapter = object : BaseQuickAdapter<PayTypeModel, BaseViewHolder>(
                                R.layout.item_cashier_pay_type_item, mPayTypeList.toMutableList()
                            ) {
                                override fun convert(
                                    helper: BaseViewHolder?,
                                    item: PayTypeModel?
                                ) {
                                    helper?.let {
                                        item?.let { model ->
                                            helper.itemView.run {
                                                findViewById<ImageView>(R.id.iv_cashier_pay_type_item_icon).setImageResource(model.icon)

                                                findViewById<TextView>(R.id.tv_cashier_pay_type_item_title).text = model.title

                                                findViewById<TextView>(R.id.tv_cashier_pay_type_item_sub_title).text = model.desc

                                                // The whole item row is clickable, and the title
                                                // doubles as the key handlePayType matches on.
                                                onClick {
                                                    handlePayType(model.title)
                                                }
                                            }
                                        }
                                    }
                                }
                            }.also { adapter -> rv.adapter = adapter }
                        }

                        override fun onHolderCreated(holder: BaseViewHolder2) {
                        }

                        override fun isOpenAnimation(): Boolean = true

                        override fun getAnimationInterpolator(): Interpolator = payTypeInterpolator

                        override fun modifyAnimationDuration(): Long = 380L
                    }.apply {
                        setMAlwaysOpenAnimation(true)
                        setMLoadAnimation(SlideUpAnimator(30f))
                    })
            }
        }
    }

    private fun payComplete(scene: String) {
        // Each known scene opens its follow-up page and then pops this screen; an unmatched scene
        // only pops.
        when (scene) {
            "拼团福利购" -> {
                startSinglePage(
                    BonusRecordFragment::class.java.name,
                    Bundle().apply { putString("BonusRecordFragment.KEY_CUR_INDEX", "2") }
                )

                activity?.onBackPressed()
            }
            "一元购一元支持" -> {
                startSinglePage(OneBuyRecordFragment::class.java.name, null)

                activity?.onBackPressed()
            }
            "一元购全款购买" -> {
                startSinglePage(
                    MineOrderFragment::class.java.name,
                    Bundle().apply { putString("MineOrderFragment.KEY_CUR_INDEX", "2") }
                )

                activity?.onBackPressed()
            }
            "免费购" -> {
                ToastUtil.showMsgFromFragment(this, "充值成功")
                activity?.onBackPressed()
            }
            "年卡充值" -> {
                startSinglePage(MineVipFragment::class.java.name, null)
                activity?.onBackPressed()
            }
            "限时秒杀" -> {
                // The flag is cleared before the dialog is shown, so the guide appears once until
                // something sets the flag again.
                if (FlashSaleBillFragment.flashSaleFlag) {
                    FlashSaleBillFragment.flashSaleFlag = false
                    activity?.let { hostActivity ->
                        FlashSaleGuideDialog.InvitationHint(hostActivity)
                            .setNoReHint()
                            .setInvitationCallback { activity?.showFlashSaleShareDialog() }
                            .create()
                            .apply {
                                // Navigation waits for the dialog to close, so the order page
                                // opens only after the user leaves the guide.
                                setOnDismissListener {
                                    startSinglePage(
                                        MineOrderFragment::class.java.name,
                                        Bundle().apply { putString("MineOrderFragment.KEY_CUR_INDEX", "2") }
                                    )

                                    activity?.onBackPressed()
                                }
                            }
                            .show()
                    }
                } else {
                    startSinglePage(
                        MineOrderFragment::class.java.name,
                        Bundle().apply { putString("MineOrderFragment.KEY_CUR_INDEX", "2") }
                    )

                    activity?.onBackPressed()
                }
            }
            else -> activity?.onBackPressed()
        }
    }

    private fun startSinglePage(fragmentName: String, bundle: Bundle?) {
        // The target class name and optional bundle are passed to SingleActivity as intent extras
        // under these two keys.
        activity?.let { activity ->
            val params = arrayOf<Pair<String, Any?>>(
                "The class name of a class that extends BaseFragment" to fragmentName,
                "FragmentBundle" to bundle
            )
            // Without a token the login page is opened instead
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                // The requested page is dropped in this case; the user sees only the login page.
                startLoginFragment(activity)
            } else {
                AnkoInternals.internalStartActivity(activity, SingleActivity::class.java, params)
            }
        }
    }

    /**
     * title is shown in the list and also serves as the dispatch key in handlePayType; icon is a
     * drawable resource id.
     */
    class PayTypeModel(var title: String, var desc: String, var icon: Int)
}
