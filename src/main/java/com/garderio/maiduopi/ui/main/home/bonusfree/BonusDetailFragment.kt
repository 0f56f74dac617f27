/*
 * Shows a paged list of one of two record kinds, picked by a fragment argument, and appends more
 * pages as the user pulls to load more. initViews reads the kind, wires the toolbar, back and rule
 * buttons, builds a vlayout DelegateAdapter on the RecyclerView with a shared view pool,
 * constructs BonusPresenter with this view and requests page one. Requests go through
 * loadPageByType using pageNo, and results come back through the show callbacks, which append the
 * page to a backing list and either notify the new range or create and register the list adapter
 * on first use. Failure callbacks end a pending load-more, roll pageNo back and show a toast.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

import android.annotation.SuppressLint
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.BonusFreeView
import com.garderio.maiduopi.mvp.contract.StatusView
import com.garderio.maiduopi.presenter.BonusPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.BonusFreeModel
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class BonusDetailFragment : BaseFragment(R.layout.fragment_bonus_detail), BonusFreeView {


    companion object {
        /**
         * Argument key read in initViews to choose which of the two record kinds is listed.
         */
        private const val DETAIL_TYPE = "BonusDetailFragment.DETAIL_TYPE"
    }

    /**
     * Filled through setPresenter; a non-null value also makes initViews return early.
     */
    private var presenter: StatusView? = null

    /**
     * Holds the DelegateAdapter returned by bindVLayout; each list adapter is added to it once,
     * when it is created.
     */
    private var layoutManager: DelegateAdapter? = null
    private var commissionAdapter: AnimatedLayoutAdapter<BonusFreeModel.Commission>? = null
    /**
     * Last commission page received; only its list is read, and each successful load replaces it.
     */
    private var commissionDetail: BonusFreeModel.BonusCommissionDetail? = null

    private var capitalAdapter: AnimatedLayoutAdapter<BonusFreeModel.CapitalDetail>? = null
    private var capitalDetails: BonusFreeModel.CapitalDetails? = null

    /**
     * One-based page to request next: refreshPage sets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private var pageNo = 1

    /**
     * Default kind when no argument is given; any value other than the two handled strings matches
     * no branch, so nothing is requested or bound.
     */
    private var detailType = "购物金"

    /**
     * Passed to the adapters as their data, so appending here is what adds rows; nothing in this
     * class clears them.
     */
    private val commissionList = ArrayList<BonusFreeModel.Commission>()
    private val capitalList = ArrayList<BonusFreeModel.CapitalDetail>()

    override fun setPresenter(presenter: StatusView) {
        this.presenter = presenter
    }

    @SuppressLint("SetTextI18n")
    private fun bindCommissionDetailViews() {
        // Appends the newest page; a null list adds nothing.
        commissionList.addAll(commissionDetail?.list ?: emptyArray())

        commissionAdapter?.apply {
            // The rows are already appended, so the inserted range starts at itemCount minus the
            // page size, if itemCount follows commissionList. Example: 20 rows plus a page of 10
            // gives itemCount 30, so rows 20 to 29 are notified.
            notifyItemRangeInserted(itemCount - (commissionDetail?.list?.size ?: 0), commissionDetail?.list?.size ?: 0)
        } ?: run {
            // First page: there is no adapter yet, so one is built over the already filled list.
            // If layoutManager or activity is null this stays null, and the next page tries again.
            commissionAdapter = layoutManager?.run {
                activity?.let {
                    // View type 16 matches one of the pool limits set in initViews.
                    object : AnimatedLayoutAdapter<BonusFreeModel.Commission>(
                        context = it,
                        layoutHelper = LinearLayoutHelper(),
                        layoutResId = R.layout.item_bonus_commission_detail,
                        data = commissionList,
                        viewType = 16) {

                        override fun onHolderCreated(holder: BaseViewHolder2) {}

                        override fun onBindViewHolder(
                            holder: BaseViewHolder2,
                            position: Int,
                            item: BonusFreeModel.Commission
                        ) {
                            super.onBindViewHolder(holder, position, item)
                            val bean = item
                            holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_commission_title).text = "激活用户${bean.mobile}"
                            holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_commission_type).text = "获得佣金"
                            // A null add_time is passed to formatTimestamp as an empty string.
                            holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_commission_date).text = DateUtil.formatTimestamp(bean.add_time ?: "", format = "yyyy-MM-dd  HH:mm")
                            // A null money is shown as +0.
                            holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_commission_value).text = "+${bean.money?:"0"}"
                        }

                        override fun getAnimationInterpolator(): Interpolator = AccelerateInterpolator()

                        override fun isOpenAnimation(): Boolean = true

                        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                            super.onViewAttachedToWindow(holder)
                        }

                        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(holder)
                        }

                        override fun modifyAnimationDuration(): Long = 300
                    } .apply {
                        isMAlwaysOpenAnimation = true
                        mLoadAnimation = FadeAnimator()
                    } .also {
                        // The adapter is registered with the DelegateAdapter once; later pages
                        // only notify inserts.
                        addAdapter(it)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindCapitalDetailViews() {
        // Same append-then-notify flow as the commission list, but over capitalList and view type
        // 32.
        capitalList.addAll(capitalDetails?.list ?: emptyArray())

        capitalAdapter?.apply {
            notifyItemRangeInserted(itemCount - (capitalDetails?.list?.size ?: 0), capitalDetails?.list?.size ?: 0)
        } ?: run {
            capitalAdapter = layoutManager?.run {
                activity?.let {
                    object :  AnimatedLayoutAdapter<BonusFreeModel.CapitalDetail>(
                        context = it,
                        layoutHelper = LinearLayoutHelper(),
                        layoutResId = R.layout.item_bonus_capital_detail,
                        data = capitalList,
                        viewType = 32) {

                        override fun onHolderCreated(holder: BaseViewHolder2) {}

                        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: BonusFreeModel.CapitalDetail) {
                            super.onBindViewHolder(holder, position, item)
                            val bean = item
                            holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_capital_type).text = bean.order_no ?: ""
                            // One branch sets both the title and the sign of the amount: type "0"
                            // gets a plus sign and the first label, and any other value, null
                            // included, gets a minus sign and the second label.
                            holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_capital_title).text = bean.type.let{ type ->
                                if (type == "0") {
                                    holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_capital_value).text = "+${bean.money?:"0"}"
                                    "充值购物金"
                                } else {
                                    holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_capital_value).text = "-${bean.money?:"0"}"
                                    "购物抵扣"
                                }
                            }
                            holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_capital_date).text = DateUtil.formatTimestamp(bean.add_time ?: "", format = "yyyy-MM-dd  HH:mm")
                            // A null now_money is shown as 0 after the fixed label.
                            holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_capital_value2).text = "购物金余额：${bean.now_money?:"0"}"

                        }

                        override fun getAnimationInterpolator(): Interpolator = AccelerateInterpolator()

                        override fun isOpenAnimation(): Boolean = true

                        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                            super.onViewAttachedToWindow(holder)
                        }

                        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(holder)
                        }

                        override fun modifyAnimationDuration(): Long = 300

                    } .apply {
                        isMAlwaysOpenAnimation = true
                        mLoadAnimation = FadeAnimator()
                    } .also {
                        addAdapter(it)
                    }
                }
            }
        }
    }

    private fun loadPageByType() {
        // Picks the presenter request by kind, passing the current pageNo; a null presenter sends
        // nothing.
        when(detailType) {
            "购物金" -> presenter?.showStep(pageNo)
            "佣金" -> presenter?.showCount(pageNo)
        }
    }

    /**
     * Chooses the binder by detailType rather than by which callback fired, so either show
     * callback binds only the active kind's data.
     */
    private fun refreshDetailViews() {
        when(detailType) {
            "购物金" -> bindCapitalDetailViews()
            "佣金" -> bindCommissionDetailViews()
        }
    }

    override fun initViews() {
        // Views are already set up once a presenter exists; running again would add a second
        // listener and a second adapter stack.
        if (presenter != null) return

        // A missing argument keeps the current default.
        detailType = arguments?.getString(DETAIL_TYPE) ?: detailType

        // An unknown kind leaves the title text as the layout has it.
        when(detailType) {
            "购物金" -> requireView().findViewById<TextView>(ViewIds.tv_bonus_free_detail_title).text = "购物金明细"
            "佣金" -> requireView().findViewById<TextView>(ViewIds.tv_bonus_free_detail_title).text = "佣金明细"
        }

        requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).let {
            ToolbarHelper.setupToolbar(it)
        }

        requireView().findViewById<ImageView>(ViewIds.iv_bonus_free_detail_back).onClick {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(ViewIds.tv_bonus_free_detail_record).onClick {
            // Opens WebViewActivity with a "url" extra pointing at a fixed rules page.
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.recharge")
            )
        }

        // view types 16 (commission) and 32 (capital) share one pool
        layoutManager = activity?.run {
            // Binds the RecyclerView with a custom pool; stays null if the fragment has no
            // activity.
            bindVLayout(
                requireView().findViewById<RecyclerView>(
                    ViewIds.rv_bonus_free_detail
                ),
                RecyclerView.RecycledViewPool().apply {
                    // Keeps up to 20 spare holders for each of the two view types.
                    setMaxRecycledViews(16, 20)
                    setMaxRecycledViews(32, 20)
                }
            )
        }

        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_bonus_free_detail).setOnLoadMoreListener(
            object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // The page number is raised before the request; if the request fails,
                    // finishLoadMore lowers it again.
                    pageNo += 1
                    loadPageByType()
                }
            }
        )

        // The constructed instance is not stored here; only what setPresenter receives is used.
        BonusPresenter(this)

        refreshPage()
    }

    /**
     * Ends a pending load-more. A failed one takes pageNo back, so the next load-more asks for the
     * same page again.
     */
    private fun finishLoadMore(success: Boolean) {
        val srl = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_bonus_free_detail)
        // Only a pending load-more is finished and rolled back, so a failed first load leaves
        // pageNo at 1. Example: a failed load of page 3 sets pageNo to 2.
        if (srl.isLoading) {
            srl.finishLoadMore(success)
            if (!success) pageNo--
        }
    }

    private fun refreshPage() {
        pageNo = 1
        showLoading()
        // Waits 400 ms off the main thread, then requests on the UI thread; the loading indicator
        // stays until a callback dismisses it.
        executeAsync {
            Thread.sleep(400)
            postToUiThread { loadPageByType() }
        }
    }

    /**
     * Passes through to the inherited handling without dismissing loading or ending a load-more.
     */
    override fun showDetailFailed(code: Int, msg: String) {
        super.showDetailFailed(code, msg)
    }

    override fun showCapitalFailed(code: Int, msg: String) {
        super.showCapitalFailed(code, msg)
    }

    /**
     * Dismisses loading and ends the load-more first, then stores the page and binds it.
     */
    override fun showCommissionDetail(commissionDetail: BonusFreeModel.BonusCommissionDetail) {
        dismissLoading()
        finishLoadMore(true)
        this.commissionDetail = commissionDetail
        refreshDetailViews()
    }

    /**
     * Same steps as the commission callback, for the capital page.
     */
    override fun showCapitalDetails(capitalDetails: BonusFreeModel.CapitalDetails) {
        dismissLoading()
        finishLoadMore(true)
        this.capitalDetails = capitalDetails
        refreshDetailViews()
    }

    /**
     * A negative code is put in front of the message; otherwise only the message is shown.
     */
    override fun showFreeFailed(code: Int, msg: String) {
        dismissLoading()
        finishLoadMore(false)
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Marks a pending load-more as failed, so the same page is asked for on the next pull.
     */
    override fun showNoNetwork() {
        dismissLoading()
        finishLoadMore(false)
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    /**
     * Handled the same way as showFreeFailed.
     */
    override fun showRecommendError(code: Int, msg: String) {
        dismissLoading()
        finishLoadMore(false)
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Returns null once the fragment is detached.
     */
    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * These callbacks keep the inherited behaviour and touch no state here.
     */
    override fun showHomeFailed(code: Int, msg: String) {
        super.showHomeFailed(code, msg)
    }

    override fun showMainHome(mainHome: BonusFreeModel.MainHome) {
        super.showMainHome(mainHome)
    }

    override fun showRecommendGoods(recommend: BonusFreeModel.RecommendGoods) {
        super.showRecommendGoods(recommend)
    }

    override fun showBonusBill(bill: BonusModel.BillInfo) {
        super.showBonusBill(bill)
    }

    /**
     * Reports active only while the fragment is added to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onResume() {
        super.onResume()

        // Applies the status bar mode again on each resume.
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
