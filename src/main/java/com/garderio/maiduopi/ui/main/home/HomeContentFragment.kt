/*
 * Builds the home screen as a stack of section adapters on one RecyclerView through a
 * DelegateAdapter, and fills it from a presenter. initViews sets up the list, pull-to-refresh,
 * load-more and scroll listeners, then calls refreshData, which clears the goods list and every
 * section and calls presenter start. When showHome delivers the HomeModel, the banner, category,
 * ad, card and title sections are added in that order and a goods page is requested. Each
 * showGoods call then appends goods, creating the goods adapter on the first page and notifying
 * inserted ranges after that. The page counter, goods list and goodsAdapter are shared by
 * refreshData and appendGoods and are reset together.
 */
package com.garderio.maiduopi.ui.main.home

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator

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
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.openActivePage
import com.garderio.maiduopi.ui.bindCategoryGoods
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.HomeBannerView
import com.youth.banner.listener.OnBannerListener

import com.garderio.maiduopi.newbase.util.ToolbarHelper

import kotlinx.android.synthetic.main.fragment_home_content.*
import kotlinx.android.synthetic.main.item_home_banner_1.view.*
import kotlinx.android.synthetic.main.item_home_category_1.view.*
import kotlinx.android.synthetic.main.item_home_category_item_1.view.*
import kotlinx.android.synthetic.main.item_home_special_1.view.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * Acts as the HomeView2 for the presenter, which reaches the fragment through setPresenter and the
 * show and failure callbacks, while the fragment drives it through start and onChange.
 */
class HomeContentFragment : BaseFragment(R.layout.fragment_home_content), HomeView2 {

    companion object {
    }

    /**
     * Set through setPresenter; initViews uses a non-null value to skip repeating its setup.
     */
    private var presenter: AppView? = null
    /**
     * Null until initViews runs with an attached activity; while it is null every section binder
     * and the clear in refreshData do nothing.
     */
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Reset to null on refresh so that the next goods page builds a new adapter instead of
     * notifying one whose rows were cleared.
     */
    private var goodsAdapter: AnimatedLayoutAdapter<GoodModel>? = null
    /**
     * Set to 1 by refreshData and raised by one per delivered goods page, so after the first page
     * getPage returns 2.
     */
    private var page = 0

    override fun getPage(): Int = page
    /**
     * Latest model from showHome; the section binders read advs, navs and home_img from it when
     * their rows are bound.
     */
    private var homeModel: HomeModel? = null
    /**
     * Captured when the banner row is first bound so the scroll listener in initViews can start
     * and stop it.
     */
    private var bannerView: HomeBannerView? = null

    /**
     * Adds the banner section only when the model has an advs array; with null advs no banner row
     * is added at all.
     */
    private fun bindBanner() {
        homeModel?.advs?.also { advs ->
            var bannerBound = false
            delegateAdapter?.run {
                val interpolator = AccelerateInterpolator()
                // Inside run this return leaves bindBanner itself, so a detached fragment adds no
                // section.
                val activity = activity ?: return
                // One dummy item makes the section a single row; the last argument is the same 16
                // that initViews caps at one view in the recycled view pool.
                val adapter = object :
                    AnimatedLayoutAdapter<Any>(
                        activity,
                        LinearLayoutHelper(),
                        R.layout.item_home_banner_1,
                        arrayListOf<Any>(1), 16
                    ) {
                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun isOpenAnimation(): Boolean = true

                    override fun modifyAnimationDuration(): Long = 300L

                    override fun onBindViewHolder(
                        holder: BaseViewHolder2,
                        position: Int,
                        item: Any
                    ) {
                        super.onBindViewHolder(holder, position, item)
                        if (bannerBound) {
                            return
                        }
                        holder.itemView.bhv_home_header.also {
                            bannerView = it
                            it.banner.setOnBannerListener(object : OnBannerListener<Any> {
                                override fun OnBannerClick(ignore: Any?, position: Int) {
                                    // Taps on a banner whose link is null or empty do nothing;
                                    // position indexes advs, the same list passed to upData below.
                                    if (advs[position].link.isNullOrEmpty()) {
                                        return
                                    }
                                    openActivePage(advs[position].link)
                                }
                            })
                        }
                        holder.itemView.bhv_home_header.upData(advs.toMutableList())
                        bannerBound = true
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                        // nothing to prepare per holder
                    }
                }
                adapter.mAlwaysOpenAnimation = false
                adapter.mLoadAnimation = FadeAnimator()
                addAdapter(adapter)
            }
        }
    }

