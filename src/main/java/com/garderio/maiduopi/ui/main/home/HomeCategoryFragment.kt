/*
 * Shows one category's page: a grid of its third-level categories, a recommendation title and a
 * staggered goods list that grows page by page on load-more. initViews reads the name and id from
 * the arguments, sets up the VLayout DelegateAdapter and the refresh listeners, creates
 * HomePresenter2 and calls refresh, which resets page to 1, empties goods and every section
 * adapter and calls the presenter's onHide. When showSecondCategories arrives, it stores the
 * categories, adds the grid and title adapters and requests goods through onNext. Each showGoods
 * then appends a page, creating the goods adapter on first use so that it sits below the two
 * sections. The presenter reads the category id through getUserName and the page number through
 * getPage.
 */
package com.garderio.maiduopi.ui.main.home

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.AppView
import com.garderio.maiduopi.mvp.contract.HomeView2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.presenter.HomePresenter2
import com.garderio.maiduopi.ui.bindGoodDetailStaggeredGood
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.CategoryDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.fragment_home_content.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import com.alibaba.android.vlayout.DelegateAdapter
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.garderio.maiduopi.newbase.util.ToolbarHelper

class HomeCategoryFragment : BaseFragment(R.layout.fragment_home_content), HomeView2 {
    /**
     * Assigned only through setPresenter, which HomePresenter2 calls during construction;
     * initViews also treats it being non-null as a sign that setup has already run.
     */
    private var presenter: AppView? = null
    /**
     * Host adapter returned by bindVLayout; the grid, the title and the goods adapters are added
     * to it in that order and are all dropped by refresh.
     */
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Created by the first appendGoods after a refresh and set back to null by refresh, so that
     * the next page builds a new adapter into the cleared DelegateAdapter.
     */
    private var goodsAdapter: AnimatedLayoutAdapter<GoodModel>? = null
    /**
     * Set to 1 by refresh and raised by one in appendGoods, even for an empty result, then handed
     * to the presenter through getPage.
     */
    private var page: Int = 0

    private var categoryName: String = ""
    private var categoryId: String = ""
    /**
     * List handed to the goods adapter when it is created; later pages are appended to it in
     * place.
     */
    private val goods = arrayListOf<GoodModel>()
    /**
     * Replaced as a whole by showSecondCategories; it feeds both the category grid and the
     * category dialog.
     */
    private val secondCategories = arrayListOf<CategoryModel.SecondItemModel>()

    /**
     * Toggles the back-to-top button by the vertical distance scrolled, and scrolls the list to
     * position 0 on a tap.
     */
    private fun bindBackTopBtn() {
        val backTop = requireView().findViewById<ImageView>(ViewIds.iv_index_back_top)

        backTop.onClick {
            val content = requireView().findViewById<RecyclerView>(ViewIds.rv_home_content)
            content.scrollToPosition(0)
        }

        // 800dp converted to pixels; the button stays hidden until the tracked vertical offset
        // reaches this value.
        val dip = requireActivity().dip(800)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_home_content)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollY = 0
            private var scrollX = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                scrollX += dx
                // Offsets are summed from the scroll deltas, so the value is a running estimate
                // rather than a value read from the RecyclerView.
                scrollY += dy

                if (!recyclerView.canScrollVertically(1)) {
                    scrollX = 0
                }

