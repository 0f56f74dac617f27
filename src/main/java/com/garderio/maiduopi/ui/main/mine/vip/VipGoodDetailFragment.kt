/*
 * Shows a detail page for membership-card goods as a stack of vlayout sections on one
 * RecyclerView, and drives the purchase flow from it. The presenter callbacks form a chain:
 * showVip either forwards a signed member to MineVipFragment or calls onSubmit, showVipGoods
 * stores the goods and calls onLogout, and showUsers fills the page or the more-users dialog
 * depending on pageNum. Buying needs an address id. The shared companion field savedAddress
 * carries one back into the page, onResume picks it up, and submitOrder turns it into the goods
 * choice dialog and then VipOpen2Fragment. A TimerHandler loop steps the opened-user list forward
 * while the fragment stays added.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.mvp.contract.AuthView
import com.garderio.maiduopi.mvp.contract.VipView3
import com.garderio.maiduopi.presenter.VipPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.showShareDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doLate
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.openServer as startCustomerService
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyDetailFragment
import com.garderio.maiduopi.ui.main.mine.address.AddressChooseFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.vip.VipGoodChooseDialog
import com.garderio.maiduopi.widget.dialog.vip.VipGoodMoreSupportDialog
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView
import com.youth.banner.Banner

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.fragment_vip_good_detail.*
import kotlinx.android.synthetic.main.item_one_buy_detail_support_item.view.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * Detail page for the VIP card goods. The presenter registers itself through setPresenter.
 * refreshPage asks it for VIP info. If the user is not yet a member, the goods are loaded next.
 * showUsers then builds the list when pageNum is 1.
 */
class VipGoodDetailFragment : BaseFragment(R.layout.fragment_vip_good_detail), VipView3 {

    /**
     * Set through setPresenter; every request below uses a safe call on it, so nothing is
     * requested while it is null.
     */
    internal var presenter: AuthView? = null

    /**
     * vlayout DelegateAdapter bound to rv_vip_good_detail in initCreateData; it stays null if the
     * activity was missing then, and then no section is ever added.
     */
    internal var layoutAdapter: DelegateAdapter? = null

    /**
     * First entry of goodList, or null when the goods array is empty; it supplies the thumbnails
     * for bindDetailImg and the price and image for sharing.
     */
    internal var goodModel: GoodModel? = null

    /**
     * True while the list is scrolled below its start, as tracked by bindScrollChangedToolbar;
     * only a change of this value triggers hideLoading.
     */
    internal var joined = false

    /**
     * Goods handed to the choice dialog; openVipOpenPage indexes it by the chosen position.
     */
    private var goodList = emptyArray<GoodModel>()

    /**
     * Latest users page from showUsers; each response replaces it rather than appending.
     */
    private var allUsers = emptyArray<UserModel>()

    /**
     * 1 means the first users page; the load-more listener raises it before each follow-up
     * request, and showUsers branches on it.
     */
    private var pageNum = 1

    /**
     * Once filled from savedAddress this id is kept, so submitOrder ignores later savedAddress
     * values.
     */
    private var addressId = ""

    internal var banner: Banner<*, OneBuyDetailFragment.ImageAdapter>? = null

    /**
     * Target of the timed scrolling in onTimerTick; while it is null the timer keeps ticking
     * without scrolling.
     */
    internal var recyclerView: UltraRecyclerView? = null

    /**
     * Created in initCreateData before refreshPage, so it exists by the time bindSupport posts to
     * it.
     */
    internal lateinit var mHandler: TimerHandler

    /**
     * Kept so a second choice dialog cannot open while one is showing.
     */
    private var chooseDialog: Dialog? = null

    /**
     * Built on first use and then reused, so later pages are appended into the same dialog.
     */
    private var moreSupportDialog: VipGoodMoreSupportDialog? = null

    /**
     * Snapshot of the first users page taken by bindSupport; its size bounds the auto scroll.
     */
    internal var supportUsers: Array<UserModel>? = null

    /**
     * Next position for the auto scroll; it starts at 3 and is raised before each scroll.
     */
    internal var tickCount = 3


    companion object {

        // Address id handed in from outside; read by submitOrder and cleared afterwards
        var savedAddress: String = ""
    }

