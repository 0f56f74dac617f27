/*
 * Shows one good's detail page as a stack of sections in a RecyclerView driven by a vlayout
 * DelegateAdapter, along with a fading toolbar, a back-to-top button, a bottom buy bar, a spec
 * dialog and a share dialog. initCreateData runs setup once: it reads the arguments, prepares the
 * list and starts refreshPage. The detail then arrives through showFlashSaleGoodDetailSucceed,
 * which stores goodDetail and appends every section in initViews2. Recommended goods are requested
 * page by page through the presenter's onCopy and appended by addRecommendGoods, which advances
 * page. activeType picks the prices, texts, visible sections and what buying opens, and a weakly
 * held TimerHandler ticks once a second to scroll the paid-users strip.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.mvp.contract.GoodDetailView
import com.garderio.maiduopi.mvp.contract.ShareView
import com.garderio.maiduopi.presenter.HomePresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.anchorPopupWindow
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.showShareGoodDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.openMineBillList
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.bill.FlashSaleBillFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.SpecDialog
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import image.loader.core.util.ImageLoader
import java.lang.ref.WeakReference
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.util.doLate
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.ui.bindStaggeredGoodLikePDD

/**
 * 商品详情界面
 */
class GoodDetailFragment : BaseFragment(R.layout.fragment_good_detail), GoodDetailView {

    /**
     * Filled only through setPresenter. initCreateData treats a non-null value as setup already
     * done and returns early.
     */
    internal var presenter: ShareView? = null
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Null until the detail request succeeds. shareGood does nothing while it is null, and prices
     * and texts elsewhere fall back to defaults.
     */
    internal var goodDetail: FlashSaleModel.GoodDetailModel? = null
    /**
     * Null until bindRecommendView runs. While it is null, addRecommendGoods binds the recommend
     * section instead of notifying an adapter.
     */
    private var recommendAdapter: AnimatedLayoutAdapter<GoodModel>? = null
    internal var banner: Banner<*, ImageAdapter>? = null
    /**
     * True while the toolbar is fully opaque. updateStatusBar reads it to pick the status bar
     * mode, and the scroll listener flips it only when that state changes.
     */
    internal var needsRefresh = false
    /**
     * Built on the first openSpecDialog and reused afterwards, so its price and texts reflect
     * activeType and goodDetail as they were at that first opening.
     */
    private var specDialog: SpecDialog? = null
    internal var ultraRecyclerView: UltraRecyclerView? = null

    internal lateinit var mHandler: TimerHandler
    internal var specSummaryView: TextView? = null
    /**
     * The recommend page to request next. refreshPage resets it to 1 and addRecommendGoods
     * increments it after every response, empty ones included.
     */
    private var page = 1

    override fun getPage(): Int = page
    /**
     * Shared by reference with the staggered recommend adapter, so appending here and then
     * notifying that adapter is how new goods appear.
     */
    private var recommendGoods = arrayListOf<GoodModel>()

    /**
     * Read from the arguments. Empty selects snap-up prices, the paid-users strip and the
     * non-new-member bill; non-empty selects new-member prices and the flash-sale section.
     */
    internal var activeType: String = ""

    internal var goodId: String = ""
    internal var snapUpId: String = ""

    override fun isActive(): Boolean = isAdded

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun setPresenter(presenter: ShareView) {
        this.presenter = presenter
    }

    /**
     * A negative status is shown with the code in front of the message, e.g. -1 and "timeout"
     * gives "-1:timeout"; otherwise only the message is shown.
     */
    override fun showFlashSaleGoodDetailFailed(status: Int, msg: String) {
        dismissLoading()
        if (status < 0) ToastUtil.showToast(this, "$status:$msg")
        else ToastUtil.showToast(this, msg)
    }

    override fun showFlashSaleGoodDetailSucceed(goodDetail: FlashSaleModel.GoodDetailModel) {
        dismissLoading()
        this.goodDetail = goodDetail
        initViews2()
    }

    /**
     * Failure and success both re-enable the buy container at full opacity and hide the can't-buy
     * hint, so the outcome of this check leaves the bar the same.
     */
    override fun showIsNewMemberFailed(status: Int, msg: String) {
        requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).alpha = 1f

