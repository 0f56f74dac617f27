/*
 * Builds the home screen as one RecyclerView of stacked vlayout sections (banner, category grid,
 * special image, recommend title, then recommended goods) and feeds them from a presenter through
 * the HomeView2 callbacks. reloadData resets paging, empties the DelegateAdapter and calls
 * presenter.start(). showHome then adds the four header sections and requests the first goods
 * page. Each showGoods batch is grouped and appended, and page advances by one. Pull-to-refresh
 * maps to reloadData and load-more maps to presenter.onChange(), and every result or failure
 * callback closes the matching SmartRefreshLayout state. onResume adds login-dependent work: a
 * delayed onPrev when the cookie user changes, and a one-shot handoff of a stored WeChat auth
 * code.
 */
package com.garderio.maiduopi.ui.main.home

import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.openActivePage
import com.garderio.maiduopi.mvp.contract.AppView
import com.garderio.maiduopi.mvp.contract.HomeView2
import com.garderio.maiduopi.presenter.HomePresenter2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.logError
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.ui.bindHomeGoods
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.updata.UpdateChecker
import com.garderio.maiduopi.widget.HomeBannerView
import com.garderio.maiduopi.widget.ScrollbarView
import com.garderio.maiduopi.widget.dialog.InvitationHintDialog
import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketHomeHintDialog
import com.garderio.maiduopi.widget.dialog.signin.SignInDialog
import com.garderio.maiduopi.wxapi.WXHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class IndexFragment : BaseFragment(R.layout.fragment_index), HomeView2 {

  /**
   * Assigned only through setPresenter. While it is null, every presenter?.x() call in this class
   * does nothing.
   */
  private var presenter: AppView? = null

  private var adapter: DelegateAdapter? = null
  private var recommendAdapter: AnimatedLayoutAdapter<MultiRecommendGoodModel>? = null
  private var bannerView: HomeBannerView? = null

  private var homeModel: HomeModel? = null
  private var page = 1
  private var recommendList = arrayListOf<MultiRecommendGoodModel>()
  /**
   * Starts as a sentinel, so the first resume with a non-empty cookie always counts as a user
   * change.
   */
  private var lastUserId: String = "init"
  private var invitationDialog: InvitationHintDialog? = null

  override fun initCreateData() {
    // The early return relies on presenter being non-null after the first full run. A second call
    // then does not rebuild the adapter or add duplicate scroll listeners.
    if (presenter != null) return //防止重复加载

    ToolbarHelper.setupToolbar(view!!.findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))

    adapter = activity?.let {
      it.bindVLayout(view!!.findViewById(ViewIds.rv_home), RecyclerView.RecycledViewPool().apply {
        // The keys match the view types passed to addAdapter below: 16 for the banner, 32 for the
        // category row, 48 for the special image and 64 for the recommend title. 65 is the type
        // given to bindHomeGoods, whose many rows get the largest pool.
        setMaxRecycledViews(16, 1)
        setMaxRecycledViews(32, 1)
        setMaxRecycledViews(48, 2)
        setMaxRecycledViews(64, 1)
        setMaxRecycledViews(65, 10)
        setMaxRecycledViews(66, 2)
      })
    }

    view!!.findViewById<RelativeLayout>(ViewIds.tv_home_search).onClick {
      requireActivity().startActivity<WebViewActivity>(
        "url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="
      )
    }

    // Pull-to-refresh rebuilds every section from scratch. Load-more only asks the presenter for
    // the next goods page, which arrives in showGoods.
    view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).setOnRefreshListener {
      reloadData()
    }

    view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).setOnLoadMoreListener {
      presenter?.onChange()
    }

    bindBackTopBtn()

    view!!.findViewById<RecyclerView>(ViewIds.rv_home).addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Banner autoplay runs only when scrolling has stopped at the very top, where the banner
        // is visible. Any idle position further down stops it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          if (!view!!.findViewById<RecyclerView>(ViewIds.rv_home).canScrollVertically(-1)) {
            bannerView?.start()
          } else {
            bannerView?.stop()
          }
        }
      }
    })
    // Removes RecyclerView's default item animator, so range inserts from appendRecommendGoods
    // appear without it. Sections set FadeAnimator as their load animation instead.
    view!!.findViewById<RecyclerView>(ViewIds.rv_home).itemAnimator = null

    HomePresenter2(this)

    reloadData()
  }

  private fun bindBackTopBtn() {
    val backTopBtn = view!!.findViewById<ImageView>(ViewIds.iv_index_back_top)

    //返回顶部
    backTopBtn.onClick {
      view!!.findViewById<RecyclerView>(ViewIds.rv_home).scrollToPosition(0)
    }

    //列表滑动隐藏返回顶部按钮
    val showBtnOffset = requireActivity().dip(800)

    val rv = view!!.findViewById<RecyclerView>(ViewIds.rv_home)
    rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      private var totalX = 0
      private var totalY = 0
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalX += dx
        // totalY is a running sum of dy deltas. It is reset to 0 whenever the list cannot scroll
        // up, so drift cannot leave the button shown at the top.
        totalY += dy
        if (!rv.canScrollVertically(1)) totalX = 0
        if (!rv.canScrollVertically(-1)) totalY = 0

        val show = totalY >= showBtnOffset

        view!!.findViewById<ImageView>(ViewIds.iv_index_back_top).visibility = if (show) View.VISIBLE else View.GONE
      }
    })
  }

  /**
   * Ends whichever of refresh or load-more is active, marking it as failed. Used when there is no
   * network, since no result callback will follow.
   */
  private fun finishRefreshing() {
    if (view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).isRefreshing) {
      view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).finishRefresh(false)
    }
    if (view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).isLoading) {
      view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).finishLoadMore(false)
    }
  }

  override fun setPresenter(presenter: AppView) {
    this.presenter = presenter
  }

  /**
   * Binds the header sections only after the refresh spinner is closed as a success. It then
   * requests the first goods page, unless a load-more is already running and will deliver goods
   * itself.
   */
  override fun showHome(homeModel: HomeModel) {
    if (view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).isRefreshing) {
      view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).finishRefresh(true)
    }
    this.homeModel = homeModel
    bindAllSections()
    if (!view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).isLoading) loadRecommendGoods()
  }

  override fun showGoods(i: Int, goods: Array<GoodModel>) {
    if (view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).isLoading) {
      view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).finishLoadMore(true)
    }
    appendRecommendGoods(goods)
  }

  /**
   * The next page number: 1 after reloadData, then one higher after each batch handled by
   * appendRecommendGoods.
   */
  override fun getPage(): Int {
    return page
  }

  override fun showBannerFailed(status: Int, msg: String) {
    if (view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).isLoading) {
      view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).finishLoadMore(false)
    }
    // A negative status is shown with its number prefixed, for example "-1:msg". Non-negative
    // statuses show only the message.
    if (status < 0) {
      ToastUtil.showMsg(this, "$status:$msg")
    } else {
      ToastUtil.showMsg(this, msg)
    }
  }

  override fun showHomeFailed(status: Int, msg: String) {
    if (view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).isRefreshing) {
      view!!.findViewById<SmartRefreshLayout>(ViewIds.srl_home).finishRefresh(false)
    }
    if (status < 0) {
      ToastUtil.showMsg(this, "$status:$msg")
    } else {
      ToastUtil.showMsg(this, msg)
    }
  }

  override fun showSearchFailed(status: Int, msg: String) {
    logError("status=$status:msg=$msg")
  }

  override fun showNoNetwork() {
    finishRefreshing()
    ToastUtil.showMsg(this, getString(R.string.str_no_network))
  }

  override fun getViewContext(): FragmentActivity? {
    return activity
  }

  /**
   * With no user the presenter is told onStop. Otherwise the invitation dialog shows the given
   * icon and name.
   */
  override fun showUserInfo(hasUser: Boolean, icUrl: String, userName: String) {
    if (!hasUser) {
      presenter?.onStop()
    } else {
      showNewInvitationUserHintDialog(icUrl, userName)
    }
  }

  override fun showRedPacketFailed(status: Int, msg: String) {
    logError("$status:$msg")
  }

  override fun showAdFailed(status: Int, msg: String) {
    dismissLoading()
    presenter?.onStop()
    ToastUtil.showMsg(this, "好友助力失败：$msg")
  }

  override fun isActive(): Boolean {
    return isAdded
  }

  override fun onRefreshHome() {
    dismissLoading()
    presenter?.onStop()
    ToastUtil.showMsg(this, "好友助力成功！")
  }

  /**
   * A negative status opens the red packet dialog. presenter.onClose() runs either way, and again
   * when that dialog is dismissed.
   */
  override fun showVipFailed(status: Int, msg: String) {
    if (status < 0) {
      showRedPacketDialog()
    }
    presenter?.onClose()
    logError("$status:$msg")
  }

  override fun showVersion(versionInfo: VersionModel) {
    activity?.let {
      UpdateChecker.getInstance(it).checkVersion(versionInfo)
    }
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (hidden) return
    activity?.let {
      ToolbarHelper.setStatusBarMode(it, true)
    }
  }

  override fun onResume() {
    super.onResume()
    presenter?.onOpen()
    // Logged-out users get only presenter.onOpen(). The return inside the let block below exits
    // onResume itself, so an empty cookie also skips checkWeChatAuth.
    if (!MdpApplication.getInstance().isLoggedIn) return
    activity?.let {
      ToolbarHelper.setStatusBarMode(it, true)
      val cookieValue = MdpApplication.getInstance().getCookieValue()
      if (cookieValue.isNullOrEmpty()) return
      // The user is compared to the cookie value seen last. After 240 ms on a background thread,
      // onPrev runs on the UI thread, but only if the fragment is still added.
      if (lastUserId != cookieValue) {
        executeAsync {
          Thread.sleep(240)
          postToUiThread {
            if (isAdded) {
              presenter?.onPrev()
            }
          }
        }
        lastUserId = cookieValue
      }
      checkWeChatAuth()
    }
  }

  override fun onLoad() {
    showSignInDialog()
  }

  override fun onBannerClick() {
    showRedPacketDialog()
  }

  /**
   * Sections are appended in the call order, which sets their order on screen. reloadData clears
   * the adapter first, so a refresh does not stack duplicates.
   */
  private fun bindAllSections() {
    activity?.let {
      ToolbarHelper.setStatusBarMode(it, true)
      bindBanner()
      bindCategory()
      bindSpecial()
      bindRecommendTitle()
    }
  }

  private fun bindRecommendTitle() {
    val currentActivity = activity ?: return
    val accelerateInterpolator = AccelerateInterpolator()
    // Holds a single dummy item, so the section always renders exactly one title row.
    adapter?.addAdapter(object : AnimatedLayoutAdapter<Int>(
      currentActivity, LinearLayoutHelper(), R.layout.item_recommend_title,
      arrayListOf(1), 64
    ) {
      override fun getAnimationInterpolator(): Interpolator = accelerateInterpolator

      override fun isOpenAnimation(): Boolean = true

      override fun modifyAnimationDuration(): Long = 300L

      override fun onHolderCreated(holder: BaseViewHolder2) {
        holder.itemView.setBackgroundColor(Color.WHITE)
      }

      override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, itemModel: Int) {
        super.onBindViewHolder(holder, position, itemModel)
      }
    }.also {
      // The fade is configured but mAlwaysOpenAnimation is off. The same setup is repeated for
      // every section below.
      it.mAlwaysOpenAnimation = false
      it.mLoadAnimation = FadeAnimator()
    })
  }

  private fun bindBanner() {
    val model = homeModel ?: return
    // With no banner list in the model, no banner section is added at all.
    val banner = model.advs ?: return

    // A one-element array gives the anonymous adapter a mutable flag. Each call creates a new
    // flag, so a rebuilt section initialises its banner again.
    val onLoad = BooleanArray(1).apply {
      set(0, false)
    }

    val currentActivity = activity ?: return
    val accelerateInterpolator = AccelerateInterpolator()
    adapter?.addAdapter(object : AnimatedLayoutAdapter<Int>(
      currentActivity, LinearLayoutHelper(), R.layout.item_home_banner,
      arrayListOf(1),
      16
    ) {
      override fun getAnimationInterpolator(): Interpolator = accelerateInterpolator

      override fun isOpenAnimation(): Boolean = true

      override fun modifyAnimationDuration(): Long = 300L

      override fun onHolderCreated(holder: BaseViewHolder2) {
      }

      override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, itemModel: Int) {
        super.onBindViewHolder(holder, position, itemModel)
        // Once the banner has been wired up, later rebinds of the recycled holder skip setup, so
        // upData and the listener are not repeated.
        if (onLoad[0]) return
        bannerView = holder.itemView.findViewById<HomeBannerView>(ViewIds.bhv_home_header)
        holder.itemView.findViewById<HomeBannerView>(ViewIds.bhv_home_header).banner.setOnBannerListener { _, index ->
          if (banner[index].link.isNullOrEmpty()) return@setOnBannerListener
          openActivePage(banner[index].link)
        }
        holder.itemView.findViewById<HomeBannerView>(ViewIds.bhv_home_header).upData(banner.toMutableList())
        onLoad[0] = true
      }
    }.also {
      it.mAlwaysOpenAnimation = false
      it.mLoadAnimation = FadeAnimator()
    })
  }

  private fun bindCategory() {
    val onLoad = BooleanArray(1).apply {
      set(0, false)
    }

    val model = homeModel ?: return
    val category = model.navs ?: return

    // 两行横向网格按列填充：第 i 列依次放前半段和后半段的第 i 项
    val data = arrayListOf<HomeModel.NavModel>()
    // The grid has two rows and fills column by column, so items are interleaved from the two
    // halves. With 9 navs, length is 4 and the order is c0,c4,c1,c5,c2,c6,c3,c7, with c8 appended
    // last. The top row is then c0..c3 with c8 after it, and the bottom row is c4..c7.
    val length = category.size / 2

    for (i in 0 until length) {
      data.add(category[i])
      data.add(category[i + length])
    }
    // An odd count leaves one item unpaired, so it is appended at the end.
    if (length * 2 < category.size) data.add(category.last())

    val currentActivity = activity ?: return
    val accelerateInterpolator = AccelerateInterpolator()
    adapter?.addAdapter(object : AnimatedLayoutAdapter<Int>(
      currentActivity, LinearLayoutHelper(), R.layout.item_home_category,
      arrayListOf(1),
      32
    ) {
      override fun getAnimationInterpolator(): Interpolator = accelerateInterpolator

      override fun isOpenAnimation(): Boolean = true

      override fun modifyAnimationDuration(): Long = 300L

      override fun onHolderCreated(holder: BaseViewHolder2) {
      }

      override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, itemModel: Int) {
        super.onBindViewHolder(holder, position, itemModel)
        // The inner grid and scrollbar are set up once per section instance, using the same
        // one-shot flag as the banner.
        if (onLoad[0]) return
        holder.itemView.findViewById<RecyclerView>(ViewIds.rv_home_category).let { rv ->
          val adapter = object : BaseQuickAdapter<HomeModel.NavModel, BaseViewHolder>(
            R.layout.item_home_category_item, data.toMutableList()
          ) {
            override fun convert(helper: BaseViewHolder?, item: HomeModel.NavModel?) {
              if (helper == null) return
              val data = item!!

              helper.itemView.findViewById<ImageView>(ViewIds.iv_home_category_item_ic)
                .setImgUrl(data.icon ?: "")

              helper.itemView.findViewById<TextView>(ViewIds.tv_home_category_item_title).text =
                data.navname ?: ""

              helper.itemView.onClick {
                openActivePage(data.url)
              }
            }
          }

          rv.layoutManager = GridLayoutManager(this@IndexFragment.activity, 2, RecyclerView.HORIZONTAL, false)
          rv.adapter = adapter
        }

        // Ties the custom scrollbar to the horizontal category grid inside the same holder.
        holder.itemView.findViewById<ScrollbarView>(ViewIds.sv_home_category)
          .bindRecyclerView(holder.itemView.findViewById(ViewIds.rv_home_category))

        onLoad[0] = true
      }
    }.also {
      it.mAlwaysOpenAnimation = false
      it.mLoadAnimation = FadeAnimator()
    })
  }

  private fun bindSpecial() {
    val currentActivity = activity ?: return
    val accelerateInterpolator = AccelerateInterpolator()
    adapter?.addAdapter(object : AnimatedLayoutAdapter<Int>(
      currentActivity, LinearLayoutHelper(), R.layout.item_home_special,
      arrayListOf(1),
      48
    ) {
      override fun getAnimationInterpolator(): Interpolator = accelerateInterpolator

      override fun isOpenAnimation(): Boolean = true

      override fun modifyAnimationDuration(): Long = 300L

      override fun onHolderCreated(holder: BaseViewHolder2) {
      }

      // There is no one-shot flag here: the image URL and click handler are reapplied on every
      // bind, reading the current homeModel.
      override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, itemModel: Int) {
        super.onBindViewHolder(holder, position, itemModel)

        holder.itemView.findViewById<ImageView>(ViewIds.iv_home_special)
          .setImgUrl(homeModel?.home_img
            ?: "")

        holder.itemView.findViewById<ImageView>(ViewIds.iv_home_special).onClick {
          this@IndexFragment.requireActivity().startActivity<WebViewActivity>(
            "url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists"
          )
        }
      }
    }.also {
      it.mAlwaysOpenAnimation = false
      it.mLoadAnimation = FadeAnimator()
    })
  }

  /**
   * The order of steps matters. Paging and goods state are reset before presenter.start(), so the
   * next showGoods creates a new recommend adapter starting from page 1.
   */
  private fun reloadData() {
    page = 1
    recommendList.clear()
    // Dropping the reference makes appendRecommendGoods create and register a new goods section,
    // because adapter.clear() removes the old one.
    recommendAdapter = null

    adapter?.clear()

    presenter?.start()
  }

  private fun loadRecommendGoods() {
    presenter?.onChange()
  }

  /**
   * start is the list size before grouping. For example, with 8 entries and 6 new goods, the list
   * grows to 12, and notifyItemRangeInserted(8, 4) updates only the new rows.
   */
  private fun appendRecommendGoods(models: Array<GoodModel>) {
    page++
    val start = recommendList.size
    buildRecommendGroups(models)

    if (recommendAdapter != null) {
      recommendAdapter!!.notifyItemRangeInserted(start, recommendList.size - start)
    } else {
      // The first batch after a reset registers the goods section with view type 65 over the
      // shared recommendList. Later batches only notify inserts.
      recommendAdapter = bindHomeGoods(65, adapter, recommendList)
    }

  }

  // 每 6 个商品一组：前 3 个各占一行，后 3 个合成一行
  private fun buildRecommendGroups(models: Array<GoodModel>) {
    // Only whole groups of six are used. 14 goods make 2 groups and 8 list entries, and the last 2
    // goods are not added.
    val total = models.size / 6
    for (i in 0 until total) {
      for (j in (i * 6 until i * 6 + 3)) {
        recommendList.add(MultiRecommendGoodModel(arrayOf(models[j]), 1))
      }
      recommendList.add(MultiRecommendGoodModel(
        arrayOf(models[i * 6 + 3], models[i * 6 + 4], models[i * 6 + 5]), 2)
      )
    }
  }

  /**
   * The reminder setting is stored as a string that defaults to "true". Any value other than a
   * case-insensitive "true" suppresses the sign-in dialog.
   */
  private fun showSignInDialog() {
    if (activity == null) return
    activity!!.let {
      if (java.lang.Boolean.parseBoolean(SharedParamHelper.run { it.getSharedParam("每日签到提醒", "true") }))
        SignInDialog.Builder(it).create().show()
    }
  }

  private fun showRedPacketDialog() {
    if (!isAdded) return
    activity?.run {
      RedPacketHomeHintDialog.Builder(this)
        .openStatus(true)
        .create().apply {
          setOnDismissListener {
            presenter?.onClose()
          }
          show()
        }
    }
  }

  private fun showNewInvitationUserHintDialog(iconUrl: String, userName: String) {
    activity?.let {
      // The reference is kept so the open-WeChat callback can dismiss this same dialog before
      // opening WeChat.
      invitationDialog = InvitationHintDialog.Builder(it)
        .setUserInfo(iconUrl, userName)
        .addOpenWXCallback {
          invitationDialog?.dismiss()
          activity?.let {
            with(WXHelper) { it.openWX() }
          }
        }.create()
      invitationDialog?.show()
    }
  }

  private fun checkWeChatAuth() {
    // The log records only whether a code exists, never its value.
    val code = activity?.let { SharedParamHelper.run { it.getSharedParam("微信授权代码") } } ?: ""
    logError(if (code.isEmpty()) "wechat auth code: empty" else "wechat auth code: received")
    if (code.isEmpty()) return
    // The stored code is blanked before it goes to the presenter, so each code is passed on at
    // most once.
    activity?.let { SharedParamHelper.run { it.saveSharedParam("微信授权代码", "") } }
    presenter?.showText(code)
  }

  /**
   * type 1 holds one good shown as a full row, and type 2 holds three goods shown together in one
   * row, as built in buildRecommendGroups.
   */
  class MultiRecommendGoodModel(
    val items: Array<GoodModel>,
    val type: Int
  )

}
