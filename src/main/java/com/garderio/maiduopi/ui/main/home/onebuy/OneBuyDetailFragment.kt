/*
 * Shows the detail screen of a one-yuan purchase good as a vertical list of stacked section
 * adapters, and handles buying, sharing and the lottery winner list. initCreateData runs the
 * one-time setup: toolbars, menu popup, the scroll listener, the DelegateAdapter with a
 * per-view-type recycled pool, the presenter and the button listeners. It ends with refreshPage,
 * which shows a loading indicator. The presenter reports back through the OneBuyView callbacks.
 * The first showOneBuyGood stores goodModel and runs onPageLoaded to append every section, while
 * later calls only refresh the header and support rows. The page field is shared by increasePage,
 * showWinners, showSupportFailed and the lottery button, and it drives paging of the winner
 * dialog.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.annotation.SuppressLint
import android.os.Bundle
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
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.mvp.contract.InputView
import com.garderio.maiduopi.mvp.contract.OneBuyView
import com.garderio.maiduopi.presenter.OneBuyPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.anchorPopupWindow
import com.garderio.maiduopi.newbase.showShareGoodDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.newnet.model.ShareInfoModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.openMineBillList
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.bill.OneBuyBillFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.LotteryWheelDialog
import com.garderio.maiduopi.widget.dialog.onebuy.OneBuyMoreSupportDialog
import com.garderio.maiduopi.widget.dialog.onebuy.OneBuySpecDialog
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import image.loader.core.util.ImageLoader

/**
 * Implements OneBuyView so the presenter can push goods, share info, winners and errors into this
 * screen. The layout is passed to BaseFragment's constructor.
 */
class OneBuyDetailFragment : BaseFragment(R.layout.fragment_one_buy_detail), OneBuyView {

    /**
     * vlayout 适配器
     */
    private var adapterHelper: DelegateAdapter? = null
    /**
     * 数据是否已加载
     */
    internal var isLoaded: Boolean = false
    /**
     * 一元购详情
     */
    internal var goodModel: OneBuyModel.OneBuyGoodModel? = null
    /**
     * banner
     */
    internal var banner: Banner<*, ImageAdapter>? = null
    /**
     * 商品规格dialog
     */
    private var specDialog: OneBuySpecDialog? = null
    /**
     * 已选件数显示View
     */
    internal var countView: TextView? = null
    /**
     * 抽奖dialog
     */
    private var lotteryWheelDialog: LotteryWheelDialog? = null

    /**
     * Both adapters are kept so that showOneBuyGood can call notifyItemChanged(0) on them when new
     * data arrives. The other sections are added without a reference and are never refreshed
     * individually.
     */
    private var headerAdapter: AnimatedLayoutAdapter<*>? = null
    private var supportAdapter: AnimatedLayoutAdapter<*>? = null

    /**
     * Stays null until setPresenter runs. initCreateData treats a non-null value as proof that
     * setup already happened and returns early.
     */
    internal var presenter: InputView? = null

    /**
     * 商品Id
     */
    internal var goodId: String = ""

    /**
     * One-based page of the lottery winner list. increasePage raises it, showSupportFailed rolls
     * it back after a failed load-more, and the lottery button and the dialog's dismiss listener
     * reset it to 1.
     */
    private var page = 1

