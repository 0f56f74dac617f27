/*
 * Builds a scrolling home feed inside a pull-to-refresh layout and serves as the HomeView2 view
 * for a presenter that reports back through the show and failure callbacks. initViews wires the
 * refresh, load-more and scroll listeners and creates the vlayout DelegateAdapter, then calls
 * reloadData, which clears every section and asks the presenter to load. When showHome arrives,
 * bindAllSections stacks single-item section adapters in a fixed order, and the first loadMore
 * follows. Each showGoods batch is regrouped and appended below those sections. Status fields such
 * as isVip, isNewMember, stockNumber and vipGoods are internal; callbacks change a field and then
 * call notifyItemChanged(0) on the adapter of its row.
 */
package com.garderio.maiduopi.ui.main.v2

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.AppView
import com.garderio.maiduopi.mvp.contract.HomeView2
import com.garderio.maiduopi.presenter.HomePresenter2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.bindHomeGoods
import com.garderio.maiduopi.ui.main.home.IndexFragment
import com.garderio.maiduopi.ui.main.home.flashsale.NewMemberFragment
import com.garderio.maiduopi.widget.HomeBannerView
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import kotlin.jvm.internal.Ref
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class HomeV2ContentTempFragment : BaseFragment(R.layout.fragment_home_v2_content), HomeView2 {
    companion object {
        /**
         * Stores categoryId in the arguments under the key "HomeContentFragment.CATEGORY_ID", so
         * the id survives the fragment being recreated from its arguments.
         */
        fun newInstance(categoryId: String): HomeV2ContentTempFragment {
            val fragment = HomeV2ContentTempFragment()
            val bundle = Bundle()
            bundle.putString("HomeContentFragment.CATEGORY_ID", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    class MaiCaiModel(title: String? = "", hint: String? = "", icon: Int = 0, goods: kotlin.Array<GoodModel>? = null)

    /**
     * Parent adapter of every section. It is null when initViews ran without an activity, and then
     * every bind method returns without adding anything.
     */
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Page counter exposed through getPage. reloadData resets it to 1 and each appended goods
     * batch adds one, so it reads 2 after the first batch.
     */
    private var page: Int = 0
    /**
     * Set by showHome before the sections are bound, because bindActiveCard reads its advs.
     */
    internal var homeModel: HomeModel? = null
    internal var bannerView: HomeBannerView? = null
    internal var isNewMember: Boolean = false
    /**
     * Holds at most five items, cut down in showFlashSaleGoods.
     */
    internal var flashSaleGoods: kotlin.Array<FlashSaleModel.FlashSaleGoodModel>? = null
    private var flashSaleAdapter: AnimatedLayoutAdapter<*>? = null
    internal var flashSaleQuickAdapter: BaseQuickAdapter<*, BaseViewHolder>? = null
    private var newMemberAdapter: AnimatedLayoutAdapter<*>? = null
    private var stockInfoAdapter: AnimatedLayoutAdapter<*>? = null

    /**
     * Filled by showLocation with its latitude argument, then shown by redrawing the stock row.
     */
    internal var stockNumber = 0.0

    /**
     * Set true only by showNetworkFailed with code 1 and cleared by onScroll. Both redraw the
     * stock row.
     */
    internal var isVip: Boolean = false
    private var vipAdapter: AnimatedLayoutAdapter<*>? = null
    internal var vipQuickAdapter: BaseQuickAdapter<VipModel.VipGoodModel, BaseViewHolder>? = null
    /**
     * Recommend rows in display order, built from goods six at a time and cleared on every reload.
     */
    private val recommendGroups = ArrayList<IndexFragment.MultiRecommendGoodModel>()

    /**
     * Created by the first appendGoods after a reload. reloadData nulls it so that a fresh adapter
     * is added to the cleared DelegateAdapter.
     */
    private var recommendAdapter: AnimatedLayoutAdapter<IndexFragment.MultiRecommendGoodModel>? = null
    internal var vipGoods = emptyArray<VipModel.VipGoodModel>()
    /**
     * Assigned only through setPresenter. Once it is set, initViews returns early, so listeners
     * are attached a single time.
     */
    private var presenter: AppView? = null

    /**
     * A tap jumps the list to position 0 without smooth scrolling. The listener compares the total
     * vertical offset with 800dp in pixels (for example 2400px at density 3), and the icon appears
     * only past that depth.
     */
    private fun bindBackTopBtn() {
        requireView().findViewById<ImageView>(ViewIds.iv_index_back_top).onClick {
            requireView().findViewById<RecyclerView>(ViewIds.rv_home_content).scrollToPosition(0)
        }
        val height = requireActivity().dip(800)
        requireView().findViewById<RecyclerView>(ViewIds.rv_home_content).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // the back-top button only shows once the list is scrolled far enough
                val topView = requireView().findViewById<ImageView>(ViewIds.iv_index_back_top)
                topView.visibility = if (recyclerView.computeVerticalScrollOffset() > height) View.VISIBLE else View.GONE
            }
        })
    }

    private fun bindBonusView() {
        // Returns quietly without a DelegateAdapter. The section's place in the feed comes from
        // the order in which bindAllSections calls it, and view type 18 matches a single pooled
        // view set up in initViews.
        val delegateAdapter = delegateAdapter ?: return
        val activity = activity
        if (activity != null) {
            // Each section holds one placeholder item; its adapter binds the section's views.
            val list = arrayListOf<Any?>(1)
            val layoutHelper = LinearLayoutHelper()
            // The activity, helper, layout, list and view type appear twice with identical values.
            // A change to the layout or view type must be made in both places.
            val adapter = BonusEntryAdapter(true, 300L, AccelerateInterpolator(),
                    activity, layoutHelper, R.layout.item_home_bonus_enter, list, 18,
                    activity, layoutHelper, R.layout.item_home_bonus_enter, list, 18, this)
            adapter.mAlwaysOpenAnimation = true
            adapter.mLoadAnimation = FadeAnimator()
            delegateAdapter.addAdapter(adapter)
        }
    }

    private fun bindCategory() {
        val delegateAdapter = delegateAdapter ?: return
        val activity = activity
        if (activity != null) {
            val list = arrayListOf<Any?>(1)
            val layoutHelper = LinearLayoutHelper()
            // Category section with view type 32. Unlike the bonus section it turns
            // mAlwaysOpenAnimation off, and each bind gets a fresh Ref.BooleanRef, so no flag
            // carries over between reloads.
            val adapter = CategoryLayoutAdapter(true, 300L, AccelerateInterpolator(),
                    activity, layoutHelper, R.layout.item_home_category_1, list, 32, this, Ref.BooleanRef())
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = FadeAnimator()
            delegateAdapter.addAdapter(adapter)
        }
    }

    private fun bindActiveCard() {
        // Skips the whole card section when homeModel or its advs is null, so this must run after
        // showHome has stored the model.
        val advs = homeModel?.advs ?: return
        val delegateAdapter = delegateAdapter ?: return
        val activity = activity
        if (activity != null) {
            val list = arrayListOf<Any?>(1)
            val layoutHelper = LinearLayoutHelper()
            // View type 64, which matches a single pooled view.
            val adapter = ActiveCardAdapter(true, 300L, AccelerateInterpolator(),
                    activity, layoutHelper, R.layout.item_home_v2_active_card, list, 64,
                    activity, layoutHelper, R.layout.item_home_v2_active_card, list, 64, this, Ref.BooleanRef(), advs)
            adapter.mAlwaysOpenAnimation = true
            adapter.mLoadAnimation = FadeAnimator()
            delegateAdapter.addAdapter(adapter)
        }
    }

    private fun bindRecommendTitle() {
        val delegateAdapter = delegateAdapter ?: return
        val activity = activity
        if (activity != null) {
            val layoutHelper = LinearLayoutHelper()
            val list = arrayListOf<Any>(1)
            // Recommend title with view type 80. It is the last fixed section, so goods rows
            // appended later sit below it.
            val adapter = RecommendTitleAnimatedAdapter(true, 300L, AccelerateInterpolator(),
                    activity, layoutHelper, R.layout.pdd_item_recommend_title, list, 80,
                    activity, layoutHelper, R.layout.pdd_item_recommend_title, list, 80)
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = FadeAnimator()
            delegateAdapter.addAdapter(adapter)
        }
    }

    /**
     * Asks the presenter for the next goods page. showGoods and showBannerFailed are the callbacks
     * that end the load-more spinner.
     */
    private fun loadMore() {
        presenter?.onChange()
    }

    /**
     * Adds the fixed sections from top to bottom, so reordering these calls reorders the feed. It
     * relies on reloadData having cleared delegateAdapter; otherwise the sections are added a
     * second time.
     */
    private fun bindAllSections() {
        bindStockInfo()
        bindBonusView()
        bindCategory()
        bindActiveCard()
        bindRecommendTitle()
        presenter?.onDestroy()
    }

    /**
     * Resets paging and drops all sections before asking the presenter to load again, so stale
     * rows never mix with new ones.
     */
    private fun reloadData() {
        page = 1
        recommendGroups.clear()
        recommendAdapter = null
        delegateAdapter?.clear()
        presenter?.start()
        presenter?.loadVipGoods()

        val application = MdpApplication.getInstance()
        val sequence = application.getCookieValue()
        // An empty cookie value is the same signed-out test the flash-sale click uses. In that
        // case presenter.onStart is skipped, and only start and loadVipGoods run.
        if (sequence.isNullOrEmpty()) return

        presenter?.onStart()
    }

    /**
     * Ends a pending load-more as failed, then shows a toast. Negative codes get a prefix: code -2
     * with msg "timeout" shows "-2:timeout", while code 404 shows only the message.
     */
    override fun showBannerFailed(code: Int, msg: String) {
        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).isLoading)
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).finishLoadMore(false)
        if (code < 0)
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        else
            ToastUtil.showMsgFromFragment(this, msg)
    }

    /**
     * Ends a running pull-to-refresh as failed, with no toast. If no refresh is running, nothing
     * changes.
     */
    override fun showHomeFailed(code: Int, msg: String) {
        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).isRefreshing)
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).finishRefresh(false)
    }

    override fun showVersionFailed(code: Int, msg: String) {
        super<HomeView2>.showVersionFailed(code, msg)
    }

    /**
     * Hides the loading indicator and only logs the code and message. The user sees no toast.
     */
    override fun showFetchFailed(code: Int, msg: String) {
        dismissLoading()
        AppLog.logError("$code:$msg")
    }

    override fun showCategoryFailed(code: Int, msg: String) {
        dismissLoading()
        AppLog.logError("$code:$msg")
    }

    override fun showSearchFailed(code: Int, msg: String) {
        super<HomeView2>.showSearchFailed(code, msg)
    }

    /**
     * Exposes the counter kept by reloadData and appendGoods.
     */
    override fun getPage(): Int {
        return page
    }

    /**
     * Reports isAdded, so it becomes false once the fragment is detached from its activity.
     */
    override fun isActive(): Boolean {
        return this.isAdded
    }

    override fun showVipFailed(code: Int, msg: String) {
        super<HomeView2>.showVipFailed(code, msg)
    }

    override fun showAdFailed(code: Int, msg: String) {
        super<HomeView2>.showAdFailed(code, msg)
    }

    /**
     * Uses the same toast rule as showBannerFailed, but dismisses the loading indicator instead of
     * touching the refresh layout.
     */
    override fun showListFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0)
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        else
            ToastUtil.showMsgFromFragment(this, msg)
    }

    override fun showNetworkFailed(code: Int, msg: String) {
        dismissLoading()
        // Code 1 gives no toast; it sets isVip and redraws the stock row. onScroll clears
        // the flag again.
        if (code == 1) {
            isVip = true
            stockInfoAdapter?.notifyItemChanged(0)
        } else {
            if (code < 0)
                ToastUtil.showMsgFromFragment(this, "$code:$msg")
            else
                ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Restores the status bar mode each time the fragment becomes visible again. Nothing happens
     * when it is hidden or has no activity.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return
        val activity = activity ?: return
        ToolbarHelper.setStatusBarMode(activity, true)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Both membership callbacks set the flag and redraw the new-member row before calling
     * presenter.onReload, so the flag is in place when the reload starts.
     */
    override fun showIsNewMemberFailed(status: Int, msg: String) {
        isNewMember = false
        newMemberAdapter?.notifyItemChanged(0)
        presenter?.onReload()
    }

    override fun showIsNewMemberSucceed() {
        isNewMember = true
        newMemberAdapter?.notifyItemChanged(0)
        presenter?.onReload()
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    /**
     * The guard makes repeated calls do nothing once a presenter exists. delegateAdapter is built
     * before HomePresenter2 and reloadData because every section bind, and the reload's clear, go
     * through it.
     */
    override fun initViews() {
        if (presenter != null) return

        // A signed-out user, judged by an empty cookie value, is sent to login. Otherwise
        // SingleActivity opens with NewMemberFragment's class name and a null bundle as extras.
        requireView().findViewById<ImageView>(ViewIds.iv_home_flash_sale_ic).onClick {
            activity?.let {
                val application = MdpApplication.getInstance()
                val sequence = application.getCookieValue()
                if (sequence.isNullOrEmpty())
                    it.startLoginFragment()
                else
                    AnkoInternals.internalStartActivity(it, SingleActivity::class.java, arrayOf("The class name of a class that extends BaseFragment" to NewMemberFragment::class.java.name, "FragmentBundle" to null))
            }
        }

        val activity = getActivity()
        // bindVLayout attaches the list to the RecyclerView. The caps for 17, 18, 32, 64 and 80
        // match the fixed sections' view types, and 96 matches the recommend rows.
        delegateAdapter = if (activity != null) {
            // one pooled view per section type, more for the recommend rows
            bindVLayout(activity, requireView().findViewById(ViewIds.rv_home_content), RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(16, 1)
                setMaxRecycledViews(17, 1)
                setMaxRecycledViews(18, 1)
                setMaxRecycledViews(32, 1)
                setMaxRecycledViews(33, 1)
                setMaxRecycledViews(34, 1)
                setMaxRecycledViews(36, 1)
                setMaxRecycledViews(35, 1)
                setMaxRecycledViews(48, 1)
                setMaxRecycledViews(64, 1)
                setMaxRecycledViews(80, 1)
                setMaxRecycledViews(96, 12)
            })
        } else {
            null
        }
        // Pull-to-refresh rebuilds the whole feed, while pull-up only fetches the next goods page.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reloadData()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })
        bindBackTopBtn()
        // When scrolling settles, banner auto-play runs only if the list cannot scroll further up,
        // meaning it is at the very top. Anywhere else the banner stops.
        requireView().findViewById<RecyclerView>(ViewIds.rv_home_content).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val isTop = !requireView().findViewById<RecyclerView>(ViewIds.rv_home_content).canScrollVertically(-1)

                    if (isTop) {
                        bannerView?.start()
                    } else
                        bannerView?.stop()

                }
            }
        })
        // With no item animator, the notifyItemChanged(0) redraws of status rows replace content
        // without the default change animation.
        requireView().findViewById<RecyclerView>(ViewIds.rv_home_content).setItemAnimator(null)
        // Must come before reloadData, whose presenter calls are skipped while the presenter field
        // is still null.
        HomePresenter2(this)
        reloadData()
    }

    override fun showCategoryError(code: Int, msg: String) {
        super<HomeView2>.showCategoryError(code, msg)
    }

    override fun getUserName(): String {
        return super<HomeView2>.getUserName()
    }

    override fun onRefreshHome() {
        super<HomeView2>.onRefreshHome()
    }

    override fun showFlashFailed(code: Int, msg: String) {
        super<HomeView2>.showFlashFailed(code, msg)
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun onBannerClick() {
        super<HomeView2>.onBannerClick()
    }

    /**
     * Undoes the code-1 state set by showNetworkFailed and redraws the stock row.
     */
    override fun onScroll() {
        isVip = false
        stockInfoAdapter?.notifyItemChanged(0)
    }

    override fun onLoad() {
        super<HomeView2>.onLoad()
    }

    /**
     * Goods past the last full six are dropped: 14 goods give two blocks and eight groups, and
     * goods 12 and 13 never show. For six goods the groups are [0], [1], [2] tagged 1 and [3,4,5]
     * tagged 2.
     */
    private fun buildRecommendGroups(result: kotlin.Array<GoodModel>) {
        // every six goods make three single rows and one row of three
        for (i in 0 until (result.size / 6)) {
            for (j in (i * 6) until (i * 6 + 3)) {
                val oneGroup = arrayOf(result[j])
                val single = IndexFragment.MultiRecommendGoodModel(oneGroup, 1)
                recommendGroups.add(single)
            }
            val multiGroup = arrayOf(result[i * 6 + 3], result[i * 6 + 4], result[i * 6 + 5])
            val group = IndexFragment.MultiRecommendGoodModel(multiGroup, 2)
            recommendGroups.add(group)
        }
    }

    /**
     * New groups go after start. With 8 existing groups and 12 new goods, the adapter is told that
     * 8 rows were inserted at position 8. If no adapter exists yet, bindHomeGoods creates one with
     * view type 96 over recommendGroups.
     */
    private fun appendGoods(goods: kotlin.Array<GoodModel>) {
        // page grows even when a batch has fewer than six goods and adds no rows.
        page += 1
        val start = recommendGroups.size
        buildRecommendGroups(goods)
        recommendAdapter?.also {
            it.notifyItemRangeInserted(start, recommendGroups.size - start)
        } ?: run {
            recommendAdapter = bindHomeGoods(96, delegateAdapter, recommendGroups)
        }
    }

    /**
     * stockInfoAdapter is overwritten on every call, and set to null when there is no
     * DelegateAdapter or activity, so it points at the stock row from the latest bind or at
     * nothing.
     */
    private fun bindStockInfo() {
        var adapter: AnimatedLayoutAdapter<*>? = null
        val delegateAdapter = delegateAdapter
        if (delegateAdapter != null) {
            val activity = activity
            if (activity != null) {
                val list = arrayListOf<Any>(1)
                val layoutHelper = LinearLayoutHelper()
                val stockAdapter = StockInfoAnimatedAdapter(true, 300L, AccelerateInterpolator(),
                        activity, layoutHelper, R.layout.item_home_stock_info, list, 17,
                        activity, layoutHelper, R.layout.item_home_stock_info, list, 17, this)
                stockAdapter.mAlwaysOpenAnimation = true
                stockAdapter.mLoadAnimation = FadeAnimator()
                delegateAdapter.addAdapter(stockAdapter)
                adapter = stockAdapter
            }
        }
        stockInfoAdapter = adapter
    }

    override fun setRefreshing(refreshing: Boolean) {
        super<HomeView2>.setRefreshing(refreshing)
    }

    override fun showUserInfo(isLogin: Boolean, icUrl: String, userName: String) {
        super<HomeView2>.showUserInfo(isLogin, icUrl, userName)
    }

    override fun showVersion(versionInfo: VersionModel) {
        super<HomeView2>.showVersion(versionInfo)
    }

    override fun showSecondCategories(secondCategory: kotlin.Array<CategoryModel.SecondItemModel>) {
        super<HomeView2>.showSecondCategories(secondCategory)
    }

    override fun showFirstCategories(firstCategory: kotlin.Array<CategoryModel.FirstItemModel>) {
        super<HomeView2>.showFirstCategories(firstCategory)
    }

    /**
     * Finishes the refresh as successful and stores the model before binding, because the active
     * card needs it. It then starts the first goods page unless a load-more is already running.
     */
    override fun showHome(homeModel: HomeModel) {
        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).isRefreshing)
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).finishRefresh(true)
        this.homeModel = homeModel
        bindAllSections()
        if (!requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).isLoading) loadMore()
    }

    override fun showErrorMessage(code: Int, msg: String) {
        super<HomeView2>.showErrorMessage(code, msg)
    }

    /**
     * Ends the load-more spinner as successful, then appends the batch. The type argument is not
     * read here.
     */
    override fun showGoods(type: Int, result: kotlin.Array<GoodModel>) {
        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).isLoading)
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_home_content).finishLoadMore(true)
        appendGoods(result)
    }

    override fun showFlashSaleGoods(result: kotlin.Array<FlashSaleModel.FlashSaleGoodModel>) {
        dismissLoading()
        // sliceArray(0..4) is inclusive, so 7 goods become the first 5, and 4 goods stay as they
        // are. The size > 4 check keeps the slice in range.
        flashSaleGoods = if (result.size > 4) result.sliceArray(0..4) else result
        flashSaleAdapter?.notifyItemChanged(0)
    }

    override fun showLocation(latitude: Double, longitude: Double) {
        dismissLoading()
        // Only latitude is kept, stored in stockNumber. The stock row is redrawn to show it.
        this.stockNumber = latitude
        stockInfoAdapter?.notifyItemChanged(0)
    }

    override fun showVipGoods(result: kotlin.Array<VipModel.VipGoodModel>) {
        dismissLoading()
        // Replaces the whole vip list and redraws item 0 of vipAdapter when one exists.
        vipGoods = result
        vipAdapter?.notifyItemChanged(0)
    }

    override fun setPresenter(presenter: AppView) {
        // The only writer of presenter. Once it is set, initViews will not run its setup again.
        this.presenter = presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
