/*
 * Runs a daily sign-in screen: a header row with the sign-in calendar, then a title row and a
 * two-column grid of recommended goods, all held in one RecyclerView through a delegate adapter.
 * The presenter pushes results back through the SignInView2 callbacks. showSignIn stores the
 * model, rebuilds the header and asks for goods, and showSignInGoods appends them and advances the
 * page. Pull-to-refresh goes through reloadData, which resets paging and restarts the presenter,
 * and load-more asks the presenter for the next goods page. Adapters are created once and only
 * notified on later passes, so their creation order (header, title, goods) fixes the row order.
 */
package com.garderio.maiduopi.ui.main.mine.signin

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.SignInHintSettings
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread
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
import com.garderio.maiduopi.widget.SignInView
import com.garderio.maiduopi.widget.dialog.GuideDialog
import com.garderio.maiduopi.widget.dialog.signin.RedPaperDialog
import com.garderio.maiduopi.widget.dialog.signin.RepairSignDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.alibaba.android.vlayout.DelegateAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 签到
 */
class SignInFragment : BaseFragment(R.layout.fragment_sign_in), SignInView2 {
    
    /**
     * Set through setPresenter; every callback reaches the presenter through this, so calls made
     * before it is set do nothing.
     */
    private var mPresenter: PagingView? = null
    /**
     * Latest result from showSignIn; it is null until the first one arrives, and the header then
     * shows 0 days.
     */
    private var signInModel: SignInModel? = null
    /**
     * The delegate adapter from bindVLayout that all row adapters are added to, in the order they
     * are created.
     */
    private var layoutManager: DelegateAdapter? = null
    private var headerAdapter: AnimatedLayoutAdapter<*>? = null
    private var recommendAdapter: AnimatedLayoutAdapter<GoodModel>? = null
    /**
     * Set by bindSignView from whether any sign records exist; while true, header binds skip
     * wiring the calendar listeners, and each sign action or reload sets it back to false.
     */
    private var signedToday = false
    /**
     * Once set, the next isLazyEnabled call stores today's date and returns true instead of asking
     * the presenter again.
     */
    private var backPrompted = false
    /**
     * Reused for every calendar rebuild; it is cleared before each fill, so it holds only the
     * current month's days.
     */
    private val signModels = ArrayList<SignInView.SignModel>()
    /**
     * Grows with each goods page and is emptied only by reloadData.
     */
    private var goods: ArrayList<GoodModel> = arrayListOf()
    
    private var page: Int = 1

    /**
     * The presenter reads the current goods page from here.
     */
    override fun getPage(): Int = page
    
