/*
 * Drives a sign-in screen: it asks a presenter for sign-in data, then shows a header with a
 * day-progress bar and a sign-in button, with recommended goods listed below it. The list supports
 * pull-to-refresh and load-more. initViews wires the toolbar, the refresh listeners and a vlayout
 * DelegateAdapter, then loadSignInData resets paging and calls presenter.start(). The presenter
 * answers through the SignInView2 callbacks: showSignIn rebinds the header and asks for goods with
 * onStart, and showSignInGoods appends each batch to recommendGoods and rebinds the list. The page
 * counter, recommendGoods and the refresh layout's refreshing or loading state are shared by these
 * callbacks, so each one closes whichever refresh state is still open.
 */
package com.garderio.maiduopi.ui.main.mine.signin

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.PagingView
import com.garderio.maiduopi.mvp.contract.SignInView2
import com.garderio.maiduopi.presenter.HomePresenter4
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.SignInModel
import com.garderio.maiduopi.setCurrentIndex
import com.garderio.maiduopi.Coupon
import com.garderio.maiduopi.Invitation
import com.garderio.maiduopi.showDialogByType
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.bindStaggeredGood
import com.garderio.maiduopi.ui.main.mine.coupon.CouponFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.signin.RedPaperDialog
import com.garderio.maiduopi.widget.dialog.signin.SignInDetailDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Calendar
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class SignIn2Fragment :
    BaseFragment(R.layout.fragment_sign_in2), SignInView2 {

    /**
     * Only assigned in setPresenter; while it is null, every presenter?. call in this class does
     * nothing.
     */
    private var presenter: PagingView? = null

    /**
     * Built once in initViews from bindVLayout; if the activity was gone at that point it stays
     * null, and neither the header nor the goods are ever added.
     */
    private var delegateAdapter: DelegateAdapter? = null

    private var recommendAdapter: AnimatedLayoutAdapter<GoodModel>? = null

    /**
     * Mutated in several places: showSignInGoods appends each batch, loadSignInData clears it, and
     * bindRecommend drops its last item on page 3.
     */
    private var recommendGoods = ArrayList<GoodModel>()

    private var headerAdapter: AnimatedLayoutAdapter<*>? = null

    private var signInInfo: SignInModel? = null

    /**
     * Set once the user has been prompted or sent back; the next isLazyEnabled call then stores
     * today's date and returns true.
     */
    private var exitPrompted = false

    /**
     * Reset to 1 by loadSignInData and raised by one on every bindRecommend call; the presenter
     * reads it through getPage.
     */
    private var page = 1

    override fun showSignInResult(i: Int, money: String, msg: String) {
        dismissLoading()
        // The callback only dismisses loading; the reload and the success message are handled in
        // showSignInResult2.
        showSignInResult2(i, money, msg)
    }

    override fun showSignIn(signInInfo: SignInModel) {
        dismissLoading()

        val srlSignIn = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)

        // A pull-to-refresh has to be closed here or its spinner stays visible.
        if (srlSignIn.isRefreshing) {
            srlSignIn.finishRefresh(true)
        }

        this.signInInfo = signInInfo

        refreshViews()

        // While a load-more is running, the goods request is already in flight, so a second
        // onStart is skipped.
        if (!srlSignIn.isLoading) {
            // 请求推荐商品
            presenter?.onStart()
        }
    }

    override fun showSignInGoods(total: String, goods: Array<GoodModel>) {
        val srlSignIn = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)
        if (srlSignIn.isLoading) {
            srlSignIn.finishLoadMore(true)
        }

        recommendGoods.addAll(goods)
        try {
            // The empty check skips the comparison when no total is sent. With a total of 20,
            // load-more is disabled once the list holds 20 or more goods.
            if (total.isNotEmpty() && (recommendGoods.size.toLong() >= total.toLong())) {
                srlSignIn.setNoMoreData(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        bindRecommend()
    }

    override fun showRecordFailed(i: Int, msg: String) {
        dismissLoading()
        LogUtil.logError("$i:$msg")
        // Marking the prompt as done means isLazyEnabled records today's date when this screen is
        // next checked.
        exitPrompted = true
        activity?.onBackPressed()
    }

    override fun showSignInFailed(status: Int, msg: String) {
        dismissLoading()

        val srlSignIn = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)

        if (srlSignIn.isRefreshing) {
            srlSignIn.finishRefresh(false)
        }

        // Negative statuses get their code prefixed to the toast text; for example, -1 with
        // "timeout" shows "-1:timeout".
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showSignFailed(status: Int, msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, msg)
        presenter?.stop()
    }

    override fun showGoodsFailed(state: Int, msg: String) {
        // The failure details are ignored; the only reaction is copying the invite link to the
        // clipboard.
        copyInviteLink()
    }

    override fun showRecommendFailed(status: Int, msg: String) {
        val srlSignIn = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)
        if (srlSignIn.isLoading) {
            srlSignIn.finishLoadMore(false)
        }
    }

    override fun setSignInEnabled(enabled: Boolean) {
        dismissLoading()

        // The flag only chooses which dialog type the activity shows; no sign-in state is stored
        // here.
        if (enabled) {
            activity?.showDialogByType(Coupon)
        } else {
            activity?.showDialogByType(Invitation)
        }
    }

    override fun getPage(): Int {
        return this.page
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun showNoNetwork() {
        dismissLoading()
        val srlSignIn = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)
        // Both refresh states are closed with failure, because either a refresh or a load-more may
        // have triggered the request.
        if (srlSignIn.isRefreshing) {
            srlSignIn.finishRefresh(false)
        }
        if (srlSignIn.isLoading) {
            srlSignIn.finishLoadMore(false)
        }
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun isActive(): Boolean {
        return this.isAdded
    }

    override fun showSignInMessage(url: String) {
        activity?.let {
            if (ClipboardHelper.copyText(it, url)) {
                // Because let is inline, this return leaves showSignInMessage, so no toast is
                // shown once the fragment has lost its activity.
                ToastUtil.showMsg(getActivity() ?: return, "复制成功")
            } else {
                ToastUtil.showMsg(getActivity() ?: return, "复制失败")
            }
        }
    }

    override fun setPresenter(presenter: PagingView) {
        this.presenter = presenter
    }

    override fun initViews() {
        // Acts as a run-once guard: once a presenter has been set, later initViews calls change
        // nothing.
        if (null != presenter) {
            return
        }

        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))

        requireView().findViewById<ImageView>(ViewIds.iv_sign_in_back).onClick {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(ViewIds.tv_sign_in_hint).onClick {
            requireActivity().startActivity<WebViewActivity>(
                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.signRule")
        }

        bindBackTopBtn()

        // Pull-to-refresh restarts from page 1 through loadSignInData, while load-more below only
        // asks for the next goods batch.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadSignInData()
            }
        })

        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.onStart()
            }
        })

        delegateAdapter = activity?.let {
            val rvSignIn = requireView().findViewById<RecyclerView>(ViewIds.rv_sign_in)
            // The pool keys match the view types passed to the adapters below: 16 for the header,
            // 48 for the goods title and 49 for the goods cells. This keeps one header, one title
            // and up to ten goods holders.
            it.bindVLayout(rvSignIn, RecyclerView.RecycledViewPool().apply {
                // Key: 相当于 Adapter 的 ViewType，Value: 最多缓存多少个 ViewHolder
                setMaxRecycledViews(16, 1)
                setMaxRecycledViews(48, 1)
                setMaxRecycledViews(49, 10)
            })
        }

        val mRecyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_sign_in)
        // Removing the item animator stops the default change animation from running on every
        // rebind of the header and the goods list.
        mRecyclerView.itemAnimator = null

        bindHeader()

        // 请求服务器
        HomePresenter4(this)
        showLoading()
        // The loading indicator is shown before the first request; each result or failure callback
        // dismisses it.
        loadSignInData()
    }

    override fun isLazyEnabled(): Boolean {
        // After a prompt, today's date is saved under a fixed key, so later checks on the same day
        // take the branch below.
        if (exitPrompted) {
            activity?.let {
                SharedParamHelper.saveSharedParam(it, "SignInBack", ClipboardHelper.formatNow("yyyy-MM-dd").toString())
            }
            return true
        }
        val time = activity?.let {
            SharedParamHelper.getSharedParam(it, "SignInBack")
        }
        // 当天已提示过则直接切回首页
        return if (time == ClipboardHelper.formatNow("yyyy-MM-dd").toString()) {
            setCurrentIndex(1)
            true
        } else {
            // Marks the prompt as shown, shows loading, calls the presenter's onStop and returns
            // false.
            exitPrompted = true
            showLoading()
            presenter?.onStop()
            false
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeader() {
        // The header adapter is created only once; later calls just rebind its single item so it
        // picks up the new signInInfo.
        if (headerAdapter != null) {
            headerAdapter?.notifyItemChanged(0)
            return
        }
        headerAdapter = delegateAdapter?.let { delegate ->
            activity?.let { activity ->
                val interpolator = AccelerateInterpolator()
                object : AnimatedLayoutAdapter<Int>(
                    activity,
                    LinearLayoutHelper(),
                    R.layout.item_sign_in_header2,
                    arrayListOf(1),
                    16
                ) {
                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun isOpenAnimation(): Boolean = false

                    override fun modifyAnimationDuration(): Long = 300L

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)
                        // Kept in a field so updateSignInProgress can find the header's views;
                        // until the first bind it is null and those updates do nothing.
                        headerView = holder.itemView

                        // 更新签到天数进度
                        updateSignInProgress(signInInfo?.days ?: 0)

                        holder.itemView.findViewById<ImageView>(ViewIds.iv_sign_in_header2_bg)
                            .setImgUrl("http://images.shop.example/image/wxmini/bg_sign_in_calendar.png")
                        holder.itemView.findViewById<ImageView>(ViewIds.iv_sign_in_header2_title_img)
                            .setImgUrl("http://images.shop.example/image/wxmini/ic_sign_in_calendar_title.png")
                        holder.itemView.findViewById<ImageView>(ViewIds.iv_sign_in_header2_widget_img)
                            .setImgUrl("http://images.shop.example/image/wxmini/img_sign_in_calendar_widget.png")
                        holder.itemView.findViewById<ImageView>(ViewIds.iv_sign_in_header2_coupon)
                            .setImgUrl("http://images.shop.example/image/wxmini/img_sign_in_header_coupon.png")
                        holder.itemView.findViewById<TextView>(ViewIds.tv_sign_in_header2_hint2).onClick {
                            showSignInDetail()
                        }
                        holder.itemView.findViewById<TextView>(ViewIds.tv_sign_in_header2_btn_coupon).onClick {
                            val fragmentActivity = this@SignIn2Fragment.activity
                            if (fragmentActivity != null) {
                                val pairs = arrayOf<Pair<String, Any?>>(
                                    "The class name of a class that extends BaseFragment" to CouponFragment::class.java.name,
                                    "FragmentBundle" to null
                                )
                                // 未登录时先跳转登录
                                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                    fragmentActivity.startLoginFragment()
                                } else {
                                    fragmentActivity.startActivity<SingleActivity>(*pairs)
                                }
                            }
                        }
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }.apply {
                    // These settings are applied before addAdapter, so the fade animator is in
                    // place when the delegate first shows the header.
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = FadeAnimator()
                    delegate.addAdapter(this)
                }
            }
        }
    }

    private var headerView: View? = null

    @SuppressLint("SetTextI18n")
    private fun updateSignInProgress(day: Int) {
        val bundaryStart: String
        val bundaryEnd: String
        val mulriple: Int
        // Each branch picks the labels for the current stage and a multiplier that turns the day
        // count into bar progress. For example, day 2 gives 2×350 = 700, day 5 gives 5×150 = 750,
        // and day 12 gives 12×70 = 840.
        when {
            day < 3 -> {
                bundaryStart = "第1天"
                bundaryEnd = "第3天"
                mulriple = 350
            }
            day < 7 -> {
                bundaryStart = "第3天"
                bundaryEnd = "第7天"
                mulriple = 150
            }
            day < 10 -> {
                bundaryStart = "第7天"
                bundaryEnd = "第10天"
                mulriple = 105
            }
            day < 15 -> {
                bundaryStart = "第10天"
                bundaryEnd = "第15天"
                mulriple = 70
            }
            day < 30 -> {
                bundaryStart = "第15天"
                bundaryEnd = "第30天"
                mulriple = 35
            }
            else -> {
                bundaryStart = ""
                bundaryEnd = ""
                mulriple = 0
            }
        }

        // From day 30 on the multiplier is 0, so the labels and the bar keep whatever values they
        // last had.
        if (day < 30 && mulriple > 0) {
            headerView?.findViewById<TextView>(ViewIds.tv_sign_in_header2_progress_start)?.text = bundaryStart
            headerView?.findViewById<TextView>(ViewIds.tv_sign_in_header2_progress_end)?.text = bundaryEnd
            headerView?.findViewById<ProgressBar>(ViewIds.pb_sign_in_day_progress)?.progress = day * mulriple
        }

        signInInfo?.signInfo?.let { signInfo ->
            val days = signInfo.map {
                // Null days become empty strings, so they can never equal today's day number.
                it.day ?: ""
            }

            // Signed-in days are matched against today's day of the month as text; for example, on
            // the 7th the list must contain "7".
            if (days.contains(Calendar.getInstance().get(Calendar.DATE).toString())) {
                headerView?.findViewById<TextView>(ViewIds.tv_sign_in_header2_btn_sign_in)?.text = "今日已签到"

                // The click handler is replaced on every bind, so the button only ever reacts as
                // its current text says.
                headerView?.findViewById<TextView>(ViewIds.tv_sign_in_header2_btn_sign_in)?.onClick {
                    ToastUtil.showMsgFromFragment(this@SignIn2Fragment, "今日已签到")
                }
            } else {
                headerView?.findViewById<TextView>(ViewIds.tv_sign_in_header2_btn_sign_in)?.text = "立即签到"
                headerView?.findViewById<TextView>(ViewIds.tv_sign_in_header2_btn_sign_in)?.onClick {
                    showLoading()
                    // The presenter gets today's day of the month and 0, and the same day is
                    // stored locally under a fixed key.
                    presenter?.setRange(Calendar.getInstance().get(Calendar.DATE), 0)
                    activity?.let {
                        SharedParamHelper.saveSharedParam(
                            it,
                            "最后一次签到日",
                            Calendar.getInstance().get(Calendar.DATE).toString())
                    }
                }
            }
        }
    }

    private fun copyInviteLink() {
        val userModel = MdpApplication.getInstance().userInfo
        val content = "https://www.shop.example/app/index.php?i=1&" +
                "c=entry&m=ewei_shopv2&do=mobile&r=account.register&" +
                "recommend=${userModel.mobile}&identification=1"
        activity?.let {
            if (ClipboardHelper.copyText(it, content)) {
                ToastUtil.showMsg(getActivity() ?: return, "复制成功")
            } else {
                ToastUtil.showMsg(getActivity() ?: return, "复制失败")
            }
        }
    }

    private fun refreshViews() {
        bindHeader()
        bindRecommend()
    }

    private fun bindRecommend() {
        // The page is raised before any data arrives. In a normal load, showSignIn brings it to 2
        // and the first goods batch brings it to 3, which is when the list's last item is removed.
        page++

        // 刷新推荐商品
        if (recommendAdapter != null) {
            if (page == 3 && recommendGoods.isNotEmpty()) {
                recommendGoods.removeAt(recommendGoods.lastIndex)
            }
            // Once the adapters exist, later batches only need a full rebind; the title and goods
            // adapters are never added a second time.
            recommendAdapter?.notifyDataSetChanged()
            return
        }

        // 推荐商品标题
        delegateAdapter?.let { delegate ->
            activity?.let { activity ->
                val interpolator = AccelerateInterpolator()
                object : AnimatedLayoutAdapter<Int>(
                    activity,
                    LinearLayoutHelper(),
                    R.layout.item_flash_sale_recommend_title,
                    arrayListOf(1),
                    48
                ) {
                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun isOpenAnimation(): Boolean = false

                    override fun modifyAnimationDuration(): Long = 300L

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }.apply {
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = FadeAnimator()
                    delegate.addAdapter(this)
                }
            }
        }
        // View type 49 with two columns; this adapter being non-null is what sends later calls
        // down the rebind-only path above.
        recommendAdapter =
            bindStaggeredGood(49, delegateAdapter, recommendGoods, 2)
    }

    private fun bindBackTopBtn() {
        requireView().findViewById<ImageView>(ViewIds.iv_sign_in_back_top).onClick {
            requireView().findViewById<RecyclerView>(ViewIds.rv_sign_in).scrollToPosition(0)
        }

        // 800dp converted to pixels, the threshold compared with the scrolled distance below.
        val heightDp = requireActivity().dip(800)

        val rv = requireView().findViewById<RecyclerView>(ViewIds.rv_sign_in)
        // 向下滚动超过 800dp 时显示回到顶部按钮
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalDy = 0
            private var totalDx = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalDx += dx
                totalDy += dy
                // totalDx is reset at the bottom edge but never read.
                if (!rv.canScrollVertically(1)) {
                    totalDx = 0
                }
                // Reaching the top resets the total, so small rounding drift in the summed dy
                // values cannot keep the button visible there.
                if (!rv.canScrollVertically(-1)) {
                    totalDy = 0
                }
                requireView().findViewById<ImageView>(ViewIds.iv_sign_in_back_top).visibility =
                    if (totalDy < heightDp) View.GONE else View.VISIBLE
            }
        })
    }


    private fun loadSignInData() {
        // Load-more is re-enabled and page is reset before start(), so the presenter's reply lands
        // in an empty list and paging begins again.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in).setNoMoreData(false)
        page = 1
        recommendGoods.clear()
        // The adapter is notified right after clearing, so the old goods are not shown while the
        // new request runs.
        recommendAdapter?.notifyDataSetChanged()
        presenter?.start()
    }

    private fun showSignInDetail() {
        activity?.let {
            SignInDetailDialog.Builder(it).create().show()
        }
    }

    private fun showSignInResult2(i: Int, money: String, msg: String) {
        // The data is reloaded first, so the header shows today as signed in whatever message
        // follows.
        loadSignInData()

        // A count below 1 gives a plain success toast. Otherwise the count goes into the
        // red-packet dialog, for example "2张" for two coupons.
        if (i < 1) {
            ToastUtil.showMsgFromFragment(this, "签到成功：$msg")
        } else {
            activity?.let {
                RedPaperDialog.BuilderSimple(it)
                    .setContent("${i}张\n无门槛券")
                    .setHintMessage(msg)
                    .create()
                    .show()
            }
        }
    }

    companion object

}
