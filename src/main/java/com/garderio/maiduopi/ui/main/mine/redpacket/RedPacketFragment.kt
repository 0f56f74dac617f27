/*
 * Shows the red packet page and runs its wheel, its dialogs and its countdown, acting as the view
 * that a presenter reports to through override callbacks. initViews must run first: it builds
 * mHandler, the shared RecyclerView pool and the presenter, then asks for data. showRedPacket
 * stores the model, refills the help, invite and withdraw lists, and rebuilds the DelegateAdapter
 * through refreshViews. A wheel spin sets pendingAction and asks the presenter for a result;
 * showTurntableResult or handleTurnEnd then picks the follow-up dialog, and most of those end in
 * openPacket. TimerHandler drives the one-second countdown and the delayed share prompts, and
 * canExit decides whether leaving shows the back hint first.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.adapter.SingleLayoutAdapter
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.replaceFragment
import com.garderio.maiduopi.newbase.showShareDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.RedPacketModel
import com.garderio.maiduopi.newnet.model.ShareInfoModel
import com.garderio.maiduopi.mvp.InviteUrl
import com.garderio.maiduopi.mvp.contract.RedPacketView
import com.garderio.maiduopi.mvp.contract.StateView
import com.garderio.maiduopi.presenter.RedPacketPresenter2
import com.garderio.maiduopi.setCurrentIndex
import com.garderio.maiduopi.Coupon
import com.garderio.maiduopi.SignIn
import com.garderio.maiduopi.showDialogByType
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.TurntableViewGroup
import com.garderio.maiduopi.widget.dialog.HintDialog
import com.garderio.maiduopi.widget.dialog.ShareCopiedDialog
import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketGetMoneyDialog
import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketHelpDialog
import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketKaiDialog
import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketRainDialog
import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketReceiverDialog
import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketRetryDialog
import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketSurpriseBoxDialog
import com.garderio.maiduopi.widget.dialog.redpacket.TurntableDialog
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

/**
 * 红包Fragment
 */
class RedPacketFragment : BaseFragment(R.layout.fragment_red_packet),RedPacketView {

    /**
     * Set when the page is swapped for PacketOpenFragment; onResume clears it and reloads once.
     */
    private var needReload = false
    internal var recyclerBanner: UltraRecyclerView? = null

    /**
     * A loading or error state lets the user leave without the back hint. The Coupon guide is
     * shown on the first load, the SignIn guide otherwise.
     */
    override fun setLoading(isInit: Boolean) {
        dismissLoading()
        canExit = true
        activity?.apply {
            if (isInit) {
                showDialogByType(this,Coupon)
            } else {
                showDialogByType(this,SignIn)
            }
        }
    }

    /**
     * Gates leaving in isLazyEnabled. Dialog and failure paths set it to true before they call
     * onBackPressed, while the toolbar back arrow leaves it unchanged.
     */
    private var canExit = false
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Filled only through setPresenter, so every presenter?.call before that is skipped.
     */
    internal var presenter: StateView? = null
    private var headerAdapter: SingleLayoutAdapter<*>? = null
    private var tabAdapter: SingleLayoutAdapter<*>? = null
    internal var countdownText: TextView? = null
    private var turntableDialog: TurntableDialog? = null

    internal var redPacket: RedPacketModel? = null
    /**
     * Built in initViews; showRedPacket, updateCountdown and several dialog listeners use it, so
     * they must not run before initViews.
     */
    private lateinit var mHandler: TimerHandler
    private var turntableView:TurntableViewGroup? = null
    /**
     * Last wheel result. Its recordId is what most dialogs pass to openPacket, and "" is passed
     * when no result has arrived.
     */
    private var turntableResult:RedPacketModel.TurntableResultModel? = null
    /**
     * Amount the header currently shows, and the start value for the next animateMoney run.
     */
    private var displayedMoney = 0f
    internal var moneyText: TextView? = null
    internal var inviteCount = 0
    private val helpList = ArrayList<RedPacketModel.HelpModel>()
    private val inviteList = ArrayList<RedPacketModel.InviteModel>()
    internal val withdrawList = ArrayList<RedPacketModel.WithdrawModel>()

    /**
     * Starts at TAB_AWARDS_LIST; setupTabHolder changes it and bindByTabIndex reads it.
     */
    private var tabIndex = 2
    private var bagId = ""
    /**
     * -1 stands for a plain wheel spin. Other values are the action given to handleAction, and
     * they later route showTurntableResult and the dialog buttons.
     */
    private var pendingAction = -1
    /**
     * Row of withdrawList that the awards banner scrolls to; it starts at 8 and wraps back to 8.
     */
    internal var scrollIndex = 8
    /**
     * Updated by the scroll listener in initViews; it is false while countdownText is off screen.
     */
    private var showCountdown = true

