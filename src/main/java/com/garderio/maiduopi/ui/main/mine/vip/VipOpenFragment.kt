/*
 * Runs the screen for opening an annual membership: a vlayout RecyclerView holds a header image
 * block and a cashier block where the user enters a recharge amount and picks a payment option.
 * initViews wires the toolbar, reads goodId and addressId from the arguments and builds
 * VipPresenter, while the presenter field itself is filled only through setPresenter. Every
 * onResume or pull-to-refresh clears the adapters and calls onVerify. showVip then either leaves
 * for MineVipFragment when sign is 1 or calls onAgree, and showRechargeRange stores the range and
 * rebuilds both blocks. Pressing pay validates the amount and calls login, and showRechargeBill
 * passes the bill to CashierFragment.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.contract.AuthView
import com.garderio.maiduopi.mvp.contract.VipView3
import com.garderio.maiduopi.presenter.VipPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import kotlinx.android.synthetic.main.fragment_vip_open.*
import kotlinx.android.synthetic.main.item_cashier.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class VipOpenFragment : BaseFragment(R.layout.fragment_vip_open), VipView3 {

    /**
     * Typed as AuthView and set only by setPresenter, so until then every presenter?.call is
     * skipped.
     */
    private var presenter: AuthView? = null
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Last range given to showRechargeRange; while null, the hint and both checks fall back to
     * "0".
     */
    private var rechargeRange: VipModel.VipRechargeRangeModel? = null

    /**
     * Both ids default to empty, are replaced in initViews when the arguments carry them, and are
     * passed unchanged to login.
     */
    private var addressId: String = ""
    private var goodId: String = ""

    /**
     * Appends the two blocks to delegateAdapter and is run from showRechargeRange once resetData
     * has cleared it; a pending pull-to-refresh is ended as a success first.
     */
    private fun setupAdapters() {
        if (srl_vip_open.isRefreshing) {
            srl_vip_open.finishRefresh(true)
        }
        // 顶部图片
        activity?.let { act ->
            val interpolator = AccelerateInterpolator()
            // The single-item list makes one header row, and view type 16 matches the pool that
            // initViews caps at one recycled view for this type.
            delegateAdapter?.addAdapter(object : AnimatedLayoutAdapter<Any?>(act, LinearLayoutHelper(), R.layout.item_vip_open_img, arrayListOf(1), 16) {
                override fun isOpenAnimation(): Boolean = false

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }

                override fun modifyAnimationDuration(): Long = 300
                override fun getAnimationInterpolator(): Interpolator = interpolator
            }.apply { mAlwaysOpenAnimation = true; mLoadAnimation = FadeAnimator() })
        }

        // 充值金额与支付方式
        activity?.let { act ->
            val interpolator = AccelerateInterpolator()
            // View type 32 is the cashier row, also capped at one recycled view in initViews.
            delegateAdapter?.addAdapter(object : AnimatedLayoutAdapter<Any?>(act, LinearLayoutHelper(), R.layout.item_cashier, arrayListOf(1), 32) {
                override fun isOpenAnimation(): Boolean = false

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }

                override fun modifyAnimationDuration(): Long = 300
                override fun getAnimationInterpolator(): Interpolator = interpolator
                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
                    super.onBindViewHolder(holder, position, item)
                    holder.itemView.run {
                        val inputMoney = et_cashier_pay_money
                        // With lower "100" and upper "5000" the hint reads "可充值100~5000".
                        inputMoney.hint = "可充值" + (rechargeRange?.lower ?: "0") + "~" + (rechargeRange?.upper
                                ?: "0")
                        (inputMoney.getTag(R.id.et_cashier_pay_money) as? TextWatcher)?.let { inputMoney.removeTextChangedListener(it) }
                        // The holder can be rebound, so the old watcher kept in the view tag is
                        // removed first and the new one is stored under the same tag, leaving one
                        // watcher attached.
                        inputMoney.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                            }

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            // Text that does not parse as a number returns early, so only numeric
                            // input is clamped.
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                if (s.isNullOrEmpty()) return
                                val intMoney = s.toString().toBigDecimalOrNull() ?: return
                                // 超过可充值上限时改为上限
                                val upper = (rechargeRange?.upper ?: "0").toInt()
                                // With upper "5000", typing "6000" sets the text to "5000";
                                // setText fires this callback again, but 5000 is not greater, so
                                // it stops there.
                                if (intMoney > upper.toBigDecimal()) {
                                    inputMoney.setText(rechargeRange?.upper ?: "0")
                                }
                            }
                        }.also { inputMoney.setTag(R.id.et_cashier_pay_money, it) })
                        // The raw field text is passed on, so the empty and minimum checks happen
                        // in validateAndRecharge.
                        tv_cashier_pay_btn.onClick {
                            validateAndRecharge(inputMoney.text.toString())
                        }
                        // Both the labels and the checkboxes go through updatePayCheckbox, so the
                        // two boxes behave as a single choice.
                        tv_cashier_pay_ali.onClick { updatePayCheckbox(holder, PAY_TYPE_ALI) }
                        tv_cashier_pay_wx.onClick { updatePayCheckbox(holder, PAY_TYPE_WX) }
                        cb_cashier_ali.onClick { updatePayCheckbox(holder, PAY_TYPE_ALI) }
                        cb_cashier_wx.onClick { updatePayCheckbox(holder, PAY_TYPE_WX) }
                        // Opens the annual-card agreement page in WebViewActivity, with the title
                        // and url passed as extras.
                        tv_cashier_pay_rule_btn.onClick {
                            startActivity<WebViewActivity>(
                                    Pair("title", "年卡会员服务协议"),
                                    Pair("url", "https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.payRule")
                            )
                        }
                    }
                }
            }.apply { mAlwaysOpenAnimation = true; mLoadAnimation = FadeAnimator() })
        }
    }

    /**
     * After clearing, the blocks come back only when showRechargeRange runs again.
     */
    private fun resetData() {
        delegateAdapter?.clear()
        presenter?.onVerify()
    }

    /**
     * Empty input shows a toast and stops. Input below the lower bound, such as "50" against lower
     * "100", shows "请最少充值100元" and stops. Otherwise loading is shown, and showRechargeBill,
     * showRangeFailed or showNoNetwork dismisses it.
     */
    private fun validateAndRecharge(inputContent: String) {
        when {
            inputContent.isEmpty() -> {
                ToastUtil.showMsgFromFragment(this, "请输入充值金额")
                return
            }
            inputContent.toInt() < (rechargeRange?.lower ?: "0").toInt() -> {
                ToastUtil.showMsgFromFragment(this, "请最少充值${rechargeRange?.lower ?: "0"}元")
                return
            }
        }
        showLoading()
        presenter?.login(inputContent, goodId, addressId)
    }

    /**
     * Only logs, with no toast and no change to loading.
     */
    override fun showVipError(code: Int, msg: String) {
        LogUtil.logError("rechargeRange -------> $code:$msg")
    }

    /**
     * Reports whether the fragment is attached to its activity.
     */
    override fun isActive(): Boolean = isAdded

    /**
     * This and the similar overrides below only pass through to the VipView3 defaults.
     */
    override fun showUsers(users: Array<UserModel>) {
        super.showUsers(users)
    }

    override fun showUsersFailed(code: Int, msg: String) {
        super.showUsersFailed(code, msg)
    }

    override fun showRecommendGoods(total: String, goods: Array<GoodModel>) {
        super.showRecommendGoods(total, goods)
    }

    override fun showRecommendFailed(code: Int, msg: String) {
        super.showRecommendFailed(code, msg)
    }

    override fun showVipGoods(goods: VipModel.VipGoodsModel) {
        super.showVipGoods(goods)
    }

    /**
     * Only logs and does not dismiss the loading state.
     */
    override fun showBillFailed(code: Int, msg: String) {
        LogUtil.logError("vipIsOpen -------> $code:$msg")
    }

    override fun showGoodsFailed(code: Int, msg: String) {
        super.showGoodsFailed(code, msg)
    }

    override fun showVipStatus(vipModel: VipModel) {
        super.showVipStatus(vipModel)
    }

    /**
     * A negative code is shown with the message, so -1 and "timeout" become "-1:timeout"; any
     * other code shows the message alone.
     */
    override fun showRangeFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Ends a pending refresh as a failure so the spinner stops, then shows the no-network text.
     */
    override fun showNoNetwork() {
        dismissLoading()
        if (srl_vip_open.isRefreshing) {
            srl_vip_open.finishRefresh(false)
        }
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun initViews() {
        ToolbarHelper.setupToolbar(cl_tool_bar)
        // The argument keys carry the VipOpen2Fragment prefix; a missing key keeps the current
        // empty value.
        goodId = arguments?.getString("VipOpen2Fragment.goodId") ?: goodId
        addressId = arguments?.getString("VipOpen2Fragment.addressId") ?: addressId

        activity?.run {
            findViewById<ImageView>(R.id.iv_tool_bar_back)?.onClick {
                onBackPressed()
            }
            findViewById<TextView>(R.id.tv_tool_bar_title)?.text = "开通年卡"
        }
        tv_tool_bar_menu.onClick {
            startActivity<WebViewActivity>(
                Pair("title", "年卡规则"),
                Pair("url", "https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.cardRule")
            )
        }

        // Each view type has a single row, so one recycled view each for types 16 and 32 is
        // enough.
        delegateAdapter = activity?.bindVLayout(rv_vip_open,
                RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(16, 1);setMaxRecycledViews(32, 1) })
        // Pulling down reloads through resetData, the same path that onResume uses.
        srl_vip_open.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                resetData()
            }
        })
        // The instance is not kept here; this fragment is passed to the constructor as the view.
        VipPresenter(this)
    }

    /**
     * The range is stored before setupAdapters because binding the cashier row reads it for the
     * hint and the clamp.
     */
    override fun showRechargeRange(rechargeRange: VipModel.VipRechargeRangeModel) {
        this.rechargeRange = rechargeRange
        setupAdapters()
    }

    override fun showVip(vipModel: VipModel) {
        // sign 1 means there is nothing to open here. Without a cookie the user goes to login,
        // otherwise SingleActivity hosts MineVipFragment with no bundle. In both cases this screen
        // closes and onAgree is skipped.
        if (vipModel.sign == 1) {
            activity?.let {
                val pairs = arrayOf<Pair<String, Any?>>(
                        Pair("The class name of a class that extends BaseFragment", MineVipFragment::class.java.name),
                        Pair("FragmentBundle", null)
                )
                // 未登录时先去登录
                if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                    startLoginFragment(it)
                } else {
                    it.startActivity<SingleActivity>(*pairs)
                }
            }
            activity?.onBackPressed()
            return
        }
        presenter?.onAgree()
    }

    /**
     * Loading ends here, the bill id, money and pay number go to CashierFragment inside
     * SingleActivity, and this screen then closes.
     */
    override fun showRechargeBill(vipRechargeBillModel: VipModel.VipRechargeBillModel) {
        dismissLoading()
        val bundle = Bundle()
        bundle.putString("CashierFragment.KEY_CASHIER_TYPE", "年卡充值")
        bundle.putString("CashierFragment.KEY_BILL_ID", vipRechargeBillModel.rechargeId)
        bundle.putString("CashierFragment.KEY_BILL_MONEY", vipRechargeBillModel.money)
        bundle.putString("CashierFragment.KEY_BILL_PAY_NO", vipRechargeBillModel.payNo)

        activity?.startActivity<SingleActivity>(
                Pair("The class name of a class that extends BaseFragment", CashierFragment::class.java.name),
                Pair("FragmentBundle", bundle)
        )
        activity?.onBackPressed()
    }

    /**
     * Reloads on every resume, so coming back from login or a web page refreshes the range.
     */
    override fun onResume() {
        super.onResume()
        activity?.run {
            ToolbarHelper.setStatusBarMode(this, true)
            resetData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setPresenter(presenter: AuthView) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? = activity

    /**
     * 更新 支付选项的选择状态
     * */
    private fun updatePayCheckbox(holder: BaseViewHolder2, payType: Int) {
        // Exactly one box ends up checked for either constant, and any other value clears both.
        holder.itemView.cb_cashier_ali.isChecked = payType == PAY_TYPE_ALI
        holder.itemView.cb_cashier_wx.isChecked = payType == PAY_TYPE_WX
    }

    /**
     * The two constants are only compared inside this file, so their values matter only in that
     * they differ.
     */
    companion object {
        private const val PAY_TYPE_ALI = 258
        private const val PAY_TYPE_WX = 257
    }

}
