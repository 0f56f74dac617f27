/*
 * Builds a scrollable home screen from stacked one-row sections followed by a growing goods list,
 * all placed in one DelegateAdapter on rv_home_content, while srl_home_content drives
 * pull-to-refresh and load-more. initViews sets up the adapter, the listeners and a
 * HomePresenter2, then calls reload, which clears state and starts the presenter. Results come
 * back through the HomeView2 callbacks: showHome stores the HomeModel, appends the banner,
 * category, ad, card and title sections in that order and then asks for goods, while showGoods
 * appends each page to the shared goods list. The page counter, goods list and goods adapter are
 * shared by reload, appendGoods and getPage, so a refresh has to reset all three together.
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
import com.garderio.maiduopi.ui.bindGoodDetailStaggeredGood
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.HomeBannerView
import com.garderio.maiduopi.widget.ScrollbarView
import com.youth.banner.listener.OnBannerListener
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import kotlinx.android.synthetic.main.fragment_home_content.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

@Deprecated("临时启用，等待iOS上线")
class HomeContentTempFragment : BaseFragment(R.layout.fragment_home_content), HomeView2 {
    companion object {
        /**
         * Puts the category id into the arguments bundle under a fixed key, so it survives the
         * system recreating the fragment.
         */
        fun newInstance(categoryId: String): HomeContentTempFragment {
            val args = Bundle()
            args.putString("HomeContentFragment.CATEGORY_ID", categoryId)
            val fragment = HomeContentTempFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Held as AppView and assigned only in setPresenter; while it is null, loadMore and reload
     * skip their presenter calls, and initViews runs its setup only while it is still null.
     */
    private var presenter: AppView? = null
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Created by the first appendGoods after each reload; null means the goods section has not yet
     * been added to delegateAdapter.
     */
    private var goodsAdapter: AnimatedLayoutAdapter<GoodModel>? = null
    /**
     * Page counter returned by getPage; reload sets it to 1 and each appendGoods adds one, so
     * after a refresh and two delivered pages it reads 3.
     */
    private var page = 0
    private var homeModel: HomeModel? = null
    /**
     * Captured on the first banner bind so the scroll-state listener in initViews can start or
     * stop the banner.
     */
    private var bannerView: HomeBannerView? = null
    /**
     * Backing list handed to the goods adapter in appendGoods; it is appended to in place and
     * cleared in reload, so each insertion has to be reported with notifyItemRangeInserted.
     */
    private val goods = ArrayList<GoodModel>()

    /**
     * Appends a one-row image section whose picture comes from homeModel.home_img, or an empty
     * string when the model or field is null, and whose tap opens a fixed page in WebViewActivity.
     */
    private fun bindActiveAd() {
        delegateAdapter?.apply {
            val context = activity ?: return
            val interpolator = AccelerateInterpolator()
            // The single placeholder item 1 makes the section render exactly one row; the last
            // argument, 48, is one of the numbers given a one-view pool limit in initViews, as are
            // 16, 32, 64 and 80 for the other sections, with 96 used for goods.
            addAdapter(object : AnimatedLayoutAdapter<Any>(
                context,
                LinearLayoutHelper(),
                R.layout.item_home_special_1,
                arrayListOf(1),
                48
            ) {

                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Any) {
                    super.onBindViewHolder(holder, position, model)

                    // The placeholder is always the Int 1, so this cast succeeds; the value is not
                    // used afterwards.
                    val type = model as Int

                    holder.itemView.findViewById<ImageView>(R.id.iv_home_special).setImgUrl(
                        homeModel?.home_img ?: ""
                    )

                    holder.itemView.findViewById<ImageView>(R.id.iv_home_special).onClick {
                        requireActivity().startActivity<WebViewActivity>(
                            "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists"
                        )
                    }
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }
            }.apply {
                // Sets a fade as the load animation and turns mAlwaysOpenAnimation off; with the
                // overrides above, the fade uses an accelerate interpolator over 300 ms.
                mAlwaysOpenAnimation = false
                mLoadAnimation = FadeAnimator()
            })
        }
    }

    /**
     * Appends a one-row card section; the whole row is clickable and opens a goods listing page in
     * WebViewActivity, and no data from homeModel is bound here.
     */
    private fun bindActiveCard() {
        delegateAdapter?.apply {
            val context = activity ?: return
            val interpolator = AccelerateInterpolator()
            addAdapter(object : AnimatedLayoutAdapter<Any>(
                context,
                LinearLayoutHelper(),
                R.layout.item_home_active_card,
                arrayListOf(1),
                64
            ) {

                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any) {
                    super.onBindViewHolder(holder, position, item)
                    val any = item as Int
                    // The click listener is set again on every bind, replacing the previous one,
                    // so a rebound view gets the current handler.
                    holder.itemView.onClick {
                        requireActivity().startActivity<WebViewActivity>(
                            "url" to "https://www.shop.example/" +
                                    "app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="
                        )
                    }
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }
            }.apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = FadeAnimator()
            })
        }
    }

    /**
     * Wires the back-to-top button: a tap jumps the list to position 0, and a scroll listener
     * shows the button only once the accumulated vertical offset reaches the threshold.
     */
    private fun bindBackTopBtn() {
        iv_index_back_top.onClick {
            rv_home_content.scrollToPosition(0)
        }
        //高度变化的阈值
        val height = requireActivity().dip(800)
        rv_home_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalDx = 0
            // Running sum of dy; RecyclerView reports only deltas to onScrolled, so the vertical
            // offset has to be accumulated here.
            private var totalDy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalDx += dx
                totalDy += dy
                if (!rv_home_content.canScrollVertically(1)) {
                    totalDx = 0
                }
                // When the list cannot scroll further up it is at the top, so the sum is reset to
                // 0, discarding any accumulated error, for example after a jump such as
                // scrollToPosition(0).
                if (!rv_home_content.canScrollVertically(-1)) {
                    totalDy = 0
                }
                // With a 2400 px threshold, an offset of 2399 hides the button and 2400 shows it.
                val scrollY = totalDy
                //控制置顶按钮的显示状态
                iv_index_back_top.visibility =
                    if (scrollY >= height) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Adds the banner section only when homeModel and its advs list are both non-null; otherwise
     * nothing is added and bannerView keeps its previous value.
     */
    private fun bindBanner() {
        homeModel?.let { model ->
            model.advs?.let { advs ->
                var isLoaded = false
                // isLoaded is captured by this adapter instance, so every bindBanner call gets a
                // fresh flag along with a fresh adapter.
                delegateAdapter?.apply {
                    val context = activity ?: return
                    val interpolator = AccelerateInterpolator()
                    addAdapter(object : AnimatedLayoutAdapter<Any>(
                        context,
                        LinearLayoutHelper(),
                        R.layout.item_home_banner_1,
                        arrayListOf(1),
                        16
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
                            val viewType = item as Int
                            // Later binds of the same adapter return here, so the click listener
                            // and banner data are set once per adapter instance.
                            if (isLoaded) return
                            bannerView =
                                holder.itemView.findViewById(R.id.bhv_home_header)
                            holder.itemView.findViewById<HomeBannerView>(R.id.bhv_home_header).apply {
                                //设置页面点击监听
                                this.banner.setOnBannerListener(
                                    object : OnBannerListener<Any> {
                                        override fun OnBannerClick(data: Any?, position: Int) {
                                            // A null or empty link makes the tap do nothing;
                                            // otherwise the link at the tapped banner position is
                                            // passed to openActivePage.
                                            if ((advs[position].link ?: "").isEmpty()) return
                                            openActivePage(
                                                advs[position].link
                                            )
                                        }
                                    }
                                )
                                // toMutableList hands the banner a new list, so changes made to it
                                // inside the banner do not alter homeModel.advs.
                                upData(advs.toMutableList())
                            }
                            isLoaded = true
                        }

                        override fun onHolderCreated(holder: BaseViewHolder2) {

                        }
                    }.apply {
                        mAlwaysOpenAnimation = false
                        mLoadAnimation = FadeAnimator()
                    })
                }
            }
        }
    }

    /**
     * Appends the category grid section; its entries come from createNavModels rather than
     * homeModel, so this section is added even if the home response has no navigation data.
     */
    private fun bindCategory() {
        // Shared by every bind of this adapter; only the first bind builds the inner grid, and
        // later binds return early.
        var isLoaded = false
        delegateAdapter?.apply {
            val context = activity ?: return
            val interpolator = AccelerateInterpolator()
            addAdapter(object : AnimatedLayoutAdapter<Any>(
                context,
                LinearLayoutHelper(),
                R.layout.item_home_category_1,
                arrayListOf(1),
                32
            ) {

                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any) {
                    super.onBindViewHolder(holder, position, item)
                    val viewType = item as Int
                    if (isLoaded) return
                    holder.apply {
                        //初始化RecyclerView
                        val rvCategory = itemView.findViewById<RecyclerView>(
                            R.id.rv_home_category
                        )
                        //生成类别数据
                        val adapter = object : BaseQuickAdapter<HomeModel.NavModel, BaseViewHolder>(
                            R.layout.item_home_category_item_1,
                            createNavModels().toMutableList()
                        ) {
                            override fun convert(
                                helper: BaseViewHolder?,
                                item: HomeModel.NavModel
                            ) {
                                if (helper == null) return
                                helper.itemView.findViewById<ImageView>(
                                    R.id.iv_home_category_item_ic
                                )
                                    .setImgUrl(item.icon ?: "")
                                helper.itemView.findViewById<TextView>(
                                    R.id.tv_home_category_item_title
                                )
                                    .text = item.navname ?: ""
                                helper.itemView.onClick {
                                    openActivePage(
                                        item.url
                                    )
                                }
                            }
                        }

                        // Horizontal grid with two spans: items fill two rows and scroll sideways,
                        // so the ten nav models form five columns.
                        val layoutManger = GridLayoutManager(
                            this@HomeContentTempFragment.activity,
                            2,
                            GridLayoutManager.HORIZONTAL,
                            false
                        )

                        rvCategory.layoutManager = layoutManger
                        rvCategory.adapter = adapter

                        // Hands the same inner RecyclerView, looked up again by id, to the
                        // ScrollbarView so the two are linked.
                        holder.itemView.findViewById<ScrollbarView>(R.id.sv_home_category)
                            .bindRecyclerView(
                                holder.itemView.findViewById(R.id.rv_home_category)
                            )

                        isLoaded = true
                    }
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }
            }.apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = FadeAnimator()
            })
        }
    }

    /**
     * Ten fixed navigation entries; the grid reads icon, navname and url from each, and url is
     * passed unchanged to openActivePage when an entry is tapped.
     */
    private fun createNavModels() = arrayOf(
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/WL86B4B88Z2ybzon9662fXHO8ZXBzf.png",
            "16",
            "每日签到",
            "local://www.shop.example/sign_in"
        ),
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/uc8N8PK8vLKPHK2TAKtQ2n8pShIZkK.png",
            "19",
            "领红包",
            "local://www.shop.example/red_packet"
        ),
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/me0pc7vz51vvod2RJ3057D29g0pEJ9.png",
            "18",
            "新人专区",
            "http://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists"
        ),
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/tz6w6LJf0e06JSF7z0WG1249SWOU14.png",
            "17",
            "省钱年卡",
            "local://www.shop.example/vip_card"
        ),
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/zzaz1N4dxBNxXM0g4exFR1Yfzly0x1.png",
            "26",
            "一元购",
            "local://www.shop.example/one_buy"
        ),
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/cj79pQ8Pi033x9okyXoIKs39O3kjI3.png",
            "21",
            "日用百货",
            "http://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=1593"
        ),
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/RWZ5wHwWS5iKQoqiIvoQtOoHvOHBTo.png",
            "22",
            "洗护清洁",
            "http://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2104"
        ),
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/e1FG1986zxWFHz9X9Z8Fkw1A6wPHX1.png",
            "23",
            "精品男装",
            "http://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2786"
        ),
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/w2Q5ql67Eh4LFchx4g4qq4HQBhf9xd.png",
            "24",
            "家用电器",
            "http://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2536"
        ),
        HomeModel.NavModel(
            "http://img.shop.example/images/1/2020/09/Qs2nF3yyTgOXs3PyFSeG52XNSWgWWs.png",
            "25",
            "美妆护理",
            "http://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=1804"
        )
    )

    /**
     * 滚动到底部后，加载更多
     */
    private fun loadMore() {
        // Asks the presenter for more goods; called by the load-more listener and automatically by
        // showHome, and does nothing until a presenter has been set.
        presenter?.onChange()
    }

    /**
     * This order fixes the section order on screen, because each bind call appends an adapter to
     * the end of delegateAdapter; the goods section is added by appendGoods and so lands below the
     * title when goods arrive after showHome.
     */
    private fun bindAll() {
        bindBanner()
        bindCategory()
        bindActiveAd()
        bindActiveCard()
        bindRecommendTitle()
    }

    /**
     * Resets paging and removes every section so the next showHome rebuilds the page from scratch;
     * runs on first setup and on each pull-to-refresh.
     */
    private fun reload() {
        //资源全部清空
        page = 1
        // Clearing goods and nulling goodsAdapter together makes the next appendGoods create a new
        // goods section instead of notifying the one removed below.
        goods.clear()
        goodsAdapter = null
        delegateAdapter?.clear()

        // Starts loading again through the presenter; skipped while presenter is null.
        presenter?.start()
    }

    /**
     * Ends a pending load-more as failed and shows the message; a negative code is prefixed, e.g.
     * code -1 with "timeout" shows "-1:timeout", while code 0 shows just "timeout".
     */
    override fun showBannerFailed(code: Int, msg: String) {
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(false)
        }
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this,"$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Only ends a running refresh as failed; no message is shown.
     */
    override fun showHomeFailed(code: Int, msg: String) {

        //如果刷新失败了，关闭刷新
        if (srl_home_content.isRefreshing) {
            srl_home_content.finishRefresh(
                false
            )
        }

    }

    /**
     * Current value of the counter maintained by reload and appendGoods.
     */
    override fun getPage(): Int {
        return page

    }

    /**
     * Reports whether the fragment is currently added to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * Each time the fragment becomes visible again, the status bar mode is reapplied through
     * ToolbarHelper with true.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            activity?.let {
                ToolbarHelper.setStatusBarMode(it, true)
            }
        }
    }

    /**
     * Hides the loading indicator, ends whichever of refresh and load-more is running as failed,
     * then shows the no-network string.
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

    /**
     * The early return once presenter is set keeps a repeated call from adding listeners again or
     * replacing delegateAdapter.
     */
    override fun initViews() {
        if (presenter != null) return
        delegateAdapter = activity?.let {
            it.bindVLayout(
                rv_home_content, RecyclerView.RecycledViewPool()
                    .apply {
                        // One cached view for each single-row section type and twelve for the
                        // goods type 96, matching the numbers used by the bind methods and
                        // appendGoods.
                        setMaxRecycledViews(16, 1)
                        setMaxRecycledViews(32, 1)
                        setMaxRecycledViews(48, 1)
                        setMaxRecycledViews(64, 1)
                        setMaxRecycledViews(80, 1)
                        setMaxRecycledViews(96, 12)
                    }
            )
        }

        // Pull-to-refresh rebuilds everything through reload, while pulling past the end asks for
        // the next goods page.
        srl_home_content.setOnRefreshListener {
            reload()
        }

        srl_home_content.setOnLoadMoreListener {
            loadMore()
        }

        bindBackTopBtn()

        // When scrolling settles at the very top the banner is started, and settling anywhere else
        // stops it; bannerView is null until the banner has been bound, so nothing happens before
        // then.
        rv_home_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!rv_home_content.canScrollVertically(-1)) {
                        bannerView?.start()
                    } else {
                        bannerView?.stop()
                    }
                }
            }
        })

        // Removes RecyclerView's default item animator, so section adds and
        // notifyItemRangeInserted are not animated by it; the sections use their own fade instead.
        rv_home_content.itemAnimator = null

        // The created object is not stored here; this fragment only gets a presenter reference
        // through setPresenter.
        HomePresenter2(this)
        // reload comes last, so page, goods and adapters are reset before the first load is
        // started.
        reload()
    }

    /**
     * Adds one page of goods and advances page; the first page after a reload creates the goods
     * section, and later pages only report the appended range.
     */
    private fun appendGoods(models: Array<GoodModel>) {
        page += 1
        // The size before appending is the first new index, e.g. 20 existing goods plus 10 new
        // gives notifyItemRangeInserted(20, 10).
        val start = goods.size
        goods.addAll(models)
        // let on a nullable receiver also runs for null, which is why the null check is made
        // inside the block.
        goodsAdapter.let {
            if (it == null) {
                // Built with view type 96 and the shared goods list, the same list that later
                // pages are appended to.
                goodsAdapter = bindGoodDetailStaggeredGood(
                    96, delegateAdapter, goods
                )
            } else {
                it.notifyItemRangeInserted(start, models.size)
            }
        }
    }

    override fun getViewContext(): FragmentActivity? {
        return activity

    }

    /**
     * Appends a static title row; its bind adds nothing to the base class, so the layout is shown
     * as inflated.
     */
    private fun bindRecommendTitle(){
        delegateAdapter?.apply {
            val context = activity ?: return
            val interpolator = AccelerateInterpolator()
            addAdapter(object : AnimatedLayoutAdapter<Any>(
                context,
                LinearLayoutHelper(),
                R.layout.item_recommend_title,
                arrayListOf(1),
                80
            ) {

                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any) {
                    super.onBindViewHolder(holder, position, item)
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }
            }.apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = FadeAnimator()
            })
        }
    }

    /**
     * 首页数据展示执行方法。
     */
    override fun showHome(homeModel: HomeModel) {

        // A successful home response ends a running refresh as successful before the sections are
        // rebuilt.
        if (srl_home_content.isRefreshing) {
            srl_home_content.finishRefresh(
                true
            )
        }
        // Stored before bindAll because bindBanner reads homeModel when it runs and bindActiveAd
        // reads it when its row binds.
        this.homeModel = homeModel
        bindAll()
        //没有正在加载更多时，主动加载下一页
        if (!srl_home_content.isLoading) {
            // Fetches the first goods page automatically unless a load-more is already running, so
            // the same page is not requested twice.
            loadMore()
        }
    }

    override fun showGoods(code: Int, goods: Array<GoodModel>) {

        // Ends the load-more spinner as successful; the code argument is not read here, and an
        // empty array still advances page by one.
        if (srl_home_content.isLoading) {
            srl_home_content.finishLoadMore(
                true
            )
        }
        appendGoods(goods)
    }

    /**
     * The only place presenter is assigned; once it is set, later initViews calls return early.
     */
    override fun setPresenter(presenter: AppView) {
        this.presenter = presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