    // Drives the auto scrolling of the opened-user list without leaking the fragment
    internal class TimerHandler(fragment: VipGoodDetailFragment) : Handler() {
        /**
         * Weak reference, so a queued message does not keep a removed fragment alive.
         */
        private var fragmentRef: WeakReference<VipGoodDetailFragment> = WeakReference(fragment)
        override fun handleMessage(msg: Message?) {
            // Once the fragment has been collected, the message is dropped and no new one is
            // queued, which ends the loop.
            val fragment = fragmentRef.get() ?: return
            // 0x101 is the only what value posted in this class; the isAdded check stops ticks
            // after the fragment leaves its activity.
            if (msg?.what == 0x101 && fragment.isAdded) {
                fragment.onTimerTick()
            }
        }
    }

    /**
     * Appends the banner section, which comes first because bindViews calls this first; nothing is
     * added when the delegate adapter or the activity is missing.
     */
    private fun bindBanner() {
        layoutAdapter?.let { delegateAdapter ->
            val context = activity
            // One-element data list for the section.
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (context != null) {
                val adapter = VipGoodDetailBannerAdapter(true, 240L, interpolator, context, layoutHelper,
                        R.layout.item_one_buy_detail_banner, data, 16, context, layoutHelper,
                        R.layout.item_one_buy_detail_banner, data, 16, this@VipGoodDetailFragment)
                adapter.mAlwaysOpenAnimation = false
                adapter.mLoadAnimation = loadAnimation
                delegateAdapter.addAdapter(adapter)
            }
        }
    }


    /**
     * Adds three sections after the others: a title, a nested thumbnail list and a bottom block.
     * It adds them only when goodModel has a thumb_url array.
     */
    private fun bindDetailImg() {

        goodModel?.thumb_url?.let { thumbUrls ->
            layoutAdapter?.let { delegateAdapter ->
                val context = activity
                val data = arrayListOf(1)
                val loadAnimation = SlideFadeAnimator(18f)
                val layoutHelper = LinearLayoutHelper()
                val interpolator = AccelerateInterpolator()
                if (context != null) {
                    val adapter = VipGoodDetailImgAdapter(true, 240L, interpolator, context, layoutHelper,
                            R.layout.item_one_buy_detail_img_title, data, 80, context, layoutHelper,
                            R.layout.item_one_buy_detail_img_title, data, 80)
                    adapter.mAlwaysOpenAnimation = false
                    adapter.mLoadAnimation = loadAnimation
                    delegateAdapter.addAdapter(adapter)
                }
            }

            layoutAdapter?.let { delegateAdapter ->
                val context = activity
                val data = arrayListOf(1)
                val layoutHelper = LinearLayoutHelper()
                val loadAnimation = FadeAnimator()
                val interpolator = AccelerateInterpolator()
                if (context != null) {
                    // The single item holds a nested list with one row per thumbnail URL.
                    val adapter = VipGoodDetailImgListAdapter(false, 300L, interpolator, context, layoutHelper,
                            R.layout.item_vip_good_detail_img_list, data, 128, context, layoutHelper,
                            R.layout.item_vip_good_detail_img_list, data, 128, thumbUrls.filterNotNull().toTypedArray())
                    adapter.mAlwaysOpenAnimation = true
                    adapter.mLoadAnimation = loadAnimation
                    delegateAdapter.addAdapter(adapter)
                }
            }

            // The whole-adapter refresh is queued through doLate rather than run inline; it is a
            // no-op when layoutAdapter is null.
            doLate {
                layoutAdapter?.notifyDataSetChanged()
            }

            layoutAdapter?.let { delegateAdapter ->
                val context = activity
                val data = arrayListOf(1)
                val layoutHelper = LinearLayoutHelper()
                val loadAnimation = FadeAnimator()
                val interpolator = AccelerateInterpolator()
                if (context != null) {
                    val adapter = VipGoodDetailImgPlainAdapter(false, 300L, interpolator, context, layoutHelper,
                            R.layout.item_one_buy_detail_img_bottom, data, 112, context, layoutHelper,
                            R.layout.item_one_buy_detail_img_bottom, data, 112)
                    adapter.mAlwaysOpenAnimation = true
                    adapter.mLoadAnimation = loadAnimation
                    delegateAdapter.addAdapter(adapter)
                }
            }
        }
    }

