/*
 * Shows one first-level category screen as a single vlayout list: for each second-level category,
 * a title row and a three-column grid of third-level items, followed by a "热门商品" title and a paged
 * goods list. initViews builds the DelegateAdapter once, wires up pull-to-refresh and load-more,
 * creates the presenter and calls resetAndReload. The presenter answers through the CategoryView
 * callbacks. showSecondCategories appends the category sections and then asks for goods. Each
 * showCategoryGoods call appends a batch and advances page, which the presenter reads through
 * getPage. Every callback first ends the active refresh or load-more through finishRefreshLoad,
 * and failures show a toast.
 */
package com.garderio.maiduopi.ui.main.category

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.CategoryView
import com.garderio.maiduopi.mvp.contract.OldCategoryView
import com.garderio.maiduopi.presenter.CategoryPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.bindCategoryGoods
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_category_content.*
import kotlinx.android.synthetic.main.item_category_child_title.view.*
import kotlinx.android.synthetic.main.item_category_item.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class CategoryContentFragment : BaseFragment(R.layout.fragment_category_content), CategoryView {
    /**
     * Filled in by setPresenter and null until then, so the load and reset calls below go through
     * ?. and are skipped before it arrives.
     */
    private var presenter: OldCategoryView? = null
    /**
     * The DelegateAdapter from bindVLayout; every section is appended with addAdapter, so sections
     * appear in the order they are added, and clear() removes them all on reset.
     */
    private var layoutManager: DelegateAdapter? = null
    /**
     * Set to 1 by resetAndReload and incremented once per non-empty goods batch, so after the
     * first batch getPage returns 2.
     */
    private var page = 0
    /**
     * Null until the first goods batch builds the goods section; later batches only notify it, and
     * resetAndReload nulls it so the next batch rebuilds the section.
     */
    private var goodsAdapter: AnimatedLayoutAdapter<GoodModel>? = null
    /**
     * Keeps "" when the fragment has no argument; the value "0" stops goods loading in
     * bindCategory.
     */
    private var firstCategoryId: String = ""
    private val secondCategories = arrayListOf<CategoryModel.SecondItemModel>()
    /**
     * Accumulates every goods batch and is the list handed to bindCategoryGoods.
     */
    private val goods = arrayListOf<GoodModel>()
    /**
     * Kept so bindBackTopBtn can remove the previous listener before adding a new one.
     */
    private var backTopScrollListener: RecyclerView.OnScrollListener? = null

    companion object {
        /**
         * Passes the id through the arguments Bundle, which initViews reads back.
         */
        fun newInstance(firstCategoryId: String): CategoryContentFragment {
            val fragment = CategoryContentFragment()
            val args = Bundle()
            args.putString(KEY_FIRST_CATEGORY_ID, firstCategoryId)
            fragment.arguments = args

            return fragment
        }

        private const val KEY_FIRST_CATEGORY_ID = "CategoryContentFragment.KEY_FIRST_CATEGORY_ID"
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun setPresenter(presenter: OldCategoryView) {
        this.presenter = presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTitle(): String {
        return firstCategoryId
    }

    /**
     * Read by the presenter through CategoryView when it needs the current goods page.
     */
    override fun getPage(): Int {
        return page
    }

    /**
     * Reports isAdded, so the view counts as active only while attached to its activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun showNoNetwork() {
        finishRefreshLoad(false)
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showCategoryGoods(goods: Array<GoodModel>) {
        finishRefreshLoad(true)
        bindRecommendGoods(goods)
    }

    /**
     * A null or empty batch ends paging by marking no more data and leaves page unchanged.
     */
    private fun bindRecommendGoods(newGoodsModels: Array<GoodModel>?) {
        if (newGoodsModels == null || newGoodsModels.isEmpty()) {
            srl_category_content.setNoMoreData(true)
            return
        }
        page++
        goods.addAll(newGoodsModels)
        // Once the section exists, only the new tail is announced: with 10 goods held and 5 new,
        // goods.size becomes 15 and 5 items are inserted from position 10.
        if (goodsAdapter != null) {
            goodsAdapter?.notifyItemRangeInserted(goods.size - newGoodsModels.size, newGoodsModels.size)
            return
        }
        // On the first batch, a one-row title section goes in before the goods section, after any
        // category sections already in the DelegateAdapter; with a null activity only the goods
        // section is added.
        layoutManager?.let {
            val host = activity
            val titleData = arrayListOf(1)
            val layoutHelper = LinearLayoutHelper()
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            if (host != null) {
                // The last argument, 32, is the view type sized in the recycled pool in initViews.
                val titleAdapter = object : AnimatedLayoutAdapter<Int>(host, layoutHelper,
                        R.layout.item_category_child_title, titleData, 32) {
                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)
                        holder.itemView.tv_category_child_title.text = "热门商品"
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }
                titleAdapter.mAlwaysOpenAnimation = false
                titleAdapter.mLoadAnimation = loadAnimation
                it.addAdapter(titleAdapter)
            }
        }
        // 64 is the goods view type sized in the recycled pool.
        goodsAdapter = bindCategoryGoods(64, layoutManager, goods)
    }

    override fun showGoodsFailed(code: Int, msg: String) {
        finishRefreshLoad(false)
        // Negative codes are shown with the code prefixed, so -1 with "timeout" becomes
        // "-1:timeout".
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Adapters are removed and goodsAdapter nulled before new data arrives, so the next goods
     * batch rebuilds its title and section instead of notifying a removed adapter.
     */
    private fun resetAndReload() {
        srl_category_content.setNoMoreData(false)
        page = 1
        layoutManager?.clear()
        secondCategories.clear()
        goods.clear()
        goodsAdapter = null
        presenter?.hideCategories()
    }

    /**
     * Only the gesture in progress is finished, so a failed load-more leaves the refresh state
     * alone; dismissLoading runs in every case.
     */
    private fun finishRefreshLoad(isSucceed: Boolean) {
        dismissLoading()
        if (srl_category_content.isLoading) {
            srl_category_content.finishLoadMore(isSucceed)
        }
        if (srl_category_content.isRefreshing) {
            srl_category_content.finishRefresh(isSucceed)
        }
    }

    override fun initViews() {
        // Views and presenter are set up only once
        if (presenter != null) return
        // A missing argument keeps the current value.
        firstCategoryId = arguments?.getString(KEY_FIRST_CATEGORY_ID)
                ?: firstCategoryId
        // Null when there is no activity, which turns every section-binding step into a no-op.
        layoutManager = activity?.let {
            // Pool sizes per view type: 32 titles, 48 category items, 64 goods
            val recyclerPool = RecyclerView.RecycledViewPool()
            recyclerPool.setMaxRecycledViews(32, 12)
            recyclerPool.setMaxRecycledViews(48, 20)
            recyclerPool.setMaxRecycledViews(64, 16)
            bindVLayout(it, rv_category_content, recyclerPool)
        }
        // Pull-to-refresh wipes the list and starts over from page 1.
        srl_category_content.setOnRefreshListener(OnRefreshListener {
            resetAndReload()
        })
        // Load-more asks the presenter through showCategoryList, the same call bindCategory makes
        // after adding the category sections.
        srl_category_content.setOnLoadMoreListener(OnLoadMoreListener {
            presenter?.showCategoryList()
        })
        // Created with this fragment as its CategoryView.
        CategoryPresenter(this)
        resetAndReload()
    }

    override fun showCategoryFailed(code: Int, msg: String) {
        finishRefreshLoad(false)
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showSecondCategories(secondCategory: Array<CategoryModel.SecondItemModel>) {
        finishRefreshLoad(true)
        // Appended rather than replaced; resetAndReload clears the list before a new round.
        secondCategories.addAll(secondCategory)
        bindContent()
    }

    private fun bindContent() {
        bindCategory()
        bindBackTopBtn()
    }

    /**
     * Runs each time categories are bound, so the old scroll listener is removed first to keep a
     * single one counting scroll distance.
     */
    private fun bindBackTopBtn() {
        iv_category_back_top.onClick {
            rv_category_content.scrollToPosition(0)
        }
        // 800 dp converted to pixels for the screen density.
        val dipSignThreshold = requireActivity().dip(800)
        val contentList = rv_category_content
        backTopScrollListener?.let { contentList.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            private var totalDy = 0
            private var totalDx = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalDx += dx
                // Running sum of vertical scroll since the list was last at the top.
                totalDy += dy
                if (!contentList.canScrollVertically(1)) {
                    totalDx = 0
                }
                // Once the list can no longer scroll up, it is at the top and the sum resets to 0.
                if (!contentList.canScrollVertically(-1)) {
                    totalDy = 0
                }
                // With a threshold of 2400 px (800 dp at density 3), the button appears once 2400
                // px have been scrolled down and hides again below that.
                iv_category_back_top.visibility = if (totalDy < dipSignThreshold) View.GONE else View.VISIBLE
            }
        }
        backTopScrollListener = listener
        contentList.addOnScrollListener(listener)
    }

    /**
     * Each second category yields two sections: a single-row title showing category.name, captured
     * by the anonymous adapter, and a grid of its third-level items.
     */
    private fun bindCategory() {
        for (category in secondCategories) {
            layoutManager?.let {
                val host = activity
                // One placeholder element gives exactly one title row; its value is never
                // displayed.
                val titleData = arrayListOf(1)
                val interpolator = AccelerateDecelerateInterpolator()
                val layoutHelper = LinearLayoutHelper()
                val loadAnimation = FadeAnimator()
                if (host != null) {
                    val titleAdapter = object : AnimatedLayoutAdapter<Int>(host, layoutHelper,
                            R.layout.item_category_child_title, titleData, 32) {
                        override fun getAnimationInterpolator(): Interpolator {
                            return interpolator
                        }

                        override fun isOpenAnimation(): Boolean {
                            return true
                        }

                        override fun modifyAnimationDuration(): Long {
                            return 100L
                        }

                        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                            super.onBindViewHolder(holder, position, item)
                            val textView = holder.itemView.tv_category_child_title
                            textView.text = category.name
                        }

                        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                            super.onViewAttachedToWindow(holder)
                        }

                        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(holder)
                        }

                        override fun onHolderCreated(holder: BaseViewHolder2) {
                        }
                    }
                    titleAdapter.mAlwaysOpenAnimation = false
                    titleAdapter.mLoadAnimation = loadAnimation
                    it.addAdapter(titleAdapter)
                }
            }
            layoutManager?.let {
                val host = activity
                // Copies threeCategory into a new list for this adapter.
                val data = arrayListOf<CategoryModel.ThirdItemModel>().also { data ->
                    data.addAll(category.threeCategory)
                }
                // Three columns; with auto-expand off, a short last row such as 2 items keeps each
                // item at one-third width instead of stretching.
                val layoutHelper = GridLayoutHelper(3).apply {
                    setAutoExpand(false)
                }
                val interpolator = AccelerateDecelerateInterpolator()
                val loadAnimation = FadeAnimator()
                if (host != null) {
                    val itemAdapter = object : AnimatedLayoutAdapter<CategoryModel.ThirdItemModel>(host,
                            layoutHelper, R.layout.item_category_item, data, 48) {
                        override fun getAnimationInterpolator(): Interpolator {
                            return interpolator
                        }

                        override fun isOpenAnimation(): Boolean {
                            return true
                        }

                        override fun modifyAnimationDuration(): Long {
                            return 100L
                        }

                        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int,
                                                      item: CategoryModel.ThirdItemModel) {
                            super.onBindViewHolder(holder, position, item)
                            // A null thumb or name binds as an empty string.
                            holder.itemView.iv_category_item_img.setImgUrl(item.thumb ?: "")
                            holder.itemView.tv_category_item_title.text = item.name ?: ""
                            // Opens WebViewActivity with a "url" extra whose cate query parameter
                            // is the item id.
                            holder.itemView.onClick {
                                requireActivity().startActivity<WebViewActivity>("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=${item.id}")
                            }
                        }

                        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                            super.onViewAttachedToWindow(holder)
                        }

                        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                            super.onViewDetachedFromWindow(holder)
                        }

                        override fun onHolderCreated(holder: BaseViewHolder2) {
                        }
                    }
                    itemAdapter.mAlwaysOpenAnimation = false
                    itemAdapter.mLoadAnimation = loadAnimation
                    it.addAdapter(itemAdapter)
                }
            }
        }
        // For id "0", no goods are requested and load-more is disabled; any other id requests
        // goods next.
        if (firstCategoryId == "0") {
            srl_category_content.setNoMoreData(true)
        } else {
            presenter?.showCategoryList()
        }
    }
}
