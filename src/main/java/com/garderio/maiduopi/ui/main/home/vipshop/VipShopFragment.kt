/*
 * Shows a paged three-column grid of VIP goods, a hint to open membership for non-members, and a
 * toolbar menu whose target depends on membership. initCreateData builds the toolbar, the vlayout
 * RecyclerView and the refresh and load-more listeners, then creates GoodsPresenter and, after a
 * 240 ms pause, shows loading and calls loadRecommend. The view callbacks showVip and
 * showVipFailed both set vIsVip and end in onPageLoaded, which calls resetData to request page 1.
 * Each delivered page reaches bindNewMemberGoodViews through showVipGoods and is appended to
 * vGoods; vPage is shared by the listeners and that method.
 */
package com.garderio.maiduopi.ui.main.home.vipshop

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.VipPresenter
import com.garderio.maiduopi.mvp.contract.VipView
import com.garderio.maiduopi.presenter.GoodsPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.good.GoodDetailVipFragment
import com.garderio.maiduopi.ui.main.mine.vip.MineVipFragment
import com.garderio.maiduopi.ui.main.mine.vip.VipOpenFragment
import com.loopeer.shadow.ShadowView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class VipShopFragment : BaseFragment(R.layout.fragment_vip_shop),
    VipView {

    /**
     * Assigned only in setPresenter; initCreateData also treats a non-null value as a sign that
     * setup has already run.
     */
    private var vPresenter: VipPresenter? = null
    /**
     * Result of bindVLayout; stays null if the fragment had no activity during setup, and then no
     * goods grid is ever created.
     */
    private var vDelegateAdapter: DelegateAdapter? = null
    /**
     * Created lazily on the first non-empty page, and set back to null by resetData so the next
     * load builds a fresh adapter for the cleared delegate.
     */
    private var vGoodsAdapter: AnimatedLayoutAdapter<VipModel.VipGoodModel>? = null
    /**
     * Holds the same list instance the adapter reads, so appending here and then notifying an
     * inserted range is what makes a new page appear.
     */
    private var vGoods = ArrayList<VipModel.VipGoodModel>()

    /**
     * True only when showVip received sign == 1 and false after showVipFailed; read by
     * onPageLoaded and buttonText.
     */
    private var vIsVip = false
    /**
     * Next page to request: 1 after a reset, and raised by one for every page delivered, empty
     * pages included.
     */
    private var vPage = 1


    /**
     * Runs once the membership state is known, whether the check succeeded or failed.
     */
    private fun onPageLoaded() {
        val lIsVip = vIsVip
        requireView().findViewById<ShadowView>(ViewIds.sv_vip_shop_open_hint).visibility =
            if (lIsVip) View.GONE else View.VISIBLE

        resetData()
        requireView().findViewById<TextView>(ViewIds.tv_vip_shop_open).onClick {
            activity?.startSingleFragment(
                VipOpenFragment::class.java,
                null
            )
        }
    }

    /**
     * The adapter reference is dropped and the delegate cleared before loadPage, so the first page
     * of the new load builds a new grid instead of notifying an adapter that is no longer
     * attached.
     */
    private fun resetData() {
        vPage = 1
        vGoods.clear()
        vGoodsAdapter = null
        vDelegateAdapter?.clear()
        vPresenter?.loadPage(vPage)
    }

    /**
     * Only code 0 shows a toast; any other code fails silently. Either way the user is treated as
     * a non-member and the goods list still loads.
     */
    override fun showVipFailed(lCode: Int, lMsg: String) {
        dismissLoading()
        if (lCode == 0) {
            ToastUtil.showMsgFromFragment(this, "$lCode:$lMsg")
        }
        vIsVip = false
        onPageLoaded()
    }

    override fun showRecommendFailed(status: Int, msg: String) {}

    /**
     * Closes whichever of load-more or refresh is running as unsuccessful so its indicator stops.
     * Negative codes are shown with their code, e.g. "-3:msg", and other codes show only the
     * message.
     */
    override fun showBuyFailed(lCode: Int, lMsg: String) {
        dismissLoading()
        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member).isLoading) {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member).finishLoadMore(false)
        }
        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member).finishRefresh(false)
        }
        if (lCode < 0) {
            ToastUtil.showMsgFromFragment(this, "$lCode:$lMsg")
        } else {
            ToastUtil.showMsgFromFragment(this, lMsg)
        }
    }

    /**
     * Only hides the loading dialog and leaves any running refresh or load-more indicator open.
     */
    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(
            this,
            this@VipShopFragment.getString(R.string.str_no_network)
        )
    }

    override fun showVipGoods(lGoods: Array<VipModel.VipGoodModel>) {
        dismissLoading()
        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member).isLoading) {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member).finishLoadMore(true)
        }
        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member).finishRefresh(true)
        }
        bindNewMemberGoodViews(lGoods)
    }

    override fun getViewContext(): FragmentActivity? = activity

    /**
     * The early return keeps the listeners and adapters from being bound twice when this runs
     * again on the same instance.
     */
    override fun initCreateData() {
        vPresenter?.let { return }

        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
        requireView().findViewById<ImageView>(ViewIds.iv_tool_bar_back).onClick { activity?.onBackPressed() }

        val lActivity = activity
        vDelegateAdapter = lActivity?.let {
            // The shared pool keeps up to 16 recycled views of view type 16.
            val lRecyclerView = bindVLayout(
                it,
                requireView().findViewById(ViewIds.rv_new_member),
                RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(16, 16) })
            lRecyclerView
        }

        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Requests vPage, which the previous delivered page has already moved to the
                    // next number.
                    vPresenter?.loadPage(vPage)
                }
            })

        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Pull-to-refresh reloads goods from page 1 but does not check membership
                    // again.
                    resetData()
                }
            })

        // The presenter registers itself through setPresenter.
        GoodsPresenter(this)

        // The 240 ms sleep runs inside doSend, and the loading dialog and the request are posted
        // back to the UI thread.
        doSend {
            Thread.sleep(240)
            postToUiThread {
                showLoading()
                vPresenter?.loadRecommend()
            }
        }
    }

    /**
     * vPage is raised before the empty check. If pages 1 and 2 held goods and page 3 is empty,
     * vPage ends at 4 and further load-more is switched off.
     */
    private fun bindNewMemberGoodViews(lGoods: Array<VipModel.VipGoodModel>) {
        vPage++
        if (lGoods.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_new_member).setNoMoreData(true)
            return
        }

        // Example: with 12 goods shown and 6 new ones, the range inserted starts at 12 and has 6
        // items.
        val lStart = vGoods.size
        vGoods.addAll(lGoods)

        vGoodsAdapter?.let {
            it.notifyItemRangeInserted(lStart, lGoods.size)
        } ?: kotlin.run {
            vGoodsAdapter = vDelegateAdapter?.let { lDelegateAdapter ->
                val lActivity = activity
                val helper = createLayoutHelper(3)
                val bottomMargin = requireActivity().dip(10)
                // Items slide in over 10 dp while they fade.
                val loadAnimator = SlideFadeAnimator(bottomMargin.toFloat())
                val interpolator = AccelerateDecelerateInterpolator()
                val lGoodsAdapter = lActivity?.let {
                    object : AnimatedLayoutAdapter<VipModel.VipGoodModel>(
                        it,
                        helper,
                        R.layout.item_flash_sale_new_member_good,
                        vGoods,
                        16
                    ) {

                        override fun onHolderCreated(holder: BaseViewHolder2) {

                        }

                        override fun onBindViewHolder(
                            holder: BaseViewHolder2,
                            position: Int,
                            model: VipModel.VipGoodModel
                        ) {
                            super.onBindViewHolder(holder, position, model)
                            val lModel = model!!
                            holder.itemView.findViewById<ImageView>(ViewIds.iv_flash_sale_good_img)
                                .setImgUrl(lModel.thumb ?: "", radius = requireActivity().dip(4))
                            holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_title).text =
                                lModel.title ?: ""
                            // one_level_price is shown as the current price and price as the old
                            // one; a null value shows "0".
                            holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_price).text =
                                lModel.one_level_price ?: "0"
                            holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_price_old).text =
                                lModel.price ?: "0"
                            // buttonText sets the button background from vIsVip and returns the
                            // label.
                            holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_btn).text =
                                holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_btn).buttonText()

                            // Each bind sets a new listener that captures this row's model, so
                            // recycled views open the right item.
                            holder.itemView.onClick {
                                this@VipShopFragment.activity?.startSingleFragment(
                                    GoodDetailVipFragment::class.java,
                                    Bundle().apply {
                                        // Key under which the good's id is passed; a null id is
                                        // sent as an empty string.
                                        putString(
                                            "maiduopi.GoodDetailVipFragment.KEY_GOOD_ID",
                                            lModel.id ?: ""
                                        )
                                    })
                            }
                        }

                        override fun modifyAnimationDuration() = 160L

                        override fun isOpenAnimation() = true

                        override fun getAnimationInterpolator(): Interpolator = interpolator

                        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                            super.onViewAttachedToWindow(holder)
                        }

                        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(holder)
                        }

                    }.apply {
                        setMAlwaysOpenAnimation(false)
                        setMLoadAnimation(loadAnimator)
                        // Adding the adapter to the delegate makes the grid a section of the
                        // vlayout list.
                        lDelegateAdapter.addAdapter(this)
                    }
                }
                // Stays null when there is no activity, so the next page tries to build the
                // adapter again, with all of vGoods.
                lGoodsAdapter
            }
        }
    }

    override fun showVip(vipModel: VipModel) {
        dismissLoading()
        // Only a sign value of exactly 1 counts as membership.
        vIsVip = vipModel.sign == 1
        if (vIsVip) {
            // Members get their membership page from the toolbar menu, and non-members get the
            // page for opening membership.
            requireView().findViewById<TextView>(ViewIds.iv_tool_bar_menu).onClick {
                activity?.startSingleFragment(
                    MineVipFragment::class.java,
                    null
                )
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.iv_tool_bar_menu).onClick {
                activity?.startSingleFragment(
                    VipOpenFragment::class.java,
                    null
                )
            }
        }
        onPageLoaded()
    }

    /**
     * Opens the given fragment in [SingleActivity], or the login page when no user is signed in.
     */
    private fun FragmentActivity.startSingleFragment(fragmentClass: Class<*>, bundle: Bundle?) {
        // A null or empty token counts as signed out.
        val lToken: CharSequence? = MdpApplication.getInstance().token
        if (lToken.isNullOrEmpty()) {
            startLoginFragment(this)
        } else {
            // SingleActivity receives the fragment class name and the optional bundle under these
            // two extra keys.
            startActivity<SingleActivity>(
                "The class name of a class that extends BaseFragment" to fragmentClass.name,
                "FragmentBundle" to bundle
            )
        }
    }

    /**
     * Sets the buy button background and returns its fixed label; called on every bind.
     */
    private fun TextView.buttonText(): String {
        if (vIsVip) {
            backgroundResource = R.drawable.bg_spec_buy_vip_good
        } else {
            backgroundResource = R.drawable.bg_spec_buy_vip_good
        }
        return "购买"
    }

    /**
     * A 6 dp margin on the left, top and right and none at the bottom, with the same 6 dp as the
     * gap between cells in both directions.
     */
    private fun createLayoutHelper(columnCount: Int): GridLayoutHelper =
        GridLayoutHelper(columnCount).let { lHelper ->
            val margin = requireActivity().dip(6)
            lHelper.setMargin(margin, margin, margin, 0)
            lHelper.setPadding(0, 0, 0, 0)
            lHelper.setAutoExpand(false)
            lHelper.setHGap(margin)
            lHelper.setVGap(margin)
            lHelper
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reports the view as active only while the fragment is added to its activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun setPresenter(presenter: VipPresenter) {
        vPresenter = presenter
    }


    override fun onResume() {
        super.onResume()
        // The status bar mode is applied again on every resume.
        activity?.let { ToolbarHelper.setStatusBarMode(it, false) }
    }

    companion object
}