    // Switches the toolbar once the list has been scrolled away from the top
    private fun bindScrollChangedToolbar() {
        // Running total of vertical scroll since the listener was added. Example: scrolling down
        // 40 and then up 40 gives 0, which hides cl_tool_bar again.
        var sumDy = 0f
        val rv = rv_vip_good_detail
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                sumDy += dy
                val shown = sumDy > 0
                cl_tool_bar?.visibility = if (shown) View.VISIBLE else View.GONE
                // hideLoading runs only when the shown state flips, not on every scroll event.
                if (shown != joined) {
                    joined = shown
                    hideLoading()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindSupport() {
        // An empty first page adds no section and never starts the timer.
        supportUsers = allUsers
        if (supportUsers.isNullOrEmpty()) return

        layoutAdapter?.let { delegateAdapter ->
            val context = activity
            val data = arrayListOf(1)
            val loadAnimation = SlideFadeAnimator(18f)
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()
            if (context != null) {
                val adapter = VipGoodDetailSupportAdapter(true, 240L, interpolator, context, layoutHelper,
                        R.layout.item_vip_good_detail_opened, data as ArrayList<Any?>, 64, this@VipGoodDetailFragment)
                adapter.mAlwaysOpenAnimation = false
                adapter.mLoadAnimation = loadAnimation
                delegateAdapter.addAdapter(adapter)
            }
        }

        // Starts the one-second tick loop; onTimerTick keeps it going from then on.
        doLate {
            mHandler.sendEmptyMessageDelayed(0x101, 1000)
        }
    }

    /**
     * In both states this applies status bar mode true on the hosting activity; it does nothing
     * when the fragment has no activity.
     */
    internal fun hideLoading() {
        if (!joined) {
            activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
            return
        }
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    private fun openAddressChooser() {
        activity?.apply {
            val pairs = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to AddressChooseFragment::class.java.name,
                    "FragmentBundle" to null)
            // Without a token the login page opens instead; otherwise SingleActivity receives the
            // AddressChooseFragment class name under the key string as written, with a null
            // bundle.
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                startLoginFragment()
            } else {
                startActivity<SingleActivity>(*pairs)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        banner?.stop()
    }

    /**
     * Resuming with a non-empty savedAddress continues the order through submitOrder, deferred by
     * doLate.
     */
    override fun onResume() {
        super.onResume()
        hideLoading()
        banner?.start()
        if (savedAddress.isNotEmpty()) {
            doLate {
                submitOrder()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        banner?.destroy()
        // The companion field outlives the fragment, so clearing it keeps a leftover id from
        // reaching the next instance of this page.
        savedAddress = ""
    }

    /**
     * Section order in the list follows call order: banner, opened users, then detail images.
     */
    private fun bindViews() {
        bindBanner()
        bindSupport()
        bindDetailImg()
    }

    override fun getPage(): Int {
        return pageNum
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun setPresenter(presenter: AuthView) {
        this.presenter = presenter
    }

    /**
     * Clears any leftover savedAddress first, then performs the one-time view setup only while no
     * presenter is set.
     */
    override fun initCreateData() {
        savedAddress = ""
        if (presenter != null) return
        ToolbarHelper.setupToolbar(cl_tool_bar)
        ToolbarHelper.setupToolbar(cl_tool_bar_def)
        iv_vip_good_detail_back.onClick {
            activity?.onBackPressed()
        }
        iv_vip_good_detail_share.onClick {
            shareGood()
        }
        v_vip_good_detail_server.onClick {
            activity?.startCustomerService()
        }
        iv_vip_good_detail_menu.onClick {
            requireActivity().startActivity<WebViewActivity>(
                    "title" to "年卡规则",
                    "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.cardRule")
        }
        bindScrollChangedToolbar()
        // Caps the recycled views per view type; the numbers match the last int handed to each
        // section adapter. Type 128 keeps up to 10 views and the rest keep one each.
        layoutAdapter = activity?.let {
            val pool = RecyclerView.RecycledViewPool()
            pool.setMaxRecycledViews(16, 1)
            pool.setMaxRecycledViews(64, 1)
            pool.setMaxRecycledViews(80, 1)
            pool.setMaxRecycledViews(112, 1)
            pool.setMaxRecycledViews(128, 10)
            it.bindVLayout(rv_vip_good_detail, pool)
        }
        // The item animator is turned off; the sections carry their own load animations instead.
        rv_vip_good_detail.itemAnimator = null
        // Created after layoutAdapter is bound and before refreshPage, which needs presenter.
        VipPresenter(this)
        tv_vip_good_detail_buy.onClick {
            submitOrder()
        }
        // Must be set before refreshPage can lead to bindSupport posting to it; reading the
        // lateinit field earlier would throw.
        mHandler = TimerHandler(this)
        refreshPage()
    }

    /**
     * Example: the first tap with no address opens the chooser. When the page resumes with
     * savedAddress set to "42", addressId becomes "42", savedAddress is cleared, and the choice
     * dialog opens.
     */
    internal fun submitOrder() {
        if (addressId.isEmpty()) addressId = savedAddress
        savedAddress = ""
        if (addressId.isNotEmpty()) {
            showGoodChooseDialog()
        } else {
            openAddressChooser()
        }
    }

    /**
     * Resets to the first users page, so the answer builds the list; the verify call is deferred
     * through doLate.
     */
    private fun refreshPage() {
        pageNum = 1
        showLoading()
        doLate { presenter?.onVerify() }
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * A negative code is shown with its number: code -1 with msg "timeout" gives "-1:timeout". Any
     * other code shows msg alone.
     */
    override fun showBillFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.show(this, "$code:$msg")
        } else {
            ToastUtil.show(this, msg)
        }
    }

    /**
     * Same code formatting as showBillFailed.
     */
    override fun showGoodsFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.show(this, "$code:$msg")
        } else {
            ToastUtil.show(this, msg)
        }
    }

    /**
     * Same code formatting as showBillFailed.
     */
    override fun showUsersFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.show(this, "$code:$msg")
        } else {
            ToastUtil.show(this, msg)
        }
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.show(this, getString(R.string.str_no_network))
    }

    /**
     * Page 1 builds all sections. Later pages go to the more-users dialog, because only that
     * dialog's load-more listener raises pageNum.
     */
    override fun showUsers(users: Array<UserModel>) {
        dismissLoading()
        allUsers = users
        if (pageNum == 1) {
            bindViews()
        } else {
            moreSupportDialog?.addUserData(allUsers)
        }
    }

    /**
     * sign 1 sends the user to MineVipFragment, or to login without a token, and then closes this
     * page; any other value continues with presenter.onSubmit.
     */
    override fun showVip(vipModel: VipModel) {
        if (vipModel.sign == 1) {
            activity?.apply {
                val pairs = arrayOf<Pair<String, Any?>>(
                        "The class name of a class that extends BaseFragment" to MineVipFragment::class.java.name,
                        "FragmentBundle" to null)
                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    startLoginFragment()
                } else {
                    startActivity<SingleActivity>(*pairs)
                }
            }
            activity?.onBackPressed()
            return
        }
        presenter?.onSubmit()
    }