    /**
     * When canExit is set, it saves today's date, formatted "yyyy-MM-dd", under "RedPacketBack"
     * and returns true. Otherwise, if the saved date differs from today (for example when nothing
     * has been saved yet), it shows loading, asks the presenter to retry and returns false. On the
     * same day it calls setCurrentIndex(0), shows the back hint and still returns false, because
     * canExit is unchanged.
     */
    override fun isLazyEnabled(): Boolean {
        if(canExit){
            activity?.let {
                SharedParamHelper.saveSharedParam(it,"RedPacketBack", ClipboardHelper.formatNow("yyyy-MM-dd").toString())
            }
            return canExit
        }else{

            val sp = activity?.let { SharedParamHelper.getSharedParam(it,"RedPacketBack") }

            if(sp != ClipboardHelper.formatNow("yyyy-MM-dd").toString()){
                showLoading()
                presenter?.onRetry()
                return false
            }else{
                setCurrentIndex(0)
            }


            if(!canExit){
                showBackHintDialog()
            }
            return canExit

        }
    }

    /**
     * The title is the bag id, which stays empty until showActivityResult stores one.
     */
    override val title: String
        get() = bagId

    override fun isActive(): Boolean = isAdded

    override fun getViewContext(): FragmentActivity? = activity

    /*
    * 分享群聊次数
    * */
    override fun onCountdown(count: Int) {
        dismissLoading()
        inviteCount = count
        // With two or more group shares nothing more is asked. With a count of 1, the dialog
        // button reads "(1/2)".
        if (inviteCount >= 2) {
            return
        }
        showTwoShareDialog()
    }

    /*
    * 领取成功
    * */
    override fun showToast(money: String) {
        dismissLoading()
        showReceiverDialog(money)
        // Once the receiver dialog is up, the page reloads through presenter.showEmpty, the same
        // call that initViews and onResume use to fetch data.
        AsyncTasks.executeAsync(this) {
            presenter?.showEmpty()
        }
    }

    override fun showMessage(money: String) {
        dismissLoading()
        if(money.toDouble() <= 0.01){
            return
        }
        showReceiverDialog(money)
        AsyncTasks.executeAsync(this) {
            presenter?.showEmpty()
        }
    }

    internal fun startPresenter() {
        presenter?.start()
    }

    override fun openUrl(url: String) {
        // The clipboard result becomes the toast text, and without an activity the copy counts as
        // failed.
        val message = activity?.let {
            if (ClipboardHelper.copyText(it, url)) {
                "复制成功"
            } else {
                "复制失败"
            }
        } ?: "复制失败"

        ToastUtil.showMsgFromFragment(this,message)
    }

    override fun showShareInfo(shareInfo: ShareInfoModel) {
        dismissLoading()
       showShare(shareInfo)
    }