        requireView().findViewById<TextView>(R.id.tv_good_detail_can_not_buy_hint).visibility = View.GONE
    }

    override fun showIsNewMemberSucceed() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).alpha = 1f

        requireView().findViewById<TextView>(R.id.tv_good_detail_can_not_buy_hint).visibility = View.GONE
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showToast(this, getString(R.string.str_no_network))
    }

    /**
     * The banner follows the fragment lifecycle: it is started on resume, stopped on pause and
     * destroyed with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        banner?.destroy()
    }

    override fun onPause() {
        super.onPause()
        banner?.stop()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the status bar mode from needsRefresh each time the fragment resumes.
        updateStatusBar()
        banner?.start()
    }

    override fun showRecommendFailed(status: Int, msg: String) {
        dismissLoading()
        // Ends whichever of pull-refresh or load-more is running as failed, so the layout's
        // indicator stops before the toast shows.
        val srl = requireView().findViewById<SmartRefreshLayout>(R.id.srl_good_detail)
        if (srl.isRefreshing) srl.finishRefresh(false)
        if (srl.isLoading) srl.finishLoadMore(false)

        if (status < 0) ToastUtil.showToast(this, "$status:$msg")
        else ToastUtil.showToast(this, msg)
    }

    override fun showRecommendSucceed(goods: Array<GoodModel>) {
        dismissLoading()
        // Ends the running refresh or load-more as successful, then hands the goods to
        // addRecommendGoods.
        val srl = requireView().findViewById<SmartRefreshLayout>(R.id.srl_good_detail)
        if (srl.isRefreshing) srl.finishRefresh(true)
        if (srl.isLoading) srl.finishLoadMore(true)
        addRecommendGoods(goods)
    }

    override fun initCreateData() {
        // Returns when presenter is already set, so a repeated call doesn't add listeners,
        // adapters or a second request.
        if (presenter != null) return

        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar_def))
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar))

        requireView().findViewById<ImageView>(R.id.iv_good_detail_back).onClick {
            activity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.iv_good_detail_share).onClick {
            shareGood()
        }

        bindScrollChangedToolbar()
        bindPopWindow()

        // The handler must exist before any section binds, because bindPayedUsersView posts to it
        // later.
        mHandler = TimerHandler(this)
        // Each argument falls back to the field's current value when missing, so absent keys leave
        // empty strings.
        activeType = arguments?.getString(KEY_ACTIVE_TYPE, activeType) ?: activeType
        goodId = arguments?.getString(KEY_GOOD_ID, goodId) ?: goodId
        snapUpId = arguments?.getString(KEY_SNAP_UP_ID, snapUpId) ?: snapUpId

        delegateAdapter = activity?.let {
            // Caps recycled holders per view type. The numbers match the view types handed to the
            // section adapters below, e.g. 16 for the banner, 32 for the header and 64 for the
            // detail text, while 81, the staggered recommend list, keeps up to 12.
            bindVLayout(it, requireView().findViewById(R.id.rv_good_detail), RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(16, 1)
                setMaxRecycledViews(18, 1)
                setMaxRecycledViews(17, 1)
                setMaxRecycledViews(18, 1)
                setMaxRecycledViews(32, 1)
                setMaxRecycledViews(48, 1)
                setMaxRecycledViews(50, 10)
                setMaxRecycledViews(64, 1)
                setMaxRecycledViews(80, 1)
                setMaxRecycledViews(81, 12)
            })
        }

        // Turns off RecyclerView's default item animations; sections get their entry effect from
        // each AnimatedLayoutAdapter's settings.
        requireView().findViewById<RecyclerView>(R.id.rv_good_detail).itemAnimator = null
        bindBackTopBtn()

        // The buy button background and the can't-buy hint text are chosen here by activeType.
        // bindBottomBar later sets the enabled state and visibility.
        if (activeType == "") {
            requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).backgroundResource = R.drawable.bg_spec_buy
            requireView().findViewById<TextView>(R.id.tv_good_detail_can_not_buy_hint).text = "已拍完或未到秒杀时间，待会再来看看！"
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).backgroundResource = R.drawable.bg_spec_buy_new_member
            requireView().findViewById<TextView>(R.id.tv_good_detail_can_not_buy_hint).text = "您已享受新人特惠，邀请新人可获得抢购资格！"
        }

        // The created presenter is not kept here; presenter is filled only through setPresenter.
        HomePresenter(this)

        // Starts the first load. The page stays in the loading state until a succeed, failed or
        // no-network callback calls dismissLoading.
        refreshPage()
    }

    private fun bindActivePriceView() {
        // Like the other section binders, appends one single-item section (data holds just 1) with
        // a LinearLayoutHelper, a 240L accelerating entry, SlideFadeAnimator(18f) and
        // mAlwaysOpenAnimation off. Nothing is added while there is no adapter or activity.
        val adapter = delegateAdapter
        if (adapter != null) {
            val activity = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                val itemAdapter = BindActivePriceViewAdapter(true, 240L, interpolator, activity, layoutHelper, 0, arrayListOf(), 0,
                        activity, layoutHelper, R.layout.item_good_detail_active, data as ArrayList<Any?>, 17, this)
                itemAdapter.mAlwaysOpenAnimation = false
                itemAdapter.mLoadAnimation = loadAnimation
                adapter.addAdapter(itemAdapter)
            }
        }
    }

    private fun bindBackTopBtn() {
        // Jumps straight to position 0 without a smooth scroll.
        requireView().findViewById<ImageView>(R.id.iv_good_detail_back_top).onClick {
            requireView().findViewById<RecyclerView>(R.id.rv_good_detail).scrollToPosition(0)
        }
        // Converts 800 dp to pixels for the current display, so the threshold is the same physical
        // distance at every density.
        val threshold = requireActivity().dip(800)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_good_detail)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Uses the total scroll offset rather than dy, so the button state stays right after a
            // jump such as the back-to-top scroll.
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // 滑动超过阈值时显示回到顶部按钮
                view?.findViewById<ImageView>(R.id.iv_good_detail_back_top)?.visibility =
                        if (recyclerView.computeVerticalScrollOffset() > threshold) View.VISIBLE else View.GONE
            }
        })
    }

    private fun bindBannerView() {
        val adapter = delegateAdapter
        if (adapter != null) {
            val activity = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                val itemAdapter = BindBannerViewAdapter(true, 240L, interpolator, activity, layoutHelper, 0, arrayListOf(), 0,
                        activity, layoutHelper, R.layout.item_one_buy_detail_banner, data as ArrayList<Any?>, 16, this)
                itemAdapter.mAlwaysOpenAnimation = false
                itemAdapter.mLoadAnimation = loadAnimation
                adapter.addAdapter(itemAdapter)
            }
        }
    }

    @SuppressLint("")
    private fun bindBottomBar() {
        requireView().findViewById<View>(R.id.v_good_detail_server).onClick {
            activity?.openMineBillList()
        }
        // With empty activeType, only cl_good_detail_buy_o stays and it opens the spec dialog.
        // Otherwise it is enabled at full opacity when can_snapup is "1" and disabled at 0.3
        // opacity in every other case.
        when (activeType) {
            "" -> {
                requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).onClick {
                    openSpecDialog()
                }
            }
            else -> {
                if (goodDetail?.can_snapup == "1") { // 可下单
                    requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).isEnabled = true
                    requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).alpha = 1f

                    requireView().findViewById<TextView>(R.id.tv_good_detail_can_not_buy_hint).visibility = View.GONE
                } else { // 不可下单
                    requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).isEnabled = false
                    requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).alpha = .3f

                    requireView().findViewById<TextView>(R.id.tv_good_detail_can_not_buy_hint).visibility = if (activeType != "") View.GONE else View.VISIBLE
                }
                requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cl_good_detail_buy_o).onClick {
                    openSpecDialog()
                }
                requireView().findViewById<TextView>(R.id.tv_good_detail_buy_o).text = ""
                requireView().findViewById<TextView>(R.id.tv_good_detail_buy_price_o).text = "" + DecimalUtil.formatDecimal((if (activeType == "") goodDetail?.info?.snapup_price ?: "" else goodDetail?.info?.new_member_price ?: "").toDouble())
            }
        }
    }

    @SuppressLint("")
    private fun bindFlashSaleViews() {
        // The flash-sale section appears only for a non-empty activeType.
        if (activeType == "") return
        val adapter = delegateAdapter
        if (adapter != null) {
            val activity = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                val itemAdapter = FlashSaleViewAdapter(true, 240L, interpolator, activity, layoutHelper, 0, arrayListOf(), 0,
                        activity, layoutHelper, R.layout.item_good_detail_flash_sale, data, 18, this)
                itemAdapter.mAlwaysOpenAnimation = false
                itemAdapter.mLoadAnimation = loadAnimation
                adapter.addAdapter(itemAdapter)
            }
        }
    }

    private fun bindGoodDetailView() {
        var detailView: TextView? = null
        val adapter = delegateAdapter
        if (adapter != null) {
            val activity = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                val itemAdapter = object : AnimatedLayoutAdapter<Int>(true, 240L, interpolator, activity, layoutHelper,
                        R.layout.item_good_detail_good_detail, data, 64) {
                    override fun onHolderCreated(holder: BaseViewHolder2) {}
                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
                        // Caches the text view from the first bound holder; later binds write the
                        // title through that cached view.
                        if (detailView == null) {
                            detailView = holder.itemView.findViewById(R.id.tv_good_detail_content)
                        }
                        detailView?.text = goodDetail?.info?.title ?: ""
                    }
                }
                itemAdapter.mAlwaysOpenAnimation = false
                itemAdapter.mLoadAnimation = loadAnimation
                adapter.addAdapter(itemAdapter)
            }
        }
    }

    @SuppressLint("")
    private fun bindHeaderViews() {
        val adapter = delegateAdapter
        if (adapter != null) {
            val activity = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                val itemAdapter = GoodDetailHeaderAdapter(true, 240L, interpolator, activity, layoutHelper,
                        R.layout.item_good_detail_header, data as ArrayList<Any?>, 32, this)
                itemAdapter.mAlwaysOpenAnimation = false
                itemAdapter.mLoadAnimation = loadAnimation
                adapter.addAdapter(itemAdapter)
            }
        }
    }

    @SuppressLint("")
    private fun bindPayedUsersView() {
        // Paid users are shown only with empty activeType, and only when the detail lists at least
        // one.
        if (activeType != "") return
        payedUsers = goodDetail?.snapup_users_info ?: arrayOf()

        if (payedUsers.isEmpty()) return
        val adapter = delegateAdapter
        if (adapter != null) {
            val activity = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                val itemAdapter = PayedUsersAdapter(true, 240L, interpolator, activity, layoutHelper, 0, arrayListOf(), 0,
                        activity, layoutHelper, R.layout.item_good_detail_payed_users, data as ArrayList<Any?>, 48, this)
                itemAdapter.mAlwaysOpenAnimation = false
                itemAdapter.mLoadAnimation = loadAnimation
                adapter.addAdapter(itemAdapter)
            }
        }
        // Deferred through doLate, this resets bannerPosition to 3 and starts the tick chain
        // unless a 153 message is already pending, so binding again doesn't stack timers.
        doLate {
            bannerPosition = 3
            if (!mHandler.hasMessages(153)) mHandler.sendEmptyMessageDelayed(153, 1000L)
        }
    }

    internal var payedUsers: Array<UserModel> = arrayOf()
    private fun bindPopWindow() {
        // Anchors a menu popup to the menu icon. The home item returns to the main screen, the
        // search item opens a page in WebViewActivity, and each dismisses the popup afterwards.
        val popView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_one_buy_menu, null, false)
        val popWin = anchorPopupWindow(requireView().findViewById<ImageView>(R.id.iv_good_detail_menu), popView)

        popView.findViewById<LinearLayout>(R.id.ll_pop_one_buy_home).onClick {
            this@GoodDetailFragment.startMain()
            popWin.dismiss()
        }
        popView.findViewById<LinearLayout>(R.id.ll_pop_one_buy_search).onClick {
            AnkoInternals.internalStartActivity(requireActivity(), WebViewActivity::class.java,
                    arrayOf("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="))
            popWin.dismiss()
        }
    }

    private fun bindPriceDescView() {
        val adapter = delegateAdapter
        if (adapter != null) {
            val activity = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                val itemAdapter = object : AnimatedLayoutAdapter<Int>(true, 240L, interpolator, activity, layoutHelper,
                        R.layout.item_good_detail_price_desc, data, 65) {
                    override fun onHolderCreated(holder: BaseViewHolder2) {}
                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
                    }
                }
                itemAdapter.mAlwaysOpenAnimation = false
                itemAdapter.mLoadAnimation = loadAnimation
                adapter.addAdapter(itemAdapter)
            }
        }
    }

    /**
     * Adds a title section with view type 80, then the staggered list built over the shared
     * recommendGoods with view type 81.
     */
    private fun bindRecommendView() {
        val adapter = delegateAdapter
        if (adapter != null) {
            val activity = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                val itemAdapter = object : AnimatedLayoutAdapter<Int>(true, 240L, interpolator, activity, layoutHelper,
                        R.layout.item_good_detail_recommend_title, data, 80) {
                    override fun onHolderCreated(holder: BaseViewHolder2) {}
                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
                    }
                }
                itemAdapter.mAlwaysOpenAnimation = false
                itemAdapter.mLoadAnimation = loadAnimation
                adapter.addAdapter(itemAdapter)
            }
        }

        // The returned adapter is kept so addRecommendGoods can notify it about appended goods.
        recommendAdapter = bindStaggeredGoodLikePDD(81, delegateAdapter, recommendGoods, 2)
    }

    private fun bindScrollChangedToolbar() {
        // Kept in the closure and summed from dy, so it tracks the distance from the top as long
        // as every scroll event arrives.
        var scrolledY = 0f
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_good_detail)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // 根据滑动距离渐变标题栏，并在完全显示/隐藏时切换状态栏
                scrolledY += dy
                val toolbar = view?.findViewById<ConstraintLayout>(R.id.cl_tool_bar) ?: return
                // Alpha is the scrolled distance over the toolbar height, clamped to 0..1: a 120
                // px toolbar gives 0.5 at 60 px and 1 from 120 px on. coerceAtLeast(1) avoids
                // dividing by zero before the toolbar is measured.
                toolbar.alpha = (scrolledY / toolbar.height.coerceAtLeast(1)).coerceIn(0f, 1f)
                val toolbarShown = toolbar.alpha >= 1f
                // updateStatusBar runs only when the fully-shown state flips, not on every scroll
                // event.
                if (toolbarShown != needsRefresh) {
                    needsRefresh = toolbarShown
                    updateStatusBar()
                }
            }
        })
    }

    private fun bindService() {
        val adapter = delegateAdapter
        if (adapter != null) {
            val activity = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                // Uses view type 18, the same number the flash-sale section passes.
                val itemAdapter = GoodDetailServiceAdapter(true, 240L, interpolator, activity, layoutHelper,
                        R.layout.item_one_buy_detail_service, data, 18, this)
                itemAdapter.mAlwaysOpenAnimation = false
                itemAdapter.mLoadAnimation = loadAnimation
                adapter.addAdapter(itemAdapter)
            }
        }
    }

    /**
     * Sets the status bar mode to true while the toolbar is fully opaque and false otherwise; with
     * no attached activity nothing happens.
     */
    internal fun updateStatusBar() {
        val activity = activity
        if (!needsRefresh) {
            activity?.run { ToolbarHelper.setStatusBarMode(this, false) }
            return
        }
        activity?.run { ToolbarHelper.setStatusBarMode(this, true) }
    }

    /**
     * Sections are appended in this fixed order, so reordering these calls reorders the page. It
     * then registers load-more and requests the first recommend page through onCopy, calling
     * onSuccess only for empty activeType.
     */
    private fun initViews2() {
        bindBannerView()
        bindFlashSaleViews()
        bindHeaderViews()
        bindPayedUsersView()
        bindActivePriceView()
        bindService()
        bindGoodDetailView()
        bindPriceDescView()
        bindRecommendView()
        bindBottomBar()

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_good_detail).setOnLoadMoreListener {
            presenter?.onCopy()
        }
        presenter?.onCopy()
        if (activeType == "") presenter?.onSuccess()
    }

    internal fun openSpecDialog() {
        // Shows the cached dialog if there is one. Otherwise it builds the dialog once, with a
        // single spec entry whose id is "1", a buy count capped at 1 and the button drawable
        // chosen by activeType.
        specDialog?.run {
            show()
            return
        }

        // A missing snap-up price falls back to "0" before formatting.
        val price = if (activeType == "") goodDetail?.info?.snapup_price ?: "0" else goodDetail?.info?.new_member_price ?: ""
        val priceText = DecimalUtil.formatDecimal(price.toDouble())
        val specName = if (activeType == "") "" else ""
        val subtitle = if (activeType == "") "限时秒杀商品，每人限购一件" else "新人专属，新用户首单一元特价"

        activity?.apply {
            specDialog = SpecDialog.Builder(this)
                    .setTitlePrice(priceText, subtitle, goodDetail?.info?.thumb ?: "")
                    .setMaxBuyCount(1)
                    .setBuyBtnDrawableRes(if (activeType == "") R.drawable.bg_spec_buy else R.drawable.bg_spec_buy_new_member)
                    .setSpecData(arrayOf(GoodModel.SpecModel("", arrayOf(GoodModel.SpecParamModel("1", specName, subtitle, priceText, goodDetail?.info?.thumb ?: "")))))
                    .setSelectedAllCallback {
                        // When every spec is selected, it refreshes the header price and clears
                        // the spec summary text if that view has been set.
                        specDialog?.setTitlePrice(priceText, subtitle, goodDetail?.info?.thumb ?: "")

                        specSummaryView?.run {
                            text = ""
                        }
                    }
                    .setBuyCallback {
                        // With empty activeType this opens the bill with isNewMember false. The
                        // dialog is dismissed after the when in every case.
                        when (activeType) {
                            "" -> {
                                openFlashSaleBill(false)
                            }
                            "" -> {
                                openFlashSaleBill(true)
                            }
                            "" -> {
                            }
                        }
                        specDialog?.dismiss()
                    }
                    .create()

            specDialog?.show()
        }
    }

    private fun openFlashSaleBill(isNewMember: Boolean) {
        val activity = activity ?: return

        // Passes the bill fragment's arguments as string extras: good id, thumbnail, title and
        // total, where the total is the new-member price or the snap-up price.
        val arr = arrayListOf(
                Pair("maiduopi.FlashSaleBillFragment.KEY_GOOD_ID", goodDetail?.info?.gid ?: ""),
                Pair("maiduopi.FlashSaleBillFragment.KEY_GOOD_IMG", goodDetail?.info?.thumb ?: ""),
                Pair("maiduopi.FlashSaleBillFragment.KEY_GOOD_TITLE", goodDetail?.info?.title ?: ""),
                Pair("maiduopi.FlashSaleBillFragment.KEY_TOTAL_MONEY", if (isNewMember) goodDetail?.info?.new_member_price
                        ?: "" else goodDetail?.info?.snapup_price ?: "")
        )
        // Only the non-new-member bill receives the snap-up id.
        if (!isNewMember) {
            arr.add(Pair("maiduopi.FlashSaleBillFragment.KEY_SNAP_UP_ID", goodDetail?.info?.snapup_id
                    ?: ""))
        }

        val bundle = Bundle().apply {
            arr.forEach { this.putString(it.first, it.second) }
        }

        // SingleActivity receives the fragment class name and its bundle under these two keys.
        val params = arrayOf<Pair<String, Any?>>(
                Pair("The class name of a class that extends BaseFragment", FlashSaleBillFragment::class.java.name),
                Pair("FragmentBundle", bundle)
        )
        // 未登录时先跳转登录
        if (MdpApplication.getInstance().getToken().isNullOrEmpty()) {
            startLoginFragment(activity)
        } else {
            AnkoInternals.internalStartActivity(activity, SingleActivity::class.java, params)
        }
    }

    private fun refreshPage() {
        // Resets page to 1 and shows loading before running RefreshPageTask through executeAsync;
        // the task is given this fragment.
        page = 1
        showLoading()
        executeAsync(task = RefreshPageTask(this))
    }

    private fun shareGood() {
        // Builds share data only after goodDetail has loaded.
        if (goodDetail == null) return

        // With empty activeType the first "" branch applies, which gives the new-member price; any
        // missing price falls back to "1.0".
        val priceFormat = DecimalUtil.formatDecimal(when (activeType) {
            "" -> goodDetail?.info?.new_member_price ?: "1.0"
            "" -> goodDetail?.info?.snapup_price ?: "1.0"
            else -> goodDetail?.info?.price ?: "1.0"
        }.toDouble())

        val activity = activity ?: return

        val shareData = ShareModel().apply {
            title = this@GoodDetailFragment.goodDetail?.info?.title ?: "偷偷告诉你个省钱小秘诀~"
            desc = "示例商城限时秒杀，全场一元包邮！"
            price = "" + priceFormat
            // The link carries the group id, goodId, type 2 for empty activeType and 1 otherwise,
            // and the user's mobile as the recommend value; snapUpId is added only for empty
            // activeType.
            url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${goodDetail?.info?.ggid
            ?: ""}&goods_id=$goodId&type=${if (activeType == "") "2" else "1"}&recommend=${MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: ""}${if (activeType == "") "&snapup_id=$snapUpId" else ""}"

            // The share command text uses the "flashSale" label for empty activeType and
            // "newMember" otherwise, with snapUpId only in the first case.
            this.cmd = ShareHelper.buildGoodShareText(if (activeType == "") "flashSale" else "newMember",
                    goodId,
                    MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: "",
                    if (activeType == "") snapUpId else "",
                    goodDetail?.info?.title ?: "")
            // Falls back to a fixed image when the good has no thumbnail.
            this.thumb = this@GoodDetailFragment.goodDetail?.info?.thumb
                    ?: "http://img.shop.example/image/wxmini/img_share_wxmini_onebuy.png"
        }

        activity.showShareGoodDialog(shareData)
    }

    companion object {
        /**
         * Only KEY_ACTIVE_TYPE is public; the other two keys are read only inside this class.
         */
        private const val KEY_GOOD_ID = "maiduopi.GoodDetailFragment.KEY_GOOD_ID"
        private const val KEY_SNAP_UP_ID = "maiduopi.GoodDetailFragment.KEY_SNAP_UP_ID"
        const val KEY_ACTIVE_TYPE = "maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE"
    }

    private fun addRecommendGoods(goods: Array<GoodModel>) {
        // Advances page after every response so the next load-more asks for the following page. An
        // empty response marks no more data and stops.
        page++
        if (goods.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_good_detail).setNoMoreData(true)
            return
        }
        recommendGoods.addAll(goods)
        recommendAdapter?.run {
            // recommendAdapter shares recommendGoods, so its itemCount already includes the new
            // goods: 10 existing plus 6 new gives itemCount 16 and an insert of 6 at index 10.
            notifyItemRangeInserted(itemCount - goods.size, goods.size)
            return
        }
        // The first non-empty page arriving before the section exists binds it here.
        bindRecommendView()
    }

    /**
     * Holds the fragment weakly so pending messages don't keep a destroyed fragment in memory.
     * Messages for a collected or detached fragment are dropped.
     */
    internal class TimerHandler(fragment: GoodDetailFragment) : Handler() {
        private val mWeakFragment = WeakReference(fragment)

        override fun handleMessage(msg: Message?) {
            val fragment = mWeakFragment.get() ?: return
            if (msg?.what == 153 && fragment.isAdded) fragment.tickBannerScroll()
        }
    }

    /**
     * Index of the paid user to scroll to. It starts at 3 and is reset to 3 whenever the
     * paid-users section binds.
     */
    internal var bannerPosition = 3
    private fun tickBannerScroll() {
        // Keeps the one-second chain alive first, so the early returns below don't end it.
        if (!mHandler.hasMessages(153)) mHandler.sendEmptyMessageDelayed(153, 1000L)
        // Acts only when the current second is even, so the strip advances about every two
        // seconds.
        if (System.currentTimeMillis() / 1000 % 2 != 0L) return
        LogUtil.logError(bannerPosition.toString())
        // With 5 paid users, starting from 3 it moves to 4 and scrolls there with 700. The next
        // active tick gives 5, which is out of range, so it resets to 0 and scrolls with the short
        // value 10.
        bannerPosition += 1
        if (payedUsers.isNullOrEmpty()) return
        if (bannerPosition < payedUsers.size) ultraRecyclerView?.smoothScrollToPosition(bannerPosition, 700, DecelerateInterpolator())
        else {
            bannerPosition = 0
            ultraRecyclerView?.smoothScrollToPosition(bannerPosition, 10, DecelerateInterpolator())
        }
    }

    /**
     * Banner adapter that makes full-size, centre-cropped image views and loads each string into
     * them through ImageLoader with R.color.white.
     */
    class ImageAdapter(mData: List<String>?) : BannerAdapter<String, ImageAdapter.BannerViewHolder>(mData) {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            val statusBarHeight = ToolbarHelper.getStatusBarHeight()
            // A top padding of one status-bar height and half that on each side keeps the image
            // clear of the status bar area.
            imageView.setPadding(statusBarHeight / 2, statusBarHeight, statusBarHeight / 2, 0)
            return BannerViewHolder(imageView)
        }

        override fun onBindView(holder: BannerViewHolder?, data: String?, position: Int, size: Int) {
            ImageLoader.load("" + data, holder?.imageView, R.color.white)
        }

        class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
    }
}