    /**
     * Adds the category row whenever a delegate adapter exists; if navs is null the grid is built
     * from an empty list.
     */
    private fun bindCategory(){
        var categoryBound = false
        // Inside run, activity below resolves to the fragment's activity, and the return leaves
        // bindCategory.
        delegateAdapter?.run {
            val interpolator = AccelerateInterpolator()
            val activity = activity ?: return
            val adapter = object :
                AnimatedLayoutAdapter<Any>(
                    activity,
                    LinearLayoutHelper(),
                    R.layout.item_home_category_1,
                    arrayListOf<Any>(1), 32
                ) {
                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(
                    holder: BaseViewHolder2,
                    position: Int,
                    item: Any
                ) {
                    super.onBindViewHolder(holder, position, item)
                    // Same once-only guard as the banner, so the grid and its adapter are not
                    // rebuilt when the row is bound again.
                    if (categoryBound) {
                        return
                    }
                    val categories = homeModel?.navs ?: emptyArray()
                    holder.itemView.rv_home_category.also {
                        // Two spans laid out horizontally give two rows filled column by column:
                        // six navs make three columns that scroll sideways.
                        it.layoutManager =
                            GridLayoutManager(
                                this@HomeContentFragment.activity,
                                2,
                                GridLayoutManager.HORIZONTAL,
                                false
                            )
                        it.adapter = object : BaseQuickAdapter<HomeModel.NavModel, BaseViewHolder>(
                            R.layout.item_home_category_item_1, categories.toMutableList()
                        ) {
                            override fun convert(helper: BaseViewHolder?, item: HomeModel.NavModel?) {
                                // A null holder is skipped; the icon and title fall back to an
                                // empty string when missing, and tapping the item opens its url
                                // through openActivePage.
                                if (helper == null) {
                                    return
                                }
                                item!!.also { model ->
                                    helper.itemView.iv_home_category_item_ic.setImgUrl(model.icon ?: "")
                                    helper.itemView.tv_home_category_item_title.text =
                                        model.navname ?: ""
                                    helper.itemView.onClick {
                                        openActivePage(model.url)
                                    }
                                }
                            }
                        }
                    }
                    holder.itemView.sv_home_category.bindRecyclerView(holder.itemView.rv_home_category)
                    categoryBound = true
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                    // nothing to prepare per holder
                }
            }
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = FadeAnimator()
            addAdapter(adapter)
        }
    }