    override fun showLoadFailed(code: Int, msg: String) {
        dismissLoading()
        LogUtil.logError("showShareInfoFailed --->>> code=$code：$msg")
        // A failed share-info request still opens the share dialog, using the fallback title and
        // image from showShare.
        showShare(null)
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this,getString(R.string.str_no_network))
    }

    /**
     * Builds the share card from shareInfo and falls back to a fixed title and thumbnail when
     * shareInfo is null or lacks them. The path is the red packet path resource followed by the
     * recommend parameter (the user's mobile) and bag_id, giving for example
     * "<path>?recommend=<mobile>&bag_id=<bagId>".
     */
    private fun showShare(shareInfo: ShareInfoModel?) {
        activity?.apply {
            val model = ShareModel()
            model.title = shareInfo?.title ?: "可以和我互一下吗？谢谢你！"
            model.price = "优选红包，好运从天降！"
            model.url = InviteUrl.url
            model.path = (activity?.getString(R.string.path_red_packet) ?: "") +
                    "?recommend=" + MdpApplication.getInstance().userInfo.mobile +
                    "&bag_id=" + bagId
            model.thumb = shareInfo?.img_url ?: "http://img.shop.example/image/wxmini/img_share_wxmini_redpacket.png"
            showShareDialog(model)
        }
    }

    /**
     * doLast replaces the default action of the open-WeChat button. Without doLast, that button
     * opens the packet only while pendingAction is -1.
     */
    internal fun showCopyCmdDialog(showInput: Boolean,doLast:(()->Unit)?){
        presenter?.showContent()
        activity?.apply {
            ShareCopiedDialog.Builder(this)
                    .addOpenWechatListener {
                        if(doLast == null){
                            if(pendingAction == -1){
                                openPacket(turntableResult?.recordId ?: "")
                            }
                        }else{
                            doLast()
                        }
                    }
                    .create()
                    .show()
        }
    }

    /**
     * When haveOpened is true, it stores the bag id and loads the page data. Otherwise the page is
     * replaced by PacketOpenFragment: canExit is set so leaving is not blocked, and needReload is
     * set so onResume refreshes once the page resumes.
     */
    override fun showActivityResult(haveOpened: Boolean, bagId: String) {
        if(haveOpened){
            this.bagId = bagId
            startPresenter()
        }else{
            dismissLoading()
            needReload = true
            this.canExit = true
            replaceFragment(PacketOpenFragment.newInstance())
        }
    }

    override fun setShareEnabled(enabled: Boolean) {
        presenter?.onDismiss()
    }

    override fun showActionFailed(code: Int, msg: String) {
        dismissLoading()
        LogUtil.logError("showHasCouponFailed --->>> code=$code：$msg")
        showBackHintDialog()
    }

    /**
     * 红包总的信息
     */
    override fun showRedPacket(redPacket: RedPacketModel) {
        dismissLoading()

        // Ends a pull-to-refresh started by the refresh listener set in initViews, so the spinner
        // stops once data arrives.
        val srl = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_red_packet)
        if(srl.isRefreshing){
            srl.finishRefresh(true)
        }
        this.redPacket = redPacket

        // activeNum is the wheel count handed to the turntable, with null counted as 0; a
        // non-numeric value makes toInt throw.
        turntableView?.setTurntableTime(redPacket.activeNum?.toInt() ?: 0)

        // The lists are cleared before being refilled, so repeated loads do not stack entries.
        helpList.clear()
        inviteList.clear()
        withdrawList.clear()

        helpList.addAll(redPacket.helpList ?: arrayOf())
        inviteList.addAll(redPacket.inviteList ?: arrayOf())

        // withdrawList ends up holding 41 back-to-back copies of the server list, so a server list
        // of 3 gives 123 rows. updateCountdown steps scrollIndex through those rows and wraps at
        // the end.
        repeat(41){
            withdrawList.addAll(redPacket.withdrawList ?: arrayOf())
        }

        // Any recordId other than "0", null included, is opened right away; a null id reaches
        // openPacket as "".
        if(redPacket.recordId != "0"){
            openPacketFromRecord()
        }

        refreshViews()
        
        // Starts the one-second countdown loop only when none is queued, so repeated loads do not
        // run two loops.
        if(!mHandler.hasMessages(BTN_TIME_COUNTDOWN)){
            mHandler.sendEmptyMessageDelayed(BTN_TIME_COUNTDOWN,1000)
        }
    }

    /**
     * 转盘结果
     */
    override fun showTurntableResult(turntableInfo: RedPacketModel.TurntableResultModel) {
        dismissLoading()
        this.turntableResult = turntableInfo
        // For a plain spin, the wheel is told which sector to stop on from the result type, or -1
        // when the type is null. For a pending dialog action, 1 starts the rain game, 2 shows the
        // opened-packet dialog, and any other value opens the packet directly.
        if(pendingAction == -1){
            //指定到某个区域
            turntableView?.setEndIndex(turntableInfo.type?.toInt() ?: -1)
        }else{
            if(pendingAction == 1){
                showRainGameDialog()
            }else if(pendingAction == 2){
                showOpenedRedPacketDialog()
            }else {
                openPacket(turntableResult?.recordId ?: "")
            }
        }
    }

    override fun showPacketOpened(openInfo: RedPacketModel.PacketOpenModel) {
        super.showPacketOpened(openInfo)
    }

    /** 初始化页面并开始拉取数据 **/
    override fun initViews() {
        // A second call after the presenter is set returns at once, so the listeners, the handler
        // and the presenter are not created twice.
        if (presenter != null) {
            return
        } else {
            mHandler = TimerHandler(this)

            //设置状态栏
            ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_toolbar))

            requireView().findViewById<ImageView>(ViewIds.iv_back)
                    .onClick {
                        activity?.onBackPressed()
                    }

            requireView().findViewById<TextView>(ViewIds.tv_desc)
                    .onClick {
                        startActivity<WebViewActivity>(
                                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.redbagRule"
                        )
                    }

            // One pool is shared by all sub-adapters. The BIND_MAX_SIZE_* constants are its
            // view-type keys: header and tab keep one spare view each, and each list type keeps
            // twelve.
            val recyclerPool = RecyclerView.RecycledViewPool()

            delegateAdapter = activity?.let {
                bindVLayout(it,requireView().findViewById(ViewIds.rv_red_packet),recyclerPool)
            }

            recyclerPool.setMaxRecycledViews(BIND_MAX_SIZE_HEADER,1)
            recyclerPool.setMaxRecycledViews(BIND_MAX_SIZE_TAB,1)
            recyclerPool.setMaxRecycledViews(BIND_MAX_SIZE_COUPON_HELP_GROUP, 12)
            recyclerPool.setMaxRecycledViews(BIND_MAX_SIZE_COUPON_HELP_ITEM, 12)
            recyclerPool.setMaxRecycledViews(BIND_MAX_SIZE_COUPON_HELP, 12)

            requireView().findViewById<RecyclerView>(ViewIds.rv_red_packet)
                    .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            // 倒计时只在头部可见时刷新
                            showCountdown = countdownText?.isShown == true
                        }
                    })
            requireView().findViewById<RecyclerView>(ViewIds.rv_red_packet).let { rv -> rv.addOnScrollListener(RedPacketScrollListener(rv, this)) }
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_red_packet)
                    .setOnRefreshListener {
                    startPresenter()
                }


            // 初始化presenter
            RedPacketPresenter2(this)

            // The presenter field is filled only by setPresenter, so the showEmpty below runs only
            // if the constructor above has already called it.
            showLoading()
            presenter?.showEmpty()
        }
    }

    /**
     * Rebuilds the list in a fixed order: header, then the sticky tab, then the list chosen by
     * tabIndex. Header and tab adapters are cached and re-added, so only the content adapter is
     * new on each pass.
     */
    internal fun refreshViews() {
        delegateAdapter?.clear()
        bindHeader()
        bindTab()
        bindByTabIndex()
        delegateAdapter?.notifyDataSetChanged()
    }


    /**
     * The awards banner is a single row (data [1]). Both guards return quietly when the delegate
     * adapter or the activity is missing.
     */
    private fun bindAwardsList() {
        val delegateAdapter = delegateAdapter ?: return
        val context = activity ?: return
        val adapter = AwardsListAdapter(true, 300, AccelerateInterpolator(), context, LinearLayoutHelper(),
                R.layout.item_red_packet_banner_list, arrayListOf(1), BIND_MAX_SIZE_COUPON_HELP, this)
        adapter.mAlwaysOpenAnimation = true
        adapter.mLoadAnimation = FadeAnimator()
        delegateAdapter.addAdapter(adapter)
    }

    @SuppressLint("SetTextI18n")
    private fun bindRecordList() {
        val delegateAdapter = delegateAdapter ?: return
        val context = activity ?: return
        val adapter = BindRecordListAdapter(true, 300, AccelerateInterpolator(), context, LinearLayoutHelper(),
                R.layout.item_red_packet_record, helpList, BIND_MAX_SIZE_COUPON_HELP_GROUP, context, LinearLayoutHelper(),
                R.layout.item_red_packet_record, helpList, BIND_MAX_SIZE_COUPON_HELP_GROUP, this)
        adapter.mAlwaysOpenAnimation = true
        adapter.mLoadAnimation = FadeAnimator()
        delegateAdapter.addAdapter(adapter)
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeader() {
        // The cached header is re-added after refreshViews has cleared the delegate. animateMoney
        // runs only on the first build; later amount changes animate from showReceiverDialog.
        if (headerAdapter != null) {
            delegateAdapter?.addAdapter(this.headerAdapter!!)
            return
        }

        animateMoney()
        headerAdapter = delegateAdapter?.let { delegate ->
            activity?.let { context ->
                val adapter = BindHeaderAdapter(true, 300, AccelerateInterpolator(), context, LinearLayoutHelper(),
                        R.layout.item_red_packet_header, arrayListOf(1), BIND_MAX_SIZE_HEADER, context, LinearLayoutHelper(),
                        R.layout.item_red_packet_header, arrayListOf(1), BIND_MAX_SIZE_HEADER, this@RedPacketFragment)
                adapter.mAlwaysOpenAnimation = true
                adapter.mLoadAnimation = FadeAnimator()
                delegate.addAdapter(adapter)
                adapter
            }
        }
    }

    /**
     * Counts the header amount from displayedMoney to redPacket.money over 1400 ms, slowing toward
     * the end. displayedMoney changes only when a frame lands exactly on the end value, so the
     * next run starts from the last amount fully reached. For example, 0 to "12.50" counts 0.00 up
     * to 12.50.
     */
    private fun animateMoney(){
        //开启动画
        val end = redPacket?.money?.toFloat() ?: 0f;
        val animator = ValueAnimator.ofFloat(
                displayedMoney,
                end)
        var value = 0f
        animator.addUpdateListener{ animator ->
            value = animator.animatedValue as Float
            moneyText?.text = DecimalUtil.formatDecimal(value.toDouble())
            if(value == end){
                displayedMoney = end
            }
        }
        animator.duration = 1400
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    private fun bindTab() {
        // The tab adapter is cached like the header, and StickyLayoutHelper(true) keeps its row
        // pinned while the list below scrolls.
        if (tabAdapter != null) {
            delegateAdapter?.addAdapter(this.tabAdapter!!)
            return
        }

        tabAdapter = delegateAdapter?.let { delegate ->
            activity?.let { context ->
                val adapter = RedPacketTabAdapter(true, 300, AccelerateInterpolator(), context, StickyLayoutHelper(true),
                        R.layout.item_red_packet_tab, arrayListOf(1), BIND_MAX_SIZE_TAB, context, StickyLayoutHelper(true),
                        R.layout.item_red_packet_tab, arrayListOf(1), BIND_MAX_SIZE_TAB, this@RedPacketFragment)
                adapter.mAlwaysOpenAnimation = true
                adapter.mLoadAnimation = FadeAnimator()
                delegate.addAdapter(adapter)
                adapter
            }
        }
    }

    /**
     * Records the chosen tab and hides all three underline views. The new tabIndex takes effect in
     * bindByTabIndex on the next refreshViews.
     */
    internal fun setupTabHolder(holder: BaseViewHolder2,index: Int) {

        tabIndex = index

        // 更新选项卡
        holder.itemView.findViewById<View>(ViewIds.v_red_packet_tab_line1).visibility = View.GONE
        holder.itemView.findViewById<View>(ViewIds.v_red_packet_tab_line2).visibility = View.GONE
        holder.itemView.findViewById<View>(ViewIds.v_red_packet_tab_line3).visibility = View.GONE
    }

    /**
     * 标题栏背景透明或不透明
     */
    internal fun setTitleBarTransparent(transparent: Boolean) {
        // Sets the toolbar background alpha to 0 or 255; a toolbar without a background is left as
        // it is.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_toolbar).background?.alpha = if (transparent) 0 else 255
    }

    private fun copyInviteLink() {
        // Adds identification=2 and the current bag id to the invite URL, copies it, and toasts
        // whether the copy succeeded.
        val url = InviteUrl.url + "&identification=2&bag_id=$bagId"
        val isCopied = activity?.let {
            ClipboardHelper.copyText(it, url)
        } ?: false
        val msg = if (isCopied) "复制成功" else "复制失败"
        ToastUtil.showMsgFromFragment(this,msg)
    }

    //======== DIALOG ========//

    private fun showRedPacketOverDialog() {
        // Set before the dialog shows, so its button can leave the page directly.
        canExit = true
        activity?.apply {
            RedPacketGetMoneyDialog.BuilderFinish(this)
                    .addClickListener {
                        activity?.onBackPressed()
                    }
                    .create()
                    .show()
        }
    }

    private fun showOpenedRedPacketDialog() {
        activity?.apply {
            // Shows the wheel result's amount next to the total, with "0.00" standing in for
            // either one when missing.
            val count = turntableResult?.money ?: "0.00"
            val money = redPacket?.money ?: "0.00"
            RedPacketGetMoneyDialog.Builder(this)
                    .setMoney(count,money)
                    .addGetListener {
                        openPacket(turntableResult?.recordId ?: "")
                    }
                    .create()
                    .show()
        }
    }

    /**
     * A tabIndex outside 0–2 adds no content adapter, leaving only the header and the tab.
     */
    private fun bindByTabIndex() {
        when (tabIndex) {
            TAB_HELPER_LIST -> bindRecordList()
            TAB_INVITE_LIST -> bindInviteList()
            TAB_AWARDS_LIST -> bindAwardsList()
        }
    }

    private fun bindInviteList() {
        val delegateAdapter = delegateAdapter ?: return
        val context = activity ?: return
        val adapter = FriendListAdapter(true, 300, AccelerateInterpolator(), context, LinearLayoutHelper(),
                R.layout.item_red_packet_record, inviteList, BIND_MAX_SIZE_COUPON_HELP_ITEM, this)
        adapter.mAlwaysOpenAnimation = true
        adapter.mLoadAnimation = FadeAnimator()
        delegateAdapter.addAdapter(adapter)
    }

    private fun showBackHintDialog() {
        // The hint shows what is left to reach 100: money "37.50" gives 62.50, and missing money
        // gives 100.00.
        val needCount = 100.0 - (redPacket?.money?.toDouble() ?: 0.0)
        val hint = "仅差" + DecimalUtil.formatDecimal(needCount) + "元就可以提现啦！"
        activity?.apply {
            RedPacketSurpriseBoxDialog.BuilderBackHint(this)
                    .setHintTxt(hint)
                    .addBackClickListener {
                        canExit = true
                        activity?.onBackPressed()
                    }
                    .create()
                    .show()
        }
    }

    internal fun showHelpShareDialog() {
        // Also reached from handler messages and dismiss listeners, which can fire after the
        // fragment is detached, so it checks isAdded first.
        if(!isAdded){
            return
        }
        activity?.apply {
            val builder = RedPacketHelpDialog.Builder(this)
            builder.addSharedClickListener {
                // The share button first shows the copy dialog, whose open-WeChat button then
                // opens the share sheet with the fallback card.
                showCopyCmdDialog(true) {
                    showShare(null)
                }
            }
            builder.create().show()
        }
    }

    private fun showTwoShareDialog() {
        if(!isAdded){
            return
        }
        activity?.apply {
            val share = RedPacketSurpriseBoxDialog.BuilderTwoShare(this)
                    .setBtnText("分享群聊($inviteCount/2)")
            share.addOpenClickListener {
                showCopyCmdDialog(true) {
                    showShare(null)
                }
            }
            // When this dialog closes, a SHARE_WINDOW_COUNTDOWN message is queued 4000 ms later
            // unless one is already waiting. TimerHandler then shows the help-share dialog, or
            // waits while the wheel dialog is open.
            share.create()
                    .apply {
                        setOnDismissListener {
                            if (!isAdded) {
                                return@setOnDismissListener
                            }
                            if (mHandler.hasMessages(SHARE_WINDOW_COUNTDOWN)) {
                                return@setOnDismissListener
                            }
                            mHandler.sendEmptyMessageDelayed(SHARE_WINDOW_COUNTDOWN, 4000)
                        }
                        show()
                    }
        }
    }

    private fun showNotOpenRedPacketDialog() {
        activity?.apply {
            RedPacketKaiDialog.Builder(this)
                    .addOpenListener {
                        // Requests a result with action 2. handleAction(2) has already set
                        // pendingAction to 2, so showTurntableResult answers with the
                        // opened-packet dialog.
                        presenter?.setProgress(2)
                    }
                    .create()
                    .show()
        }
    }

    private fun showRainGameDialog() {
        activity?.apply {
            RedPacketRainDialog.RainBuilder(this)
                    .addFinishListener {
                        // When the rain game ends, the packet is opened with the last wheel
                        // result's record id.
                        openPacket(turntableResult?.recordId ?: "")
                    }
                    .create()
                    .show()
        }
    }

    private fun showRedPacketRainDialog() {
        activity?.apply {
            RedPacketRainDialog.HintBuilder(this)
                    .addOpenClickListener {
                        // With pendingAction 1, a result is fetched first and showTurntableResult
                        // starts the game. Otherwise the game starts at once.
                        if(pendingAction == 1){
                            presenter?.setProgress(1)
                        }else{
                            //点击出现游戏页
                            showRainGameDialog()
                        }
                    }
                    .create()
                    .show()
        }
    }

    private fun showShareWXGetMoneyDialog() {
        activity?.apply {
            RedPacketSurpriseBoxDialog.BuilderShare(this)
                    .addOpenClickListener {
                        // No doLast is given, so the copy dialog's button opens the packet when
                        // pendingAction is -1.
                        showCopyCmdDialog(false,null)
                    }
                    .create()
                    .show()
        }
    }

    private fun showSurpriseBoxDialog() {
        activity?.apply {

            RedPacketSurpriseBoxDialog.Builder(this)
                    .addOpenListener {
                        //拆开拿钱
                        if(pendingAction == -1){
                            openPacket(turntableResult?.recordId ?: "")
                        }else{
                            // Other actions fetch a result first, and showTurntableResult routes
                            // it by pendingAction. For example, 3 falls to its last branch and
                            // opens the packet.
                            presenter?.setProgress(pendingAction)
                        }
                    }
                    .create()
                    .show()
        }
    }

    internal fun showTurntableDialog() {

        // Closes any earlier wheel dialog; its dismiss listener clears turntableDialog and
        // turntableView.
        turntableDialog?.dismiss()

        val time = redPacket?.activeNum?.toInt() ?: 0
        // With no spins left (activeNum 0, null or negative), the help-share dialog shows instead
        // of the wheel.
        if (time < 1) {
            showHelpShareDialog()
            return
        }

        activity?.let {
            turntableDialog = TurntableDialog.Builder(it)
                    .setTime(time)
                    .addTurntableListener {
                        // Stores the wheel view so that showTurntableResult can set its stop
                        // sector, resets pendingAction to -1, and requests the result through
                        // handleAction(-1).
                        turntableView = it
                        pendingAction = -1
                        handleAction(pendingAction)
                    }
                    .addTurnEndListener { group ->
                        //转盘结束后处理
                        if (isAdded && turntableDialog?.isShowing==true) {
                            handleTurnEnd(group)
                        }
                    }.create()

            // Clearing both references here is how TimerHandler tells whether the wheel dialog is
            // still open.
            turntableDialog?.setOnDismissListener {
                turntableDialog = null
                turntableView = null
            }
            turntableDialog?.show()
        }
    }

    /**
     * pendingAction is set first, so the later result and the dialog buttons can read it. -1
     * requests a result at once; 2, 5, 3, 9 and 1 open their dialogs; any other value is only
     * stored.
     */
    private fun handleAction(action: Int) {
        pendingAction = action
        if(action == -1){
            presenter?.setProgress(action)
        }else{
            when (action) {
                2 -> {
                    showNotOpenRedPacketDialog()
                }
                5 -> {
                    showShareWXGetMoneyDialog()
                }
                3 -> {
                    showSurpriseBoxDialog()
                }
                9 -> {
                    showGiveUpDialog()
                }
                1 -> {
                    showRedPacketRainDialog()
                }
            }
        }
    }

    /**
     * 转盘回调
     */
    private fun handleTurnEnd(group: TurntableViewGroup) {

        // Pending share-prompt messages are removed, so neither queued prompt fires on top of the
        // result handling below.
        if(mHandler.hasMessages(SHARE_WINDOW_GAME_CLOSE)){
            mHandler.removeMessages(SHARE_WINDOW_GAME_CLOSE)
        }
        if(mHandler.hasMessages(SHARE_WINDOW_COUNTDOWN)){
            mHandler.removeMessages(SHARE_WINDOW_COUNTDOWN)
        }

        // The result type picks the follow-up, and 4 opens the packet at once. Type 11 shows a
        // retry dialog that re-enables the wheel on retry, and the data is reloaded immediately.
        // Any other type, null included, only toasts the type.
        when (turntableResult?.type?.toInt()) {
            2 -> {
                showOpenedRedPacketDialog()
            }
            5 -> {
                showShareWXGetMoneyDialog()
            }
            3 -> {
                showSurpriseBoxDialog()
            }
            4 -> {
                openPacket(turntableResult?.recordId ?: "")
            }
            9 -> {
                showGiveUpDialog()
            }
            1 -> {
                showRedPacketRainDialog()
            }
            11 -> {
                val context = activity ?: return
                RedPacketRetryDialog.Builder(context)
                        .addRetryListener {
                            group.isEnabled = true
                        }
                        .create()
                        .show()
                startPresenter()
            }
            else -> {
                ToastUtil.showMsgFromFragment(this,"未知奖励类型：type=${turntableResult?.type?.toInt() ?: "null"}")
            }
        }
    }

    override fun showOpenFailed(code: Int, msg: String) {
        dismissLoading()
        // Negative codes are put in front of the message, so -2 with "timeout" shows "-2:timeout";
        // codes of 0 or more show the message alone.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this,"$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this,msg)
        }
    }

    private fun showGiveUpDialog() {
        activity?.apply {
            HintDialog.BuilderText(this)
                    .setContent("提示",turntableResult?.message
                    ?: "非常遗憾，您未能拿到红包，您还可以选择再开一次红包，是否确认再开一次？")
                    .addSubmitListener("开红包") {
                        activity?.let {
                            // Without a login token, the login page opens. Otherwise a new
                            // SingleActivity hosts a fresh RedPacketFragment by class name, and in
                            // both cases the current page then leaves.
                            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                startLoginFragment(it)
                            } else {
                                AnkoInternals.internalStartActivity(it, SingleActivity::class.java, arrayOf(
                                        "The class name of a class that extends BaseFragment" to RedPacketFragment::class.java.name,
                                        "FragmentBundle" to null
                                ))
                            }
                        }
                        canExit = true
                        activity?.onBackPressed()
                    }
                    .addCancelListener("放弃") {}
                    .create()
                    .apply {
                        // The dismiss listener also sets canExit and leaves the page, whatever
                        // closes the dialog; outside taps cannot close it.
                        setCanceledOnTouchOutside(false)
                        setOnDismissListener {
                            canExit = true
                            activity?.onBackPressed()
                        }
                        show()
                    }
        }
    }

    private fun showReceiverDialog(bonus:String){
        // The new total is the current money plus the bonus, so "12.30" plus "0.50" gives 12.80,
        // formatted. The dialog still gets the old total, and afterwards money is overwritten and
        // animateMoney counts up to the new value.
        val money = redPacket?.money?.toDouble() ?: 0.0
        val newMoney = DecimalUtil.formatDecimal(money + bonus.toDouble())
        activity?.apply {
            RedPacketReceiverDialog.Builder(this)
                    .setProgress(bonus,redPacket?.money ?: "0.0","100.00")
                    .create()
                    .apply {
                        setOnDismissListener {
                            // 没有剩余次数时弹出助力分享
                            if((redPacket?.activeNum?.toInt() ?: 0) <= 0){
                                showHelpShareDialog()
                            }
                        }
                        show()
                    }
            //显示动画
            redPacket?.apply {
                this.money = newMoney
            }
            animateMoney()
        }
    }

    override fun showWithdrawFailed(code: Int, msg: String) {
        dismissLoading()
        turntableDialog?.dismiss()
        // Code -1 skips the help dialog and code 3 skips the toast; any other code gets both.
        if (code != -1) {
            showHelpShareDialog()
        }
        if (code != 3) {
            ToastUtil.showMsgFromFragment(this,msg)
        }
    }

    override fun showSendFailed(code: Int, msg: String) {
        dismissLoading()
        // Uses the same message rule as showOpenFailed, then sets canExit and leaves the page.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this,"$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this,msg)
        }
        this.canExit = true
        activity?.onBackPressed()
    }

    override fun showTurntableFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this,"$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this,msg)
        }
    }

    override fun showCouponFailed(code: Int, msg: String) {
        super.showCouponFailed(code, msg)
    }

    override fun showDetailFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this,"$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this,msg)
        }
    }

    /**
     * Maps a record type string to its icon. "5" and "7" share one icon, and null or unknown
     * values get the default icon.
     */
    internal fun iconResFor(nickElem: String?): Int {
        return when (nickElem) {
            "8" -> R.mipmap.ic_record_xinyonghuzhuce
            "6" -> R.mipmap.ic_record_zhulifenxiang
            "4" -> R.mipmap.ic_record_zhijietixian
            "3" -> R.mipmap.ic_record_jingxilihe
            "2" -> R.mipmap.ic_record_xianjinjiangli
            "1" -> R.mipmap.ic_record_baiwanhongbaoyu
            "11" -> R.mipmap.ic_record_zailaiyici
            "5" -> R.mipmap.ic_record_fenxianglingxianjin
            "7" -> R.mipmap.ic_record_fenxianglingxianjin
            else -> R.mipmap.ic_record_maiduopi
        }
    }

    override fun showShareFailed(code: Int, msg: String) {
        dismissLoading()
        val srl = requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_red_packet)
        if (srl.isRefreshing) {
            srl.finishRefresh(false)
        }
        when (code) {
            // Codes 0 and 5 show the finished dialog, which sets canExit, together with the
            // message. Other codes follow the negative-code rule.
            0,5 -> {
            showRedPacketOverDialog()
            ToastUtil.showMsgFromFragment(this,msg)
        }
            else -> if (code < 0) {
                ToastUtil.showMsgFromFragment(this,"$code:$msg")
            } else {
                ToastUtil.showMsgFromFragment(this,msg)
            }
        }
    }

    override fun showRuleFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this,"$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this,msg)
        }
        this.canExit = true
        activity?.onBackPressed()
    }

    override fun setPresenter(pst: StateView) {
        presenter = pst
    }

    /**
     * Handler() binds to the looper of the thread that builds it; it is built in initViews, so
     * messages run on that thread. Only a WeakReference to the fragment is held, so queued delayed
     * messages do not keep a detached fragment alive, and a collected fragment makes every message
     * a no-op.
     */
    private class TimerHandler(activity: RedPacketFragment): Handler(){
        private val weakRef = WeakReference<RedPacketFragment>(activity)

        /**
         * The message being handled is no longer queued, so hasMessages only sees other messages.
         * While the wheel dialog is open, both share messages are re-posted 4000 ms later unless a
         * share message is already queued. Once the dialog is closed, GAME_CLOSE calls
         * presenter.onFinish and COUNTDOWN shows the help-share dialog.
         */
        override fun handleMessage(msg: Message?) {
            val fragment = weakRef.get() ?: return
            when(msg?.what){
                BTN_TIME_COUNTDOWN -> {
                    fragment.updateCountdown()
                }
                SHARE_WINDOW_GAME_CLOSE -> {
                    if(fragment.turntableDialog == null){
                        fragment.presenter?.onFinish()
                    }else{
                        if(hasMessages(SHARE_WINDOW_COUNTDOWN) || hasMessages(SHARE_WINDOW_GAME_CLOSE)){
                            return
                        }else{
                            sendEmptyMessageDelayed(SHARE_WINDOW_GAME_CLOSE,4000)
                        }
                    }
                }
                SHARE_WINDOW_COUNTDOWN -> {
                    if(fragment.turntableDialog == null){
                        fragment.showHelpShareDialog()
                    }else if(hasMessages(SHARE_WINDOW_COUNTDOWN) || hasMessages(SHARE_WINDOW_GAME_CLOSE)){
                        return
                    }else{
                        sendEmptyMessageDelayed(SHARE_WINDOW_COUNTDOWN,4000)
                    }
                }
            }
        }
    }

    /**
     * Holds a title, an image resource and a click action, with defaults of "", -1 and a no-op.
     */
    class ActivityModel(
            val title: String = "",
            val imgRes: Int = -1,
            val listener: () -> Unit = {}
    )

    override fun showRedPacketFailed(code: Int, msg: String) {
        // Copies the invite link and toasts whether that worked.
        copyInviteLink()
    }

    /**
     * Opens the record from the last loaded model, passing "" when there is none.
     */
    internal fun openPacketFromRecord(){
        openPacket(redPacket?.recordId ?: "")
    }

    // 拆红包
    private fun openPacket(recordId:String){
        presenter?.showMessage(recordId)
    }

    //===============================================刷新带有效果的=======================================================//
    private fun updateCountdown() {
        // Returns before rescheduling, so the loop stops while detached or without data, and only
        // showRedPacket starts it again.
        if(!isAdded || redPacket == null || countdownText == null){
            return
        }
        // Rescheduling comes first, so the loop keeps ticking about once a second even though the
        // banner logic below is skipped on odd seconds.
        if(!mHandler.hasMessages(BTN_TIME_COUNTDOWN)){
            //重新计时
            mHandler.sendEmptyMessageDelayed(BTN_TIME_COUNTDOWN,1000)
        }

        if(showCountdown){
            // The text is written only while the header is visible, as tracked by showCountdown.
            countdownText?.text = DateUtil.formatCountdown(redPacket?.endTime ?: "") + "后现金将失效"
        }

        //轮播效果
        if(System.currentTimeMillis() / 1000 % 2 == 0L && tabIndex == TAB_AWARDS_LIST){
            // On even wall-clock seconds with the awards tab shown, the banner moves one row at a
            // 700 ms pace. At the end of withdrawList it jumps back to row 8 with a 10 ms scroll;
            // with 123 rows it visits 9 through 122 and then returns to 8.
            LogUtil.logError(scrollIndex.toString())
            scrollIndex++
            if(scrollIndex >= withdrawList.size){
                scrollIndex = 8
                recyclerBanner?.smoothScrollToPosition(scrollIndex,10, DecelerateInterpolator())
            }else{
                recyclerBanner?.smoothScrollToPosition(scrollIndex,700, DecelerateInterpolator())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            ToolbarHelper.setStatusBarMode(this, true)

            // needReload comes from showActivityResult, and clearing it first makes the reload run
            // only once.
            if(needReload){
                needReload = false
                presenter?.showEmpty()
            }
        }
    }

    companion object {
        /**
         * View-type keys shared by the recycled-view pool and the sub-adapters.
         */
        private const val BIND_MAX_SIZE_HEADER = 16
        private const val BIND_MAX_SIZE_TAB = 32
        private const val BIND_MAX_SIZE_COUPON_HELP_GROUP = 48
        private const val BIND_MAX_SIZE_COUPON_HELP_ITEM = 64
        private const val BIND_MAX_SIZE_COUPON_HELP = 80

        /**
         * Tab positions read by bindByTabIndex and updateCountdown.
         */
        private const val TAB_HELPER_LIST = 0
        private const val TAB_INVITE_LIST = 1
        private const val TAB_AWARDS_LIST = 2

        /**
         * Message codes handled by TimerHandler.
         */
        private const val BTN_TIME_COUNTDOWN = 257
        private const val SHARE_WINDOW_GAME_CLOSE = 258
        private const val SHARE_WINDOW_COUNTDOWN = 259
    }
}
