/*
 * Builds a personal-center screen as one vlayout RecyclerView whose sections (header, order-status
 * row, two rows of tool shortcuts, a recommend title and a staggered goods list) are added to a
 * shared DelegateAdapter in initViews. The fragment serves as the HomeView of a HomePresenterImpl:
 * it asks the presenter to load VIP state, publish messages, recommend shops, goods and user info,
 * and the presenter answers through the show* callbacks, which fill the header and append goods.
 * Header updates go through headerView, so they do nothing until the header item has been bound.
 * Pull-to-refresh resets paging and the goods list before reloading, and onResume and
 * onHiddenChanged refresh the header and status bar when the page becomes visible.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.DelegateAdapter
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.NewMsg
import com.garderio.maiduopi.showDialogByType
import com.garderio.maiduopi.openMineBillList
import com.garderio.maiduopi.openVipPage
import com.garderio.maiduopi.gotoLocalPage
import com.garderio.maiduopi.mvp.AliAnalytics
import com.garderio.maiduopi.mvp.contract.HomePresenter
import com.garderio.maiduopi.mvp.contract.HomeView
import com.garderio.maiduopi.presenter.HomePresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.addListLayoutAdapter
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.getColorByRes
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.PublishMsgModel
import com.garderio.maiduopi.newnet.model.ShopModel
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.ui.bindStaggeredGoodLikePDD
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyFragment
import com.garderio.maiduopi.ui.main.mine.coupon.CouponFragment
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment
import com.garderio.maiduopi.ui.main.mine.setting.AboutUsFragment
import com.garderio.maiduopi.ui.main.mine.spread.SpreadFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener





/**
 * 拼多多的个人中心
 */
class PDDMineFragment : BaseFragment(R.layout.pdd_fragment_mine), HomeView {
    /**
     * Set only through setPresenter, which the HomePresenterImpl constructor calls in initViews;
     * its being non-null is also what makes initViews run just once.
     */
    private var presenter: HomePresenter? = null
    /**
     * The adapter created by bindVLayout for the list; every section adapter is added to it, and
     * sections appear in the order they are added in bindAll.
     */
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Adapter for the staggered goods section (view type 65); showGoods notifies it by index
     * ranges computed from goodsList.
     */
    private var goodsAdapter: AnimatedLayoutAdapter<GoodModel>? = null
    /**
     * Bound header item view; every header update in this class reads its children through this
     * reference with safe calls.
     */
    internal var headerView: View? = null
    /**
     * Adapter for the individual order-status items; bindUserInfo calls notifyDataSetChanged on it
     * after updating the counts in billTypes.
     */
    internal var billTypeAdapter: AnimatedLayoutAdapter<*>? = null

    /**
     * Adapter for the single order-status row; onResume rebinds its only item (position 0).
     */
    private var billToolsAdapter: AnimatedLayoutAdapter<*>? = null//账单工具

    /**
     * Adapter for the single header item; onResume rebinds position 0 so that the header view is
     * refreshed.
     */
    private var headerAdapter: AnimatedLayoutAdapter<*>? = null

    /**
     * Mirrors whether the list is scrolled past the back-to-top distance; updateStatusBar passes
     * it to ToolbarHelper.setStatusBarMode.
     */
    internal var lightStatusBar = false

    /**
     * Last VIP state received in showVip; null until the first response, in which case
     * bindUserInfo hides the VIP hint and the avatar background. vipSigned below is true only for
     * sign == 1 and is what the year-card tool passes to openVipPage.
     */
    private var vipModel: VipModel? = null

    //是否开通VIP
    internal var vipSigned = false

    /**
     * Only read here, by showNotice; when it is null the invite code is still stored in the
     * companion but nothing is shown.
     */
    internal var inviteCodeView: TextView? = null

    /**
     * Goods shown in the recommend section; passed to bindStaggeredGoodLikePDD at binding,
     * appended to by showGoods and cleared by refreshData.
     */
    private var goodsList = arrayListOf<GoodModel>()

