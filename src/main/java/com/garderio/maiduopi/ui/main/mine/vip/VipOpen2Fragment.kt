/*
 * Shows the annual-card purchase screen and drives its purchase flow through a presenter.
 * initViews reads the good, amount and address ids from the arguments, wires the toolbar buttons,
 * lets VipPresenter attach itself, builds a two-row list (a banner header and a benefits block)
 * and asks the presenter for the member's status. The status comes back in showVip: a member who
 * already has the card is sent on and this screen closes, and any other status arms the buy
 * button. Buying passes the three ids to the presenter, and showRechargeBill hands the bill it
 * produces to the cashier screen before closing this one.
 */
package com.garderio.maiduopi.ui.main.mine.vip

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
import com.garderio.maiduopi.mvp.contract.AuthView
import com.garderio.maiduopi.mvp.contract.VipView3
import com.garderio.maiduopi.presenter.VipPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.openMineBillList
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class VipOpen2Fragment : BaseFragment(R.layout.fragment_vip_open2), VipView3 {

    private var delegateAdapter: DelegateAdapter? = null

    /**
     * Set only through setPresenter; while null, every presenter call here is skipped without
     * error.
     */
    private var presenter: AuthView? = null

    /**
     * Each of the three ids defaults to an empty string and stays empty when the arguments lack
     * its key; all three are passed unchanged to the presenter when buying.
     */
    private var goodId = ""

    private var rechargeMoney = ""

    private var addressId = ""

    override fun initViews() {
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar))
        // A missing arguments bundle or key keeps the current value, so with no arguments all
        // three ids stay empty.
        goodId = arguments?.getString(KEY_GOOD_ID) ?: goodId
        rechargeMoney = arguments?.getString(KEY_RECHARGE_MONEY) ?: rechargeMoney
        addressId = arguments?.getString(KEY_ADDRESS_ID) ?: addressId

        requireView().findViewById<ImageView>(R.id.iv_back).onClick {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.iv_share).onClick {
            requireActivity().startActivity<WebViewActivity>("title" to "年卡规则", "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.cardRule")
        }
        requireView().findViewById<View>(R.id.v_vip_open2_server).onClick {
            activity?.openMineBillList()
        }
        // The presenter registers itself through setPresenter
        VipPresenter(this)
        initRecyclerView()
        requestRecommend()
    }

    override fun setPresenter(presenter: AuthView) {
        this.presenter = presenter
    }

    private fun initRecyclerView() {
        delegateAdapter = viewContext?.bindVLayout(
            requireView().findViewById<RecyclerView>(R.id.rv_vip_open2),
            RecyclerView.RecycledViewPool().apply {
                // Keeps at most one spare view for each of the numbers 16 and 32, the same numbers
                // given as the last constructor argument to the header and content adapters. Each
                // of those adapters holds one item.
                setMaxRecycledViews(16, 1)
                setMaxRecycledViews(32, 1)
            }
        )
        // Turns off the list's default item animations, so only the fade set on each adapter
        // plays.
        requireView().findViewById<RecyclerView>(R.id.rv_vip_open2).itemAnimator = null
        bindHeader()
        bindContent()
    }

    private fun bindHeader() {
        // Exits without adding the row if bindVLayout gave no adapter or the fragment is detached;
        // the list then has no header.
        val adapter = delegateAdapter ?: return
        val context = activity ?: return
        val interpolator = AccelerateInterpolator()
        adapter.addAdapter(
            object : AnimatedLayoutAdapter<Int>(
                context,
                LinearLayoutHelper(),
                R.layout.item_vip_open2_header,
                arrayListOf(1),
                16
            ) {
                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                    super.onBindViewHolder(holder, position, item)
                    holder.itemView.findViewById<ImageView>(R.id.iv_vip_open2_header_banner)
                        .setImgUrl("http://img.shop.example/image/wxmini/img_vip_open2_banner_1.png")
                }

                override fun modifyAnimationDuration(): Long = 300L

                override fun getAnimationInterpolator(): Interpolator {
                    return interpolator
                }

                override fun isOpenAnimation(): Boolean = true

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }
            }.apply {
                // Together with isOpenAnimation returning true, this makes the 300 ms fade with an
                // accelerating curve play on this row.
                mAlwaysOpenAnimation = true
                mLoadAnimation = FadeAnimator()
            }
        )
    }

    private fun bindContent() {
        // Same early exits as bindHeader; if either fails, the benefits block is left out.
        val adapter = delegateAdapter ?: return
        val context = activity ?: return
        val interpolator = AccelerateInterpolator()
        adapter.addAdapter(
            object : AnimatedLayoutAdapter<Int>(
                context,
                LinearLayoutHelper(),
                R.layout.item_vip_open2_content,
                arrayListOf(1),
                32
            ) {
                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                    super.onBindViewHolder(holder, position, item)
                    holder.itemView.findViewById<ImageView>(R.id.iv_vip_open2_content_1)
                        .setImgUrl("http://img.shop.example/image/wxmini/ic_vip_open2_1.png")
                    holder.itemView.findViewById<ImageView>(R.id.iv_vip_open2_content_2)
                        .setImgUrl("http://img.shop.example/image/wxmini/ic_vip_open2_2.png")
                    holder.itemView.findViewById<ImageView>(R.id.iv_vip_open2_content_3)
                        .setImgUrl("http://img.shop.example/image/wxmini/ic_vip_open2_3_gift.png")
                    holder.itemView.findViewById<ImageView>(R.id.iv_vip_open2_content_4)
                        .setImgUrl("http://img.shop.example/image/wxmini/ic_vip_open2_4.png")
                    // The agreement link sits inside the row, so its click handler is set again
                    // each time the row is bound.
                    holder.itemView.findViewById<TextView>(R.id.tv_cashier_pay_rule_btn).onClick {
                        requireActivity().startActivity<WebViewActivity>(
                            "title" to "年卡会员服务协议",
                            "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.payRule"
                        )
                    }
                }

                override fun modifyAnimationDuration(): Long = 300L

                override fun getAnimationInterpolator(): Interpolator {
                    return interpolator
                }

                override fun isOpenAnimation(): Boolean = true

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }
            }.apply {
                mAlwaysOpenAnimation = true
                mLoadAnimation = FadeAnimator()
            }
        )
    }

    private fun requestRecommend() {
        // Asks for the member's status; the answer arrives in showVip or in one of the failure
        // callbacks.
        presenter?.onVerify()
    }

    /**
     * Reached only from the buy button that showVip arms. The loading indicator is cleared by
     * showRechargeBill, showRangeFailed or showNoNetwork.
     */
    private fun loadData() {
        showLoading()
        presenter?.login(rechargeMoney, goodId, addressId)
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    /**
     * Only logs the code and message; the user sees nothing and the loading indicator is left as
     * it is.
     */
    override fun showBillFailed(code: Int, msg: String) {
        LogUtil.logError("vipIsOpen -------> $code:$msg")
    }

    override fun showRangeFailed(code: Int, msg: String) {
        dismissLoading()
        // Negative codes are shown with their number, so code -1 with message "timeout" appears as
        // "-1:timeout"; a code of zero or more shows only the message.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showVip(vipModel: VipModel) {
        // A sign of 1 counts as already holding the card; any other value, including 0, arms the
        // buy button.
        if (vipModel.sign == 1) {
            ToastUtil.showMsgFromFragment(this, "您已开通年卡")
            activity?.let {
                val params = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to MineVipFragment::class.java.name,
                    "FragmentBundle" to null
                )
                // Not logged in: open the login screen instead
                if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                    startLoginFragment(it)
                } else {
                    it.startActivity<SingleActivity>(*params)
                }
            }
            // Runs after the next screen is started, in both the login branch and the member
            // branch, so this screen closes either way.
            activity?.onBackPressed()
        } else {
            // Until this runs, the shown code sets no click handler on the buy button.
            requireView().findViewById<TextView>(R.id.tv_vip_open2_buy).onClick {
                loadData()
            }
        }
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * True only while the fragment is attached to an activity.
     */
    override fun isActive(): Boolean = isAdded

    override fun showRechargeBill(vipRechargeBillModel: VipModel.VipRechargeBillModel) {
        dismissLoading()
        val bundle = Bundle().apply {
            // The keys are literal strings, so they must match exactly the keys the cashier screen
            // reads from its bundle.
            putString("CashierFragment.KEY_CASHIER_TYPE", "年卡充值")
            putString("CashierFragment.KEY_BILL_ID", vipRechargeBillModel.rechargeId)
            putString("CashierFragment.KEY_BILL_MONEY", vipRechargeBillModel.money)
            putString("CashierFragment.KEY_BILL_PAY_NO", vipRechargeBillModel.payNo)
        }
        activity?.startActivity<SingleActivity>(
            "The class name of a class that extends BaseFragment" to CashierFragment::class.java.name,
            "FragmentBundle" to bundle
        )
        // Closes this screen so that going back from the cashier does not return here.
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Runs on every resume, so the status bar is set up again after returning from the
            // web, cashier or login screens.
            ToolbarHelper.initStatusBar(it)
        }
    }

    companion object {
        /**
         * Callers put the three values into the fragment's arguments under these keys; initViews
         * reads them back as strings.
         */
        const val KEY_GOOD_ID = "VipOpen2Fragment.goodId"

        const val KEY_RECHARGE_MONEY = "VipOpen2Fragment.rechargeMoney"

        const val KEY_ADDRESS_ID = "VipOpen2Fragment.addressId"
    }
}