    /**
     * Unlike the banner and category rows this row has no guard, so the special image is set from
     * the current home_img on every bind.
     */
    private fun bindActiveAd(){
        delegateAdapter?.also {
            // The fragment is named explicitly because inside also the implicit receiver is the
            // delegate adapter, and the return leaves bindActiveAd when detached.
            val activity = this@HomeContentFragment.activity ?: return
            val interpolator = AccelerateInterpolator()
            val adapter = object : AnimatedLayoutAdapter<Any>(
                activity,
                LinearLayoutHelper(), R.layout.item_home_special_1, arrayListOf(1)
                , 48
            ) {
                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any) {
                    super.onBindViewHolder(holder, position, item)
                    holder.itemView.iv_home_special.setImgUrl(homeModel?.home_img ?: "")
                    // The tap opens WebViewActivity with a fixed address passed under the extra
                    // key url.
                    holder.itemView.iv_home_special.onClick {
                        requireActivity().startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists")
                    }
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                    // nothing to prepare per holder
                }
            }
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = FadeAnimator()
            it.addAdapter(adapter)
        }
    }
    /**
     * Adds a single-row card whose whole item view opens a fixed page in WebViewActivity; it binds
     * no model data.
     */
    private fun bindActiveCard(){
        delegateAdapter?.also {
            val activity = this@HomeContentFragment.activity ?: return
            val interpolator = AccelerateInterpolator()
            val adapter = object : AnimatedLayoutAdapter<Any>(
                activity,
                LinearLayoutHelper(), R.layout.item_home_active_card, arrayListOf(1)
            , 64
            ) {
                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any) {
                    super.onBindViewHolder(holder, position, item)
                    holder.itemView.onClick {
                        requireActivity().startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
                    }
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                    // nothing to prepare per holder
                }
            }
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = FadeAnimator()
            it.addAdapter(adapter)
        }
    }

    /**
     * Adds a static title row as the last section before the goods; it binds no data.
     */
    private fun bindRecommendTitle() {
        delegateAdapter?.also {
            val activity = this@HomeContentFragment.activity ?: return
            val interpolator = AccelerateInterpolator()
            val adapter = object : AnimatedLayoutAdapter<Any>(
                activity,
                LinearLayoutHelper(), R.layout.item_recommend_title, arrayListOf(1), 80
            ) {
                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any) {
                    super.onBindViewHolder(holder, position, item)
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                    // nothing to prepare per holder
                }
            }
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = FadeAnimator()
            it.addAdapter(adapter)
        }
    }

    /**
     * Wires the floating button that jumps to the top and keeps it hidden until the list has moved
     * far enough down.
     */
    private fun bindBackTopBtn() {
        iv_index_back_top.onClick {
            // Jumps straight to the first item without a smooth scroll.
            rv_home_content.scrollToPosition(0)
        }
        // 800 dp converted to pixels; on a density of 3 this is 2400 px of downward scrolling
        // before the button appears.
        val minHeight = requireActivity().dip(800)
        // show the back-to-top button once scrolled down far enough
        rv_home_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalDy = 0
            private var totalDx = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalDx += dx
                // totalDy is a running sum of scroll deltas rather than a read position, so it is
                // resynced to 0 whenever the list can no longer scroll up.
                totalDy += dy
                if (!recyclerView.canScrollVertically(1)) {
                    totalDx = 0
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    totalDy = 0
                }
                // With minHeight 2400 the button stays hidden at totalDy 2399 and shows at 2400.
                iv_index_back_top.visibility =
                    if (totalDy < minHeight) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Asks the presenter for the next goods page; showGoods, showNetworkFailed or showNoNetwork
     * then end the load-more indicator.
     */
    private fun loadMore() {
        presenter?.onChange()
    }

    /**
     * The call order sets the order of the sections on screen, since each binder appends one
     * adapter to delegateAdapter.
     */
    private fun bindAllSections(){
        bindBanner()
        bindCategory()
        bindActiveAd()
        bindActiveCard()
        bindRecommendTitle()
    }

    /**
     * Resets paging state and empties the list before calling start; the sections reappear only
     * once showHome arrives.
     */
    private fun refreshData() {
        page = 1
        goods.clear()
        goodsAdapter = null
        delegateAdapter?.clear()
        presenter?.start()
    }

    override fun setPresenter(presenter: AppView) {
        this.presenter = presenter
    }

    /**
     * Reports the fragment as active only while it is added to an activity.
     */
    override fun isActive(): Boolean = isAdded

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * The early return skips all setup once a presenter has been handed in through setPresenter.
     */
    override fun initViews() {
        if (presenter != null) {
            return
        }
        delegateAdapter = activity?.let {
            val pool = RecyclerView.RecycledViewPool().also {
                // The pool caps each single-row section type at one recycled view and type 96 at
                // twelve; these numbers match the last constructor argument of each section
                // adapter and the number passed to bindCategoryGoods.
                it.setMaxRecycledViews(16, 1)
                it.setMaxRecycledViews(32, 1)
                it.setMaxRecycledViews(48, 1)
                it.setMaxRecycledViews(64, 1)
                it.setMaxRecycledViews(80, 1)
                it.setMaxRecycledViews(96, 12)
            }
            it.bindVLayout(rv_home_content, pool)
        }
        srl_home_content.setOnRefreshListener {
            refreshData()
        }
        srl_home_content.setOnLoadMoreListener {
            loadMore()
        }
        bindBackTopBtn()
        rv_home_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is the idle state: once scrolling stops, the banner runs only while the
                // list is at its top and is paused otherwise.
                if (newState == 0) {
                    if (!rv_home_content.canScrollVertically(-1)) {
                        bannerView?.start()
                    } else {
                        bannerView?.stop()
                    }
                }
            }
        })

        //close animation
        rv_home_content.itemAnimator = null

        // The presenter is created before refreshData because refreshData only calls start on a
        // non-null presenter.
        HomePresenter2(this)
        refreshData()
    }

    private val goods = ArrayList<GoodModel>()
    override fun showGoods(page: Int, goods: Array<GoodModel>) {
        // Closes the load-more indicator as successful before the new models are appended.
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(true)
        }
        appendGoods(goods)
    }

    private fun appendGoods(models: Array<GoodModel>) {

        // The counter rises for every delivered page, even an empty one.
        page++

        goods.addAll(models)
        // Later pages only report the new range: with itemCount 30 after adding 10 models,
        // positions 20 to 29 are notified as inserted.
        if(goodsAdapter != null){
            goodsAdapter?.run {
                notifyItemRangeInserted(itemCount - models.size, models.size)
            }
        }else{
            // The first page after a refresh creates the goods adapter over the shared goods list,
            // using type 96.
            goodsAdapter = bindCategoryGoods(
                96,delegateAdapter,
                goods
            )
        }
    }

    /**
     * Sections are added before loadMore is called, so the first goods page is requested only
     * after the sections exist.
     */
    override fun showHome(homeModel: HomeModel) {
        if (srl_home_content.isRefreshing) {
            srl_home_content.finishRefresh(true)
        }
        this.homeModel = homeModel
        bindAllSections()
        // Skips a second request if a load-more is already running.
        if(!srl_home_content.isLoading) {
            loadMore()
        }
    }

    /**
     * Ends a pending load-more as failed; the refresh indicator is left as it is here.
     */
    override fun showNetworkFailed(errorCode: Int, msg: String) {
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(false)
        }
        // Negative codes are shown with their number, so code -1 with message timeout reads
        // -1:timeout; other codes show the message alone.
        if (errorCode < 0) {
            ToastUtil.showMsgFromFragment(this@HomeContentFragment, "$errorCode:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@HomeContentFragment, msg)
        }
    }

    /**
     * Only stops the refresh indicator and shows no message; since refreshData already cleared the
     * sections, the list stays empty until a later refresh succeeds.
     */
    override fun showHomeFailed(errorCode: Int, msg: String) {
        if(srl_home_content.isRefreshing){
            srl_home_content.finishRefresh(false)
        }
    }

    /**
     * Calls dismissLoading and ends both indicators as failed before showing the no-network
     * message.
     */
    override fun showNoNetwork() {
        dismissLoading()
        if (srl_home_content.isRefreshing) {
            srl_home_content.finishRefresh(false)
        }
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(false)
        }
        ToastUtil.showMsgFromFragment(this@HomeContentFragment, getString(R.string.str_no_network))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reapplies the status bar mode through ToolbarHelper each time the fragment is shown again;
     * hiding it changes nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            activity?.also {
                ToolbarHelper.setStatusBarMode(it, true)
            }
        }
    }
}
