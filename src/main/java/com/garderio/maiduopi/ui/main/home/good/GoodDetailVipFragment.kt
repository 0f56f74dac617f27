/*
 * Shows a member-priced product detail page as a vertical list assembled from single-item section
 * adapters, plus a staggered grid of recommended goods that grows on load-more. The presenter
 * drives the flow. initViews calls refreshPage, and showGoodDetail stores vipGoodDetail, adds
 * every section in screen order, then calls loadVipGoods and loadRecommend, whose results come
 * back through showRecommendSucceed or the failure callbacks. The buy bar opens a spec dialog that
 * appends a member-level group to the product's specs. On buy it packs the choice into a Bundle
 * for the bill screen, or starts login when no token is stored. autoScroll, once running, re-posts
 * message 153 every second through a handler that holds the fragment weakly.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.mvp.contract.VipPresenter
import com.garderio.maiduopi.mvp.contract.VipView
import com.garderio.maiduopi.presenter.GoodsPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.anchorPopupWindow
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.showShareGoodDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.logError
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.openMineBillList
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.bindGoodDetailStaggeredGood
import com.garderio.maiduopi.ui.main.mine.bill.VipBillFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.SpecDialog
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import image.loader.core.util.ImageLoader
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_good_detail.*
import kotlinx.android.synthetic.main.layout_pop_one_buy_menu.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class GoodDetailVipFragment : BaseFragment(R.layout.fragment_good_detail), VipView {

    /**
     * initViews returns at once while this is non-null, so the view setup there runs only when no
     * presenter has been set yet.
     */
    internal var presenter: VipPresenter? = null
    private var delegateAdapter: DelegateAdapter? = null

    override fun setPresenter(presenter: VipPresenter) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * Null until showGoodDetail. Prices, title, thumb and gid for the sections, the bottom bar,
     * the spec dialog and sharing all come from here, and shareGood does nothing while it is null.
     */
    internal var vipGoodDetail: VipModel.VipGoodDetail? = null

    private var goodsAdapter: AnimatedLayoutAdapter<GoodModel>? = null
    internal var banner: Banner<*, ImageAdapter>? = null
    /**
     * Read only by refreshStatusBar, where both outcomes apply the same status bar mode.
     */
    internal var pendingRefresh = false
    /**
     * Built on the first openSpecDialog and reused afterwards, so its spec groups and callbacks
     * reflect vipGoodDetail as it was on first open.
     */
    private var specDialog: SpecDialog? = null
    private var recommendRecycler: UltraRecyclerView? = null
    /**
     * Assigned in initViews. autoScroll or TimerHandler use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mHandler: TimerHandler
    internal var specCountText: TextView? = null


    override fun initViews() {
        if (presenter != null) return
        //避免透明状态栏布局问题
        ToolbarHelper.setupToolbar(cl_tool_bar_def)
        ToolbarHelper.setupToolbar(cl_tool_bar)
        iv_good_detail_back.onClick {
            activity?.onBackPressed()
        }
        iv_good_detail_share.onClick {
            shareGood()
        }
        bindScrollChangedToolbar()
        bindPopWindow()
        mHandler = TimerHandler(this)
        // Keeps the current goodId when arguments are null or lack the key.
        goodId = arguments?.getString(KEY_GOOD_ID, goodId) ?: goodId
        //会员购买直接显示按钮
        cl_good_detail_buy_o.setBackgroundResource(R.drawable.bg_spec_buy_vip_good)
        //初始化delegate adapter
        delegateAdapter = activity?.bindVLayout(rv_good_detail, RecyclerView.RecycledViewPool().apply {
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
        // Removing the item animator leaves the adapters' own SlideFadeAnimator load animations as
        // the only motion when sections are inserted.
        rv_good_detail.itemAnimator=null
        //初始化返回顶部按钮
        bindBackTopBtn()
        GoodsPresenter(this)
        refreshPage()
    }


    @SuppressLint("SetTextI18n")
    private fun bindFlashSaleViews() {
        // The `?: return` inside the argument list skips adding the section when the fragment has
        // no activity. Each section adapter holds one item, from views = arrayListOf(1).
        delegateAdapter?.addAdapter(
            FlashSaleLayoutAdapter(
                views = arrayListOf(1),
                layoutRes = R.layout.item_good_detail_flash_sale,
                holderType = 18,
                viewContext = activity ?: return,
                fragment = this,
                delegateLayoutHelper = LinearLayoutHelper()
            ).apply {
                setMAlwaysOpenAnimation(false)
                setMLoadAnimation(SlideFadeAnimator(18f))
            }
        )
    }

    private var page = 1

    private var recommendGoods = arrayListOf<GoodModel>()

    internal var goodId = ""


    private var scrollIndex = 3
    private var marqueeUsers = arrayOf<UserModel>()

    /**
     * Page restarts at 1 and RefreshPageLambda runs off the main thread; addRecommendGoods
     * advances page after each delivered batch.
     */
    private fun refreshPage() {
        page = 1
        showLoading()
        executeAsync(task = RefreshPageLambda(this))
    }

    override fun getPage() = page

    /**
     * Negative statuses are shown with their code, for example status -1 and msg "timeout" display
     * "-1:timeout"; other statuses show only the message.
     */
    override fun showLoadFailed(status: Int, msg: String) {
        dismissLoading()
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }


    override fun isActive(): Boolean {
        return isAdded
    }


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
        refreshStatusBar()
        banner?.start()
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }


    override fun showRecommendFailed(status: Int, msg: String) {
        dismissLoading()
        // Ends whichever gesture is active, refresh or load-more, with a failed state so the
        // header or footer can be pulled again.
        if (srl_good_detail.isRefreshing) {
            srl_good_detail.finishRefresh(false)
        }
        if (srl_good_detail.isLoading) {
            srl_good_detail.finishLoadMore(false)
        }
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showRecommendSucceed(goods: Array<GoodModel>) {
        dismissLoading()
        if (srl_good_detail.isRefreshing) {
            srl_good_detail.finishRefresh(true)
        }
        if (srl_good_detail.isLoading) {
            srl_good_detail.finishLoadMore(true)
        }
        addRecommendGoods(goods)
    }

    private fun addRecommendGoods(models: Array<GoodModel>) {
        // Page advances even for an empty batch; an empty batch also disables further load-more.
        page++
        val arraySize = models.size
        if (arraySize == 0) {
            srl_good_detail.setNoMoreData(true)
            return
        }
        recommendGoods.addAll(models)
        if (goodsAdapter != null) {
            // After addAll the adapter count already includes the batch, so the insert start is
            // count minus batch size: a count of 30 after a batch of 10 inserts at 20.
            goodsAdapter?.notifyItemRangeInserted((goodsAdapter?.itemCount ?: arraySize) - arraySize, arraySize)
        } else
            bindRecommendView()
    }

    override fun showBuyFailed(status: Int, msg: String) {
        super.showBuyFailed(status, msg)
    }

    /**
     * Both sign values enable the buy bar and hide the hint, so the member check never blocks
     * buying here.
     */
    override fun showVip(vipModel: VipModel) {
        if (vipModel.sign == 1) {
            cl_good_detail_buy_o.isEnabled = true
            cl_good_detail_buy_o.alpha = 1f
            tv_good_detail_can_not_buy_hint.visibility = View.GONE
        } else {
            cl_good_detail_buy_o.isEnabled = true
            cl_good_detail_buy_o.alpha = 1f
            tv_good_detail_can_not_buy_hint.visibility = View.GONE
        }
    }


    /**
     * A failed member lookup leaves the buy bar usable as well.
     */
    override fun showVipFailed(status: Int, msg: String) {
        cl_good_detail_buy_o.isEnabled = true
        cl_good_detail_buy_o.alpha = 1f
        tv_good_detail_can_not_buy_hint.visibility = View.GONE
    }

    override fun showVipGoods(goods: Array<VipModel.VipGoodModel>) {
        super.showVipGoods(goods)
    }

    override fun showGoodDetail(goodDetail: VipModel.VipGoodDetail) {
        dismissLoading()
        this.vipGoodDetail = goodDetail
        bindAllViews()
    }

    /**
     * The order of these calls sets the order of sections on screen, and each needs
     * delegateAdapter from initViews. Every later load-more calls loadVipGoods.
     */
    private fun bindAllViews() {
        bindBannerView()
        bindFlashSaleViews()
        bindHeaderViews()
        bindActivePriceView()
        bindServiceView()
        bindGoodDetailView()
        bindPriceDescView()
        bindRecommendView()
        bindBottomBar()
        srl_good_detail.setOnLoadMoreListener {
            presenter?.loadVipGoods()
        }
        presenter?.loadVipGoods()
        presenter?.loadRecommend()
    }

    /**
     * A second call only re-shows the existing dialog.
     */
    internal fun openSpecDialog() {
        if (specDialog != null) {
            specDialog?.show()
            return
        }
        var price = DecimalUtil.formatDecimal(vipGoodDetail?.one_level_price.orEmpty().toDouble())
        var selectedSpec = ""
        var specModel: GoodModel.SpecSelectedPriceModel? = null
        val defaultImg = "http://img.shop.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg"
        // Without spec_info, a single group offers one direct-buy option at the level-one price
        // with the product thumb.
        var specSet = vipGoodDetail?.spec_info ?: arrayOf(GoodModel.SpecModel("规格", arrayOf(GoodModel.SpecParamModel("1", "直接购买", "直接购买", price, vipGoodDetail?.thumb ?: defaultImg))))
        var specArrayList = arrayListOf<GoodModel.SpecModel>()
        specArrayList.addAll(specSet)
        val vip1Spec = GoodModel.SpecParamModel("1", "VIP1", "VIP1", price, vipGoodDetail?.thumb ?: defaultImg)
        var vip2Price: String = ""
        vipGoodDetail?.two_level_price?.let { vip2Price = it }
        // A missing or non-numeric level-two price becomes 0.0 before formatting.
        vip2Price = DecimalUtil.formatDecimal(vip2Price.toDoubleOrNull() ?: 0.0)
        val vip2Spec = GoodModel.SpecParamModel("2", "VIP2", "VIP2", vip2Price, vipGoodDetail?.thumb ?: defaultImg)
        // The member-level group is appended last, which the selection callback relies on to split
        // product specs from the level.
        specArrayList.add(GoodModel.SpecModel("会员等级", arrayOf(vip1Spec, vip2Spec)))
        specSet = specArrayList.toTypedArray()
        var vipLevel = "1"
        // Returns without building a dialog when the fragment has no activity.
        specDialog = SpecDialog.Builder(activity ?: return)
            .setTitlePrice(price, "年卡专享，精选商品折上折", vipGoodDetail?.thumb ?: defaultImg)
            .setMaxBuyCount(1)
            .setBuyBtnDrawableRes(R.drawable.bg_spec_buy_vip_good)
            .setSpecData(
                specSet
            )
            .setSelectedAllCallback { specs: ArrayList<GoodModel.SpecParamModel?> ->
                vipLevel = specs.last()?.id ?: vipLevel
                // The level group is always the last selected entry and is read first, so vipLevel
                // changes even when this returns early.
                if (specs.size < 2) return@setSelectedAllCallback
                // Everything before the level entry is a product spec. For [colour, size, level],
                // ids join as "colourId_sizeId" to match spce_price entries, and titles join with
                // spaces for the description.
                val defSpecs = specs.subList(0, specs.lastIndex)
                val specStr = defSpecs.map { it?.id ?: "" }.joinToString("_") { it }
                selectedSpec = defSpecs.map { it?.title ?: "" }.joinToString(" ") { it }
                specModel = vipGoodDetail?.spce_price?.find {
                    it.specs == specStr
                }
                // Title price follows the chosen level, falling back to level one for unknown ids.
                // The image is the first spec's thumb, otherwise the product thumb, otherwise the
                // default image.
                specDialog?.setTitlePrice(when (vipLevel) {
                    "1" -> vipGoodDetail?.one_level_price.orEmpty()
                    "2" -> vipGoodDetail?.two_level_price.orEmpty()
                    else -> vipGoodDetail?.one_level_price.orEmpty()
                },
                    "年卡专享，精选商品折上折",
                    if (defSpecs.isNotEmpty()) {
                        if (!defSpecs[0]?.thumb.isNullOrEmpty()) {
                            defSpecs[0]?.thumb.orEmpty()
                        } else {
                            vipGoodDetail?.thumb ?: defaultImg
                        }
                    } else {
                        vipGoodDetail?.thumb ?: defaultImg
                    }
                )
                specCountText?.text = "1件，点击选择"
            }.setBuyCallback { i: Int ->
                var pairList = listOf(
                    "maiduopi.VipBillFragment.KEY_GOOD_ID" to (vipGoodDetail?.gid ?: ""),
                    KEY_GOOD_IMG to (vipGoodDetail?.thumb ?: ""),
                    KEY_GOOD_SPEC_DESC to selectedSpec,
                    KEY_GOOD_SPEC_ID to (specModel?.id ?: ""),
                    KEY_GOOD_SPEC_LEVEL to vipLevel,
                    KEY_GOOD_COUNT to i.toString(),
                    KEY_GOOD_TITLE to (vipGoodDetail?.title ?: ""),
                    KEY_TOTAL_MONEY to

                            when (vipLevel) {
                                "1" -> vipGoodDetail?.one_level_price.orEmpty()
                                "2" -> vipGoodDetail?.two_level_price.orEmpty()
                                else -> vipGoodDetail?.one_level_price.orEmpty()
                            }
                )
                // Without an activity nothing is launched, but the dialog is still dismissed
                // below.
                activity?.let { act ->
                    val bundle = Bundle()
                    // Values are written as strings; count i is capped at 1 by setMaxBuyCount, and
                    // the good id uses a separate literal key from KEY_GOOD_ID.
                    for (pair in pairList) {
                        bundle.putString(pair.first, pair.second)
                    }
                    // 未登录时先跳转登录
                    if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                        act.startLoginFragment()
                    } else {
                        // SingleActivity receives the fragment class name and the bundle, and
                        // hosts VipBillFragment with it.
                        act.startActivity<SingleActivity>(
                            "The class name of a class that extends BaseFragment" to VipBillFragment::class.java.name,
                            "FragmentBundle" to bundle
                        )
                    }
                }
                specDialog?.dismiss()
            }.create()
        specDialog?.show()
    }


    /**
     * Each banner page is a full-size centre-cropped ImageView. It is padded by the status bar
     * height on top and half of it on the sides: a 24px status bar gives 12px side padding.
     */
    class ImageAdapter(mData: MutableList<String>?) : BannerAdapter<String, ImageAdapter.BannerViewHolder>(mData) {
        class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onBindView(holder: BannerViewHolder?, data: String?, position: Int, size: Int) {
            /**
             * A null data string becomes the text "null" through the template before loading.
             */
            ImageLoader.loadCircle("$data", holder?.imageView, R.color.white)
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val textView = ImageView(parent.context)
            textView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            textView.scaleType = ImageView.ScaleType.CENTER_CROP
            val toolbarVPadding = ToolbarHelper.getStatusBarHeight()
            val toolbarHPadding = toolbarVPadding.div(2)
            textView.setPadding(toolbarHPadding, toolbarVPadding, toolbarHPadding, 0)
            return BannerViewHolder(textView)
        }
    }

    //绑定banner
    private fun bindBannerView() {
        delegateAdapter?.addAdapter(
            BannerLayoutAdapter(
                views = arrayListOf(1),
                layoutRes = R.layout.item_one_buy_detail_banner,
                holderType = 16,
                viewContext = activity ?: return,
                fragment = this,
                delegateLayoutHelper = LinearLayoutHelper()
            ).apply {
                setMAlwaysOpenAnimation(false)
                setMLoadAnimation(SlideFadeAnimator(18f))
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeaderViews() {
        delegateAdapter?.addAdapter(
            HeaderAdapter(
                views = arrayListOf(1),
                layoutRes = R.layout.item_good_detail_header,
                holderType = 32,
                viewContext = activity ?: return,
                fragment = this,
                delegateLayoutHelper = LinearLayoutHelper()
            ).apply {
                setMAlwaysOpenAnimation(false)
                setMLoadAnimation(SlideFadeAnimator(18f))
            }
        )
    }

    private fun bindActivePriceView() {
        delegateAdapter?.addAdapter(
            ActivePriceAdapter(
                views = arrayListOf(1),
                layoutRes = R.layout.item_good_detail_active,
                holderType = 17,
                viewContext = activity ?: return,
                fragment = this,
                delegateLayoutHelper = LinearLayoutHelper()
            ).apply {
                setMAlwaysOpenAnimation(false)
                setMLoadAnimation(SlideFadeAnimator(18f))
            }
        )
    }

    private fun bindGoodDetailView() {
        delegateAdapter?.addAdapter(
            GoodDetailAdapter(
                views = arrayListOf(1),
                layoutRes = R.layout.item_good_detail_good_detail,
                holderType = 64,
                viewContext = activity ?: return,
                fragment = this,
                delegateLayoutHelper = LinearLayoutHelper()
            ).apply {
                setMAlwaysOpenAnimation(false)
                setMLoadAnimation(SlideFadeAnimator(18f))
            }
        )
    }

    private fun bindPriceDescView() {
        delegateAdapter?.addAdapter(
            PriceDescAdapter(
                views = arrayListOf(1),
                layoutRes = R.layout.item_good_detail_price_desc,
                holderType = 65,
                viewContext = activity ?: return,
                delegateLayoutHelper = LinearLayoutHelper()
            ).apply {
                setMAlwaysOpenAnimation(false)
                setMLoadAnimation(SlideFadeAnimator(18f))
            }
        )
    }

    /**
     * The title section is skipped without an activity, but the staggered goods section is still
     * bound over the shared recommendGoods list.
     */
    private fun bindRecommendView() {
        val context = activity
        if (context != null) {
            delegateAdapter?.addAdapter(
                RecommendAdapter(
                    views = arrayListOf(1),
                    layoutRes = R.layout.item_good_detail_recommend_title,
                    holderType = 80,
                    viewContext = context,
                    delegateLayoutHelper = LinearLayoutHelper()
                ).apply {
                    setMAlwaysOpenAnimation(false)
                    setMLoadAnimation(SlideFadeAnimator(18f))
                }
            )
        }
        goodsAdapter = bindGoodDetailStaggeredGood(
            81,
            delegateAdapter,
            recommendGoods,
            2
        )
    }


    private fun bindServiceView() {
        delegateAdapter?.addAdapter(
            ServiceChooseAdapter(
                views = arrayListOf(1),
                layoutRes = R.layout.item_one_buy_detail_service,
                holderType = 18,
                viewContext = activity ?: return,
                fragment = this,
                delegateLayoutHelper = LinearLayoutHelper()
            ).apply {
                setMAlwaysOpenAnimation(false)
                setMLoadAnimation(SlideFadeAnimator(18f))
            }
        )
    }


    //host状态栏恢复
    internal fun refreshStatusBar() {
        // Both paths set the same status bar mode; the early return only skips the second
        // identical call.
        if (!pendingRefresh) {
            activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
            return
        }
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }


    //绑定规格弹窗
    @SuppressLint("SetTextI18n")
    private fun bindBottomBar() {

        v_good_detail_server.onClick {
            activity?.openMineBillList()
        }
        cl_good_detail_buy_o.isEnabled = true
        cl_good_detail_buy_o.alpha = 1f
        tv_good_detail_can_not_buy_hint.visibility = View.GONE
        cl_good_detail_buy.visibility = View.GONE
        cl_good_detail_buy_o.onClick {
            //直接打开购买弹窗
            openSpecDialog()
        }
        tv_good_detail_buy_o.text = "立即购买"
        // A null price falls back to "0", but an empty or non-numeric string throws when
        // converted.
        tv_good_detail_buy_price_o.text = "会员价￥" + DecimalUtil.formatDecimal((vipGoodDetail?.one_level_price ?: "0").toDouble())
    }

    private fun bindPopWindow() {

        // Inflated without a parent and anchored to the menu icon; each entry navigates first,
        // then dismisses the window.
        val popView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_one_buy_menu, null, false)
        val window = anchorPopupWindow(iv_good_detail_menu, popView)
        popView.ll_pop_one_buy_home.onClick {
            startMain()
            window.dismiss()
        }
        popView.ll_pop_one_buy_search.onClick {
            requireActivity().startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
            window.dismiss()
        }
    }

    private fun shareGood() {
        if (vipGoodDetail == null) return
        // Falls back to "1.0" only when the level-one price is null.
        var price = DecimalUtil.formatDecimal((vipGoodDetail?.one_level_price ?: "1.0").toDouble())
        activity?.showShareGoodDialog(
            ShareModel().apply {
                title = vipGoodDetail?.title ?: "偷偷告诉你个省钱小秘诀~"
                desc = "买多批年卡专享，全场精品折上折！"
                this.price = "￥$price"
                // The link carries gid, goodId and the signed-in user's mobile as the recommend
                // parameter, empty when no user info exists.
                url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${vipGoodDetail?.gid ?: ""}&goods_id=${goodId}&type=1" + "&recommend=${MdpApplication.getInstance().getUserInfoOrDefault()?.mobile
                    ?: ""}"
                cmd = ShareHelper.buildGoodShareText("vipShop", goodId, MdpApplication.getInstance().getUserInfoOrDefault()?.mobile
                    ?: "", "", vipGoodDetail?.title ?: "")
                thumb = vipGoodDetail?.thumb ?: "http://img.shop.example/image/wxmini/img_share_wxmini_onebuy.png"
            }
        )
    }

    //绑定滚动透明渐变
    private fun bindScrollChangedToolbar() {
        // A mutable float holder starting at 0 is handed to the listener, so a value can persist
        // between scroll callbacks.
        val totalScroll = Ref.FloatRef()
        totalScroll.element = 0f
        rv_good_detail.addOnScrollListener(GoodDetailScrollListener(rv_good_detail, this, totalScroll))
    }
    //初始化置顶按钮
    private fun bindBackTopBtn() {
        iv_good_detail_back_top.onClick {
            rv_good_detail.scrollToPosition(0)
        }
        // 800dp converted to pixels, e.g. 2400px at density 3, is the threshold given to the
        // back-to-top listener.
        val enableAnimHeight = requireActivity().dip(800)
        rv_good_detail.addOnScrollListener(VipBackTopScrollListener(rv_good_detail, this, enableAnimHeight))
    }

    private fun autoScroll() {
        // Schedules the next tick only when none is queued, so at most one message 153 waits at a
        // time.
        if (!mHandler.hasMessages(153)) {
            mHandler.sendEmptyMessageDelayed(153, 1000)
        }
        // Only even epoch seconds step the marquee, so with one-second ticks it moves roughly
        // every other second.
        if (System.currentTimeMillis() / 1000 % 2 != 0L) return
        logError("$scrollIndex")
        // Increments before the empty check, so scrollIndex keeps growing while marqueeUsers is
        // empty.
        scrollIndex++
        if (marqueeUsers.isEmpty()) return
        if (scrollIndex < marqueeUsers.size) {
            recommendRecycler?.smoothScrollToPosition(scrollIndex, 700, DecelerateInterpolator())
            return
        } else {
            // Past the end the index jumps to 8 with a 10ms scroll. With 10 users, index 9 scrolls
            // smoothly, and the next step, 10, resets to 8.
            scrollIndex = 8
            recommendRecycler?.smoothScrollToPosition(scrollIndex, 10, DecelerateInterpolator())
        }
    }

    /**
     * The weak reference lets queued messages outlive the fragment without holding it. Messages
     * are ignored once it is collected or no longer added.
     */
    private class TimerHandler(fragment: GoodDetailVipFragment) : Handler() {
        private val mWeakFragment = WeakReference(fragment)
        override fun handleMessage(msg: Message?) {
            val fragment = mWeakFragment.get() ?: return
            if (msg?.what == 153 && fragment.isAdded) {
                fragment.autoScroll()
            }
        }
    }


    /**
     * The KEY_GOOD_ID constant here names this fragment's argument; the other keys name the bill
     * bundle entries written in openSpecDialog.
     */
    companion object {
        //订单数据
        const val KEY_TOTAL_MONEY = "maiduopi.VipBillFragment.KEY_TOTAL_MONEY"

        //商品数据
        const val KEY_GOOD_IMG = "maiduopi.VipBillFragment.KEY_GOOD_IMG"
        const val KEY_GOOD_TITLE = "maiduopi.VipBillFragment.KEY_GOOD_TITLE"
        const val KEY_GOOD_SPEC_DESC = "maiduopi.VipBillFragment.KEY_GOOD_SPEC_DESC"
        const val KEY_GOOD_COUNT = "maiduopi.VipBillFragment.KEY_GOOD_COUNT"
        const val KEY_GOOD_ID = "maiduopi.GoodDetailVipFragment.KEY_GOOD_ID"
        const val KEY_GOOD_SPEC_ID = "maiduopi.VipBillFragment.KEY_GOOD_SPEC_ID"
        const val KEY_GOOD_SPEC_LEVEL = "maiduopi.VipBillFragment.KEY_GOOD_SPEC_LEVEL"
    }
}
