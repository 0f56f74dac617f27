/*
 * Runs a flash-sale screen as one vertically stacked RecyclerView, built from vlayout sections
 * that are added in order: header, new-member, invitation, a sticky time-tab strip, flash-sale
 * goods, an empty-state row, and a recommendation list. The fragment acts as the view for a
 * presenter: initViews creates FlashSalePresenter and asks for the first data, showFlashSale
 * stores the tabs and rebuilds every section, and later show* callbacks fill the shared lists and
 * notify the matching section adapters. Two page counters drive the lists: pageIndex for the
 * selected tab's goods and nextPage for recommendations. Pull-to-refresh resets both counters and
 * reloads, and load-more requests the next recommendation page.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.mvp.contract.FlashSaleView
import com.garderio.maiduopi.mvp.contract.ListStateView
import com.garderio.maiduopi.presenter.FlashSalePresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.addListLayoutAdapter
import com.garderio.maiduopi.newbase.anchorPopupWindow
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.getColorByRes
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.showShareGoodDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doLate
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.FlashSaleModel.BuyChangesInfo
import com.garderio.maiduopi.newnet.model.FlashSaleModel.FlashSaleGoodModel
import com.garderio.maiduopi.newnet.model.FlashSaleModel.TipModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.flashsale.FlashSaleGuideDialog
import com.garderio.maiduopi.widget.dialog.flashsale.FlashSaleInvitationUserDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class FlashSaleFragment : BaseFragment(R.layout.fragment_flash_sale), FlashSaleView {

    /**
     * Filled in initViews from the fragment arguments; it keeps its previous value when that
     * argument is missing.
     */
    private var inviterPhone = ""
    /**
     * Set when a flash-goods page comes back empty or flagged, and cleared on refresh or tab
     * change.
     */
    internal var noMoreData: Boolean = false
    /**
     * Turns true only inside the doLate block in showBackHintDialog, so isLazyEnabled reports
     * false until then.
     */
    internal var backHintShown: Boolean = false
    /**
     * Assigned only through setPresenter; initViews uses a non-null value as its "already set up"
     * guard.
     */
    internal var presenter: ListStateView? = null
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Page of flash-sale goods for the selected tab; 1 means the first page and is reset on tab
     * change or refresh; appendFlashSaleGoods increments it after each non-empty first page or any
     * later page.
     */
    internal var pageIndex: Int = 0
    /**
     * Number of the next recommendation page to request; appendRecommendGoods increments it on
     * every response, empty or not.
     */
    private var nextPage: Int = 1
    /**
     * Index into tipModels of the highlighted tab; stays -1 until showFlashSale picks one.
     */
    internal var selectedTabIndex: Int = -1
    /**
     * Holds the single marker "1" only when the first goods page for a tab is empty; any other
     * goods response clears it.
     */
    internal var tagList: ArrayList<String> = arrayListOf()
    /**
     * Time tabs from the last showFlashSale; resolveButtonText and selectTab index into it with
     * selectedTabIndex.
     */
    internal var tipModels: Array<TipModel> = arrayOf()
    /**
     * At most the first five goods from showGoodsList; only the first one is used when sharing.
     */
    private var flashSaleGoods: Array<FlashSaleGoodModel>? = null
    /**
     * Shared list object handed to the flash-goods section, so appending here and notifying the
     * adapter shows new items.
     */
    internal var flashSaleGoodList: ArrayList<FlashSaleGoodModel> = arrayListOf()
    private var recommendGoodList: ArrayList<GoodModel> = arrayListOf()
    /**
     * Adapter of the horizontal tab strip, captured in bindTabView so selectTab can repaint the
     * tab it leaves.
     */
    internal var goodAdapter: BaseQuickAdapter<*, BaseViewHolder>? = null
    internal var tipAdapter: BaseQuickAdapter<*, BaseViewHolder>? = null
    /**
     * Null after resetPaging, which makes the next append rebuild the section through the elvis
     * branch.
     */
    private var flashGoodAdapter: AnimatedLayoutAdapter<*>? = null
    private var newMemberAdapter: AnimatedLayoutAdapter<*>? = null
    private var invitationAdapter: AnimatedLayoutAdapter<*>? = null
    private var recommendAdapter: AnimatedLayoutAdapter<*>? = null
    private var emptyAdapter: AnimatedLayoutAdapter<*>? = null
    /**
     * Latest invited-user info from showBuyChanges; showInvitationUsersDialog does nothing while
     * it is null.
     */
    internal var buyChangesInfo: BuyChangesInfo? = null
    /**
     * The horizontal tab strip inside the sticky tab row, not the main list; used to scroll the
     * selected tab into view.
     */
    internal var recyclerView: RecyclerView? = null

    /**
     * Before backHintShown flips, each call shows the hint toast again and returns false.
     */
    override fun isLazyEnabled(): Boolean {
        if (!backHintShown) {
            showBackHintDialog()
        }
        return backHintShown
    }

    /**
     * The button scrolls the main list to position 0 without animation.
     */
    private fun bindBackTopBtn() {
        requireView().findViewById<ImageView>(R.id.iv_flash_sale_back_top).onClick {
            requireView().findViewById<RecyclerView>(R.id.rv_flash_sale).scrollToPosition(0)
        }
        // 1200 dp converted to pixels for the current screen density; the listener compares the
        // list's vertical scroll offset against this value.
        val fabOffset = requireActivity().dip(1200)
        val flashSaleRv = requireView().findViewById<RecyclerView>(R.id.rv_flash_sale)
        flashSaleRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // The back-to-top button only shows once the list has been scrolled far enough
                requireView().findViewById<ImageView>(R.id.iv_flash_sale_back_top).visibility =
                    if (flashSaleRv.computeVerticalScrollOffset() > fabOffset) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Adds the flash-goods grid with three columns and then the empty-state row, in that order,
     * directly after whatever section was added before.
     */
    @SuppressLint("SetTextI18n")
    private fun bindFlashGoodViews() {
        // The last number before this fragment (80) is the value that the pool in initViews keys
        // as 0x50.
        flashGoodAdapter = FlashSaleGoodAdapter(true, 160L, AccelerateDecelerateInterpolator(), requireActivity(), createGridLayoutHelper(3),
            R.layout.item_flash_sale_good, flashSaleGoodList as ArrayList<Any?>, 80, this).also { delegateAdapter?.addAdapter(it) }
        // One-item section (81, keyed 0x51 in the pool) whose adapter is notified whenever a page
        // turns out empty or final.
        emptyAdapter = FlashGoodLayoutAdapter(true, 240L, AccelerateInterpolator(), requireActivity(), LinearLayoutHelper(),
            R.layout.item_flash_sale_good_empty, arrayListOf<Any>("2"), 81, this).also { delegateAdapter?.addAdapter(it) }
    }

    private fun bindHeaderView() {
        // Fixed one-item header section; 16 matches the pool key 0x10.
        delegateAdapter?.addAdapter(FlashSaleHeaderAdapter(true, 240L, AccelerateInterpolator(), requireActivity(), LinearLayoutHelper(),
            R.layout.item_flash_sale_header, arrayListOf<Any>(1), 16))
    }

    private fun bindNewMemberView() {
        // The row is repainted by showGoodsList once the goods to share arrive.
        newMemberAdapter = NewMemberAdapter(true, 240L, AccelerateInterpolator(), requireActivity(), LinearLayoutHelper(), 0, arrayListOf(), 0,
            requireActivity(), LinearLayoutHelper(), R.layout.item_flash_sale_new_member, arrayListOf<Any?>(1), 32, this).also { delegateAdapter?.addAdapter(it) }
    }

    private fun bindInvitationView() {
        // Repainted by showBuyChanges when invited-user data arrives.
        invitationAdapter = InvitationLayoutAdapter(true, 240L, AccelerateInterpolator(), requireActivity(), LinearLayoutHelper(),
            R.layout.active_item_invitation, arrayListOf<Any?>(1), 48, this).also { delegateAdapter?.addAdapter(it) }
    }

    private fun bindPopWindow() {
        val popView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_one_buy_menu, null, false)
        // The popup is anchored to the toolbar menu icon; each menu entry closes it after starting
        // its screen.
        val popupWindow = anchorPopupWindow(requireView().findViewById<ImageView>(R.id.iv_tool_bar_menu), popView)
        popView.findViewById<LinearLayout>(R.id.ll_pop_one_buy_home).onClick {
            startMain()
            popupWindow.dismiss()
        }
        popView.findViewById<LinearLayout>(R.id.ll_pop_one_buy_search).onClick {
            requireActivity().startActivity<WebViewActivity>("url" to "https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
            popupWindow.dismiss()
        }
    }

    /**
     * Adds a one-row title section with a no-op binder, followed by the recommendation list, which
     * reads from recommendGoodList.
     */
    private fun bindRecommendViews() {
        delegateAdapter?.addListLayoutAdapter(
            activity,
            arrayListOf(1),
            R.layout.item_flash_sale_recommend_title,
            96,
            LinearLayoutHelper(),
            SlideFadeAnimator(18f),
            AccelerateInterpolator(),
            240L,
            true,
            false
        ) { _, _ -> }

        // Takes recommendGoodList itself, so appendRecommendGoods only needs to add items to it
        // and notify the inserted range.
        recommendAdapter = RecommendGoodAdapter(true, 160L, AccelerateDecelerateInterpolator(), requireActivity(), LinearLayoutHelper(), 0, arrayListOf(), 0,
            requireActivity(), LinearLayoutHelper(), R.layout.item_good_recommned, recommendGoodList as ArrayList<Any?>, 112, this).also { delegateAdapter?.addAdapter(it) }
    }

    /**
     * Adds the tab row as a sticky section and then asks the presenter for page 1 of the selected
     * tab.
     */
    private fun bindTabView() {
        delegateAdapter?.addListLayoutAdapter(
            activity,
            arrayListOf(1),
            R.layout.item_flash_sale_tab,
            64,
            StickyLayoutHelper(true),
            SlideFadeAnimator(18f),
            AccelerateInterpolator(),
            240L,
            true,
            false
        ) { holder, _ ->
            val tabRv = holder.itemView.findViewById<RecyclerView>(R.id.rv_flash_sale_tab)
            // The binder lambda builds the horizontal tab list inside the sticky row and keeps its
            // adapter and RecyclerView in tipAdapter and recyclerView.
            tabRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The adapter's data is made with toMutableList from tipModels as it stands at bind
            // time, so tipModels must be set before setupContent runs.
            val adapter = object : BaseQuickAdapter<TipModel, BaseViewHolder>(
                R.layout.item_flash_sale_tab_item,
                tipModels.toMutableList()
            ) {
                override fun convert(helper: BaseViewHolder, item: TipModel) {
                    val tabItemTv = helper.itemView.findViewById<TextView>(R.id.tv_flash_sale_tab_item_title)
                    val tabStatusTv = helper.itemView.findViewById<TextView>(R.id.tv_flash_sale_tab_item_status)
                    tabItemTv.text = item.time
                    tabStatusTv.text = item.title
                    // The selected tab is drawn fully opaque in the red style, and every other tab
                    // at 0.7 alpha in gray; the literal colors are used only when no activity is
                    // attached.
                    if (selectedTabIndex == helper.adapterPosition) {
                        tabItemTv.alpha = 1f
                        tabStatusTv.alpha = 1f
                        tabStatusTv.setTextColor(activity?.getColorByRes(R.color.colorActiveRedDark) ?: Color.parseColor("#E03804"))
                        tabStatusTv.setBackgroundResource(R.drawable.bg_flash_sale_tab_status)
                    } else {
                        tabItemTv.alpha = 0.7f
                        tabStatusTv.alpha = 0.7f
                        tabStatusTv.setTextColor(activity?.getColorByRes(R.color.colorGray) ?: Color.GRAY)
                        tabStatusTv.setBackgroundResource(R.drawable.bg_flash_sale_tab_status_dis)
                    }
                    // Clicks go through selectTab, which ignores the tab that is already selected.
                    helper.itemView.onClick { selectTab(helper) }
                }
            }
            tabRv.adapter = adapter
            tipAdapter = adapter
            recyclerView = tabRv
        }
        pageIndex = 1
        // getOrNull keeps this from throwing when no tab exists at selectedTabIndex; an empty tip
        // string is passed in that case.
        presenter?.showError(pageIndex, tipModels.getOrNull(selectedTabIndex)?.tip ?: "")
    }

    /**
     * Both toolbars sit over the main list; scroll offset 0 means the top of the list, where the
     * transparent bar is shown.
     */
    private fun bindToolbarScrollStatus() {
        val flashSaleRv = requireView().findViewById<RecyclerView>(R.id.rv_flash_sale)
        flashSaleRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Swap the transparent toolbar for the default one once the content has moved
                val scrolled = flashSaleRv.computeVerticalScrollOffset() > 0
                requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar).visibility =
                    if (scrolled) View.GONE else View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar_def).visibility =
                    if (scrolled) View.VISIBLE else View.GONE
            }
        })
    }

    @SuppressLint("SetTextI18n")
    internal fun showInvitationUsersDialog() {
        // Needs data from showBuyChanges first.
        if (buyChangesInfo == null) return
        activity?.let {
            FlashSaleInvitationUserDialog.Builder(it)
                .setUserData(buyChangesInfo?.list ?: arrayOf())
                .setTitle("已邀请用户")
                .setUserInfoBind(R.layout.item_one_buy_detail_support_item) { holder, item ->
                    val iconImg = holder.itemView.findViewById<ImageView>(R.id.iv_one_buy_detail_support_icon)
                    // A null avatar becomes an empty URL; a null accounting_time is formatted as
                    // timestamp "0".
                    val avatar = item.avatar ?: ""
                    activity?.let { context ->
                        iconImg.setImgUrl(avatar, context.dip(16))
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_detail_support_name).text = item.nickname
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_detail_support_join).text = "继续邀请"
                        holder.itemView.findViewById<TextView>(R.id.tv_one_buy_detail_support_date).text = "于 ${
                            DateUtil.formatTimestamp(
                                item.accounting_time ?: "0",
                                "yyyy.MM.dd HH:mm:ss"
                            )
                        } 注册好货铺！"
                    }
                }
                .setItemClickListener { shareFlashSaleGood() }
                .create().show()
        }
    }

    /**
     * Picks the button label and sets the button background from the selected tab's title: "已结束"
     * gives "抢光啦" when buy is true and "马上抢" otherwise, "疯抢中" always gives "马上抢", and any other
     * title gives "待开启".
     */
    internal fun resolveButtonText(buy: Boolean, btn: TextView): String {
        // Indexes tipModels directly, so selectedTabIndex must be a valid index when this is
        // called.
        return when (tipModels[selectedTabIndex].title) {
            "已结束" -> {
                if (buy) {
                    btn.setBackgroundResource(R.drawable.bg_btn_flash_sale_good_ed)
                    "抢光啦"
                } else {
                    btn.setBackgroundResource(R.drawable.bg_btn_flash_sale_good_ing)
                    "马上抢"
                }
            }
            "疯抢中" -> {
                btn.setBackgroundResource(R.drawable.bg_btn_flash_sale_good_ing)
                "马上抢"
            }
            else -> {
                btn.setBackgroundResource(R.drawable.bg_btn_flash_sale_good_well)
                "待开启"
            }
        }
    }

    /**
     * Pull-to-refresh and the TimerHandler message both end up here.
     */
    internal fun resetPaging() {
        // With these adapters null, the next goods responses take the elvis branches in the append
        // methods and bind fresh sections.
        flashGoodAdapter = null
        recommendAdapter = null
        flashSaleGoodList.clear()
        recommendGoodList.clear()
        pageIndex = 1
        nextPage = 1
        // Re-enables load-more, which appendRecommendGoods may have turned off.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).setNoMoreData(false)
        noMoreData = false
        showLoading()
        // Request order mirrors initViews: show loading first, then ask the presenter to reload.
        presenter?.showEmptyList()
    }

    /**
     * Restyles the tapped holder right away, then only needs to repaint the previously selected
     * position through the adapter.
     */
    internal fun selectTab(holder: BaseViewHolder) {
        // Tapping the current tab does nothing, so no reload happens.
        if (selectedTabIndex == holder.adapterPosition) return
        holder.itemView.findViewById<TextView>(R.id.tv_flash_sale_tab_item_title).alpha = 1f
        holder.itemView.findViewById<TextView>(R.id.tv_flash_sale_tab_item_status).alpha = 1f
        holder.itemView.findViewById<TextView>(R.id.tv_flash_sale_tab_item_status).setTextColor(activity?.getColorByRes(R.color.colorActiveRedDark) ?: Color.parseColor("#E03804"))
        holder.itemView.findViewById<TextView>(R.id.tv_flash_sale_tab_item_status).setBackgroundResource(R.drawable.bg_flash_sale_tab_status)
        // The old index is saved before it is overwritten, so notifyItemChanged can redraw that
        // tab in the dim style.
        val last = selectedTabIndex
        selectedTabIndex = holder.adapterPosition
        tipAdapter?.notifyItemChanged(last)
        // A new tab always starts again from page 1 of its goods.
        pageIndex = 1
        presenter?.showError(pageIndex, tipModels[selectedTabIndex].tip ?: "")

        noMoreData = false
        recyclerView?.smoothScrollToPosition(selectedTabIndex)
    }

    /**
     * Rebuilds the main list from scratch; clearing first stops sections from being added twice
     * when showFlashSale runs again.
     */
    private fun setupContent() {
        delegateAdapter?.clear()
        bindHeaderView()
        bindNewMemberView()
        bindInvitationView()
        bindTabView()
        bindFlashGoodViews()
        bindRecommendViews()

        // Each load-more asks for the current nextPage of recommendations, which
        // appendRecommendGoods then advances.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).setOnLoadMoreListener {
            presenter?.setCount(nextPage)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).setOnRefreshListener {
            resetPaging()
        }
        // Requests the first page of recommendations right after the sections exist.
        presenter?.setCount(nextPage)
    }

    /**
     * Shares the first stored goods item; with no goods yet it only shows the loading indicator
     * and returns.
     */
    internal fun shareFlashSaleGood() {
        if (flashSaleGoods.isNullOrEmpty()) {
            showLoading()
            return
        }
        flashSaleGoods?.firstOrNull()?.let { goods ->
            val price = DecimalUtil.formatDecimal(goods.price?.toDouble() ?: 1.0)
            // The title falls back to a fixed phrase; the share URL ends with the current user's
            // mobile number, or an empty value when there is no user info.
            activity?.let {
                val model = ShareModel()
                model.title = goods.title ?: "偷偷告诉你个省钱小秘诀~"
                model.desc = "好货铺限时秒杀，全场一元包邮！"
                model.price = "￥$price"
                model.url =
                    "https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=25377&goods_id=25833" +
                            "&type=1&recommend=${MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: ""}"
                // Uses the same mobile number and goods title for the share text, with empty
                // strings in place of nulls.
                model.cmd = ShareHelper.buildGoodShareText(
                    type = "newMember",
                    goodId = goods.id ?: "",
                    recommendPhone = MdpApplication.getInstance().getUserInfoOrDefault()?.mobile ?: "",
                    insetContent = goods.title ?: ""
                )
                model.thumb =
                    "http://img.mall.example/images/1/2021/01/G396c62Z9pP28Tz59Usz6el37t369P.jpeg"
                it.showShareGoodDialog(model)
            }
        }
    }

    /**
     * Example: with num 3 the grid has three columns, 6 dp margins on left, top and right but none
     * at the bottom, and 6 dp gaps both ways.
     */
    private fun createGridLayoutHelper(num: Int) = GridLayoutHelper(num).apply {
        val space = requireActivity().dip(6)
        setMargin(space, space, space, 0)
        setPadding(0, 0, 0, 0)
        setAutoExpand(false)
        setHGap(space)
        setVGap(space)
    }

    /**
     * Shows the hint as a toast and marks it shown only in the deferred block.
     */
    private fun showBackHintDialog() {
        ToastUtil.showMsgFromFragment(this, "温馨提示：1元购资格每周一随机发放，记得上线查看哦！")
        doLate {
            backHintShown = true
        }
    }

    /**
     * show403 is the isSuccess flag from showGoods; when it is true the goods are still added but
     * paging stops.
     */
    private fun appendFlashSaleGoods(show403: Boolean, goods: Array<FlashSaleGoodModel>) {
        // The first page replaces the old list; an empty first page marks the empty state and
        // leaves pageIndex at 1.
        if (pageIndex == 1) {
            flashSaleGoodList.clear()
            if (goods.isEmpty()) {
                tagList.clear()
                tagList.add("1")
                flashGoodAdapter?.notifyDataSetChanged()
                emptyAdapter?.notifyDataSetChanged()
                return
            }
        }
        // Example: the first page with 10 goods clears the marker, sets pageIndex to 2 and adds
        // all 10; an empty page 2 then sets noMoreData and adds nothing.
        tagList.clear()
        pageIndex++
        if (goods.isEmpty()) {
            noMoreData = true
            emptyAdapter?.notifyDataSetChanged()
            return
        }
        if (show403) {
            noMoreData = true
            emptyAdapter?.notifyDataSetChanged()
        }
        flashSaleGoodList.addAll(goods)
        // When resetPaging has dropped the adapter, a new section is bound over the refilled list
        // instead of notifying.
        flashGoodAdapter?.notifyDataSetChanged() ?:
        bindFlashGoodViews()
    }

    /**
     * total must be a decimal integer string, since toInt throws on anything else.
     */
    private fun appendRecommendGoods(total: String, goods: Array<GoodModel>) {
        // Advances even for an empty page, so the page number keeps moving forward.
        nextPage++
        if (goods.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).setNoMoreData(true)
            return
        }
        val start = recommendGoodList.size
        recommendGoodList.addAll(goods)
        // Stops load-more once the loaded count reaches the server total; for example, total "25"
        // with 10 loaded leaves it on.
        if (total.toInt() <= recommendGoodList.size) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).setNoMoreData(true)
        }
        recommendAdapter?.apply {
            // nextPage equals 2 only after the first page, whose last item is dropped before the
            // insert is reported; for example, 10 goods leave 9.
            if (nextPage == 2 && recommendGoodList.isNotEmpty()) {
                recommendGoodList.removeAt(recommendGoodList.lastIndex)
            }
            // start is the size before appending, so only the new rows are reported as inserted.
            notifyItemRangeInserted(start, itemCount - start)
        } ?: bindRecommendViews()
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * Reports whether the fragment is currently added to its activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onResume() {
        super.onResume()
        // Asks the presenter to load again every time the fragment becomes visible.
        presenter?.onLoadMore()
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }

    /**
     * Called with the presenter created in initViews; that assignment also ends the initViews
     * guard.
     */
    override fun setPresenter(presenter: ListStateView) {
        this.presenter = presenter
    }

    /**
     * Negative statuses are shown with their code in front; for example, -1 with "busy" gives
     * "-1:busy".
     */
    override fun showSaleFailed(status: Int, msg: String) {
        dismissLoading()
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "${status}:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Also stops a running pull-to-refresh and marks it failed.
     */
    override fun showQueryFailed(status: Int, msg: String) {
        dismissLoading()
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).isRefreshing)
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).finishRefresh(false)
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "${status}:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Hides the loading indicator and shows the no-network text from resources.
     */
    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    /**
     * Starts the presenter either way; this failure path is followed by the invitation guide.
     */
    override fun showIsNewMemberFailed(status: Int, msg: String) {
        presenter?.start()
        doLate(1000L) {
            showInvitationGuideDialog()
        }
    }

    /**
     * The success path is followed by the new-member guide instead.
     */
    override fun showIsNewMemberSucceed() {
        presenter?.start()
        doLate(1000L) {
            showNewMemberGuideDialog()
        }
    }

    override fun showBuyFailed(status: Int, msg: String) {
        dismissLoading()
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "${status}:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Only logs the error; no toast is shown.
     */
    override fun showGoodsFailed(status: Int, msg: String) {
        dismissLoading()
        if (status < 0) {
            LogUtil.logError("${status}:$msg")
        } else {
            LogUtil.logError(msg)
        }
    }

    /**
     * Stops a running load-more and marks it failed before showing the message.
     */
    override fun showUpdateFailed(status: Int, msg: String) {
        dismissLoading()
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).isLoading)
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).finishLoadMore(false)
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "${status}:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Ends any pull-to-refresh as successful, stores the tabs, picks a tab, rebuilds the list and
     * then scrolls the tab strip.
     */
    override fun showFlashSale(model: FlashSaleModel) {
        dismissLoading()
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).isRefreshing)
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).finishRefresh(true)
        tipModels = model.tip ?: arrayOf()
        // Example: titles [x, "疯抢中", "疯抢中"] with no tab chosen yet select index 1; an earlier
        // choice is kept on later calls.
        model.tip?.forEachIndexed { index, tmp ->
            if (tmp.title == "疯抢中") {
                if (selectedTabIndex < 0) selectedTabIndex = index
            }
        }
        // With no "疯抢中" tab, the first tab is used.
        if (selectedTabIndex < 0) selectedTabIndex = 0
        // Must run after tipModels and selectedTabIndex are set, since bindTabView reads both.
        setupContent()
        // 新人专享商品（邀请分享用第一件）
        AsyncTasks.executeAsync(this, task = FlashSaleSucceedDelayedAction(this))

        // Deferred so the tab strip created by setupContent can be scrolled.
        doLate {
            recyclerView?.smoothScrollToPosition(selectedTabIndex)
        }
    }

    override fun showGoods(isSuccess: Boolean, goods: Array<FlashSaleGoodModel>) {
        dismissLoading()
        // A first page moves the main list back to its top and scrolls the tab strip to the
        // selected tab.
        if (pageIndex == 1) {
            requireView().findViewById<RecyclerView>(R.id.rv_flash_sale).scrollToPosition(0)
            recyclerView?.smoothScrollToPosition(selectedTabIndex)
        }
        appendFlashSaleGoods(isSuccess, goods)
    }

    override fun showGoodsList(goods: Array<FlashSaleGoodModel>) {
        dismissLoading()
        // Keeps indices 0 to 4; for example, 7 goods become 5 and 4 goods are kept as they are.
        flashSaleGoods = if (goods.size > 4) goods.sliceArray(0..4) else goods
        // Before setupContent has run there is no row to repaint, so the goods are only stored.
        if (newMemberAdapter == null) return
        newMemberAdapter?.notifyItemChanged(0)
    }

    /**
     * Finishes a running load-more as successful before adding the page.
     */
    override fun showTotalGoods(total: String, goods: Array<GoodModel>) {
        dismissLoading()
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).isLoading)
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).finishLoadMore(true)
        appendRecommendGoods(total, goods)
    }

    override fun showBuyChanges(buyChanges: BuyChangesInfo) {
        dismissLoading()
        buyChangesInfo = buyChanges
        // The invitation section is one row, so position 0 is its only item.
        invitationAdapter?.notifyItemChanged(0)
    }

    override fun initViews() {
        // Runs the setup only once, until setPresenter has been called.
        if (presenter != null) return

        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar))
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar_def))

        requireView().findViewById<ImageView>(R.id.iv_tool_bar_back).onClick {
            activity?.onBackPressed()
        }
        // Ignored while a refresh or load-more is running; otherwise autoRefresh fires the refresh
        // listener added in setupContent.
        requireView().findViewById<ImageView>(R.id.iv_tool_bar_refresh).onClick {
            if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).isRefreshing)
                return@onClick
            if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).isLoading)
                return@onClick
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_flash_sale).autoRefresh()
        }
        requireView().findViewById<TextView>(R.id.tv_flash_sale_rule).onClick {
            requireActivity().startActivity<WebViewActivity>(
                "url" to "https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.snapup",
                "title" to "限时秒杀规则"
            )
        }
        bindPopWindow()

        inviterPhone = arguments?.getString("分享好友的手机号") ?: inviterPhone

        // The main RecyclerView gets a shared view pool limiting how many views each section type
        // keeps for reuse.
        delegateAdapter = activity?.bindVLayout(requireView().findViewById(R.id.rv_flash_sale), RecyclerView.RecycledViewPool().apply {
            // Each key matches the view-type number given to a section's adapter
            // (0x10 = 16 header, 0x50 = 80 flash goods, 0x51 = 81 empty view,
            // 0x70 = 112 recommendations). The single-row sections keep one spare view; the two
            // product lists keep 16 and the recommend title keeps 6.
            setMaxRecycledViews(0x10, 1)
            // 0x20, 0x30, 0x40 and 0x60 equal the numbers 32, 48, 64 and 96 passed to the
            // new-member, invitation, tab and recommend-title sections.
            setMaxRecycledViews(0x20, 1)
            setMaxRecycledViews(0x30, 1)
            setMaxRecycledViews(0x40, 1)
            setMaxRecycledViews(0x50, 0x10)
            setMaxRecycledViews(0x51, 1)
            setMaxRecycledViews(0x60, 0x6)
            setMaxRecycledViews(0x70, 0x10)
        })

        bindBackTopBtn()
        bindToolbarScrollStatus()

        // Created only after the views and listeners exist, so presenter callbacks find them in
        // place.
        FlashSalePresenter(this)

        // The first load is deferred through doLate.
        doLate {
            showLoading()
            presenter?.showEmptyList()
        }
    }

    /**
     * These flags belong to the class rather than to an instance, so each guide shows at most once
     * per process, even when the fragment is created again.
     */
    companion object {

        private var invitationGuideShown = false
        private var newMemberGuideShown = false

        /**
         * Lets other code set the invitation-guide flag; the new-member flag has no such setter.
         */
        fun setInvitationGuideShown(isShow : Boolean){
            invitationGuideShown = isShow
        }

        fun isInvitationGuideShown() = invitationGuideShown
    }

    /**
     * Marks the guide as shown before opening it, so repeated calls do nothing; its button starts
     * the share flow.
     */
    internal fun showInvitationGuideDialog() {
        if (invitationGuideShown) return
        invitationGuideShown = true
        activity?.let {
            val dialog = FlashSaleGuideDialog.InvitationHint(it)
                .setInvitationCallback { shareFlashSaleGood() }
                .create()
            dialog.show()
        }
    }

    /**
     * Opens the new-member page in SingleActivity, passing the NewMemberFragment class name, or
     * sends the user to log in when there is no token.
     */
    internal fun showNewMemberGuideDialog() {
        if (newMemberGuideShown) return
        newMemberGuideShown = true
        activity?.let {
            val dialog = FlashSaleGuideDialog.NewMemberHint(it)
                .setUsePage {
                    activity?.let { context ->
                        val pairs = arrayOf<Pair<String, Any?>>(
                            "The class name of a class that extends BaseFragment" to NewMemberFragment::class.java.name,
                            "FragmentBundle" to null
                        )
                        // Without a login token the user is sent to log in first
                        if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                            context.startLoginFragment()
                        } else {
                            context.startActivity<SingleActivity>(*pairs)
                        }
                    }
                }
                .create()
            dialog.show()
        }
    }

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it in memory;
     * message what 153 resets paging, but only while the fragment is still added.
     */
    private class TimerHandler(fragment: FlashSaleFragment) : Handler() {

        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message?) {
            val fragment = fragmentRef.get() ?: return
            if (msg?.what == 153 && fragment.isAdded) {
                fragment.resetPaging()
            }
        }
    }
}
