/*
 * Shows the detail page of a bonus group-buy good and hands data loading to a presenter through
 * the BonusView callbacks. initViews wires the toolbars, scroll listeners, popup menu and
 * countdown handler, reads the good id and builds the VLayout DelegateAdapter. Each onResume calls
 * refreshPage, which clears the list and asks the presenter for the good. showBonusGood stores the
 * good and stacks the section adapters in a fixed order, then recommendation pages arrive through
 * showRecommendSucceed into appendGoods. The fields good, page, goods and delegateAdapter are
 * shared by the binders, the callbacks and the clicks, and a one-second TimerHandler tick
 * refreshes the countdown while the page is resumed.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.gongwen.marqueen.MarqueeFactory
import com.gongwen.marqueen.MarqueeView
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.mvp.InviteUrl
import com.garderio.maiduopi.mvp.contract.ActionView
import com.garderio.maiduopi.mvp.contract.BonusView
import com.garderio.maiduopi.presenter.BonusPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.anchorPopupWindow
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.showShareDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newnet.model.BonusModel.BonusGood
import com.garderio.maiduopi.newnet.model.BonusModel.FinishedTuan
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.openMineBillList
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.bindGoodDetailStaggeredGood
import com.garderio.maiduopi.ui.main.home.good.GoodDetailVipFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.SpecDialog
import com.garderio.maiduopi.widget.dialog.bonus.BonusMoreDoingUserDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * Implements the BonusView callbacks. Each result callback dismisses the loading state and settles
 * the SmartRefreshLayout before it touches other views.
 */
