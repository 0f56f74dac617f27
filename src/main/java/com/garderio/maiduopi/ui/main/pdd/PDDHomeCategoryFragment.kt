/*
 * Shows one product category as a stacked vlayout list: a grid of third-level categories, a
 * ranking row, a recommendation title, and then a staggered goods list that grows page by page.
 * initViews binds the RecyclerView, creates the presenter (which calls setPresenter back) and runs
 * refresh. refresh clears every section and calls the presenter's onHide. The presenter answers
 * through HomeView2. showSecondCategories rebuilds the three header sections and then starts
 * loadMore, and each showGoods appends one batch to the goods list. page, goods, goodsAdapter,
 * secondCategories and currentCategoryId are state shared by these callbacks, and refresh resets
 * them before new data arrives.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.AppView
import com.garderio.maiduopi.mvp.contract.HomeView2
import com.garderio.maiduopi.presenter.HomePresenter2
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
import com.garderio.maiduopi.ui.bindStaggeredGood
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.CategoryDialog

import com.garderio.maiduopi.newbase.util.ToolbarHelper

import kotlinx.android.synthetic.main.pdd_fragment_home_content.*
import kotlinx.android.synthetic.main.pdd_item_home_second_category_item.view.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Built through newInstance so that the category name and id travel in the arguments bundle. It
 * implements HomeView2 so the presenter can drive it.
 */
class PDDHomeCategoryFragment : BaseFragment(R.layout.pdd_fragment_home_content), HomeView2 {

    /**
     * Set only by setPresenter. It is non-null once initViews has run, and initViews checks this
     * to skip setting up again.
     */
    private var presenter: AppView? = null
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Null until the first batch of goods arrives. refresh nulls it again, so appendGoods then
     * creates a fresh goods section below the rebuilt headers.
     */
    private var goodsAdapter: AnimatedLayoutAdapter<GoodModel>? = null

    /**
     * Reported through getPage. refresh sets it to 1 and each appended batch adds one, so after
     * the first batch it reads 2.
     */
    private var page = 0
    private var categoryName: String = ""
    private var categoryId: String = ""
    /**
     * Backing list shared with the staggered goods section. It is changed in place and that
     * section is told of inserted ranges, so the field must keep pointing at this same list.
     */
    private var goods = ArrayList<GoodModel>()
    private var secondCategories = ArrayList<CategoryModel.SecondItemModel>()
    /**
     * Holds the first third-level id of the first second-level category, or an empty string. The
     * rank row reads it when tapped.
     */
    private var currentCategoryId = ""

    override fun initViews() {
        if (presenter != null) {
            return
        }

        // Arguments come from newInstance. A missing key keeps the empty-string default.
        categoryName = arguments?.getString(CATEGORY_NAME) ?: categoryName
        categoryId = arguments?.getString(CATEGORY_ID) ?: categoryId

        // Pool limits per view type: one holder each for the single-item headers (32 grid, 48
        // rank, 80 title) and twelve for goods cards of type 96. With no activity, delegateAdapter
        // stays null and every later addAdapter call is skipped.
        delegateAdapter = activity?.bindVLayout(rv_home_content, RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(32, 1)
            setMaxRecycledViews(48, 1)
            setMaxRecycledViews(64, 1)
            setMaxRecycledViews(80, 1)
            setMaxRecycledViews(96, 12)
        })
        srl_home_content.setOnRefreshListener(OnRefreshListener { refresh() })
        srl_home_content.setOnLoadMoreListener(OnLoadMoreListener { loadMore() })
        bindBackTopBtn()
        // Turns off RecyclerView's default item animations. The only animations left are the load
        // animations set on each section adapter.
        rv_home_content.itemAnimator = null