                // Once the list can no longer scroll up it is at the top, so the running offset is
                // reset to 0 and drift from the summed deltas is cleared.
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollY = 0
                }

                // Example: after scrolling 900dp down the sum passes 800dp and the button shows;
                // scrolling back to the top resets the sum and hides it.
                requireView().findViewById<ImageView>(ViewIds.iv_index_back_top).visibility = if (scrollY < dip) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Flattens every second category's third categories into one list and shows them as a
     * five-column grid inside a single VLayout row, with view type 32.
     */
    private fun bindCategory() {
        // Local to this call, so each refresh that rebuilds the grid starts again with false; it
        // stops the inner grid from being rebuilt when the same row is bound again.
        var isDrown = false

        val list = arrayListOf<CategoryModel.ThirdItemModel>()
        secondCategories.forEach {
            list.addAll(it.threeCategory)
        }

        // Show at most 14, 9 or 4 third categories followed by a "more" entry
        val models = if (list.size >= 14) {
            // With five columns, 20 categories give 14 plus the "more" entry, which makes three
            // full rows; 10 give 9 plus "more", two rows; 5 give 4 plus "more", one row; 3 are
            // shown as they are, with no "more" entry.
            list.subList(0, 14)
                .apply {
                    add(CategoryModel.ThirdItemModel(name = "更多"))
                }.toTypedArray()
        } else if (list.size >= 9) {
            list.subList(0, 9)
                .apply {
                    add(CategoryModel.ThirdItemModel(name = "更多"))
                }.toTypedArray()
        } else if (list.size >= 4) {
            list.subList(0, 4)
                .apply {
                    add(CategoryModel.ThirdItemModel(name = "更多"))
                }.toTypedArray()
        } else {
            list.toTypedArray()
        }

        val secondCategoryAdapter = activity?.run {
            val interpolator = AccelerateInterpolator()
            // A one-item adapter whose single row holds the nested grid; 32 is its view type and
            // matches the pool limit set in initViews.
            object : AnimatedLayoutAdapter<Int>(this, LinearLayoutHelper(), R.layout.item_home_second_category, arrayListOf(1), 32) {

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                    super.onBindViewHolder(holder, position, item)

                    // The grid is built only on the first bind; later binds keep the nested
                    // RecyclerView's existing adapter.
                    if (isDrown) {
                        return
                    }

                    val recycler2 = holder.itemView.findViewById<RecyclerView>(ViewIds.rv_home_second_category)
                    recycler2.layoutManager = GridLayoutManager(this@HomeCategoryFragment.activity, 5, RecyclerView.VERTICAL, false)

                    recycler2.adapter = object : BaseQuickAdapter<CategoryModel.ThirdItemModel, BaseViewHolder>(R.layout.item_home_second_category_item, models.toMutableList()) {
                        override fun convert(helper: BaseViewHolder?, item: CategoryModel.ThirdItemModel) {
                            helper ?: return

                            val model = item
                            // The "more" entry is recognised by its name; it shows a local icon
                            // and opens the category dialog, while any other entry loads its
                            // thumbnail and opens WebViewActivity with its id as the cate query
                            // value.
                            if (model.name == "更多") {
                                helper.itemView.findViewById<ImageView>(ViewIds.iv_home_category_item_ic).scaleType = ImageView.ScaleType.CENTER_INSIDE
                                helper.itemView.findViewById<ImageView>(ViewIds.iv_home_category_item_ic).setImageResource(R.drawable.ic_category_more)
                                helper.itemView.findViewById<TextView>(ViewIds.tv_home_category_item_title).text = model.name ?: ""
                                helper.itemView.onClick {
                                    showCategoryDialog()
                                }
                            } else {
                                helper.itemView.findViewById<ImageView>(ViewIds.iv_home_category_item_ic).setImgUrl(model.thumb ?: "")
                                helper.itemView.findViewById<TextView>(ViewIds.tv_home_category_item_title).text = model.name ?: ""
                                helper.itemView.onClick {
                                    requireActivity().startActivity<WebViewActivity>("url" to "https://mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=${model.id}")
                                }
                            }
                        }
                    }

                    isDrown = true
                }

                override fun isOpenAnimation(): Boolean {
                    return true
                }

                override fun getAnimationInterpolator(): Interpolator {
                    return interpolator
                }

                override fun modifyAnimationDuration(): Long {
                    return 300L
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }
            }.apply {
                setMAlwaysOpenAnimation(false)
                setMLoadAnimation(FadeAnimator())
            }
        }

        secondCategoryAdapter?.let {
            delegateAdapter?.addAdapter(it)
        }
    }

    /**
     * Adds a single recommendation title row with view type 80, which places it between the
     * category grid and the goods.
     */
    private fun bindRecommendTitle() {
        val secondCategoryAdapter = activity?.run {
            val interpolator = AccelerateInterpolator()
            object : AnimatedLayoutAdapter<Int>(this, LinearLayoutHelper(), R.layout.item_recommend_title, arrayListOf(1), 80) {

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                    super.onBindViewHolder(holder, position, item)

                }

                override fun isOpenAnimation(): Boolean {
                    return true
                }

                override fun getAnimationInterpolator(): Interpolator {
                    return interpolator
                }

                override fun modifyAnimationDuration(): Long {
                    return 300L
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }
            }.apply {
                setMAlwaysOpenAnimation(false)
                setMLoadAnimation(FadeAnimator())
            }
        }

        secondCategoryAdapter?.let {
            delegateAdapter?.addAdapter(it)
        }
    }

    private fun loadMore() {
        presenter?.onNext()
    }

    private fun bindAllSections() {
        bindCategory()
        bindRecommendTitle()
    }

    /**
     * Resets all paging and list state before asking the presenter for fresh data; the sections
     * are rebuilt later by showSecondCategories, not here.
     */
    private fun refresh() {
        page = 1
        goods.clear()
        goodsAdapter = null
        delegateAdapter?.clear()

        presenter?.onHide()
    }

    /**
     * Opens the dialog with the category name and every stored second category, not only the ones
     * that fit the grid.
     */
    private fun showCategoryDialog() {
        activity?.run {
            CategoryDialog.Builder(this)
                    .setCategoryData(categoryName, secondCategories.toTypedArray())
                    .create()
                    .show()

        }
    }

    /**
     * Callbacks that only forward to HomeView2's default implementation have no behaviour of their
     * own on this page.
     */
    override fun showHomeFailed(code: Int, msg: String) {
        super<HomeView2>.showHomeFailed(code, msg)
    }

    override fun showUserInfo(needSetPwd: Boolean, header: String, username: String) {
        super<HomeView2>.showUserInfo(needSetPwd, header, username)
    }

    override fun showCategoryFailed(code: Int, msg: String) {
        super<HomeView2>.showCategoryFailed(code, msg)
    }

    override fun showSearchFailed(code: Int, msg: String) {
        super<HomeView2>.showSearchFailed(code, msg)
    }

    override fun onScroll() {
        super<HomeView2>.onScroll()
    }

    override fun onLoad() {
        super<HomeView2>.onLoad()
    }

    /**
     * Returns the category id, not a user name; this is how the presenter learns which category to
     * load.
     */
    override fun getUserName(): String {
        return categoryId
    }

    override fun showVipGoods(data: Array<VipModel.VipGoodModel>) {
        super<HomeView2>.showVipGoods(data)
    }

    override fun onBannerClick() {
        super<HomeView2>.onBannerClick()
    }

    override fun showFetchFailed(code: Int, msg: String) {
        super<HomeView2>.showFetchFailed(code, msg)

    }

    override fun showErrorMessage(code: Int, msg: String) {
        super<HomeView2>.showErrorMessage(code, msg)
    }

    /**
     * Each time the fragment becomes visible again, it reapplies the status bar mode with
     * ToolbarHelper; being hidden does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            return
        }

        activity?.run {
            ToolbarHelper.setStatusBarMode(this, true)
        }

    }

    override fun showFlashSaleGoods(data: Array<FlashSaleModel.FlashSaleGoodModel>) {
        super<HomeView2>.showFlashSaleGoods(data)
    }

    override fun showAdFailed(code: Int, msg: String) {
        super<HomeView2>.showAdFailed(code, msg)
    }

    /**
     * Ends a running refresh or load-more as failed so that the refresh layout does not keep
     * spinning, then shows the no-network message.
     */
    override fun showNoNetwork() {
        dismissLoading()
        if (srl_home_content.isRefreshing) {
            srl_home_content.finishRefresh(false)
        }
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(false)
        }
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun getPage(): Int {
        return page
    }

    /**
     * Runs its setup only once: after the presenter has been set, later calls return at once, so
     * listeners and adapters are not bound twice.
     */
    override fun initViews() {
        if (presenter != null) {
            return
        }

        // Missing arguments leave the previous values in place, which start as empty strings.
        categoryName = arguments?.getString(CATEGORY_NAME) ?: categoryName
        categoryId = arguments?.getString(CATEGORY_ID) ?: categoryId

        // Each view type gets its own pool size: one grid row (32), one title row (80) and up to
        // twelve recycled goods views (96).
        delegateAdapter = activity?.bindVLayout(rv_home_content, RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(32, 1)
                setMaxRecycledViews(80, 1)
                setMaxRecycledViews(96, 12)
            })

        srl_home_content.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })

        srl_home_content.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })

        bindBackTopBtn()

        // Item animations are turned off for the whole list, so the row fade set on the section
        // adapters is the only animation shown.
        rv_home_content.itemAnimator = null

        // The presenter registers itself through setPresenter
        HomePresenter2(this)

        refresh()
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        super<HomeView2>.setRefreshing(isRefreshing)
    }

    override fun showHome(data: HomeModel) {
        super<HomeView2>.showHome(data)
    }

    /**
     * A banner failure only closes a running load-more as failed; no message is shown.
     */
    override fun showBannerFailed(code: Int, msg: String) {
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(false)
        }
    }

    override fun showVersion(data: VersionModel) {
        super<HomeView2>.showVersion(data)
    }

    override fun showLocation(lat: Double, lng: Double) {
        super<HomeView2>.showLocation(lat, lng)
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * Negative codes are shown with their number, so code -1 and "timeout" display as
     * "-1:timeout"; other codes show only the message.
     */
    override fun showFlashFailed(code: Int, msg: String) {
        if (srl_home_content.isRefreshing) {
            srl_home_content.finishRefresh(false)
        }

        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Adds one page of goods and then either announces the new range or, if there is no goods
     * adapter yet, creates one with view type 96 under the sections.
     */
    private fun appendGoods(newGoods: Array<GoodModel>) {
        page += 1

        goods.addAll(newGoods)

        goodsAdapter?.let {
            // The range ends at itemCount; with 10 old goods and 10 new ones, an itemCount of 20
            // gives a start of 10 and a count of 10.
            it.notifyItemRangeInserted(it.itemCount - newGoods.size, newGoods.size)
        } ?: let {
            goodsAdapter = bindGoodDetailStaggeredGood(96, delegateAdapter, goods)
        }

    }

    override fun showVipFailed(code: Int, msg: String) {
        super<HomeView2>.showVipFailed(code, msg)
    }

    override fun showFirstCategories(data: Array<CategoryModel.FirstItemModel>) {
        super<HomeView2>.showFirstCategories(data)
    }

    /**
     * Arrives after a refresh; it closes the refresh as successful, rebuilds the grid and title
     * adapters, then starts the first goods page unless a load-more is already running.
     */
    override fun showSecondCategories(data: Array<CategoryModel.SecondItemModel>) {
        if (srl_home_content.isRefreshing) {
            srl_home_content.finishRefresh(true)
        }

        secondCategories.clear()
        secondCategories.addAll(data)
        // Must run before the first goods page, because the goods adapter is added after these
        // sections and therefore appears below them.
        bindAllSections()

        if (!srl_home_content.isLoading) {
            loadMore()
        }
    }

    /**
     * Closes a running load-more as successful; the code argument is not checked, and every result
     * is appended.
     */
    override fun showGoods(code: Int, dataArray: Array<GoodModel>) {
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(true)
        }

        appendGoods(dataArray)
    }

    override fun setPresenter(presenter: AppView) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    companion object {
        private const val CATEGORY_NAME = "HomeCategoryFragment.CATEGORY_NAME"
        private const val CATEGORY_ID = "HomeCategoryFragment.CATEGORY_ID"

        /**
         * Stores the name and id in the arguments, where initViews reads them; they therefore
         * survive the fragment being recreated from its arguments.
         */
        fun newInstance(categoryName: String, categoryId: String): HomeCategoryFragment {
            return HomeCategoryFragment().apply {
                val bundle = Bundle()
                bundle.putString(CATEGORY_NAME, categoryName)
                bundle.putString(CATEGORY_ID, categoryId)
                arguments = bundle
            }
        }

    }
}