class BonusGoodDetailFragment : BaseFragment(R.layout.fragment_good_detail),
    BonusView {

    companion object {
        /**
         * Keys for the strings that the buy callback in openSpecDialog puts into the bundle it
         * hands to SingleActivity together with BonusBillFragment's class name.
         */
        private const val KEY_TOTAL_MONEY = "maiduopi.BonusBillFragment.KEY_TOTAL_MONEY"

        private const val KEY_GOOD_ID = "maiduopi.BonusBillFragment.KEY_GOOD_ID"

        private const val KEY_GOOD_TUAN_ID = "maiduopi.BonusBillFragment.KEY_GOOD_TUAN_ID"

        private const val KEY_GOOD_IMG = "maiduopi.BonusBillFragment.KEY_GOOD_IMG"

        private const val KEY_GOOD_SPEC_DESC = "maiduopi.BonusBillFragment.KEY_GOOD_SPEC_DESC"

        private const val KEY_GOOD_COUNT = "maiduopi.BonusBillFragment.KEY_GOOD_COUNT"

        private const val KEY_GOOD_TITLE = "maiduopi.BonusBillFragment.KEY_GOOD_TITLE"

        /**
         * Message code for the countdown tick. onResume posts it, TimerHandler posts it again
         * after each tick, and onPause removes it.
         */
        private const val TIMER_UPDATE_COUNTDOWN = 0x0101
    }

    /**
     * Assigned only in setPresenter. Until then every presenter?. call here does nothing, and
     * initViews uses a non-null value to skip repeated setup.
     */
    internal var presenter: ActionView? = null

    /**
     * Built in initViews from bindVLayout. It is null when no activity was attached, and then
     * every section binder returns without adding anything.
     */
    private var delegateAdapter: DelegateAdapter? = null

    /**
     * Filled from the fragment arguments in initViews and passed to presenter.showTitle by
     * refreshPage. It stays empty when no argument is given.
     */
    internal var goodId = ""

    /**
     * Latest good from showBonusGood and null before the first load. shareGood does nothing while
     * it is null, and openSpecDialog and the dialogs fall back to 0.0 or empty strings.
     */
    internal var good: BonusGood? = null

    /**
     * Built on the first openSpecDialog call and only shown again afterwards. It keeps the price
     * and image of the good that was loaded when it was first built.
     */
    private var specDialog: SpecDialog? = null

    private var specTextView: TextView? = null

    /**
     * Started in onResume, stopped in onPause and destroyed in onDestroyView. Every call is
     * null-safe, so nothing happens until it is assigned.
     */
    internal var banner: Banner<*, GoodDetailVipFragment.ImageAdapter>? = null

    /**
     * Becomes true once the toolbar fade passes halfway. updateStatusBar turns it into the status
     * bar mode.
     */
    internal var darkStatusBar: Boolean = false

    /**
     * Adapter of the staggered recommendation grid. appendGoods notifies it about new items, or
     * calls bindRecommendView when it is still null.
     */
    private var goodAdapter: AnimatedLayoutAdapter<GoodModel>? = null

    /**
     * Rewritten on every countdown tick by updateCountdown. While it is null the ticks change
     * nothing on screen.
     */
    internal var countdownView: TextView? = null

    /**
     * Page counter that the presenter reads through getPage. refreshPage resets it to 1, and
     * appendGoods adds one for every result, even an empty one.
     */
    private var page = 1

    /**
     * Recommendation goods passed to bindGoodDetailStaggeredGood. appendGoods works out its insert
     * ranges from this list's size, and refreshPage empties it.
     */
    private var goods = ArrayList<GoodModel>()

    /**
     * Created in initViews. onResume and onPause use it, so initViews must run first, or the
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var mHandler: TimerHandler

    /**
     * Rebuilt on every showMoreJoinUsersDialog call. showUsers adds user pages to it and
     * showTuanFailed reports a failed load-more.
     */
    private var joinUsersDialog: BonusMoreDoingUserDialog? = null

    /**
     * Rebuilt on every showMoreCompletedTuanUsersDialog call. showFinishedTuans adds record pages
     * to it and showRecoverFailed reports a failed load-more.
     */
    private var completedUsersDialog: BonusMoreDoingUserDialog? = null

    /**
     * Only stopped here, in onPause. Its items are built by NotifyUserFactory.
     */
    internal var marqueeView: MarqueeView<ViewGroup, FinishedTuan>? = null

    private fun bindBackTopBtn() {
        val btnBackTop = requireView().findViewById<ImageView>(ViewIds.iv_good_detail_back_top)
        btnBackTop.onClick {
            val rvGoodDetail = requireView().findViewById<RecyclerView>(ViewIds.rv_good_detail)
            rvGoodDetail.scrollToPosition(0)
        }
        // Threshold in pixels for 800dp on this device. At density 3 the button appears once the
        // list has scrolled more than 2400px and hides again below that.
        val offset = requireActivity().dip(800)
        val rvGoodDetail = requireView().findViewById<RecyclerView>(ViewIds.rv_good_detail)
        rvGoodDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Shows the back-to-top button once the list has scrolled past the offset
                btnBackTop.visibility =
                    if (recyclerView.computeVerticalScrollOffset() > offset) View.VISIBLE else View.GONE
            }
        })
    }

    private fun bindBannerView() {
        // Sections are stacked in the order their adapters are added, so the call order in
        // bindAllViews sets the vertical order of the page.
        val delegateAdapter = delegateAdapter ?: return
        activity?.let {
            val adapter = BonusBannerLayoutAdapter(
                true,
                240L,
                AccelerateInterpolator(),
                this,
                it,
                LinearLayoutHelper(),
                R.layout.item_bonus_detail_banner,
                arrayListOf(1),
                16
            )
            // The same settings are used by most sections here: no animation forced on every bind,
            // plus a slide-and-fade load animation.
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = SlideFadeAnimator(18F)
            delegateAdapter.addAdapter(adapter)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindBottomBar() {
        val cbGoodDetail = requireView().findViewById<View>(ViewIds.v_good_detail_server)
        cbGoodDetail.onClick {
            activity?.let { act -> act.openMineBillList() }
        }

        // Each data bind re-enables the buy button and makes it fully opaque. It also hides the
        // can't-buy hint and the other buy bar, so the single join action is the only purchase
        // path on this page.
        val clGoodDetailBuyO = requireView().findViewById<ConstraintLayout>(ViewIds.cl_good_detail_buy_o)
        clGoodDetailBuyO.isEnabled = true
        val clGoodDetailBuyOAlpha = requireView().findViewById<ConstraintLayout>(ViewIds.cl_good_detail_buy_o)
        clGoodDetailBuyOAlpha.alpha = 1F
        val tvGoodDetailCanNotBuyHint = requireView().findViewById<TextView>(ViewIds.tv_good_detail_can_not_buy_hint)
        tvGoodDetailCanNotBuyHint.visibility = View.GONE
        val clGoodDetailBuy = requireView().findViewById<ConstraintLayout>(ViewIds.cl_good_detail_buy)
        clGoodDetailBuy.visibility = View.GONE
        val clGoodDetailBuyO2 = requireView().findViewById<ConstraintLayout>(ViewIds.cl_good_detail_buy_o)
        // A tap on the buy button opens the spec dialog. Its buy callback is where login is
        // checked and the order screen is opened.
        clGoodDetailBuyO2.onClick {
            openSpecDialog()
        }
    }

    private fun bindGoodDetailView() {
        val delegateAdapter = delegateAdapter ?: return
        activity?.let {
            // This constructor takes the context, layout helper, layout, item list and view type
            // twice, followed by this fragment and a new Ref.ObjectRef.
            val adapter = GoodDetailDescAdapter(
                true,
                240L,
                AccelerateInterpolator(),
                it,
                LinearLayoutHelper(),
                R.layout.item_good_detail_good_detail,
                arrayListOf(1),
                64,
                it, LinearLayoutHelper(), R.layout.item_good_detail_good_detail, arrayListOf(1), 64,
                this, Ref.ObjectRef()
            )
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = SlideFadeAnimator(18F)
            delegateAdapter.addAdapter(adapter)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeaderViews() {
        val delegateAdapter = delegateAdapter ?: return
        activity?.let {
            val adapter = GoodHeaderAdapter(
                true,
                240L,
                AccelerateInterpolator(),
                it,
                LinearLayoutHelper(),
                R.layout.item_good_detail_header,
                arrayListOf(1),
                32,
                it, LinearLayoutHelper(), R.layout.item_good_detail_header, arrayListOf(1), 32,
                this
            )
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = SlideFadeAnimator(18F)
            delegateAdapter.addAdapter(adapter)
        }
    }

    /** The tuan's status (countdown, count still needed, share), who is joining it and the tuans completed before. */
    private fun bindTuanViews() {
        val delegateAdapter = delegateAdapter ?: return
        activity?.let {
            // Adds three sections in this order: status with view type 17, join users with 18 and
            // completed tuans with 48. Each one gets this fragment through its fragment property.
            delegateAdapter.addAdapter(BonusStatusLayoutAdapter(it, LinearLayoutHelper(), R.layout.item_good_detail_bonus_status, arrayListOf<Any?>(1), 17)
                .apply { fragment = this@BonusGoodDetailFragment; animationInterpolator = AccelerateInterpolator() })
            delegateAdapter.addAdapter(BonusGoodDetailFragmentJoinUsersAdapter(it, LinearLayoutHelper(), R.layout.item_good_detail_bonus_join_users, arrayListOf<Any?>(1), 18)
                .apply { fragment = this@BonusGoodDetailFragment; animationInterpolator = AccelerateInterpolator() })
            // No interpolator is set here, unlike the two sections above, so this section keeps
            // whatever interpolator the adapter starts with.
            delegateAdapter.addAdapter(CompletedTuanAdapter(it, LinearLayoutHelper(), R.layout.item_good_detail_bonus_completed_tuan, arrayListOf<Any?>(1), 48)
                .apply { fragment = this@BonusGoodDetailFragment })
        }
    }

    private fun bindPopWindow() {
        val popView =
            LayoutInflater.from(activity)
                .inflate(R.layout.layout_pop_one_buy_menu, null, false)
        val ivOneBuyDetailMenu =
            requireView().findViewById<ImageView>(ViewIds.iv_good_detail_menu)
        // The popup is anchored to the menu icon. Each item starts its navigation first and then
        // dismisses the popup.
        val popWin = anchorPopupWindow(ivOneBuyDetailMenu, popView)

        val llPopOneBuyHome =
            popView.findViewById<LinearLayout>(ViewIds.ll_pop_one_buy_home)
        llPopOneBuyHome.onClick {
            startMain()
            popWin.dismiss()
        }

        val llPopOneBuySearch =
            popView.findViewById<LinearLayout>(ViewIds.ll_pop_one_buy_search)
        llPopOneBuySearch.onClick {
            // Opens the search page in WebViewActivity at a fixed shop URL passed as the "url"
            // extra.
            requireActivity().startActivity<WebViewActivity>(
                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="
            )
            popWin.dismiss()
        }
    }

    private fun bindPriceDescView() {
        val delegateAdapter = delegateAdapter ?: return
        activity?.let {
            val adapter = BonusGoodDetailFragmentPriceDescAdapter(
                true,
                240L,
                AccelerateInterpolator(),
                it,
                LinearLayoutHelper(),
                R.layout.item_good_detail_price_desc,
                arrayListOf(1),
                65
            )
            adapter.mAlwaysOpenAnimation = false
            adapter.mLoadAnimation = SlideFadeAnimator(18F)
            delegateAdapter.addAdapter(adapter)
        }
    }

    private fun bindRecommendView() {
        val delegateAdapter = delegateAdapter
        // Unlike the other binders this one does not return on a null delegateAdapter. The title
        // section is skipped, but bindGoodDetailStaggeredGood still runs with the null value, and
        // goodAdapter takes whatever it returns.
        if (delegateAdapter != null) {
            activity?.let {
                val adapter = BonusGoodDetailFragmentRecommendAdapter(
                    true,
                    240L,
                    AccelerateInterpolator(),
                    it,
                    LinearLayoutHelper(),
                    R.layout.item_good_detail_recommend_title,
                    arrayListOf(1),
                    80
                )
                adapter.mAlwaysOpenAnimation = false
                adapter.mLoadAnimation = SlideFadeAnimator(18F)
                delegateAdapter.addAdapter(adapter)
            }
        }

        // When appendGoods calls this because goodAdapter is null, the title section is added
        // again along with the grid.
        goodAdapter = bindGoodDetailStaggeredGood(
            81,
            delegateAdapter,
            goods,
            2
        )
    }

    private fun bindScrollChangedToolbar() {
        var scrollDistance = 0F
        val rvGoodDetail = requireView().findViewById<RecyclerView>(ViewIds.rv_good_detail)
        rvGoodDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fades between the two toolbars as the list scrolls
                scrollDistance += dy
                // The fraction is the scrolled distance divided by the list height. With a height
                // of 2000px and 500px scrolled down, the main toolbar gets alpha 0.25 and the
                // default toolbar 0.75. coerceAtLeast(1) keeps a zero height before layout from
                // giving an infinite or NaN value.
                val fraction = (scrollDistance / recyclerView.height.coerceAtLeast(1)).coerceIn(0F, 1F)
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).alpha = fraction
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar_def).alpha = 1F - fraction
                val dark = fraction > 0.5F
                // The status bar is updated only when the halfway line is crossed, not on every
                // scroll frame.
                if (dark != darkStatusBar) {
                    darkStatusBar = dark
                    updateStatusBar()
                }
            }
        })
    }

    /**
     * onResume calls this too, so the status bar mode matches darkStatusBar each time the page
     * comes back to the front.
     */
    internal fun updateStatusBar() {
        if (!darkStatusBar) {
            activity?.let { ToolbarHelper.setStatusBarMode(it, false) }
        } else {
            activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
        }
    }

    /**
     * Adds sections to delegateAdapter without clearing it, so it relies on refreshPage having
     * cleared the adapter before each new good arrives. Otherwise every section would appear
     * twice.
     */
    private fun bindAllViews() {
        bindBannerView()
        bindHeaderViews()
        bindTuanViews()
        bindGoodDetailView()
        bindPriceDescView()
        bindRecommendView()
        bindBottomBar()

        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        // Pull-up load-more and the first request both go through presenter.showEmpty. In this
        // class, showRecommendSucceed and showRecommendFailed are the callbacks that finish
        // load-more, and showRecommendSucceed feeds appendGoods.
        smartRefresh.setOnLoadMoreListener {
            presenter?.showEmpty()
        }

        presenter?.showEmpty()
    }

    /**
     * Returns the host activity, or null once the fragment is detached.
     */
    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun initViews() {
        // Setup runs only while no presenter is set, so toolbars, listeners and the handler are
        // not registered a second time.
        if (presenter != null) {
            return
        }
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar_def))

        requireView().findViewById<ImageView>(ViewIds.iv_good_detail_share).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.iv_good_detail_share_def).visibility = View.VISIBLE

        val ivOneBuyDetailBack = requireView().findViewById<ImageView>(ViewIds.iv_good_detail_back)
        ivOneBuyDetailBack.onClick {
            activity?.onBackPressed()
        }

        val ivOneBuyDetailShare = requireView().findViewById<ImageView>(ViewIds.iv_good_detail_share)
        ivOneBuyDetailShare.onClick {
            shareGood()
        }

        bindScrollChangedToolbar()
        bindPopWindow()
        bindBackTopBtn()

        // Must exist before onResume, which starts the first countdown tick.
        mHandler = TimerHandler(this)

        // The argument is read under this literal key, not under the companion's KEY_GOOD_ID. With
        // no arguments or no entry, goodId keeps its current value.
        goodId =
            arguments?.getString("BonusGoodDetailFragment.KEY_GOOD_ID", goodId) ?: goodId

        val floatAction = requireView().findViewById<TextView>(ViewIds.tv_good_detail_buy_o)
        floatAction.text = "立即参与"

        val tvGoodDetailBuyPrice = requireView().findViewById<TextView>(ViewIds.tv_good_detail_buy_price_o)
        tvGoodDetailBuyPrice.visibility = View.GONE

        // The view types passed to the section adapters (16, 17, 18, 32, 48, 64, 65, 80, 81) get pool limits
        // here. The single-item sections keep one spare view each. Type 81, the staggered
        // recommendation grid, keeps up to 12.
        delegateAdapter = activity?.let {
            val rvOneBuyDetail = requireView().findViewById<RecyclerView>(ViewIds.rv_good_detail)
            it.bindVLayout(rvOneBuyDetail, RecyclerView.RecycledViewPool().apply {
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

        // The new presenter is not stored here. This fragment gets a presenter only when
        // setPresenter is called.
        BonusPresenterImpl(this)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the whole page. This clears the list, its scroll contents and the
        // recommendation paging.
        refreshPage()
        updateStatusBar()
        banner?.start()
        // The hasMessages check keeps a second self-reposting chain from starting, which would
        // tick twice per second.
        if (!mHandler.hasMessages(TIMER_UPDATE_COUNTDOWN)) {
            mHandler.sendEmptyMessageDelayed(TIMER_UPDATE_COUNTDOWN, 1000)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        banner?.destroy()
    }

    override fun onPause() {
        super.onPause()
        banner?.stop()
        marqueeView?.stopFlipping()
        // Removing the pending tick ends the chain, because TimerHandler posts the next tick only
        // while it handles the current one.
        if (mHandler.hasMessages(TIMER_UPDATE_COUNTDOWN)) {
            mHandler.removeMessages(TIMER_UPDATE_COUNTDOWN)
        }
    }

    /**
     * The parameter shadows the field, so the field is written as this.goods.
     */
    private fun appendGoods(goods: Array<GoodModel>) {
        // The page counter moves forward before the empty check, so an empty page still counts.
        page += 1
        if (goods.isEmpty()) {
            val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
            // An empty page marks the end, and SmartRefreshLayout stops offering load-more.
            smartRefresh.setNoMoreData(true)
            return
        }
        this.goods.addAll(goods)
        if (goodAdapter != null) {
            // The range starts at the old size. With 10 goods and 6 new ones the list holds 16,
            // and the notice covers positions 10 to 15.
            goodAdapter?.notifyItemRangeInserted(this.goods.size - goods.size, goods.size)
        } else {
            bindRecommendView()
        }
    }

    internal fun openSpecDialog() {
        if (specDialog != null) {
            specDialog?.show()
        } else {
            // Formats tuan_price once, and the title and the single spec option both use it. A
            // missing good formats 0.0.
            val priceStr = DecimalUtil.formatDecimal(good?.tuan_price ?: 0.0)
            activity?.let {
                // The dialog offers a single spec group with one option at the bonus price.
                // buy_tip equal to "1" limits the count to 1, and any other value allows up to
                // 9999.
                specDialog = SpecDialog.Builder(it)
                    .setTitlePrice(priceStr, "拼团福利购", good?.thumb ?: "")
                    .setMaxBuyCount(if (good?.buy_tip == "1") 1 else 9999)
                    .openDefSelected()
                    .setSpecData(
                        arrayOf(
                            GoodModel.SpecModel(
                                "规格",
                                arrayOf(
                                    GoodModel.SpecParamModel(
                                        "1",
                                        "立即购买",
                                        "立即购买",
                                        priceStr,
                                        good?.thumb
                                            ?: "http://img.shop.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg"
                                    )
                                )
                            )
                        )
                    )
                    .setSelectedAllCallback {
                        specTextView?.text = "1件，点击选择"
                    }
                    .setBuyCallback { ii ->
                        activity?.let { act ->
                            val bundle = Bundle()

                            // All order details travel as strings, the chosen count ii included.
                            // Missing fields of the good become empty strings.
                            ArrayList<Pair<String, String>>().apply {
                                add(KEY_GOOD_ID to (good?.id ?: ""))
                                add(KEY_GOOD_IMG to (good?.thumb ?: ""))
                                add(KEY_GOOD_SPEC_DESC to "拼团福利购")
                                add(KEY_GOOD_COUNT to ii.toString())
                                add(KEY_GOOD_TITLE to (good?.title ?: ""))
                                add(KEY_GOOD_TUAN_ID to (good?.tuan_id ?: ""))
                                add(KEY_TOTAL_MONEY to DecimalUtil.formatDecimal(good?.tuan_price ?: 0.0))

                            }.forEach {
                                bundle.putString(it.first, it.second)
                            }

                            val cls = BonusBillFragment::class.java.name

                            // An empty or missing cookie value sends the user to login instead of
                            // the order screen. The bundle built above is then not used.
                            if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                                startLoginFragment(act)
                            } else {
                                act.startActivity<SingleActivity>(
                                    "The class name of a class that extends BaseFragment" to cls,
                                    "FragmentBundle" to bundle
                                )
                            }

                        }
                        // The dialog is dismissed whether or not the activity was still there to
                        // open a screen.
                        specDialog?.dismiss()
                    }
                    .create()
            }
            specDialog?.show()
        }
    }

    private fun refreshPage() {
        // The page counter and the goods list are reset together, so positions in appendGoods
        // start from zero again.
        showLoading()
        page = 1
        delegateAdapter?.clear()
        goods.clear()
        // The request for the good goes through executeAsync. Its result arrives through
        // showBonusGood or one of the failure callbacks.
        executeAsync {
            presenter?.showTitle(goodId)
        }
    }

    internal fun shareGood() {
        // Without a loaded good there is no image to share, so the tap does nothing.
        if (good == null) return
        activity?.let {
            val shareModel =
                ShareModel().apply {
                    title = "优选铺拼团福利购，买的多赚的多！"
                    thumb = good?.thumb ?: ""
                    // Appends invite_type=1 to the shared invite URL from InviteUrl.
                    url = InviteUrl.url + "&invite_type=1"
                    desc = "优选铺拼团福利购，买的多赚的多！"
                    price = "优选铺拼团福利购，买的多赚的多！"
                }
            it.showShareDialog(shareModel)
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun showMoreCompletedTuanUsersDialog() {
        activity?.let {
            completedUsersDialog =
                BonusMoreDoingUserDialog.Builder(it)
                    .setTitle("上期拼团")
                    .setOnLoadMoreListener { page ->
                        presenter?.showItemTotal(good?.gid ?: "", page)
                    }
                    .setUserInfoBind(R.layout.item_good_detail_bonus_users_item) { holder, i ->
                        i as FinishedTuan
                        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_bonus_users_icon).setImgUrl(
                            i.avatar ?: "", requireActivity().dip(16)
                        )
                        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_name).text =
                            "${i.nickname}"
                        // A tuan_type of "2" shows the reward money at 15sp, and any other value
                        // shows a fixed goods label at 13sp. Both branches set the text and the
                        // size, because recycled rows keep the values of the last item shown.
                        if (i.tuan_type == "2") {
                            holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_join_money).text =
                                "￥" + "${i.tuan_reward_money}"
                            holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_join_money).textSize =
                                15F
                        } else {
                            holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_join_money).text =
                                "拼团商品"
                            holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_bonus_users_join_money).textSize =
                                13F
                        }
                    }
                    .setItemClickListener {
                        openSpecDialog()
                    }
                    .create()

            completedUsersDialog?.show()

        }
    }

    /**
     * Builds a new dialog on every call and drops the previous one, so earlier pages are not kept.
     */
    internal fun showMoreJoinUsersDialog() {
        activity?.let {
            joinUsersDialog =
                BonusMoreDoingUserDialog.Builder(it)
                    .setTitle("在拼用户")
                    .setOnLoadMoreListener { page ->
                        presenter?.showItemCount(good?.gid ?: "", page)
                    }
                    .setUserInfoBind(R.layout.item_one_buy_detail_support_item) { holder, item ->
                        activity?.let { act ->
                            holder.itemView.findViewById<ImageView>(ViewIds.iv_one_buy_detail_support_icon).setImgUrl(
                                item.avatar ?: "", act.dip(16)
                            )
                            holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_support_name).text =
                                "${item.nickname ?: ""}"
                            holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_support_join).text =
                                "立即参与"
                            holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_support_date).text =
                                "正在参与拼团！"
                        }

                    }
                    .setItemClickListener {
                        openSpecDialog()
                    }
                    .create()

            joinUsersDialog?.show()
        }


    }

    /**
     * The presenter can ask this before calling back, and it is false once the fragment is no
     * longer added to its activity.
     */
    override fun isActive() = isAdded

    override fun showBonusGood(good: BonusGood) {
        dismissLoading()

        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        if (smartRefresh.isRefreshing) {
            smartRefresh.finishRefresh(true)
        }

        // The good is stored before bindAllViews, so the buy button and share action wired
        // afterwards read this good.
        this.good = good

        bindAllViews()
    }

    override fun showUsers(users: Array<UserModel>) {
        dismissLoading()
        // Adds the next page of users to the join-users dialog, if one is open, and then settles
        // both refresh states.
        joinUsersDialog?.addUserData(*users)
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        if (smartRefresh.isLoading) {
            smartRefresh.finishLoadMore(true)
        }
        if (smartRefresh.isRefreshing) {
            smartRefresh.finishRefresh(true)
        }
    }

    override fun showFinishedTuans(records: Array<FinishedTuan>) {
        dismissLoading()
        completedUsersDialog?.addUserData(*records)
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        if (smartRefresh.isLoading) {
            smartRefresh.finishLoadMore(true)
        }
        if (smartRefresh.isRefreshing) {
            smartRefresh.finishRefresh(true)
        }
    }

    /**
     * A negative status goes into the message. Status -1 with "timeout" shows "-1:timeout", while
     * a status of 0 or more shows only the message.
     */
    override fun showBonusFailed(status: Int, msg: String) {
        dismissLoading()
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        if (smartRefresh.isLoading) {
            smartRefresh.finishLoadMore(false)
        }
        if (smartRefresh.isRefreshing) {
            smartRefresh.finishRefresh(false)
        }
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showNoNetwork() {
        dismissLoading()
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        if (smartRefresh.isLoading) {
            smartRefresh.finishLoadMore(false)
        }
        if (smartRefresh.isRefreshing) {
            smartRefresh.finishRefresh(false)
        }
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun setPresenter(presenter: ActionView) {
        this.presenter = presenter
    }

    /**
     * A failure of the completed-tuans paging. The completed-users dialog is told its load-more
     * failed, and the message follows the same status rule as showBonusFailed.
     */
    override fun showRecoverFailed(status: Int, msg: String) {
        dismissLoading()
        completedUsersDialog?.loadMoreFailed()
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        if (smartRefresh.isLoading) {
            smartRefresh.finishLoadMore(false)
        }
        if (smartRefresh.isRefreshing) {
            smartRefresh.finishRefresh(false)
        }
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * A failure of the join-users paging. The join-users dialog is told its load-more failed, and
     * the message follows the same status rule as showBonusFailed.
     */
    override fun showTuanFailed(status: Int, msg: String) {
        dismissLoading()
        joinUsersDialog?.loadMoreFailed()
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        if (smartRefresh.isLoading) {
            smartRefresh.finishLoadMore(false)
        }
        if (smartRefresh.isRefreshing) {
            smartRefresh.finishRefresh(false)
        }
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Unlike the other failure callbacks, this one settles only the load-more state and leaves any
     * refresh running.
     */
    override fun showRecommendFailed(status: Int, msg: String) {
        dismissLoading()
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        if (smartRefresh.isLoading) {
            smartRefresh.finishLoadMore(false)
        }
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showRecommendSucceed(goods: Array<GoodModel>) {
        dismissLoading()
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_good_detail)
        // Load-more is finished before the goods are added. For an empty page, appendGoods then
        // switches the layout to no more data.
        if (smartRefresh.isLoading) {
            smartRefresh.finishLoadMore(true)
        }
        appendGoods(goods)
    }

    /**
     * Read by the presenter to choose the recommendation page. It is 1 after refreshPage and grows
     * by one for each result.
     */
    override fun getPage(): Int {
        return page
    }

    /**
     * Builds one marquee row per finished tuan. Null data gives an empty avatar and name and the
     * goods text, because its tuan_type is not "2".
     */
    class NotifyUserFactory(context: Context) :
        MarqueeFactory<ViewGroup, FinishedTuan>(context) {
        @SuppressLint("SetTextI18n")
        override fun generateMarqueeItemView(data: FinishedTuan?): ViewGroup {
            val inflater = LayoutInflater.from(mContext)
            val layout =
                inflater.inflate(R.layout.layout_bonus_detail_tuan_user, null) as ViewGroup
            layout.findViewById<ImageView>(ViewIds.iv_banner_bonus_users_icon).setImgUrl(
                data?.avatar ?: "",
                mContext.dip(13)
            )
            layout.findViewById<TextView>(ViewIds.tv_banner_bonus_users_name).text = data?.nickname ?: ""
            // A tuan_type of "2" shows the reward amount, and any other value shows the goods
            // text.
            if (data?.tuan_type == "2") {
                layout.findViewById<TextView>(ViewIds.tv_banner_bonus_users_name2).text =
                    "刚刚获得拼团奖励￥" + "${data?.tuan_reward_money}" + "！"
            } else {
                layout.findViewById<TextView>(ViewIds.tv_banner_bonus_users_name2).text = "刚刚获得拼团商品！"
            }
            return layout
        }
    }

    internal fun updateCountdown() {
        val ntm = System.currentTimeMillis() / 1000
        val etm = good?.end_time ?: "0"
        if (ntm.toDouble() >= etm.toDouble()) {
            countdownView?.text = "已结束"
        } else {
            // While the end is still ahead, for example 60 seconds ahead, DateUtil.formatCountdown
            // gets the end_time string to format.
            countdownView?.text = DateUtil.formatCountdown(etm)
        }
    }

    /**
     * Created through Handler() in initViews, so it uses the looper of the thread that runs
     * initViews.
     */
    private class TimerHandler(fragment: BonusGoodDetailFragment) : Handler() {

        /**
         * A weak reference keeps a pending tick from holding the fragment in memory. Once the
         * fragment is collected, the tick returns early and the chain stops.
         */
        private val mWeakFragment = WeakReference(fragment)

        override fun handleMessage(msg: Message?) {
            val fragment = mWeakFragment.get() ?: return
            when (msg?.what) {
                TIMER_UPDATE_COUNTDOWN -> {
                    fragment.updateCountdown()
                    // Posts the next tick after each update, which makes the countdown run once
                    // per second until onPause removes the message.
                    sendEmptyMessageDelayed(TIMER_UPDATE_COUNTDOWN, 1000)
                }
            }
        }
    }

}
