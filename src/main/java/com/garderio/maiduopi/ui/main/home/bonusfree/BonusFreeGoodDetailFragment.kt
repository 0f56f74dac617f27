/*
 * Shows the detail page for one free-purchase good and collects the buyer's single purchase before
 * handing off to a bill screen. On each resume, refreshPage resets paging, empties the list and
 * the DelegateAdapter, then asks the presenter to load the good by goodId. When showBonusGood
 * delivers it, bindViews stacks banner, header, detail, price and recommendation sections into the
 * vlayout adapter and wires the bottom buy bar. Recommended goods come back through
 * showRecommendSucceed, are appended to the shared goods list and are inserted into goodAdapter.
 * Scrolling fades in the toolbar and flips isSelectAll, which chooses the status bar mode.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.mvp.InviteUrl
import com.garderio.maiduopi.mvp.contract.ActionView
import com.garderio.maiduopi.mvp.contract.BonusView
import com.garderio.maiduopi.presenter.BonusPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.addListLayoutAdapter
import com.garderio.maiduopi.newbase.anchorPopupWindow
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.onScrolled
import com.garderio.maiduopi.newbase.showShareDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doLate
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.openMineBillList
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.bindGoodDetailStaggeredGood
import com.garderio.maiduopi.ui.main.home.good.GoodDetailVipFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.SpecDialog
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.fragment_good_detail.*
import kotlinx.android.synthetic.main.layout_pop_one_buy_menu.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class BonusFreeGoodDetailFragment : BaseFragment(R.layout.fragment_good_detail), BonusView {

    /**
     * Received through setPresenter; every load of the good or of recommendations goes through it,
     * and a non-null value makes initCreateData skip its setup.
     */
    internal var presenter: ActionView? = null
    /**
     * Built in initCreateData on top of rv_good_detail. refreshPage clears it so that bindViews
     * can add every section again without duplicating them.
     */
    private var delegateAdapter: DelegateAdapter? = null

    /**
     * 当前的免费购商品
     */
    internal var bonusGood: BonusModel.BonusGood? = null

    /**
     * 规格弹出对话框
     */
    private var specDialog: SpecDialog? = null

    /**
     * 选择参与个数的文本控件
     */
    private var selectedCountView: TextView? = null

    /**
     * 商品轮播图
     */
    internal var banner: Banner<*, GoodDetailVipFragment.ImageAdapter>? = null

    /**
     * True only once the scrolling toolbar is fully opaque; refreshStatusBar reads it to pick the
     * status bar mode.
     */
    internal var isSelectAll = false

    /**
     * 商品 ID
     */
    internal var goodId = ""

    /**
     * 当前页
     */
    private var page = 1

    /**
     * 推荐的商品集合
     */
    private val goods = arrayListOf<GoodModel>()

    /**
     * 推荐商品的适配器
     */
    private var goodAdapter: AnimatedLayoutAdapter<GoodModel>? = null

    /**
     * 绑定页面的回到顶部按钮
     */
    private fun bindBackTopButton() {
        // Jumps straight to the first item rather than scrolling smoothly through it.
        iv_good_detail_back_top.onClick {
            rv_good_detail.scrollToPosition(0)
        }
        // 800 dp is converted to pixels for this device once, so each scroll callback only
        // compares two numbers.
        val backTopDistance = requireActivity().dip(800)
        // Checks the total vertical offset rather than dy, so the button reflects the absolute
        // position whatever the scroll direction.
        rv_good_detail.onScrolled { _, _ ->
            iv_good_detail_back_top.visibility =
                    if (rv_good_detail.computeVerticalScrollOffset() > backTopDistance) View.VISIBLE else View.GONE
        }
    }

    /**
     * 绑定页面的轮播
     */
    private fun bindBannerView() {
        // The one-element list makes this section render a single item; 16 matches the pool cap of
        // one recycled view set in initCreateData.
        delegateAdapter?.addListLayoutAdapter(
                activity,
                arrayListOf(1),
                R.layout.item_bonus_detail_banner,
                16
        ) { holder, _ ->
            if (banner == null) {
                // Only the first bound holder is kept, so later rebinds reuse the same Banner that
                // onPause, onResume and onDestroyView control.
                banner = holder.itemView.findViewById(R.id.banner_good_detail)
            }
        }
    }

    /**
     * 绑定页面底部的悬停控件
     */
    @SuppressLint("SetTextI18n")
    private fun bindBottomBar() {
        v_good_detail_server.onClick {
            activity?.openMineBillList()
        }
        // Re-enables the buy bar and restores full opacity each time the good is bound, since this
        // layout can otherwise show a non-buyable state.
        cl_good_detail_buy_o.apply {
            isEnabled = true
            alpha = 1.0f
        }
        tv_good_detail_can_not_buy_hint.visibility = View.GONE
        // The other buy bar in the shared layout is hidden, so cl_good_detail_buy_o is the only
        // purchase entry.
        cl_good_detail_buy.visibility = View.GONE
        cl_good_detail_buy_o.apply {
            onClick {
                openSpecDialog()
            }
        }
    }

    /**
     * 绑定页面的商品详情
     */
    private fun bindGoodDetailView() {
        // Local to this call and captured by the bind lambda, so it holds the WebView only while
        // that adapter instance lives.
        var view: WebView? = null
        delegateAdapter?.addListLayoutAdapter(
                activity,
                arrayListOf(1),
                R.layout.item_good_detail_good_detail,
                64
        ) { holder, _ ->
            if (view == null) {
                view = holder.itemView.findViewById(R.id.wv_good_detail)
            }
        }
    }

    /**
     * 绑定页面头部控件
     */
    @SuppressLint("SetTextI18n")
    private fun bindHeaderViews() {
        // Rebinding reads bonusGood each time, so the title follows the latest good passed to
        // showBonusGood; a null good shows an empty title.
        delegateAdapter?.addListLayoutAdapter(
                activity,
                arrayListOf(1),
                R.layout.item_good_detail_header,
                32
        ) { holder, _ ->
            holder.itemView.findViewById<TextView>(R.id.tv_good_detail_title)?.text = bonusGood?.title ?: ""
        }
    }

    /**
     * 绑定页面的弹出窗口
     */
    private fun bindPopWindow() {
        // Inflated with a null parent because the view is handed to a popup window, not to the
        // fragment's hierarchy.
        LayoutInflater.from(activity).inflate(
                R.layout.layout_pop_one_buy_menu,
                null,
                false
        ).also {
            // Both menu entries dismiss the popup after navigating so that it does not stay over
            // the next screen.
            anchorPopupWindow(iv_good_detail_menu, it).run {
                it.ll_pop_one_buy_home.onClick {
                    startMain()
                    dismiss()
                }
                it.ll_pop_one_buy_search.onClick {
                    requireActivity().startActivity<WebViewActivity>(
                            "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="
                    )
                    dismiss()
                }
            }
        }
    }

    /**
     * 绑定页面的价格说明
     */
    private fun bindPriceDescView() {
        delegateAdapter?.addListLayoutAdapter(
                activity,
                arrayListOf(1),
                R.layout.item_good_detail_price_desc,
                65
        ) { _, _ -> }
    }

    /**
     * 绑定页面的推荐
     */
    private fun bindRecommendView() {
        // The title row and the staggered grid are separate sections; 81 is the grid's section,
        // whose pool cap of 18 lets many cards be recycled.
        delegateAdapter?.addListLayoutAdapter(
                activity,
                arrayListOf(1),
                R.layout.item_good_detail_recommend_title,
                80
        ) { _, _ -> }
        goodAdapter = bindGoodDetailStaggeredGood(
                81,
                delegateAdapter,
                goods,
                2
        )
    }

    /**
     * 绑定页面的标题控件滚动监听
     */
    private fun bindScrollChangedToolbar() {
        // Kept between callbacks, so the opacity builds up from scroll deltas instead of being
        // read from the list.
        var alpha = 0f
        rv_good_detail.onScrolled { _, dy ->
            alpha = (alpha + dy.toFloat() / cl_tool_bar.height.coerceAtLeast(1)).coerceIn(0f, 1f)
            cl_tool_bar.alpha = alpha
            val toolbarShown = alpha >= 1f
            // The status bar is only refreshed when the shown state actually changes, not on every
            // scroll event.
            if (toolbarShown != isSelectAll) {
                isSelectAll = toolbarShown
                refreshStatusBar()
            }
        }
    }

    /**
     * 绑定页面的各个控件
     */
    private fun bindViews() {
        // The call order fixes the section order on screen, because each bind appends its section
        // to the adapter.
        bindBannerView()
        bindHeaderViews()
        bindGoodDetailView()
        bindPriceDescView()
        bindRecommendView()
        bindBottomBar()
        // Loading more and the first load both go through the presenter; getPage tells it which
        // page to ask for.
        srl_good_detail.setOnLoadMoreListener {
            presenter?.showEmpty()
        }
        presenter?.showEmpty()
    }

    /**
     * 打开规格对话框
     */
    private fun openSpecDialog() {
        // The dialog is built once per fragment instance and reused afterwards, so later changes
        // to bonusGood do not reach an existing dialog.
        if (null != specDialog) {
            specDialog?.show()
        } else {
            // A missing price formats 0.0, so the dialog and the bill always get a formatted
            // string.
            val price = DecimalUtil.formatDecimal(bonusGood?.recharge_type_price ?: 0.0)
            activity?.let {
                // setMaxBuyCount(1) and a single preselected spec mean the buyer can take part at
                // most once per order.
                specDialog = SpecDialog.Builder(it)
                        .setTitlePrice(
                                price,
                                "免费购",
                                bonusGood?.thumb ?: ""
                        ).setMaxBuyCount(1)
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
                                                                price,
                                                                bonusGood?.thumb ?: "http://img.shop.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg"
                                                        )
                                                )
                                        )
                                )
                        )
                        .setSelectedAllCallback {
                            // Resets the count label's text whenever the dialog reports that
                            // everything is selected.
                            selectedCountView?.text = "1件，点击选择"
                        }
                        .setBuyCallback { count ->
                            val pairs = arrayOf(
                                    "maiduopi.BonusBillFragment.KEY_GOOD_ID" to (bonusGood?.id ?: ""),
                                    "maiduopi.BonusBillFragment.KEY_GOOD_IMG" to (bonusGood?.thumb ?: ""),
                                    "maiduopi.BonusBillFragment.KEY_GOOD_SPEC_DESC" to ("免费购"),
                                    "maiduopi.BonusBillFragment.KEY_GOOD_COUNT" to (count.toString()),
                                    "maiduopi.BonusBillFragment.KEY_GOOD_TITLE" to (bonusGood?.title ?: ""),
                                    "maiduopi.BonusBillFragment.KEY_TOTAL_MONEY" to DecimalUtil.formatDecimal(bonusGood?.recharge_type_price ?: 0.0)
                            )
                            // Every value is passed as a string, count included, so the bill
                            // screen has to read all of them with getString.
                            activity?.let { act ->
                                val bundle = Bundle()
                                for (pair in pairs) {
                                    // The bundle is built before the login check, but it is only
                                    // used on the logged-in path.
                                    bundle.putString(pair.first, pair.second)
                                }
                                // 未登录时先跳转到登录页
                                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                    // Without a token the buyer goes to login instead of the bill,
                                    // and this click does not resume the purchase.
                                    act.startLoginFragment()
                                } else {
                                    // SingleActivity receives the bill fragment's class name and
                                    // its arguments under these two keys.
                                    act.startActivity<SingleActivity>(
                                            "The class name of a class that extends BaseFragment" to BonusFreeBillFragment::class.java.name,
                                            "FragmentBundle" to bundle
                                    )
                                }
                            }
                            // Dismissed on both paths, so returning from login leaves the dialog
                            // closed.
                            specDialog?.dismiss()
                        }.create()
                specDialog?.show()
            }
        }
    }

    /**
     * 刷新页面数据
     */
    private fun refreshPage() {
        // The order matters: paging restarts at 1 and the adapter and list are emptied before the
        // presenter is asked for the good again.
        showLoading()
        page = 1
        delegateAdapter?.clear()
        goods.clear()
        // The request is deferred through doLate rather than sent straight from onResume.
        doLate {
            presenter?.showHint(goodId)
        }
    }

    /**
     * Uses one status bar mode while the toolbar is transparent and the other once it is fully
     * shown; it runs on resume and on each change of isSelectAll.
     */
    internal fun refreshStatusBar() {
        if (!isSelectAll) {
            activity?.let {
                ToolbarHelper.setStatusBarMode(it, false)
            }
            return
        }
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }

    /**
     * 分享商品
     */
    private fun shareGood() {
        // Sharing needs the loaded good for its thumbnail, so nothing happens before
        // showBonusGood.
        bonusGood ?: return
        activity?.let {
            with(ShareModel()) {
                title = "好物汇拼团福利购，买的多赚的多！"
                thumb = bonusGood?.thumb ?: ""
                // The share link is the invite URL with the invite type appended.
                url = InviteUrl.url + "&invite_type=1"
                desc = "好物汇拼团福利购，买的多赚的多！"
                price = "好物汇拼团福利购，买的多赚的多！"
                it.showShareDialog(this)
            }
        }
    }

    /**
     * 增加商品
     */
    private fun appendGoods(goods: Array<GoodModel>) {
        // The page number moves on even for an empty result, and only refreshPage sets it back to
        // 1.
        page++
        if (goods.isEmpty()) {
            // An empty page ends load-more for the current list.
            srl_good_detail.setNoMoreData(true)
            return
        }
        // The parameter hides the field of the same name, so this.goods is the shared list that
        // goodAdapter was built with.
        this.goods.addAll(goods)
        if (null == goodAdapter) {
            // No adapter yet means the recommendation sections are not bound, so they are bound
            // now with the list that already holds the new goods.
            bindRecommendView()
        } else {
            goodAdapter?.apply {
                // The start is itemCount minus the new count: with 10 goods shown and 6 added,
                // itemCount 16 gives positions 10 to 15.
                notifyItemRangeInserted(itemCount - goods.size, goods.size)
            }
        }
    }

    /**
     * Ends whichever of load-more or refresh is running so the spinner does not hang.
     */
    override fun showInviteFailed(errorCode: Int, errorMsg: String) {
        dismissLoading()
        if (srl_good_detail.isLoading) {
            srl_good_detail.finishLoadMore(false)
        }
        if (srl_good_detail.isRefreshing) {
            srl_good_detail.finishRefresh(false)
        }
        // Negative codes are shown with the code in front, as in -1:timeout; for other codes only
        // the message is shown.
        if (errorCode < 0) {
            ToastUtil.showMsgFromFragment(this, "${errorCode}:${errorMsg}")
        } else {
            ToastUtil.showMsgFromFragment(this, errorMsg)
        }
    }

    /**
     * 获取当前请求的页数
     */
    override fun getPage(): Int {
        return page
    }

    /**
     * View 视图是否还活跃
     */
    override fun isActive(): Boolean {
        // Tied to isAdded, so callbacks can check it before touching views after the fragment is
        // detached.
        return isAdded
    }

    /**
     * View 视图销毁
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class tears down the view, so the banner's own resources are
        // released as well.
        banner?.destroy()
    }

    /**
     * View 视图暂停
     */
    override fun onPause() {
        super.onPause()
        banner?.stop()
    }

    /**
     * View 视图重回
     */
    override fun onResume() {
        super.onResume()
        // The page reloads on every resume, including a return from the bill or login screens.
        refreshPage()
        refreshStatusBar()
        banner?.start()
    }

    /**
     * 显示无网络
     */
    override fun showNoNetwork() {
        dismissLoading()
        if (srl_good_detail.isLoading) {
            srl_good_detail.finishLoadMore(false)
        }
        if (srl_good_detail.isRefreshing) {
            srl_good_detail.finishRefresh(false)
        }
        ToastUtil.showMsgFromFragment(
                this,
                getString(R.string.str_no_network)
        )
    }

    /**
     * 推荐失败
     */
    override fun showRecommendFailed(errorCode: Int, errorMsg: String) {
        dismissLoading()
        if (srl_good_detail.isLoading) {
            srl_good_detail.finishLoadMore(false)
        }
        if (errorCode < 0) {
            ToastUtil.showMsgFromFragment(this, "${errorCode}:${errorMsg}")
        } else {
            ToastUtil.showMsgFromFragment(this, errorMsg)
        }
    }

    /**
     * 推荐成功
     */
    override fun showRecommendSucceed(goods: Array<GoodModel>) {
        dismissLoading()
        if (srl_good_detail.isLoading) {
            // Load-more finishes before appending, and appendGoods may still mark the end when the
            // page is empty.
            srl_good_detail.finishLoadMore(true)
        }
        appendGoods(goods)
    }

    /**
     * 初始化控件
     */
    override fun initCreateData() {
        // With a presenter already set, the views and listeners from an earlier pass are kept
        // instead of being registered again.
        if (presenter != null) {
            return
        }
        ToolbarHelper.setupToolbar(cl_tool_bar)
        ToolbarHelper.setupToolbar(cl_tool_bar_def)
        iv_good_detail_share.apply {
            visibility = View.VISIBLE
        }
        iv_good_detail_share_def.apply {
            visibility = View.VISIBLE
        }
        iv_good_detail_back.run {
            onClick {
                activity?.onBackPressed()
            }
        }
        iv_good_detail_share.run {
            onClick {
                shareGood()
            }
        }
        bindScrollChangedToolbar()
        bindPopWindow()
        bindBackTopButton()
        arguments?.apply {
            // The argument key falls back to the current goodId, and the elvis operator guards
            // against a null value stored under the key.
            goodId = getString("BonusGoodDetailFragment.KEY_GOOD_ID", goodId) ?: goodId
        }

        tv_good_detail_buy_o.text = "立即参与"
        tv_good_detail_buy_price_o.visibility = View.GONE
        // Each cap limits how many views of one view type the shared pool keeps; the single-item
        // sections need one each, the recommendation grid up to 18.
        delegateAdapter = activity?.let { act ->
            act.bindVLayout(
                    rv_good_detail,
                    RecyclerView.RecycledViewPool().apply {
                        setMaxRecycledViews(16, 1)
                        setMaxRecycledViews(18, 1)
                        setMaxRecycledViews(17, 1)
                        setMaxRecycledViews(32, 1)
                        setMaxRecycledViews(64, 1)
                        setMaxRecycledViews(80, 1)
                        setMaxRecycledViews(81, 18)
                    }
            )
        }
        // The presenter is constructed with this fragment as its view; no reference to it is kept
        // here.
        BonusPresenterImpl(this)
    }

    /**
     * 显示免费购
     */
    override fun showBonusGood(bonusGood: BonusModel.BonusGood) {
        dismissLoading()
        if (srl_good_detail.isRefreshing) {
            srl_good_detail.finishRefresh(true)
        }
        // The good is stored before bindViews, because the header, dialog and share code all read
        // it from the field.
        this.bonusGood = bonusGood
        bindViews()
    }

    /**
     * 设置当前页面的行为契约
     */
    override fun setPresenter(presenter: ActionView) {
        // Set through the BonusView contract; bindViews, refreshPage and load-more use it for the
        // presenter calls.
        this.presenter = presenter
    }

    /**
     * 获取 View 视图的上下文
     */
    override fun getViewContext(): FragmentActivity? {
        return this.activity
    }

    companion object

}