    /**
     * Wires the back-to-top button, which shows only after the list has been scrolled far enough
     * down.
     */
    private fun bindBackTopButton() {
        val iv_sign_in_back_top = requireView().findViewById<ImageView>(ViewIds.iv_sign_in_back_top)
        iv_sign_in_back_top.onClick {
            requireView().findViewById<RecyclerView>(ViewIds.rv_sign_in).scrollToPosition(0)
        }
        val defaultVerticalDistance = requireActivity().dip(800)
        val rv_sign_in = requireView().findViewById<RecyclerView>(ViewIds.rv_sign_in)
        // totalDy sums the scroll deltas and returns to 0 whenever the list reaches the top, so it
        // tracks the distance from the top.
        rv_sign_in.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalDy = 0
            private var totalDx = 0
            
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                this.totalDx += dx
                this.totalDy += dy
                
                if (!rv_sign_in.canScrollVertically(1)) {
                    totalDx = 0
                }
                if (!rv_sign_in.canScrollVertically(-1)) {
                    totalDy = 0
                }
                
                // The threshold is 800dp in pixels; at density 2 that is 1600px, so the button
                // appears once the list is 1600px below the top.
                val showHeader = totalDy >= defaultVerticalDistance
                
                val iv_sign_in_back_top = requireView().findViewById<ImageView>(ViewIds.iv_sign_in_back_top)
                iv_sign_in_back_top.visibility =
                    if (showHeader) View.VISIBLE else View.GONE
            }
        })
    }
    
    /**
     * Builds the header row the first time and only rebinds it after that; it does nothing while
     * the delegate adapter or the activity is missing.
     */
    @SuppressLint("SetTextI18n")
    private fun bindHeader() {
        // Once the header exists, rebinding its single row is enough to show the new model.
        headerAdapter?.run {
            notifyItemChanged(0)
            return
        }
        if (layoutManager != null) {
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            val context = activity ?: return
            // A single-item adapter, since the data is one placeholder; view type 16 matches the
            // pool cap of 1 set in initViews.
            headerAdapter = object : AnimatedLayoutAdapter<Int>(
                context = context,
                layoutHelper = LinearLayoutHelper(),
                layoutResId = R.layout.item_sign_in_header1,
                data = arrayListOf(1),
                viewType = 16
            ) {
                override fun onBindViewHolder(holder: BaseViewHolder2, p: Int, item: Int) {
                    super.onBindViewHolder(holder, p, item)
                    // Both the row title and a view in the fragment layout show the accumulated
                    // day count, with 0 used when there is no model.
                    holder.itemView.findViewById<TextView>(ViewIds.tv_sign_in_ad_title1).text =
                        "已累计签到\n${signInModel?.days ?: "0"}天"
                    requireView().findViewById<TextView>(ViewIds.tv_sign_in_count_day).text = signInModel?.days?.toString() ?: "0"
                    
                    // Listeners are attached only while today is not marked as signed;
                    // bindSignView at the end of this block updates signedToday.
                    if (!signedToday) {
                        val sivSignIn = holder.itemView.findViewById<SignInView>(ViewIds.siv_sign_in)
                        
                        sivSignIn.addCBHintCheckChangedListener(
                            SignInHintSettings.signInHintEnabled,
                            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                                activity?.let {
                                    SignInHintSettings.setSignInHintEnabled(it, isChecked)
                                }
                            })
                        
                        // Repair-sign for a past date uses the model's remaining count; returning
                        // false tells the calendar the request was not sent.
                        sivSignIn.addBuQianClickListener { date ->
                            signedToday = false
                            val buQianCount = signInModel?.num ?: 0
                            // With no repairs left, a dialog is shown instead, and its share
                            // action refreshes through the presenter.
                            if (buQianCount <= 0) {
                                activity?.let {
                                    RepairSignDialog.Builder(it)
                                        .addShareClick {
                                            mPresenter?.onRefresh()
                                        }
                                        .setRepairCountTxt("1")
                                        .create()
                                        .show()
                                }
                                return@addBuQianClickListener false
                            }
                            
                            // Loading stays visible until a result or failure callback dismisses
                            // it.
                            showLoading()
                            mPresenter?.setRange(date, 1)
                            
                            // Returning true reports that the repair request for this date went
                            // out with flag 1.
                            return@addBuQianClickListener true
                        }
                        
                        // Opens the coupon page inside SingleActivity, or the login page when the
                        // stored token is null or empty.
                        sivSignIn.addLeftButtonClickListener {
                            activity?.let {
                                val pairs = arrayOf<Pair<String, Any?>>(
                                    "The class name of a class that extends BaseFragment" to CouponFragment::class.java.name,
                                    "FragmentBundle" to null
                                )
                                val token: CharSequence? = MdpApplication.getInstance().token
                                // Not logged in: go to login instead of the coupon page
                                if (token.isNullOrEmpty()) {
                                    startLoginFragment(it)
                                } else {
                                    AnkoInternals.internalStartActivity(it, SingleActivity::class.java, pairs)
                                }
                            }
                        }
                        
                        // The normal sign-in sends today's day with flag 0 and also records that
                        // day under a shared-param key.
                        sivSignIn.addRightButtonClickListener(17) {
                            signedToday = false
                            showLoading()
                            mPresenter?.setRange(sivSignIn.day, 0)
                            activity?.let {
                                SharedParamHelper.saveSharedParam(it, "最后一次签到日", sivSignIn.day.toString())
                            }
                        }
                        
                        // Rebuilding the calendar also sets signedToday and the state for today.
                        bindSignView(sivSignIn)
                    }
                }
                
                override fun modifyAnimationDuration(): Long {
                    return 300
                }
                
                override fun getAnimationInterpolator(): Interpolator {
                    return interpolator
                }
                
                override fun isOpenAnimation(): Boolean {
                    return false
                }
                
                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }
                
                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }
                
                override fun onHolderCreated(holder: BaseViewHolder2) {
                }
            }
            
            // The load animation is a fade; the interpolator above is what the adapter reports for
            // it.
            headerAdapter?.mAlwaysOpenAnimation = true
            headerAdapter?.mLoadAnimation = loadAnimation
            
            // Added right after creation, so the header is the first row in the list.
            layoutManager?.addAdapter(headerAdapter!!)
        }
    }
    
    /**
     * Every call advances page, including the first one, which builds the adapters. page starts at
     * 1, and reloadData sets it back to 1, so the call from bindAdapters leaves it at 2.
     */
    private fun bindRecommend() {
        page += 1
        recommendAdapter?.run {
            // On the call that brings page to 3, the last element of goods is dropped before the
            // change is notified.
            if (page == 3 && goods.isNotEmpty()) {
                goods.removeAt(goods.lastIndex)
            }
            
            notifyDataSetChanged()
            return
        }
        // The title row is added only on the first pass, before the goods adapter, so it sits
        // between the header and the grid.
        layoutManager?.run {
            
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            activity?.let { context ->
                val mTileAdapter = object : AnimatedLayoutAdapter<Int>(
                    context = context,
                    layoutHelper = LinearLayoutHelper(),
                    layoutResId = R.layout.item_recommend_title,
                    data = arrayListOf(1),
                    viewType = 48
                ) {
                    override fun onBindViewHolder(holder: BaseViewHolder2, p: Int, item: Int) {
                        super.onBindViewHolder(holder, p, item)
                    }
                    
                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }
                    
                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }
                    
                    override fun isOpenAnimation(): Boolean {
                        return false
                    }
                    
                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }
                    
                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }
                    
                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                    
                }
                
                mTileAdapter.mAlwaysOpenAnimation = true
                mTileAdapter.mLoadAnimation = loadAnimation
                
                // View type 48 is the title row, capped at one recycled view in initViews.
                this.addAdapter(mTileAdapter)
            }
            
        }
        
        // The goods grid uses view type 49 and two columns over the goods list; it is created only
        // on the first pass, since later passes return early above.
        recommendAdapter = bindStaggeredGood(
            49,
            layoutManager,
            goods,
            2
        )
    }
    
    /**
     * Shows the first guide step once per install, reading a shared-param flag that defaults to
     * true.
     */
    private fun checkNewUserGuide() {
        activity?.let {
            val guid = SharedParamHelper.getSharedParam(it, "签到新手教程", "true")
            if (guid?.toBoolean() == true) {
                // The short delay runs off the UI thread; the result is posted back and checked
                // with isAdded, so a detached fragment neither clears the flag nor shows a dialog.
                executeAsync {
                    Thread.sleep(240)
                    postToUiThread {
                        if (isAdded) {
                            activity?.let {
                                SharedParamHelper.saveSharedParam(it, "签到新手教程", "false")
                            }
                            showNewUserGuide(1)
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Copies an invite link built from the user's mobile number to the clipboard and reports
     * success or failure in a toast.
     */
    private fun copyInviteLink() {
        val userInfo = MdpApplication.getInstance().userInfo
        val link = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=${userInfo.mobile}&identification=1"
        activity?.let {
            if (ClipboardHelper.copyText(it, link)) {
                ToastUtil.showMsg(activity ?: return, "复制成功")
            } else {
                ToastUtil.showMsg(activity ?: return, "复制失败")
            }
        }
    }
    
    /**
     * The header is bound first, so it is added before the recommend rows when the adapters are
     * first created.
     */
    @SuppressLint("SetTextI18n")
    private fun bindAdapters() {
        bindHeader()
        bindRecommend()
    }
    
    /**
     * Starts a full reload: load-more is re-enabled, paging and goods reset, and the presenter
     * restarted, and its results come back through showSignIn.
     */
    private fun reloadData() {
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in).setNoMoreData(false)
        // The recommended goods start again from the first page.
        page = 1
        goods.clear()
        // Notifying right after clearing keeps the grid from showing rows that are no longer in
        // goods.
        recommendAdapter?.notifyDataSetChanged()
        signedToday = false
        // Calls here come from initViews, pull-to-refresh and every sign result.
        mPresenter?.start()
    }
    
    override fun getViewContext(): FragmentActivity? {
        return activity
    }
    
    /**
     * The guide check runs on every resume, but the flag it sets keeps it from showing again once
     * it has been shown.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
            checkNewUserGuide()
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    /**
     * The presenter can use this to skip callbacks once the fragment is detached.
     */
    override fun isActive(): Boolean {
        return isAdded
    }
    
    override fun setPresenter(presenter: PagingView) {
        mPresenter = presenter
    }
    
    /**
     * Sets up the views once; the guard at the top skips it after a presenter has been set through
     * setPresenter.
     */
    override fun initViews() {
        
        if (mPresenter != null) return
        
        val cl_tool_bar = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar)
        ToolbarHelper.setupToolbar(cl_tool_bar)
        val iv_sign_in_back = requireView().findViewById<ImageView>(ViewIds.iv_sign_in_back)
        iv_sign_in_back.onClick {
            activity?.onBackPressed()
        }
        
        val tv_sign_in_hint = requireView().findViewById<TextView>(ViewIds.tv_sign_in_hint)
        tv_sign_in_hint.onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.signRule")
            )
        }
        
        bindBackTopButton()
        
        // Pull-to-refresh reloads everything; load-more below only asks the presenter for the next
        // goods page.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reloadData()
            }
        })
        
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter?.onStart()
            }
        })
        
        // The pool caps recycled views per type: one header (16), one title (48) and ten goods
        // cells (49).
        layoutManager = activity?.let {
            val rv_sign_in = requireView().findViewById<RecyclerView>(ViewIds.rv_sign_in)
            val pool = RecyclerView.RecycledViewPool()
            pool.setMaxRecycledViews(16, 1)
            pool.setMaxRecycledViews(48, 1)
            pool.setMaxRecycledViews(49, 10)
            it.bindVLayout(
                rv_sign_in,
                pool
            )
        }
        
        val rv_sign_in = requireView().findViewById<RecyclerView>(ViewIds.rv_sign_in)
        // Item animations are turned off for the list; the adapters use their own fade on load.
        rv_sign_in.itemAnimator = null
        
        // The header goes in now, before any model exists, so it is the first row and shows 0
        // days.
        bindHeader()
        
        // The presenter is built with this fragment as its view.
        HomePresenter4(this)
        
        showLoading()
        // Loading stays up until showSignIn or a failure callback arrives.
        reloadData()
    }
    
    /**
     * The first call on a day returns false, shows loading and stops the presenter. A later call
     * returns true, either because backPrompted was set or because today's date is already stored.
     */
    override fun isLazyEnabled(): Boolean {
        if (backPrompted) {
            activity?.let {
                SharedParamHelper.saveSharedParam(it, "SignInBack", ClipboardHelper.formatNow("yyyy-MM-dd").toString())
            }
            return true
        }
        val sharedParam = activity?.let { SharedParamHelper.getSharedParam(it, "SignInBack") }
        // The stored date is compared with today as yyyy-MM-dd, so a match happens only on the
        // same calendar day and also switches the current index to 1.
        if (sharedParam == ClipboardHelper.formatNow("yyyy-MM-dd").toString()) {
            setCurrentIndex(1)
            return true
        }
        // Marks the prompt as shown, so the next call takes the first branch and records today.
        backPrompted = true
        showLoading()
        mPresenter?.onStop()
        return false
    }
    
    /**
     * Ends a pending refresh as failed and shows the message.
     */
    override fun showSignInFailed(code: Int, msg: String) {
        dismissLoading()
        val srl_sign_in = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)
        if (srl_sign_in.isRefreshing) {
            srl_sign_in.finishRefresh(false)
        }
        // Negative codes get a prefix: code -1 with message x shows -1:x.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this@SignInFragment, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@SignInFragment, msg)
        }
    }
    
    /**
     * Only a pending load-more is ended; no message is shown.
     */
    override fun showRecommendFailed(status: Int, msg: String) {
        val srl_sign_in = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)
        if (srl_sign_in.isLoading) {
            srl_sign_in.finishLoadMore(false)
        }
    }
    
    /**
     * Ends whichever of refresh or load-more is running and shows the no-network string.
     */
    override fun showNoNetwork() {
        dismissLoading()
        val srl_sign_in = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)
        if (srl_sign_in.isRefreshing)
            srl_sign_in.finishRefresh(false)
        if (srl_sign_in.isLoading)
            srl_sign_in.finishLoadMore(false)
        ToastUtil.showMsgFromFragment(this@SignInFragment, getString(R.string.str_no_network))
    }
    
    /**
     * Shows the message and calls stop on the presenter after a failed sign action.
     */
    override fun showSignFailed(code: Int, msg: String) {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this@SignInFragment, msg)
        mPresenter?.stop()
    }
    
    /**
     * Stores the new model, rebinds the header and recommend rows, then asks for goods.
     */
    override fun showSignIn(signInInfo: SignInModel) {
        dismissLoading()
        val srl_sign_in = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)
        if (srl_sign_in.isRefreshing) {
            val srl_sign_in = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)
            srl_sign_in.finishRefresh(true)
        }
        signInModel = signInInfo
        bindAdapters()
        // Skipped while a load-more is running, since that already called onStart and would
        // otherwise send a second request.
        if (!requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in).isLoading) mPresenter?.onStart()
    }
    
    /**
     * Appends a page of goods and turns off load-more once the list reaches the total sent by the
     * server.
     */
    override fun showSignInGoods(total: String, goods: Array<GoodModel>) {
        val srl_sign_in = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in)
        if (srl_sign_in.isLoading) {
            srl_sign_in.finishLoadMore(true)
        }
        this.goods.addAll(goods)
        try {
            // With total 20 and 20 goods held, load-more is disabled. An empty total skips the
            // check, and a non-numeric one throws and is caught, so load-more stays on.
            if (total.isNotEmpty() && this.goods.size.toLong() >= total.toLong()) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_sign_in).setNoMoreData(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Rebinding also advances page for the next request.
        bindRecommend()
    }
    
    /**
     * Ends loading, then reloads and shows the reward for the sign result.
     */
    override fun showSignInResult(count: Int, money: String, msg: String) {
        dismissLoading()
        showSignResult(count, money, msg)
    }
    
    /**
     * Copies the given text to the clipboard and reports the outcome in a toast.
     */
    override fun showSignInMessage(url: String) {
        activity?.let {
            if (ClipboardHelper.copyText(it, url)) {
                ToastUtil.showMsg(activity ?: return, "复制成功")
            } else {
                ToastUtil.showMsg(activity ?: return, "复制失败")
            }
        }
        
    }
    
    /**
     * Shows one of two dialog types depending on the flag.
     */
    override fun setSignInEnabled(success: Boolean) {
        dismissLoading()
        if (success) {
            activity?.let {
                showDialogByType(it, Coupon)
            }
        } else {
            activity?.let {
                showDialogByType(it, Invitation)
            }
        }
    }
    
    /**
     * A goods failure copies the invite link instead of showing the error.
     */
    override fun showGoodsFailed(code: Int, msg: String) {
        copyInviteLink()
    }
    
    /**
     * The error is only logged; setting backPrompted first means the next isLazyEnabled call
     * records today and returns true.
     */
    override fun showRecordFailed(code: Int, msg: String) {
        dismissLoading()
        LogUtil.logError("$code:$msg")
        backPrompted = true
        activity?.onBackPressed()
    }
    
    /**
     * Rebuilds the month grid from the model's sign records and today's day.
     */
    private fun bindSignView(view: SignInView) {
        val monthDaysCount = view.thisMonthDayCount
        
        signInModel?.let { model ->
            model.signInfo?.let {
                // Records are compared as day strings, and a record with no day becomes an empty
                // string that matches no day.
                val signDates = it.map { historyRecord -> historyRecord.day ?: "" }
                signedToday = signDates.isNotEmpty()
                // State 16 marks today as signed and 17 as not signed.
                view.signInState = if (signDates.contains(view.day.toString())) {
                    16
                } else {
                    17
                }
                
                signModels.clear()
                // True when the accumulated day count is not more than today's day of the month;
                // with no model the count is 0, so this is true.
                val isThisMonth =
                    signInModel?.days ?: 0 <= view.day
                // The first record is taken as the starting day. With no records, or a first
                // record with no day, it is -1, so every earlier unsigned day stays open.
                val startDay = if (signDates.isEmpty()) {
                    -1
                } else {
                    signDates[0].toIntOrNull() ?: -1
                }
                
                (1..monthDaysCount).forEach { day ->
                    if (!isThisMonth) {
                        // When the count exceeds today's day, every unsigned day before today can
                        // be repaired.
                        val canSign = !signDates.contains(day.toString()) && (day < view.day)
                        signModels.add(SignInView.SignModel(day, false, canSign, signDates.contains(day.toString())))
                    } else {
                        // Otherwise only unsigned days after the first record's day and before
                        // today qualify: with records 3 and 5 and today 12, days 4 and 6 through
                        // 11 are open, and 1 and 2 are not.
                        val canSign = !signDates.contains(day.toString()) && day < view.day && day > startDay
                        signModels.add(SignInView.SignModel(day, false, canSign, signDates.contains(day.toString())))
                    }
                }
                
                // The shared list is handed to the view after it has been filled.
                view.signData = signModels
                
            }
        }
    }
    
    /**
     * Reloads first, so the calendar and goods refresh while the toast or dialog is shown.
     */
    private fun showSignResult(count: Int, money: String, msg: String) {
        // A count below 1 gives only a toast; otherwise a dialog shows that many no-threshold
        // coupons.
        reloadData()
        if (count < 1) {
            ToastUtil.showMsgFromFragment(this@SignInFragment, "签到成功：$msg")
            return
        }
        activity?.let {
            RedPaperDialog.BuilderSimple(it)
                .setContent("$count" + "张\n无门槛券")
                .setHintMessage(msg)
                .create()
                .show()
        }
    }
    
    /**
     * Only code 1 builds a dialog; any other code returns before building one, so the next click
     * on step 1 ends the guide.
     */
    private fun showNewUserGuide(code: Int) {
        activity?.let {
            val builder = GuideDialog.Builder(it)
            when (code) {
                1 -> {
                    builder.setGuideImg(R.mipmap.page_sign_in_hint_01, R.mipmap.page_sign_in_hint_full_01)
                        .addNextClickListener {
                            showNewUserGuide(2)
                        }
                }
                else -> return
            }
            builder.create()
                .show()
        }
    }
}