    /**
     * Order-status entries in a fixed order; bindUserInfo writes counts by index 0 to 4, so the
     * order set in bindBillTools must be kept.
     */
    internal var billTypes = arrayListOf<BillTypeModel>()

    /**
     * Next goods page; starts at 1, reported to the presenter through getPage, incremented after
     * each showGoods and reset to 1 by refreshData.
     */
    private var page = 1
    /**
     * Last cookie the screen has seen; empty after resetHeader. bindUserInfo compares it with the
     * stored user's cookie to detect an account change, and onHiddenChanged loads goods only when
     * it is non-empty.
     */
    private var cookieValue = ""

    /**
     * One row of tool shortcuts; the title parameter is not kept as a property, only items is.
     */
    class ToolBarModel(
            title: String? = "",
            val items: Array<ToolBarItemModel>? = null
    )

    /**
     * One tool shortcut; itemClick runs when the shortcut is tapped.
     */
    class ToolBarItemModel(
            val name: String? = "",
            val icon: Int = 0,
            val isHint: Boolean = false,
            val itemClick: () -> Unit = {}
    )

    /**
     * One order-status entry; count is mutable so bindUserInfo can update it in place before
     * notifying billTypeAdapter.
     */
    class BillTypeModel(
            val title: String,
            val imgRes: Int,
            var count: Int,
            val listener: () -> Unit
    )