    /**
     * 绑定banner
     */
    private fun bindBanner() {
        // The `activity ?: return` inside the argument list leaves bindBanner entirely when the
        // fragment has no activity, so nothing is added. viewType 16 matches the pool limit set in
        // initCreateData, and the single-element dataList makes this section exactly one row.
        adapterHelper?.addAdapter(
            BannerLayoutAdapter(
                this,
                context = activity ?: return,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_detail_banner,
                dataList = arrayListOf(1),
                viewType = 16,
                animationIsEnable = true,
                requestDuration = 240.toLong(),
                animatorInterpolator = AccelerateInterpolator()
            ).apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = SlideFadeAnimator(18F)
            }
        )
    }

    /**
     * 绑定详情图片
     */
    private fun bindDetailImg() {
        // The sections appear in the order of these addAdapter calls: title, web description, then
        // bottom image. Each `activity ?: return` exits the whole method, so when no activity is
        // attached, the adapters after that point are not added. View types 80, 128 and 112 must
        // stay unique because they key the recycled pool.
        adapterHelper?.addAdapter(
            DetailImgLayoutAdapter(
                context = activity ?: return,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_detail_img_title,
                dataList = arrayListOf(1),
                viewType = 80,
                animationIsEnable = true,
                requestDuration = 240.toLong(),
                animatorInterpolator = AccelerateInterpolator()
            ).apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = SlideFadeAnimator(18F)
            }
        )
        adapterHelper?.addAdapter(
            DetailWebLayoutAdapter(
                this,
                context = activity ?: return,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_detail_desc_web,
                dataList = arrayListOf(1),
                viewType = 128,
                animationIsEnable = true,
                requestDuration = 240.toLong(),
                animatorInterpolator = AccelerateInterpolator()
            ).apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = SlideFadeAnimator(18F)
            }
        )
        adapterHelper?.addAdapter(
            DetailImgPlainAdapter(
                context = activity ?: return,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_detail_img_bottom,
                dataList = arrayListOf(1),
                viewType = 112,
                animationIsEnable = false,
                requestDuration = 300.toLong(),
                animatorInterpolator = AccelerateInterpolator()
            ).apply {
                mAlwaysOpenAnimation = true
                mLoadAnimation = FadeAnimator()
            }
        )
    }

    /**
     * 绑定头部
     */
    @SuppressLint("SetTextI18n")
    private fun bindHeader() {
        // headerAdapter ends up null when adapterHelper is null or when activity is null
        // (`return@let null`). helper.addAdapter runs inside apply, so an adapter is only added to
        // the list once it has been built and stored.
        headerAdapter = adapterHelper?.let { helper ->
            HeaderLayoutAdapter(
                this,
                context = activity ?: return@let null,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_detail_header,
                dataList = arrayListOf(1),
                viewType = 32,
                animationIsEnable = true,
                requestDuration = 240.toLong(),
                animatorInterpolator = AccelerateInterpolator()
            ).apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = SlideFadeAnimator(18F)
                helper.addAdapter(this)
            }
        }
    }

    /**
     * 绑定菜单弹框
     */
    private fun bindPopWindow() {
        // Inflating with a null root means the popup layout's own root layout params are not
        // applied. The view is then handed to anchorPopupWindow together with the menu icon as the
        // anchor.
        val pwView = LayoutInflater.from(activity).inflate(
            R.layout.layout_pop_one_buy_menu, null, false
        )
        val anchorView = requireView().findViewById<ImageView>(ViewIds.iv_one_buy_detail_menu)
        // Each menu entry dismisses pw after it starts navigation, so the popup does not stay over
        // the new screen.
        val pw = anchorPopupWindow(anchorView,
            pwView
        )
        pwView.findViewById<LinearLayout>(ViewIds.ll_pop_one_buy_home)
            .onClick {
                this@OneBuyDetailFragment.startMain()
                pw.dismiss()
            }
        pwView.findViewById<LinearLayout>(ViewIds.ll_pop_one_buy_search)
            .onClick {
                // Opens the in-app web page by passing its address under the "url" extra.
                requireActivity().startActivity<WebViewActivity>(
                    Pair(
                        "url",
                        "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="
                    )
                )
                pw.dismiss()
            }
    }

    /**
     * 绑定商品价格描述信息
     */
    private fun bindPriceDesc() {
        adapterHelper?.addAdapter(
            PriceDescListAdapter(
                context = activity ?: return,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_detail_price_desc,
                dataList = arrayListOf(1),
                viewType = 144,
                animationIsEnable = true,
                requestDuration = 240.toLong(),
                animatorInterpolator = AccelerateInterpolator()
            ).apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = SlideFadeAnimator(18F)
            }
        )
    }

    /**
     * 绑定滚动修改toolbar
     */
    private fun bindScrollChangedToolbar() {
        // totalDy is captured by the listener and accumulates signed scroll deltas from zero,
        // starting when the listener is bound. Scrolling back up subtracts from it.
        var totalDy = 0f
        val rvView = requireView().findViewById<RecyclerView>(ViewIds.rv_one_buy_detail)
        rvView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy += dy
                // 滚动距离越大，默认toolbar越不透明
                val alpha = (totalDy / rvView.dip(180)).coerceIn(0f, 1f)
                val toolBar = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar)
                val toolBarDef = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar_def)
                toolBarDef.alpha = alpha
                // The two bars cross-fade. Both are visible while 0 < alpha < 1, only cl_tool_bar
                // is visible at 0, and only cl_tool_bar_def is visible at 1.
                toolBar.visibility = if (alpha < 1f) View.VISIBLE else View.GONE
                toolBarDef.visibility = if (alpha > 0f) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * 绑定服务
     */
    private fun bindService() {
        adapterHelper?.addAdapter(
            ServiceListAdapter(
                this,
                context = activity ?: return,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_detail_service,
                dataList = arrayListOf(1),
                viewType = 48,
                animationIsEnable = true,
                requestDuration = 240.toLong(),
                animatorInterpolator = AccelerateInterpolator()
            ).apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = SlideFadeAnimator(18F)
            }
        )
    }

    /**
     * 绑定一元支持用户
     */
    @SuppressLint("SetTextI18n")
    private fun bindSupport() {
        // With no supporting users the section is skipped and supportAdapter stays null, which
        // makes the later refresh in showOneBuyGood a no-op.
        var supportUsers = goodModel?.nowOrderInfo?.user ?: arrayOf()
        if (supportUsers.isEmpty()) {
            return
        } else if (supportUsers.size > 3) { // 最多展示前3位支持用户
            // The size check above guarantees that subList(0, 3) is in range. For example, five
            // users become the first three.
            supportUsers = supportUsers.toList().subList(0, 3).toTypedArray()
        }
        supportAdapter = adapterHelper?.let { helper ->
            SupportAdapter(
                this,
                context = activity ?: return@let null,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_one_buy_detail_support,
                dataList = arrayListOf(1),
                viewType = 64,
                animationIsEnable = true,
                requestDuration = 240.toLong(),
                animatorInterpolator = AccelerateInterpolator(),
                supportUsers = supportUsers
            ).apply {
                mAlwaysOpenAnimation = false
                mLoadAnimation = SlideFadeAnimator(18F)
                helper.addAdapter(this)
            }
        }
    }

    /**
     * 购买商品，展示规格选择dialog
     */
    @SuppressLint("SetTextI18n")
    internal fun buyGoods() {
        // The dialog is built once and reused. Its prices, join counts and thumbnail are therefore
        // read from goodModel at the first call, and later refreshes of goodModel do not change
        // them.
        if (specDialog != null) {
            specDialog?.show()
        } else {
            // Offers two options: id "0" is full payment at buy_price, and id "1" is one-yuan
            // participation at price. Placeholder strings are used when the model or a field is
            // missing, and the dismiss callback writes the chosen count into countView.
            specDialog = OneBuySpecDialog.Builder(activity ?: return)
                .setSpecData(
                    arrayOf(
                        GoodModel.SpecModel(
                            title = "规格",
                            item = arrayOf(
                                GoodModel.SpecParamModel(
                                    title = "全款购买",
                                    desc = "支持人数 ${goodModel?.allJoinNum ?: "0"}",
                                    price = goodModel?.buy_price ?: "???.??",
                                    id = "0"
                                ),
                                GoodModel.SpecParamModel(
                                    title = "一元参与",
                                    desc = "支持人数 ${goodModel?.allJoinNum ?: "0"}",
                                    price = goodModel?.price ?: "???.??",
                                    id = "1"
                                )
                            )
                        )
                    )
                )
                .setBuyCallback { tag, count ->
                    when (tag) {
                        "0", "1" -> {
                            // The tag picks the bill type label. The key strings must match the
                            // ones OneBuyBillFragment reads from its bundle, and count travels as
                            // a string.
                            val context = activity ?: return@setBuyCallback
                            val billBundle = Bundle()
                            arrayOf(
                                Pair(
                                    "OneBuyBillFragment.KEY_ONE_BUY_BILL_TYPE",
                                    if (tag == "0") "一元购全款购买" else "一元购一元支持"
                                ),
                                Pair("OneBuyBillFragment.KEY_ONE_BUY_BILL_GOOD_ID", goodId),
                                Pair("OneBuyBillFragment.KEY_ONE_BUY_BILL_COUNT", count)
                            ).forEach { billBundle.putString(it.first, it.second) }
                            // 1.判断用户是否已登录
                            if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                // An empty or missing cookie counts as logged out and sends the
                                // user to login. Otherwise SingleActivity is started with the
                                // OneBuyBillFragment class name and the bill bundle.
                                context.startLoginFragment()
                            } else {
                                // 1.1若已登录，跳转至对应支付页面
                                context.startActivity<SingleActivity>(
                                    Pair(
                                        "The class name of a class that extends BaseFragment",
                                        OneBuyBillFragment::class.java.name
                                    ),
                                    Pair("FragmentBundle", billBundle)
                                )
                            }
                        }
                    }
                }
                .setDismissCallback { count ->
                    countView?.text = "${count}件，点击选择"
                }
                .setGoodInfo(goodModel?.thumb ?: "", goodModel?.buy_price ?: "1.00")
                .create()
            specDialog?.show()
        }
    }

    /**
     * The loading indicator shown here is cleared by whichever presenter callback answers, such as
     * showOneBuyGood, showRecordFailed or showNoNetwork.
     */
    private fun refreshPage() {
        showLoading()
        AsyncTasks.executeAsync(this, task = RefreshDelayTask(this))
    }

    /**
     * 绑定所用view
     */
    private fun onPageLoaded() {
        // This runs only when the first goodModel arrives, so sections and click listeners are
        // attached once. The call order fixes the on-screen order: banner, header, service,
        // support (only if there are users), detail image sections, then price description.
        bindBanner()
        bindHeader()
        bindService()
        bindSupport()
        bindDetailImg()
        bindPriceDesc()

        requireView().findViewById<TextView>(ViewIds.tv_one_buy_detail_buy)
            .onClick {
                buyGoods()
            }
        requireView().findViewById<View>(ViewIds.v_one_buy_detail_server)
            .onClick {
                activity?.openMineBillList()
            }
    }

    /**
     * 展示更多支持的用户dialog
     */
    @SuppressLint("SetTextI18n")
    internal fun showMoreSupportDialog() {
        // Unlike the support section, which shows at most three users, this dialog lists every
        // user in nowOrderInfo.user. Tapping any entry starts the purchase flow through buyGoods.
        OneBuyMoreSupportDialog.Builder(activity ?: return)
            .setTitle("一元支持用户")
            .setUserData(goodModel?.nowOrderInfo?.user ?: arrayOf())
            .setUserInfoBind(R.layout.item_one_buy_detail_support_item) { holder, item ->
                holder.itemView.findViewById<ImageView>(ViewIds.iv_one_buy_detail_support_icon)
                    .setImgUrl(
                        item.avatar ?: "",
                        activity?.dip(16) ?: return@setUserInfoBind
                    )
                holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_support_name).text = item.nickname
                holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_support_join).text = "立即参与"
                // When add_time is missing, "0" is passed to DateUtil.formatTimestamp with the
                // pattern shown.
                holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_support_date).text =
                    "于 ${DateUtil.formatTimestamp(
                        item.add_time ?: "0", "yyyy.MM.dd HH:mm:ss"
                    )} 一元参与活动！"
            }
            .setItemClickListener { buyGoods() }
            .create().show()
    }

    /**
     * 自增页数
     */
    private fun increasePage() {
        // Called from the lottery dialog's load-more callback. Because page is now greater than 1,
        // a successful result is appended by showWinners instead of opening a new dialog.
        page++
        presenter?.showValidation(goodId, page)
    }

    /**
     * A null current model means this is the first load, which builds all sections. Later loads
     * swap the model and rebind only row 0 of the header and support adapters. With itemAnimator
     * set to null, these rebinds show no change animation.
     */
    override fun showOneBuyGood(goodModel: OneBuyModel.OneBuyGoodModel) {
        dismissLoading()
        if (this.goodModel != null) {
            this.goodModel = goodModel
            headerAdapter?.notifyItemChanged(0)
            supportAdapter?.notifyItemChanged(0)
        } else {
            this.goodModel = goodModel
            onPageLoaded()
        }
    }

    /**
     * Called from onResume, so the light status bar mode is reapplied on the host activity each
     * time the fragment comes back to the foreground.
     */
    internal fun setLightStatusBar() {
        if (!isLoaded) {
            activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
            return
        }
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    companion object {}

    //************************************************ presenter start *****************************************

    override fun showRecordFailed(code: Int, msg: String) {
        dismissLoading()
        // Negative codes are shown with their number, so code -1 with msg "timeout" displays
        // "-1:timeout". In both cases the screen then closes through onBackPressed, because there
        // is no good to show.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this@OneBuyDetailFragment, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@OneBuyDetailFragment, msg)
        }
        activity?.onBackPressed()
    }


    /**
     * A failed join is only logged. The share dialog still opens, built from the local goodModel
     * without server share info.
     */
    override fun showJoinFailed(code: Int, msg: String) {
        dismissLoading()
        LogUtil.logError("showJoinFailed --->>> code=$code：$msg")
        showShare()
    }

    override fun showShareInfo(shareInfo: ShareInfoModel) {
        dismissLoading()
        showShare(shareInfo)
    }

    /**
     * Fields come from goodModel with fixed fallbacks. The mini-program path is the string
     * resource followed by goodId.
     */
    private fun showShare(data: ShareInfoModel? = null) {
        activity?.showShareGoodDialog(
            ShareModel().apply {
                title = goodModel?.title ?: "偷偷告诉你个省钱小秘诀~"
                desc = "好物汇一元购，幸运好礼等你拿！"
                price = "￥${goodModel?.price ?: "null"}"
                url =
                    "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.index?goodId=${goodId}"
                path = (activity?.getString(R.string.path_one_buy_good) ?: "") + goodId
                thumb = goodModel?.thumb ?: "http://img.shop.example/image/wxmini/img_share_wxmini_onebuy.png"
            }
        )
    }

    /**
     * Clears the pending loading indicator and shows the no-network message.
     */
    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    /**
     * Storing the presenter here is what makes the early return at the start of initCreateData
     * take effect on later calls.
     */
    override fun setPresenter(presenter: InputView) {
        this.presenter = presenter
    }

    //************************************************ presenter end *****************************************

    override fun initCreateData() {
        if (presenter != null) return // 已初始化过则不再重复初始化

        // 设置toolbar
        ToolbarHelper.setupToolbar(requireView().findViewById(ViewIds.cl_tool_bar))
        // Both the transparent toolbar and the default toolbar are configured, because the scroll
        // listener switches between them.
        ToolbarHelper.setupToolbar(requireView().findViewById(ViewIds.cl_tool_bar_def))

        // 1.解析bundle中的商品id
        arguments?.getString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID")?.let {
            // If the argument is absent, goodId stays empty and is still sent in the presenter
            // requests.
            goodId = it
        }
        requireView().findViewById<ImageView>(ViewIds.iv_one_buy_detail_back)
            .onClick {
                activity?.onBackPressed()
            }
        // Both binders look up views through requireView, so initCreateData must run after the
        // fragment's view exists.
        bindScrollChangedToolbar()
        bindPopWindow()

        // 2.绑定所有view
        adapterHelper = activity?.bindVLayout(
            requireView().findViewById(ViewIds.rv_one_buy_detail),
            RecyclerView.RecycledViewPool().apply {
                // Each number matches a viewType given to a section adapter in this class. A limit
                // of one spare holder suits sections that always have a single row.
                setMaxRecycledViews(16, 1) // banner
                setMaxRecycledViews(32, 1) // header
                setMaxRecycledViews(48, 1) // service
                setMaxRecycledViews(64, 1) // support
                setMaxRecycledViews(80, 1) // img title (详情)
                setMaxRecycledViews(96, 8)
                setMaxRecycledViews(112, 1) // 详情后大图
                setMaxRecycledViews(128, 1) // web
                setMaxRecycledViews(144, 1) // price desc
            })
        // 禁用局部刷新动画
        requireView().findViewById<RecyclerView>(ViewIds.rv_one_buy_detail).itemAnimator = null
        // 绑定mvp
        OneBuyPresenter(this)
        // 绑定查看抽奖数据btn
        requireView().findViewById<TextView>(ViewIds.tv_one_buy_detail_lottery_list)
            .onClick {
                // The indicator is cleared by showWinners on success or by showSupportFailed on
                // error.
                showLoading()
                // Resetting to page 1 makes showWinners open a new dialog instead of
                // appending to an old one.
                page = 1
                presenter?.showValidation(goodId, page)
            }
        // 绑定分享btn
        requireView().findViewById<ImageView>(ViewIds.iv_one_buy_detail_share)
            .onClick {
                // The share dialog is opened from showShareInfo or showJoinFailed, and both
                // dismiss this loading indicator.
                showLoading()
                // Starts the share request through the presenter's clearInput method.
                presenter?.clearInput()
            }

        // 3.刷新页面数据
        refreshPage()
    }

    /**
     * On each resume this reapplies the status bar mode, restarts banner autoplay and schedules
     * ResumeDelayTask.
     */
    override fun onResume() {
        super.onResume()
        setLightStatusBar()
        banner?.start()
        AsyncTasks.executeAsync(this, task = ResumeDelayTask(this@OneBuyDetailFragment))
    }

    /**
     * 暂停banner轮播
     */
    override fun onPause() {
        super.onPause()
        // Autoplay stops while the screen is paused. The call does nothing while banner is still
        // null.
        banner?.stop()
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the banner when the fragment leaves its activity.
        banner?.destroy()
    }

    /**
     * Returns whether the fragment is still added, so the presenter can check this before
     * delivering results.
     */
    override fun isActive(): Boolean = this.isAdded

    /**
     * Four cases in order. On page 1 with no winners, a toast is shown. On any later page, the
     * load-more is finished and the winners are appended. On page 1 while a dialog is already
     * open, the call is ignored. Otherwise a new dialog is built, it shows the first winner's
     * mobile as the result, and it resets page and the dialog reference when dismissed.
     */
    override fun showWinners(winners: Array<UserModel>) {
        dismissLoading()
        if (winners.isEmpty() && page == 1) {
            ToastUtil.showMsgFromFragment(this, "暂无中奖用户")
            return
        }

        if (page != 1) {
            lotteryWheelDialog?.finishLoadMore(true)
            lotteryWheelDialog?.addWinnerList(winners)
            return
        }

        if (lotteryWheelDialog != null) {
            return
        }

        // winners is non-empty here, because the empty page-1 case already returned. A fixed digit
        // string stands in when mobile is null.
        val mobile = winners[0].mobile ?: "00000000000"
        lotteryWheelDialog = LotteryWheelDialog.Builder(activity ?: return)
            .setLotteryMemberList(
                "··· 往期名单 ···",
                winners,
                { buyGoods() },
                { increasePage() })
            .create()
        lotteryWheelDialog?.showResult(mobile)
        lotteryWheelDialog?.setOnDismissListener {
            page = 1
            lotteryWheelDialog = null
        }
        lotteryWheelDialog?.show()
    }

    /**
     * Rolls back the optimistic increment from increasePage. For example, a failed request for
     * page 3 sets page back to 2, so the next load-more asks for page 3 again. Negative codes are
     * shown with their number, as in showRecordFailed.
     */
    override fun showSupportFailed(code: Int, msg: String) {
        dismissLoading()
        if (page != 1) {
            lotteryWheelDialog?.finishLoadMore(false)
            page--
        }
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Gives the presenter the host activity as its context, which is null once the fragment is
     * detached.
     */
    override fun getViewContext(): FragmentActivity? = activity

    /**
     * Banner adapter for image URL strings. Each page is a full-size, center-cropped ImageView
     * that ImageLoader fills, showing a white placeholder while loading.
     */
    class ImageAdapter(mData: List<String>?) : BannerAdapter<String, ImageAdapter.BannerViewHolder>(mData) {

        override fun onBindView(holder: BannerViewHolder?, data: String?, position: Int, size: Int) {
            ImageLoader.load("$data", holder?.imageView, R.color.white)
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return BannerViewHolder(imageView)
        }

        /**
         * The holder only keeps the ImageView so onBindView can load into it.
         */
        class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
    }
}