        // The presenter registers itself through setPresenter
        HomePresenter2(this)
        // Runs after the presenter exists, so presenter is already set when refresh calls onHide.
        refresh()
    }

    /**
     * Sections are appended to delegateAdapter in call order: grid, then rank, then title. Goods
     * are added later by appendGoods, below these. bindCategory also sets currentCategoryId for
     * the rank click.
     */
    private fun bindAll() {
        bindCategory()
        bindRank()
        bindRecommendTitle()
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPage(): Int {
        return page
    }

    /**
     * Supplies the category id, not a user name, through this HomeView2 method.
     */
    override fun getUserName(): String {
        return categoryId
    }

    override fun setPresenter(presenter: AppView) {
        this.presenter = presenter
    }

    private fun bindCategory() {
        var isLoaded = false

        val thirdCategories = arrayListOf<CategoryModel.ThirdItemModel>()
        // Flattens the third-level categories of every second-level category into one list,
        // keeping their order.
        for (item in secondCategories) {
            // 掂过二级类目，直接取三级
            thirdCategories += item.threeCategory
        }
        // The first third category of the first second category; without one the id is empty. The
        // rank link opens this id.
        currentCategoryId = secondCategories.firstOrNull()?.threeCategory?.firstOrNull()?.id ?: ""
        // With 12 third categories the grid gets the first 9 plus the extra entry (10 cells, two
        // rows of 5). With 6 it gets the first 4 plus the extra entry (5 cells). With 3 it gets
        // all 3 and no extra entry.
        val models = when {
            thirdCategories.size >= 9 -> {
                // Adding through the subList view also inserts into thirdCategories. Only the
                // copied array is used afterwards.
                val tempData = thirdCategories.subList(0, 9).apply {
                    add(CategoryModel.ThirdItemModel(name = "更多"))
                }
                tempData.toTypedArray()
            }
            thirdCategories.size >= 4 -> {
                val tempData = thirdCategories.subList(0, 4).apply {
                    add(CategoryModel.ThirdItemModel(name = "更多"))
                }
                tempData.toTypedArray()
            }
            else -> {
                thirdCategories.toTypedArray()
            }
        }

        val animInterpolator = AccelerateInterpolator()
        // If the fragment has no activity, no section is added.
        val host = activity ?: return
        delegateAdapter?.addAdapter(object : AnimatedLayoutAdapter<Int>(host, LinearLayoutHelper(),
                R.layout.pdd_item_home_second_category, arrayListOf(1), 32) {

            override fun isOpenAnimation(): Boolean = true

            override fun getAnimationInterpolator(): Interpolator = animInterpolator

            override fun modifyAnimationDuration(): Long = 300

            override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                super.onBindViewHolder(holder, position, item)

                // isLoaded is captured fresh for each bindCategory call. The inner grid and its
                // adapter are built on this section's first bind, and later binds return here
                // without touching the view.
                if (isLoaded) {
                    return
                }

                holder.itemView.findViewById<RecyclerView>(R.id.rv_home_second_category).apply {
                    layoutManager = GridLayoutManager(this@PDDHomeCategoryFragment.activity, 5,
                            GridLayoutManager.VERTICAL, false)
                    adapter = object : BaseQuickAdapter<CategoryModel.ThirdItemModel, BaseViewHolder>(
                            R.layout.pdd_item_home_second_category_item,
                            models.toMutableList()) {

                        // Cells are told apart by name. The extra entry shows the local more icon
                        // and opens the category dialog. Every other cell loads its thumbnail and
                        // opens the shop category page with its id appended.
                        override fun convert(helper: BaseViewHolder?, item: CategoryModel.ThirdItemModel) {
                            helper?.run {
                                if (item.name == "更多") {
                                    itemView.iv_home_category_item_ic.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                    itemView.iv_home_category_item_ic.setImageResource(R.drawable.ic_category_more)
                                    itemView.tv_home_category_item_title.text = item.name ?: ""

                                    itemView.onClick {
                                        showCategoryDialog()
                                    }
                                } else {
                                    itemView.iv_home_category_item_ic.setImgUrl(item.thumb ?: "")
                                    itemView.tv_home_category_item_title.text = item.name ?: ""

                                    itemView.onClick {
                                        requireActivity().startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=" + item.id)
                                    }
                                }
                            }
                        }

                    }
                }

                // Set only after the grid has its layout manager and adapter.
                isLoaded = true
            }

            override fun onHolderCreated(holder: BaseViewHolder2) {}

            override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                super.onViewAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                super.onViewDetachedFromWindow(holder)
            }

        }.apply {
            mAlwaysOpenAnimation = false
            mLoadAnimation = FadeAnimator()
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindRank() {
        val animInterpolator = AccelerateInterpolator()
        val host = activity ?: return
        delegateAdapter?.addAdapter(object : AnimatedLayoutAdapter<Int>(host, LinearLayoutHelper(),
                R.layout.pdd_item_category_rank, arrayListOf(1), 48) {

            override fun isOpenAnimation(): Boolean = true

            override fun getAnimationInterpolator(): Interpolator = animInterpolator

            override fun modifyAnimationDuration(): Long = 300

            override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                super.onBindViewHolder(holder, position, item)
                // The title is the category name plus a fixed suffix, set again on every bind.
                holder.itemView.findViewById<TextView>(R.id.tv_category_rank_title).text = categoryName + "排行榜"

                holder.itemView.run {
                    onClick {
                        // currentCategoryId is read at tap time, so it follows the latest
                        // bindCategory. When it is empty, the cate parameter is left blank.
                        requireActivity().startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=" + currentCategoryId)
                    }
                }
            }

            override fun onHolderCreated(holder: BaseViewHolder2) {}

            override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                super.onViewAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                super.onViewDetachedFromWindow(holder)
            }

        }.apply {
            mAlwaysOpenAnimation = false
            mLoadAnimation = FadeAnimator()
        })
    }

    private fun bindRecommendTitle() {
        val animInterpolator = AccelerateInterpolator()
        val host = activity ?: return
        // This title section binds no data of its own; the layout supplies the content and only
        // the fade load animation is added.
        delegateAdapter?.addAdapter(object : AnimatedLayoutAdapter<Int>(host, LinearLayoutHelper(),
                R.layout.pdd_item_recommend_title, arrayListOf(1), 80) {

            override fun isOpenAnimation(): Boolean = true

            override fun getAnimationInterpolator(): Interpolator = animInterpolator

            override fun modifyAnimationDuration(): Long = 300

            override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                super.onBindViewHolder(holder, position, item)
            }

            override fun onHolderCreated(holder: BaseViewHolder2) {}

            override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                super.onViewAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                super.onViewDetachedFromWindow(holder)
            }

        }.apply {
            mAlwaysOpenAnimation = false
            mLoadAnimation = FadeAnimator()
        })
    }

    private fun loadMore() {
        presenter?.onNext()
    }

    /**
     * Resets paging and content. page goes back to 1, goods are emptied, the goods section is
     * dropped and all sections are removed before the presenter is called. The sections return
     * only when showSecondCategories runs.
     */
    private fun refresh() {
        page = 1
        goods.clear()
        // Nulling it here means appendGoods never notifies a section that clear has already
        // removed.
        goodsAdapter = null
        delegateAdapter?.clear()

        presenter?.onHide()
    }

    /**
     * Acts only when the fragment becomes visible again, reapplying the status bar mode for this
     * screen.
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

    override fun showCategories(firstCategory: Array<CategoryModel.FirstItemModel>) {
        super.showCategories(firstCategory)
    }

    private fun showCategoryDialog() {
        val context = activity ?: return
        // The dialog gets the category name and a copied array of the current second categories,
        // so later changes to the list do not reach an open dialog.
        CategoryDialog.Builder(context)
                .setCategoryData(categoryName, secondCategories.toTypedArray())
                .create().show()
    }

    private fun appendGoods(models: Array<GoodModel>) {
        // page advances even when the batch is empty.
        page++
        val start = goods.size
        goods.addAll(models)

        goodsAdapter?.run {
            // The existing section already holds the goods list, so only the inserted range needs
            // announcing.
            notifyItemRangeInserted(start, models.size)
            return
        }

        // First batch after a refresh. The goods section is created on the same list with view
        // type 96 and lands after the header sections.
        val adapter = bindStaggeredGood(96, delegateAdapter, goods)
        goodsAdapter = adapter
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this@PDDHomeCategoryFragment, getString(R.string.str_no_network))
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * The goods parameter shadows the field; it is the new batch, which appendGoods copies into
     * the field's list. A running load-more is closed as successful first.
     */
    override fun showGoods(code: Int, goods: Array<GoodModel>) {
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(true)
        }

        appendGoods(goods)
    }

    /**
     * Handles a refresh result. The refresh spinner is closed, the second categories are replaced,
     * the header sections are rebuilt, and the first goods page is requested unless a load-more is
     * already running.
     */
    override fun showSecondCategories(secondCategory: Array<CategoryModel.SecondItemModel>) {
        if (srl_home_content.isRefreshing) {
            srl_home_content.finishRefresh(true)
        }

        secondCategories.clear()
        secondCategories.addAll(secondCategory)
        bindAll()

        if (!srl_home_content.isLoading) {
            loadMore()
        }
    }

    /**
     * The remaining failure and event callbacks down to onScroll only call the inherited
     * implementation, except showFlashFailed and showBannerFailed.
     */
    override fun showCategoryFailed(code: Int, msg: String) {
        super.showCategoryFailed(code, msg)
    }

    override fun showListFailed(code: Int, msg: String) {
        super.showListFailed(code, msg)
    }

    override fun showErrorMessage(code: Int, msg: String) {
        super.showErrorMessage(code, msg)
    }

    override fun showVersionFailed(code: Int, msg: String) {
        super.showVersionFailed(code, msg)
    }

    override fun showVipFailed(code: Int, msg: String) {
        super.showVipFailed(code, msg)
    }

    override fun showFetchFailed(code: Int, msg: String) {
        super.showFetchFailed(code, msg)
    }

    override fun showIsNewMemberSucceed() {
        super.showIsNewMemberSucceed()
    }

    override fun showIsNewMemberFailed(code: Int, msg: String) {
        super.showIsNewMemberFailed(code, msg)
    }

    override fun showAdFailed(code: Int, msg: String) {
        super.showAdFailed(code, msg)
    }

    override fun showSearchFailed(code: Int, msg: String) {
        super.showSearchFailed(code, msg)
    }

    override fun showHomeFailed(code: Int, msg: String) {
        super.showHomeFailed(code, msg)
    }

    /**
     * Closes a pending refresh as failed and shows a toast. Negative codes are put in front of the
     * message, so code -1 with msg timeout shows -1:timeout.
     */
    override fun showFlashFailed(code: Int, msg: String) {
        if (srl_home_content.isRefreshing) {
            srl_home_content.finishRefresh(false)
        }
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this@PDDHomeCategoryFragment, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@PDDHomeCategoryFragment, msg)
        }
    }

    override fun showNetworkFailed(code: Int, msg: String) {
        super.showNetworkFailed(code, msg)
    }

    /**
     * Only closes a running load-more as failed; no message is shown.
     */
    override fun showBannerFailed(code: Int, msg: String) {
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(false)
        }
    }

    override fun onBannerClick() {
        super.onBannerClick()
    }

    override fun onRefreshHome() {
        super.onRefreshHome()
    }

    override fun onLoad() {
        super.onLoad()
    }

    override fun onScroll() {
        super.onScroll()
    }

    private fun bindBackTopBtn() {
        iv_index_back_top.onClick {
            rv_home_content.scrollToPosition(0)
        }

        // Running totals captured by the listener. totalDy counts from the top because it is reset
        // whenever the list cannot scroll up.
        var totalDx = 0
        var totalDy = 0
        // 800 dp in pixels, for example 2400 px at density 3.
        val baseline = requireActivity().dip(800)

        rv_home_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalDx += dx
                totalDy += dy

                // totalDx is reset at the bottom edge, but visibility depends only on totalDy.
                if (!rv_home_content.canScrollVertically(1)) {
                    totalDx = 0
                }
                if (!rv_home_content.canScrollVertically(-1)) {
                    totalDy = 0
                }

                // The button appears once the list has moved at least baseline pixels below the
                // top. It hides again when scrolled back above that point or on reaching the top.
                iv_index_back_top.visibility = if (totalDy < baseline) View.GONE else View.VISIBLE
            }
        })
    }

    companion object {
        /**
         * Argument keys written by newInstance and read by initViews.
         */
        private const val CATEGORY_NAME = "HomeCategoryFragment.CATEGORY_NAME"
        private const val CATEGORY_ID = "HomeCategoryFragment.CATEGORY_ID"

        fun newInstance(categoryName: String, categoryId: String): PDDHomeCategoryFragment {
            return PDDHomeCategoryFragment().apply {
                arguments = Bundle().apply {
                    putString(CATEGORY_NAME, categoryName)
                    putString(CATEGORY_ID, categoryId)
                }
            }
        }
    }

    /**
     * These data callbacks only call the inherited implementation, so this screen does not react
     * to flash-sale, VIP, version, home, location or user data.
     */
    override fun showFlashSaleGoods(goods: Array<FlashSaleModel.FlashSaleGoodModel>) {
        super.showFlashSaleGoods(goods)
    }

    override fun showVipGoods(goods: Array<VipModel.VipGoodModel>) {
        super.showVipGoods(goods)
    }

    override fun showVersion(versionInfo: VersionModel) {
        super.showVersion(versionInfo)
    }

    override fun showHomeData(homeModel: HomeModel) {
        super.showHomeData(homeModel)
    }

    override fun showLocation(latitude: Double, longitude: Double) {
        super.showLocation(latitude, longitude)
    }

    override fun showCategoryError(code: Int, msg: String) {
        super.showCategoryError(code, msg)
    }

    override fun setRefreshing(isRefresh: Boolean) {
        super.setRefreshing(isRefresh)
    }

    override fun showUserInfo(isLogin: Boolean, icUrl: String, userName: String) {
        super.showUserInfo(isLogin, icUrl, userName)
    }

}