    /**
     * Sets up the list, refresh layout and presenter, then asks for the VIP state; the sections
     * are bound before the presenter exists, so the presenter's first callbacks find the adapters
     * in place.
     */
    override fun initViews() {
        // Returns early once the presenter is set, so repeated calls do not add the sections to
        // the adapter a second time.
        if (presenter != null) return
        val cookie = MdpApplication.getInstance().getCookieValue()
        // A null cookie from the application keeps the current value instead of overwriting it.
        cookieValue = cookie ?: cookieValue
        val recycledViewPool = RecyclerView.RecycledViewPool()
        // bindVLayout receives the pool created just above, and the per-type limits are then set
        // on that same pool.
        delegateAdapter = activity?.bindVLayout(requireView().findViewById(ViewIds.rv_personal_new), recycledViewPool)

        // 创建View类型作为Key
        recycledViewPool.setMaxRecycledViews(16, 1)
        // Each call caps how many recycled views of one view type the pool keeps; the view types
        // used here are 16 header, 32 order row, 48 tool rows, 64 recommend title and 65 goods, so
        // up to 12 goods views can be reused while the single-item sections keep one.
        recycledViewPool.setMaxRecycledViews(32, 1)
        recycledViewPool.setMaxRecycledViews(48, 2)
        recycledViewPool.setMaxRecycledViews(49, 1)
        recycledViewPool.setMaxRecycledViews(64, 1)
        recycledViewPool.setMaxRecycledViews(65, 12)

        // Adds the sections in display order: header, order row, tool rows, then recommend title
        // and goods.
        bindAll()
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_personal_new_toolbar).run {
            ToolbarHelper.setupToolbar(this)
        }
        bindBackTopBtn()
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_personal_new).run {
            // Pull-down calls refreshData, which resets paging before reloading.
            setOnRefreshListener(OnRefreshListener { refreshData() })
            // Pulling up calls loadMoreData, which calls presenter?.loadVip().
            setOnLoadMoreListener(OnLoadMoreListener { loadMoreData() })
        }

        requireView().findViewById<RecyclerView>(ViewIds.rv_personal_new).run {
            // Removing the item animator means rebinding the header or order row with
            // notifyItemChanged does not run a change animation.
            itemAnimator = null
        }

        // 构造时由Presenter通过setPresenter回设
        HomePresenterImpl(this)
        // The presenter has been assigned through setPresenter by this point, so this call reaches
        // it; showVip then binds the header with the VIP state.
        presenter?.loadVip()
    }

    /**
     * 回到顶部
     */
    private fun bindBackTopBtn() {
        // Tapping the back-to-top button jumps straight to position 0 without a smooth scroll.
        requireView().findViewById<ImageView>(ViewIds.iv_mine_back_top).onClick {
            requireView().findViewById<RecyclerView>(ViewIds.rv_personal_new).scrollToPosition(0)
        }
        // Threshold in pixels for 400 dp at the current density: the button appears and the status
        // bar mode flips once the scroll offset is greater than this.
        val backTopDistance = requireActivity().dip(400)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_personal_new)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // computeVerticalScrollOffset is the total scrolled distance, so the result
                // depends on scroll position rather than on the direction of this scroll.
                val overDistance = recyclerView.computeVerticalScrollOffset() > backTopDistance
                requireView().findViewById<ImageView>(ViewIds.iv_mine_back_top).visibility =
                        if (overDistance) VISIBLE else GONE
                // The status bar is updated only when the state crosses the threshold, not on
                // every scroll event.
                if (lightStatusBar != overDistance) {
                    lightStatusBar = overDistance
                    updateStatusBar()
                }
            }
        })
    }

    private fun bindBillTools() {
        // Replaces the list on every call; the entry order here is the order of the indices used
        // in bindUserInfo, and all counts start at 0 until user info arrives.
        billTypes = arrayListOf(
                BillTypeModel("待付款", R.mipmap.pdd_ic_daifukuan, 0) {
                    // Each entry opens the bill list with its status code; with no attached
                    // activity the tap does nothing.
                    activity?.let {
                        it.openMineBillList("1")
                    }
                },
                BillTypeModel("待分享", R.mipmap.pdd_ic_daifenxiang, 0) {
                    activity?.let {
                        it.openMineBillList("4")
                    }
                },
                BillTypeModel("待发货", R.mipmap.pdd_ic_daifahuo, 0) {
                    activity?.let {
                        it.openMineBillList("2")
                    }
                },
                BillTypeModel("待收货", R.mipmap.pdd_ic_daishouhuo, 0) {
                    activity?.let {
                        it.openMineBillList("3")
                    }
                },
                BillTypeModel("评价", R.mipmap.pdd_ic_daipingjia, 0) {
                    activity?.let {
                        it.openMineBillList("4")
                    }
                }
        )

        // A single row (item list of one element) with view type 32. Binding it builds the bill
        // items and hands their adapter to billTypeAdapter.
        billToolsAdapter = activity?.let {
            // When the fragment has no activity, no adapter is created and the section is not
            // added to the list.
            PddBillToolsAdapter(true, 240L, AccelerateInterpolator(),
                    it, LinearLayoutHelper(), R.layout.pdd_item_personal_tool_bill, arrayListOf(1), 32,
                    it, LinearLayoutHelper(), R.layout.pdd_item_personal_tool_bill, arrayListOf(1), 32, this)
        }?.apply { mAlwaysOpenAnimation = false }?.also { delegateAdapter?.addAdapter(it) }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeader() {
        // The header is one item with view type 16. Its bound view is kept in headerView, which
        // every header update uses; before the first bind those updates are no-ops. Every rebind
        // of the header reloads or resets user data.
        headerAdapter = activity?.let {
            // Created with a one-element item list, so the header occupies exactly one position
            // (0), which onResume rebinds.
            PDDMineHeaderAdapter(true, 240L, AccelerateInterpolator(),
                    it, LinearLayoutHelper(), R.layout.pdd_item_personal_header, arrayListOf(1), 16, this)
        }?.apply { mAlwaysOpenAnimation = false }?.also { delegateAdapter?.addAdapter(it) }
    }

    private fun bindMineTools() {
        // Two rows: the first has five shortcuts and the second twelve. Every shortcut except the
        // year card, customer service and about-us entries checks the application cookie at tap
        // time and opens the login page when it is null or empty.
        val tools = arrayListOf<Any>(
                ToolBarModel(
                        items = arrayOf(
                                ToolBarItemModel("优惠券", R.mipmap.pdd_ic_youhuiquan) {
                                    activity?.let {
                                        // The login check reads the application's current cookie,
                                        // not the cookieValue field, so it reflects a login or
                                        // logout that happened after binding.
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            // SingleActivity receives the fragment class name to
                                            // host and a null bundle.
                                            it.startActivity<SingleActivity>(
                                                    "The class name of a class that extends BaseFragment" to CouponFragment::class.java.name,
                                                    "FragmentBundle" to null
                                            )
                                        }
                                    }
                                },
                                ToolBarItemModel("商品收藏", R.mipmap.pdd_ic_shangpinshoucang) {
                                    activity?.let {
                                        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.favorite"
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<WebViewActivity>("url" to url)
                                        }
                                    }
                                },
                                ToolBarItemModel("店铺关注", R.mipmap.pdd_ic_dianpuguanzhu) {
                                    activity?.let {
                                        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.favorite&ismerch=1"
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<WebViewActivity>("url" to url)
                                        }
                                    }
                                },
                                ToolBarItemModel("历史浏览", R.mipmap.pdd_ic_zuji) {
                                    activity?.let {
                                        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.history"
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<WebViewActivity>("url" to url)
                                        }
                                    }
                                },
                                ToolBarItemModel("退款售后", R.mipmap.pdd_ic_tuikuanshouhou) {
                                    activity?.let {
                                        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders&status=0"
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<WebViewActivity>("url" to url)
                                        }
                                    }
                                }
                        )
                ),
                ToolBarModel(
                        items = arrayOf(
                                ToolBarItemModel("优选果园", R.mipmap.pdd_ic_mine_guoyuan) {
                                    activity?.let {
                                        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2684"
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<WebViewActivity>("url" to url)
                                        }
                                    }
                                },
                                ToolBarItemModel("砍价免费拿", R.mipmap.pdd_ic_mine_kanjia) {
                                    activity?.let {
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<SingleActivity>(
                                                    "The class name of a class that extends BaseFragment" to OneBuyFragment::class.java.name,
                                                    "FragmentBundle" to null
                                            )
                                        }
                                    }
                                },
                                ToolBarItemModel("每日红包", R.mipmap.pdd_ic_mine_hongbao) {
                                    activity?.let {
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<SingleActivity>(
                                                    "The class name of a class that extends BaseFragment" to RedPacketFragment::class.java.name,
                                                    "FragmentBundle" to null
                                            )
                                        }
                                    }
                                },
                                ToolBarItemModel("省钱年卡", R.mipmap.pdd_ic_mine_vip) {
                                    // Passes vipSigned, so what this opens depends on the last VIP
                                    // response; before any response it is false.
                                    context?.openVipPage(vipSigned)
                                },
                                ToolBarItemModel("一元购", R.mipmap.pdd_ic_mine_onebuy) {
                                    activity?.let {
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<SingleActivity>(
                                                    "The class name of a class that extends BaseFragment" to OneBuyFragment::class.java.name,
                                                    "FragmentBundle" to null
                                            )
                                        }
                                    }
                                },
                                ToolBarItemModel("优选牧场", R.mipmap.pdd_ic_mine_muchang) {
                                    activity?.let {
                                        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2698"
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<WebViewActivity>("url" to url)
                                        }
                                    }
                                },
                                ToolBarItemModel("推广分享", R.mipmap.pdd_ic_mine_share) {
                                    activity?.let {
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<SingleActivity>(
                                                    "The class name of a class that extends BaseFragment" to SpreadFragment::class.java.name,
                                                    "FragmentBundle" to null
                                            )
                                        }
                                    }
                                },
                                ToolBarItemModel("收货地址", R.mipmap.pdd_ic_mine_dingwei) {
                                    activity?.let {
                                        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.address"
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<WebViewActivity>("url" to url)
                                        }
                                    }
                                },
                                ToolBarItemModel("商家入驻", R.mipmap.pdd_ic_mine_ruzhu) {
                                    activity?.let {
                                        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=merch.register"
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<WebViewActivity>("url" to url)
                                        }
                                    }
                                },
                                ToolBarItemModel("官方客服", R.mipmap.pdd_ic_mine_kefu) {
                                    // Opens without a login check.
                                    context?.gotoLocalPage()
                                },
                                ToolBarItemModel("关于我们", R.mipmap.pdd_ic_mine_about_us) {
                                    // Opens without a login check; with no activity the tap does
                                    // nothing.
                                    activity?.startActivity<SingleActivity>(
                                            "The class name of a class that extends BaseFragment" to AboutUsFragment::class.java.name,
                                            "FragmentBundle" to null
                                    )
                                },
                                ToolBarItemModel("设置", R.mipmap.pdd_ic_mine_setting) {
                                    activity?.let {
                                        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.info"
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            it.startLoginFragment()
                                        } else {
                                            it.startActivity<WebViewActivity>("url" to url)
                                        }
                                    }
                                }
                        )
                )
        )

        // Two tool bar rows share view type 48; each row's tools are laid out in a grid of five.
        activity?.let {
            // Both tool rows go into one adapter with view type 48, which matches the pool limit
            // of two views for that type.
            PddMineToolsAdapter(true, 240L, AccelerateInterpolator(),
                    it, LinearLayoutHelper(), R.layout.pdd_item_personal_mine_tool_bar, tools, 48,
                    it, LinearLayoutHelper(), R.layout.pdd_item_personal_mine_tool_bar, tools, 48, this)
        }?.apply { mAlwaysOpenAnimation = false }?.also { delegateAdapter?.addAdapter(it) }
    }

    private fun bindRecommend() {
        // Adds a one-item title row (view type 64) whose bind callback does nothing, so the layout
        // is shown as inflated.
        delegateAdapter?.addListLayoutAdapter(
                activity, arrayListOf(1), R.layout.pdd_item_recommend_title_has, 64, LinearLayoutHelper()
        ) { _, _ -> }
        // The goods section (view type 65) follows the title row; the returned adapter is kept for
        // the range notifications in showGoods.
        goodsAdapter = bindStaggeredGoodLikePDD(65, delegateAdapter, goodsList, 2)
    }

    /**
     * Puts the header into its logged-out state: it hides the name, user info block, sign-in and
     * VIP views, shows the not-logged-in label and sets the balance text to zero.
     */
    private fun resetHeader() {
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_name)?.visibility = GONE
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_name)?.text = ""
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_credit)?.text = "余额：0 元"
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_name_un_login)?.visibility = VISIBLE
        headerView?.findViewById<View>(ViewIds.v_personal_header_logout_line)?.visibility = VISIBLE
        headerView?.findViewById<ConstraintLayout>(ViewIds.cl_personal_header_user_info)?.visibility = GONE
        headerView?.findViewById<View>(ViewIds.v_personal_header_login_line)?.visibility = GONE
        headerView?.findViewById<ImageView>(ViewIds.iv_personal_header_img_head)?.setImageResource(
                R.mipmap.img_default_avatar_circle)

        headerView?.findViewById<ConstraintLayout>(ViewIds.cl_personal_header_vip_open_hint)?.visibility = GONE
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_sign_in)?.visibility = GONE
        // Clearing the cookie makes the next bindUserInfo treat the user as changed and request
        // recommend shops again, and stops onHiddenChanged from loading goods.
        cookieValue = ""
        headerView?.findViewById<ImageView>(ViewIds.iv_personal_header_img_head_bg)?.visibility = GONE
    }

    /**
     * The call order fixes the section order in the list, because DelegateAdapter shows adapters
     * in the order they are added.
     */
    private fun bindAll() {
        bindHeader()
        bindBillTools()
        bindMineTools()
        bindRecommend()
    }

    /**
     * Passes lightStatusBar as the mode flag: false while near the top, true once scrolled past
     * the back-to-top distance.
     */
    internal fun updateStatusBar() {
        if (!lightStatusBar) {
            activity?.also {
                ToolbarHelper.setStatusBarMode(it, false)
            }
        } else {
            activity?.also {
                ToolbarHelper.setStatusBarMode(it, true)
            }
        }
    }

    private fun checkUnreadMsg() {
        // Public messages are reloaded whenever the stored marker differs from
        // ClipboardHelper.currentDate(); showPublishMsg stores it after showing the dialog. With no
        // activity, local is null and a load is always requested.
        val local = activity?.let { with(SharedParamHelper) { it.getSharedParam("未读公共消息数提示") } }
        // The marker is compared as a string with currentDate().toString(); any other stored
        // value, including none, starts a load.
        if (local != ClipboardHelper.currentDate().toString()) {
            presenter?.loadRecommendShops()
        }
    }

    /**
     * Refreshes the header for the current login state; when logged in, only the publish-message
     * load is requested from here.
     */
    internal fun refreshHeader() {
        if (MdpApplication.getInstance().isLoggedIn) {
            presenter?.loadPublish()
        } else {
            // When logged out, user info is bound first and resetHeader then overrides the visible
            // fields and clears cookieValue, so the screen ends in the logged-out state.
            bindUserInfo()
            resetHeader()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo() {
        // Copied into a local value so that the null check and the branches below all use the same
        // instance.
        val vip = vipModel
        if (vip == null) {
            headerView?.findViewById<ConstraintLayout>(ViewIds.cl_personal_header_vip_open_hint)?.visibility = GONE
            headerView?.findViewById<ImageView>(ViewIds.iv_personal_header_img_head_bg)?.visibility = GONE
        } else vip.let {

            // sign 0 shows the open-VIP hint; any other value hides it.
            headerView?.findViewById<ConstraintLayout>(ViewIds.cl_personal_header_vip_open_hint)?.visibility =
                    when (it.sign) {
                        0 -> {
                            VISIBLE
                        }
                        else -> {
                            GONE
                        }
                    }
            // The avatar background is the opposite of the hint: hidden for sign 0 and shown
            // otherwise.
            headerView?.findViewById<ImageView>(ViewIds.iv_personal_header_img_head_bg)?.visibility =
                    when (it.sign) {
                        0 -> {
                            GONE
                        }
                        else -> {
                            VISIBLE
                        }
                    }

            // The when block also sets the level label: for example sign 1 with level 3 shows the
            // label "VIP3" and colours the name #EF9120, while sign 0 hides the label and uses the
            // title colour, or black with no activity.
            headerView?.findViewById<TextView>(ViewIds.tv_personal_header_name)?.setTextColor(when (it.sign) {
                0 -> {
                    headerView?.findViewById<TextView>(ViewIds.tv_personal_lv)?.visibility = GONE
                    activity?.getColorByRes(R.color.pdd_color_title) ?: Color.BLACK
                }

                else -> {
                    headerView?.findViewById<TextView>(ViewIds.tv_personal_lv)?.visibility = VISIBLE
                    headerView?.findViewById<TextView>(ViewIds.tv_personal_lv)?.text = "VIP${it.level}"
                    Color.parseColor("#EF9120")
                }
            })

            // The recommend text is updated only when the reward is above zero, for example 12.5
            // gives the text with 12.5; otherwise the previous text stays.
            if (((it.year_card_reward?.toDouble() ?: 0.0) > 0)) {
                headerView?.findViewById<TextView>(ViewIds.tv_personal_header_vip_recommend)?.text =
                        "帮你省${it.year_card_reward}元"
            }
        }
        // Everything from here runs whether or not a VIP response has arrived.
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_sign_in)?.visibility = VISIBLE
        val info = MdpApplication.getInstance().getUserInfoOrDefault()
        // A different cookie means a different or newly logged-in account: recommend shops are
        // reloaded once and the new cookie is stored, with null stored as empty.
        if (cookieValue != info.cookievalue) {
            presenter?.loadRecommendShops()
            cookieValue = info.cookievalue ?: ""
        }
        // Reports the account once and then disables the flag, so later binds skip this until
        // something enables it again.
        if (AliAnalytics.getEnabled()) {
            AliAnalytics.updateAccount(info.mobile ?: "", "WeChat_Login")
            AliAnalytics.setEnabled(false)
        }
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_name_un_login)?.visibility = GONE
        headerView?.findViewById<View>(ViewIds.v_personal_header_logout_line)?.visibility = GONE
        headerView?.findViewById<ConstraintLayout>(ViewIds.cl_personal_header_user_info)?.visibility = VISIBLE
        headerView?.findViewById<View>(ViewIds.v_personal_header_login_line)?.visibility = VISIBLE
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_name)?.visibility = VISIBLE
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_name)?.text = info.nickname
        headerView?.findViewById<TextView>(ViewIds.tv_personal_header_credit)?.text = "余额：${info.credit2} 元"
        if (!info.avatar.isNullOrEmpty()) {
            headerView?.findViewById<ImageView>(ViewIds.iv_personal_header_img_head)
                    ?.setImgUrl(info.avatar ?: "", requireActivity().dip(34))
        }

        // Order counts come from the stored user info; a missing ordernum or status sets the count
        // to 0.
        val order = info.ordernum
        //刷新订单
        if (billTypes.size < 5) return
        // The status fields map to entries out of their numeric order: status0 to entry 0, status4
        // to entry 1, status1 to entry 2, status2 to entry 3 and status3 to entry 4.
        billTypes[0].count = order?.status0?.toInt() ?: 0
        billTypes[1].count = order?.status4?.toInt() ?: 0
        billTypes[2].count = order?.status1?.toInt() ?: 0
        billTypes[3].count = order?.status2?.toInt() ?: 0
        billTypes[4].count = order?.status3?.toInt() ?: 0
        // Notifies the per-item adapter, not billToolsAdapter, so only the status items rebind.
        billTypeAdapter?.notifyDataSetChanged()
    }

    private fun loadMoreData() {
        presenter?.loadVip()
    }

    /**
     * Read by the presenter to know which goods page to request.
     */
    override fun getPage(): Int {
        return page
    }

    /**
     * Order matters: paging and the goods list are reset before the header refresh and VIP load,
     * so goods that arrive afterwards start again from page 1.
     */
    private fun refreshData() {
        // Re-enables loading more, which showGoods may have disabled after reaching the total.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_personal_new).setNoMoreData(false)
        page = 1
        goodsList.clear()
        goodsAdapter?.clear()
        refreshHeader()
        presenter?.loadVip()
    }

    override fun onResume() {
        super.onResume()
        //检测公共消息
        checkUnreadMsg()

        // The unread-message check above runs even while the fragment is hidden; the rest runs
        // only when it is shown.
        if (!isShown) return
        updateStatusBar()
        refreshHeader()
        // Rebinding the header and order row refreshes their views with the current data.
        headerAdapter?.notifyItemChanged(0)
        billToolsAdapter?.notifyItemChanged(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setPresenter(presenter: HomePresenter) {
        this.presenter = presenter
    }

    override fun isActive(): Boolean {
        // The presenter uses this to decide whether the view can still receive callbacks; it is
        // true only while the fragment is added.
        return isAdded
    }

    override fun showNoNetwork() {
        // Ends any active refresh or load-more as failed before showing the toast.
        setRefreshing(false)
        ToastUtil.showMsgFromFragment(this@PDDMineFragment, getString(R.string.str_no_network))
    }

    /**
     * The flag is passed to finishRefresh and finishLoadMore as their success result, and each is
     * finished only while it is active, so calling this when neither is active only dismisses the
     * loading dialog.
     */
    private fun setRefreshing(refreshing: Boolean) {
        dismissLoading()

        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_personal_new).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_personal_new).finishRefresh(refreshing)
        }
        if (requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_personal_new).isLoading) {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_personal_new).finishLoadMore(refreshing)
        }
    }

    override fun showNotice(code: String) {
        // Stored in the companion so that the code stays readable through
        // PDDMineFragment.inviteCode after this view is gone.
        inviteCode = code
        inviteCodeView?.run {
            text = "邀请码：$code [复制]"
        }
    }

    override fun showPublishMsg(msgModel: PublishMsgModel) {
        // An empty or missing message array leaves the stored marker unchanged, so checkUnreadMsg
        // will request a load again on the next resume.
        if ((msgModel.msgArray?.size ?: 0) > 0) {
            activity?.showDialogByType(NewMsg)
            activity?.let {
                with(SharedParamHelper) {
                    // Saves today's marker under the same key checkUnreadMsg reads, which
                    // suppresses further loads until currentDate() changes.
                    it.saveSharedParam("未读公共消息数提示", ClipboardHelper.currentDate().toString())
                }
            }
        }
    }

    override fun showPublishFailed(status: Int, msg: String) {
        LogUtil.logError("VipIsOpen -----> $status:$msg")
    }

    override fun showVip(vip: VipModel) {
        vipModel = vip
        // Only sign 1 counts as signed here, while bindUserInfo treats any non-zero sign as VIP
        // for display; for example, sign 2 shows the VIP label but leaves vipSigned false.
        vipSigned = vip.sign == 1
        bindUserInfo()
    }

    override fun showVipFailed(status: Int, msg: String) {
        LogUtil.logError("status=$status:msg=$msg")
    }

    override fun showHomeFailed(status: Int, msg: String) {
        LogUtil.logError("status=$status:msg=$msg")
    }

    override fun showRecommendShopsFailed(status: Int, msg: String) {
        super.showRecommendShopsFailed(status, msg)
    }

    override fun showRecommendGoodsFailed(status: Int, msg: String) {
        // A failed goods response finishes refresh and load-more as failed and resets the header
        // to its logged-out state.
        setRefreshing(false)
        resetHeader()

        // A negative status is shown with its message, for example -1 and "timeout" give
        // "-1:timeout"; otherwise only the message is shown.
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this@PDDMineFragment, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@PDDMineFragment, "$msg")
        }
    }

    override fun showRecommendShops(recommendShop: Array<ShopModel.ShopInfoModel>) {
        super.showRecommendShops(recommendShop)
    }

    override fun showRecommendFailed(status: Int, msg: String) {
        setRefreshing(false)
    }

    /**
     * Appends a page of goods, stops paging once the list reaches the server total, and notifies
     * only the appended range.
     */
    override fun showGoods(total: String, goods: Array<GoodModel>) {
        // Finishes any active refresh or load-more as successful.
        setRefreshing(true)
        // Index of the first new item, used for the range notification below.
        val start = goodsList.size
        goodsList.addAll(goods)
        try {
            // An empty total skips the check; a total that does not parse as a number throws and
            // is caught below, so paging continues. For example, total "20" with 20 goods held
            // disables load-more.
            if (total.isNotEmpty() && goodsList.size >= total.toLong()) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_personal_new).setNoMoreData(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On the first page the last item of the list is removed before notifying; for example, 10
        // goods on page 1 with start 0 gives 9 items reported as inserted.
        if (page == 1 && goodsList.isNotEmpty()) goodsList.removeAt(goodsList.lastIndex)
        goodsAdapter?.run {
            notifyItemRangeInserted(start, goodsList.size - start)
        }
        // Advances the page after every response, so the next getPage call asks for the following
        // page.
        page++
    }

    override fun showGoodsFailed(status: Int, msg: String) {
        super.showGoodsFailed(status, msg)
    }

    override fun showShops(shopsModel: ShopModel.ShopsModel) {
        super.showShops(shopsModel)
    }

    override fun showShopFailed(status: Int, msg: String) {
        super.showShopFailed(status, msg)
    }

    override fun showUserInfo(userInfo: UserInfo) {
        // Finishes any active refresh or load-more as successful, stores the new user info in the
        // application, and then rebinds the header from that stored copy.
        setRefreshing(true)
        MdpApplication.getInstance().updateUserInfo(userInfo)
        bindUserInfo()
        presenter?.loadUserInfo()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Nothing happens when the fragment is being hidden; the rest runs only when it becomes
        // visible.
        if (hidden) {
            return
        }

        // Goods are requested only when a cookie has been seen, which resetHeader clears.
        if (cookieValue.isNotEmpty()) {
            presenter?.loadGoods()
        }
        updateStatusBar()
        refreshHeader()
    }

    companion object {
        /**
         * Set by showNotice, with the setter private to this class; it starts empty and keeps the
         * last code received from the presenter.
         */
        var inviteCode = ""
            private set

        fun newInstance(): PDDMineFragment {
            return PDDMineFragment()
        }
    }
}