    /**
     * An absent goods array becomes empty, which leaves goodModel null, so bindDetailImg adds
     * nothing.
     */
    override fun showVipGoods(goods: VipModel.VipGoodsModel) {
        goodList = goods.goods ?: emptyArray()
        goodModel = if (goodList.isNotEmpty()) goodList.first() else null
        presenter?.onLogout()
    }

    /**
     * Returns early while a dialog is showing; otherwise a fresh dialog is built from goodList,
     * and a chosen position opens VipOpen2Fragment.
     */
    private fun showGoodChooseDialog() {
        if (chooseDialog?.isShowing == true) return
        activity?.run {
            chooseDialog = VipGoodChooseDialog.Builder(this)
                    .setChosenListener { position ->
                        openVipOpenPage(position) }
                    .setPriceList(goodList)
                    .create()
            chooseDialog?.show()
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun showMoreSupportDialog() {

        // Built only once; later calls just show the existing dialog with the users it has already
        // loaded.
        if (moreSupportDialog == null) {

            moreSupportDialog = activity?.run {

                VipGoodMoreSupportDialog.Builder(this)
                        .setTitle("已领取用户")
                        .setUserData(this@VipGoodDetailFragment.allUsers)
                        .setLoadMoreListener {

                            // Raised before the request so that showUsers treats the
                            // response as a follow-up page.
                            pageNum++

                            presenter?.onLogout()

                        }
                        .setUserInfoBind(R.layout.item_one_buy_detail_support_item) { viewHolder, data ->

                            val avatar = data.avatar ?: ""
                            // Rows are left unbound when the fragment has no activity.
                            val context = this@VipGoodDetailFragment.activity ?: return@setUserInfoBind

                            viewHolder.itemView.iv_one_buy_detail_support_icon.setImgUrl(avatar, context.dip(16))

                            viewHolder.itemView.tv_one_buy_detail_support_name.text = data.nickname

                            viewHolder.itemView.tv_one_buy_detail_support_join.text = "立即领取"

                            // A missing add_time falls back to "0" before formatting.
                            viewHolder.itemView.tv_one_buy_detail_support_date.text =
                                    "于 ${DateUtil.formatTimestamp(data.add_time
                                            ?: "0", "yyyy.MM.dd HH:mm:ss")} 参与活动！"
                        }
                        .setItemClickListener {
                            // Tapping any user row starts the same order flow as the buy button.
                            submitOrder()
                        }
                        .create()
            }
        }

        moreSupportDialog?.show()
    }

    /**
     * The price reads "￥" plus recharge_card_money, so 240 gives "￥240". It is empty when
     * goodModel or the amount is missing, and the thumb falls back to a fixed image.
     */
    private fun shareGood() {

        activity?.apply {
            val shareModel = ShareModel().apply {
                title = "苏泊尔电饭煲免费领~"
                desc = "特价商品0元抢购，每人仅限一次！"
                price = goodModel?.recharge_card_money?.let { "￥$it" } ?: ""
                url = "https://a.app.qq.com/o/simple.jsp?pkgname=com.garderio.maiduopi"
                path = this@VipGoodDetailFragment.activity?.getString(R.string.path_vip_share) ?: ""
                thumb = goodModel?.thumb ?: "http://img.shop.example/image/wxmini/img_share_wxmini_home.png"
            }

            showShareDialog(shareModel)
        }
    }

    // Runs every second; on even seconds the opened-user list scrolls one step further
    private fun onTimerTick() {

        // Re-arms the loop first, so ticking continues even on ticks that return early below.
        if (!mHandler.hasMessages(0x101))
            mHandler.sendEmptyMessageDelayed(0x101, 1000)

        // Wall-clock seconds decide: odd seconds stop here, so a scroll step happens roughly every
        // two seconds.
        if (System.currentTimeMillis() / 1000 % 2 != 0L) return

        LogUtil.logError(tickCount.toString())
        // The count rises before the empty check, so it advances even when there are no users.
        tickCount++
        if (supportUsers.isNullOrEmpty()) return

        // Example with 10 users: tickCount goes from 4 to 9 with slow scrolls. At 10 it resets to
        // 8 with a fast scroll, and after that it alternates between 9 and another reset to 8.
        if (tickCount < supportUsers!!.size) {
            recyclerView?.smoothScrollToPosition(tickCount, 700, DecelerateInterpolator())
        } else {
            tickCount = 8
            recyclerView?.smoothScrollToPosition(tickCount, 10, DecelerateInterpolator())
        }
    }


    /**
     * Clears savedAddress so onResume does not restart the order when this page is shown again.
     */
    private fun openVipOpenPage(position: Int) {
        savedAddress = ""
        val params = arrayOf(
                "VipOpen2Fragment.goodId" to (goodList[position].id ?: ""),
                "VipOpen2Fragment.rechargeMoney" to (goodList[position].recharge_card_money ?: "240"),
                "VipOpen2Fragment.addressId" to addressId)
        (activity ?: return).apply {
            // All three values are put in as strings under the VipOpen2Fragment keys; a missing
            // recharge_card_money is sent as "240".
            val bundle = Bundle()
            for (pair in params) {
                bundle.putString(pair.first, pair.second)
            }
            val pairs = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to VipOpen2Fragment::class.java.name,
                    "FragmentBundle" to bundle)
            // Without a token the login page opens instead of VipOpen2Fragment.
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                startLoginFragment()
            } else {
                startActivity<SingleActivity>(*pairs)
            }
        }
    }


}
