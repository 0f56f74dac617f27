/*
 * Shows a message screen as one VLayout list held by a DelegateAdapter, stacking three fixed
 * notice rows, the IM conversation list, a recommend title row and a paged goods grid, in that
 * order. refreshData empties the adapter, rebuilds the sections, calls the presenter's showContent
 * and pulls conversations. Results come back through the MessageView callbacks: showGoodsByTotal
 * appends goods and showPublishResult sets the unread badge. The goods and conversations lists are
 * handed to their row adapters as they are, so code changes those lists first and then notifies
 * the adapter. The cookie value and the IM login status decide whether rows open content or login,
 * and onResume refreshes when the cookie value changes.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.LoadingView
import com.garderio.maiduopi.mvp.contract.MessageView
import com.garderio.maiduopi.presenter.HomePresenter3
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.MsgModel
import com.garderio.maiduopi.newnet.model.PublishMsgModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.bindStaggeredGoodLikePDD
import com.garderio.maiduopi.ui.im.startChatFragment
import com.garderio.maiduopi.ui.main.msg.MsgListFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import kotlinx.android.synthetic.main.pdd_fragment_msg.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import java.util.Collections
import java.util.Comparator
import com.alibaba.android.vlayout.DelegateAdapter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The fragment is its own MessageView; HomePresenter3 is built in initViews and hands itself back
 * through setPresenter.
 */
class PDDMsgFragment : BaseFragment(R.layout.pdd_fragment_msg), MessageView {
    companion object {
        fun newInstance(): PDDMsgFragment {
            return PDDMsgFragment()
        }
    }

    /**
     * Set by setPresenter. Once it is non-null, initViews returns at once, so views and listeners
     * are set up only once per instance.
     */
    private var presenter: LoadingView? = null
    /**
     * Null until the first goods page arrives, and reset to null by refreshData, so the next page
     * builds a new grid instead of notifying one that was cleared.
     */
    private var goodAdapter: AnimatedLayoutAdapter<GoodModel>? = null

    /**
     * Root adapter of rv_msg. Every section is added to it in order, and clear() drops them all.
     */
    private var layoutAdapter: DelegateAdapter? = null

    /**
     * Caught when row 0 of the notice section is bound. Until then updateMsgCount does nothing.
     */
    private var msgCountView: TextView? = null

    /**
     * 未读公共消息数量
     */
    private var unreadCount = 0

    /**
     * Kept across refreshes, so bindChatConversations can add the same adapter back after
     * layoutAdapter.clear(). It is set to null when the IM user is not logged in.
     */
    private var conversationAdapter: AnimatedLayoutAdapter<V2TIMConversation>? = null
    /**
     * Guards the single conversation listener set in loadConversations; onDestroy clears the
     * listener and resets this flag.
     */
    private var conversationListenerSet = false

    /**
     * The same list object is given to the grid in appendGoodsPage, so rows follow whatever is
     * added here.
     */
    private val goods = ArrayList<GoodModel>()
    /**
     * 页数
     */
    private var page = 1

    /**
     * Cookie value last seen. onResume compares it with the current value to notice a login, a
     * logout or a switch of account.
     */
    private var lastUserId = ""

    /**
     * Backing list of conversationAdapter. Only mergeConversations adds to it, and
     * loadConversations clears it on logout.
     */
    private val conversations = ArrayList<V2TIMConversation>()

    override fun initViews() {
        if (presenter != null) {
            return
        }
        ToolbarHelper.setupToolbar(cl_toolbar)

        val recycledViewPool = RecyclerView.RecycledViewPool()
        // The pool sizes below are keyed by the view types the sections pass in: 16 for the notice
        // rows, 17 for conversations, 32 for the recommend title and 48 for the goods grid.
        layoutAdapter = activity?.bindVLayout(rv_msg, recycledViewPool)
        //设置VLayout视图加载和回收类型缓存表
        recycledViewPool.setMaxRecycledViews(16, 8)
        recycledViewPool.setMaxRecycledViews(17, 16)
        recycledViewPool.setMaxRecycledViews(32, 1)
        recycledViewPool.setMaxRecycledViews(48, 10)

        // Pull to refresh rebuilds the whole list. Load more only calls showContent again, and
        // showGoodsByTotal ends that load.
        srl_msg.setOnRefreshListener(OnRefreshListener { refreshData() })
        srl_msg.setOnLoadMoreListener(OnLoadMoreListener { presenter?.showContent() })
        tv_message_clear.onClick { reshowUnreadTip() }
        iv_msg_back_top.onClick {
            rv_msg.scrollToPosition(0)
        }
        // Scroll distance after which the back to top button appears.
        val dy2scrollToTop = requireActivity().dip(200)
        rv_msg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalDy = 0
            private var totalDx = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalDx += dx
                totalDy += dy
                if (rv_msg.canScrollVertically(1).not()) {
                    totalDx = 0
                }
                // At the top the sum goes back to 0, so any drift from summed dy values cannot
                // keep the button showing.
                if (rv_msg.canScrollVertically(-1).not()) {
                    totalDy = 0
                }
                val totalY = totalDy
                if (totalY >= dy2scrollToTop) {
                    iv_msg_back_top.visibility = View.VISIBLE
                } else {
                    iv_msg_back_top.visibility = View.GONE
                }
            }
        })
        rv_msg.itemAnimator = null
        // Taken here, so the first onResume after setup sees no change and does not refresh twice.
        lastUserId = MdpApplication.getInstance().getCookieValue() ?: ""

        // The presenter registers itself through setPresenter
        HomePresenter3(this)
    }

    override fun setPresenter(presenter: LoadingView) {
        // Set presenter
        this.presenter = presenter
    }

    /**
     * Runs when the tab is shown again. The badge is updated even when the user is logged out.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            return
        }
        updateMsgCount()
        activity?.run {
            ToolbarHelper.setStatusBarMode(this, true)
            if (!checkLoggedIn()) return
            // The data is refreshed only when layoutAdapter?.adaptersCount gives less than 1. A null
            // layoutAdapter counts as 0.
            val count = layoutAdapter?.adaptersCount ?: 0
            if (count < 1) {
                refreshData()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (isShown.not()) return
        activity?.run {
            ToolbarHelper.setStatusBarMode(this, true)

            // Equal to the cookie value read in initViews or on the last resume means the same
            // user, so nothing is reloaded.
            if (lastUserId != MdpApplication.getInstance().getCookieValue()) {
                lastUserId = MdpApplication.getInstance().getCookieValue() ?: ""
                if (lastUserId.isNotEmpty()) {
                    // Waits 240 ms off the UI thread, then refreshes on the UI thread.
                    this@PDDMsgFragment.executeAsync {
                        Thread.sleep(240)
                        postToUiThread {
                            refreshData()
                        }
                    }
                } else {
                    // After logout every section is removed and the list is left empty.
                    layoutAdapter?.clear()
                    layoutAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        // The IM listener points back at this fragment, so it is removed before the fragment goes
        // away.
        if (conversationListenerSet) {
            V2TIMManager.getConversationManager().setConversationListener(null)
            conversationListenerSet = false
        }
        super.onDestroy()
    }

    override fun getPage(): Int {
        return page
    }

    /**
     * Reports isAdded, so the presenter can tell whether the fragment is still attached.
     */
    override fun isActive() = isAdded

    /**
     * Merges by conversationID. A match replaces the entry in place and a new ID is appended. For
     * example, with [A, B] and input [B', C], B' takes index 1, C is added at index 2, index 0 to
     * 2 is notified as changed and index 2 as inserted.
     */
    private fun mergeConversations(conversations: List<V2TIMConversation>?, sorted: Boolean) {
        // The list must not be null; a null list ends the merge with NullPointerException before
        // anything changes.
        if (conversations == null) throw NullPointerException()
        val oldSize = this.conversations.size
        for (newOne in conversations) {
            var found = false
            for (i in this.conversations.indices) {
                val existedOne = this.conversations[i]
                if (existedOne.conversationID == newOne.conversationID) {
                    this.conversations[i] = newOne
                    found = true
                    break
                }
            }
            if (!found) {
                this.conversations.add(newOne)
            }
        }
        // Listener updates ask for sorting. Paged loads keep the order the IM SDK returned.
        if (sorted) {
            Collections.sort(
                this.conversations,
                object : Comparator<V2TIMConversation> {
                    // Newest lastMessage first. Equal timestamps compare as 0, and a missing
                    // conversation or lastMessage counts as timestamp 0.
                    override fun compare(o1: V2TIMConversation?, o2: V2TIMConversation?): Int {
                        val t1 = o1?.lastMessage?.timestamp ?: 0L
                        val t2 = o2?.lastMessage?.timestamp ?: 0L
                        // Reversed comparison, so a conversation at timestamp 200 comes before one
                        // at 100.
                        return t2.compareTo(t1)
                    }
                })
        }
        // The conversation adapter wraps this same list, so the old rows are notified as changed
        // and the appended rows as inserted.
        conversationAdapter?.let {
            it.notifyItemRangeChanged(0, oldSize)
            if (this.conversations.size > oldSize) {
                it.notifyItemRangeInserted(oldSize, this.conversations.size - oldSize)
            }
        }
    }

    /**
     * A one to one chat is keyed by the user ID and a group chat by the group ID. Any other type
     * gets an empty ID.
     */
    private fun conversationToChatInfo(conversation: V2TIMConversation): ChatInfo {
        val chatInfo = ChatInfo()
        chatInfo.type = conversation.type
        chatInfo.id = when (conversation.type) {
            V2TIMConversation.V2TIM_C2C -> conversation.userID
            V2TIMConversation.V2TIM_GROUP -> conversation.groupID
            else -> ""
        }
        chatInfo.chatName = conversation.showName ?: ""
        return chatInfo
    }

    private fun loadConversations() {

        // Logged out of IM: the adapter and list are dropped, so the next refresh builds a fresh
        // conversation section after login.
        if (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
            conversationAdapter = null
            conversations.clear()
            return
        }
        // The first page starts at sequence 0 with up to 50 conversations.
        V2TIMManager.getConversationManager().getConversationList(
            0,
            50, object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
                    LogUtil.logError("拉取会话列表成功！")
                    if (v2TIMConversationResult != null &&
                        v2TIMConversationResult.conversationList != null) {
                        mergeConversations(v2TIMConversationResult.conversationList, false)
                        // When the first page is not the last, one more page of 50 is asked for
                        // from nextSeq. The result of that call is merged without asking for
                        // another page.
                        if (!v2TIMConversationResult.isFinished) {
                            V2TIMManager.getConversationManager().getConversationList(
                                v2TIMConversationResult.nextSeq, 50,
                                object : V2TIMValueCallback<V2TIMConversationResult> {
                                    override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
                                        if (v2TIMConversationResult != null &&
                                            v2TIMConversationResult.conversationList != null) {
                                            mergeConversations(v2TIMConversationResult.conversationList, false)
                                        }
                                    }

                                    override fun onError(code: Int, desc: String?) {
                                        ToastUtil.showMsgFromFragment(
                                            this@PDDMsgFragment,
                                            "拉取会话失败"
                                        )
                                        LogUtil.logError("拉取会话列表失败！code:" + code + "，desc:" + desc)
                                    }
                                })
                        }
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.logError("拉取会话列表失败！code:" + code + "，desc:" + desc)
                }
            })
        // The listener is registered on the first logged in call only. After that, new and changed
        // conversations arrive through it and are merged sorted by time.
        if (conversationListenerSet) return
        V2TIMManager.getConversationManager().setConversationListener(object : V2TIMConversationListener() {
            override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
                mergeConversations(conversationList, true)
            }

            override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
                mergeConversations(conversationList, true)
            }
        })
        conversationListenerSet = true
    }

    /**
     * Adds the three fixed notice rows. The data is just positions 0, 1 and 2, and each position
     * sets its own icon, text and click.
     */
    private fun bindSystemMsg() {
        layoutAdapter?.let {
            val activityContext = activity
            val dataList = arrayListOf(0, 1, 2)
            val layoutHelper = LinearLayoutHelper()
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            if (activityContext != null) {
                val adapter = object : AnimatedLayoutAdapter<Int>(activityContext, layoutHelper,
                    R.layout.pdd_item_message_type, dataList, 16
                ) {
                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return false
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)
                        when (position) {
                            0 -> {
                                // Each time row 0 is bound, the badge view is caught again and
                                // filled from unreadCount.
                                msgCountView = holder.itemView.findViewById(ViewIds.tv_message_type_count)

                                updateMsgCount()

                                val ivMessageTypeIc: ImageView = holder.itemView.findViewById(ViewIds.iv_message_type_ic)
                                ivMessageTypeIc.setImageResource(R.mipmap.pdd_ic_msg_youhuihuodong)
                                val tvMessageTypeTitle: TextView = holder.itemView.findViewById(ViewIds.tv_message_type_title)
                                tvMessageTypeTitle.text = "优惠活动通知"
                                val tvMessageTypeSubTitle: TextView = holder.itemView.findViewById(ViewIds.tv_message_type_sub_title)

                                tvMessageTypeSubTitle.text = "示例商城官方优惠活动通知~"
                                holder.itemView.onClick {
                                    // The tap clears the badge and stores the date stamp before
                                    // the login check, so it counts as read even when login opens
                                    // next.
                                    showUnreadTip()
                                    val bundle = Bundle()
                                    // Rows 0 and 1 open MsgListFragment inside SingleActivity with
                                    // a different message type string. Without a cookie they open
                                    // login instead.
                                    bundle.putString("MsgListFragment.KEY_MSG_TYPE", "系统消息")
                                    activity?.let {
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            startLoginFragment(it)
                                        } else {
                                            it.startActivity<SingleActivity>(
                                                "The class name of a class that extends BaseFragment" to MsgListFragment::class.java.name,
                                                "FragmentBundle" to bundle
                                            )
                                        }
                                    }
                                }
                            }
                            1 -> {

                                val ivMessageTypeIc: ImageView = holder.itemView.findViewById(ViewIds.iv_message_type_ic)
                                ivMessageTypeIc.setImageResource(R.mipmap.pdd_ic_msg_pingpairuzhu)
                                val tvMessageTypeTitle: TextView = holder.itemView.findViewById(ViewIds.tv_message_type_title)
                                tvMessageTypeTitle.text = "品牌入驻通知"
                                val tvMessageTypeSubTitle: TextView = holder.itemView.findViewById(ViewIds.tv_message_type_sub_title)

                                tvMessageTypeSubTitle.text = "知名品牌入驻消息通知 >"
                                holder.itemView.onClick {
                                    val bundle = Bundle()
                                    bundle.putString("MsgListFragment.KEY_MSG_TYPE", "个人消息")
                                    activity?.let {
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            startLoginFragment(it)
                                        } else {
                                            it.startActivity<SingleActivity>(
                                                "The class name of a class that extends BaseFragment" to MsgListFragment::class.java.name,
                                                "FragmentBundle" to bundle
                                            )
                                        }
                                    }
                                }
                            }
                            2 -> {

                                val ivMessageTypeIc: ImageView = holder.itemView.findViewById(ViewIds.iv_message_type_ic)
                                ivMessageTypeIc.setImageResource(R.mipmap.pdd_ic_msg_wuliu)
                                val tvMessageTypeTitle: TextView = holder.itemView.findViewById(ViewIds.tv_message_type_title)
                                tvMessageTypeTitle.text = "交易物流通知"
                                val tvMessageTypeSubTitle: TextView = holder.itemView.findViewById(ViewIds.tv_message_type_sub_title)

                                tvMessageTypeSubTitle.text = "订单交易物流消息通知~"
                                holder.itemView.onClick {
                                    val link: String = "https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders&status=3"
                                    activity?.let {
                                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                                            startLoginFragment(it)
                                        } else {
                                            // Row 2 opens a fixed page in WebViewActivity, still
                                            // only when a cookie exists.
                                            it.startActivity<WebViewActivity>("url" to link)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }.apply {
                    // Each notice section gets its own FadeAnimator instance.
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = loadAnimation
                }
                it.addAdapter(adapter)
            }
        }
    }

    private fun bindRecommendSection() {
        // Reaching here means the refresh has rebuilt the list, so a running pull to refresh ends
        // as a success.
        if (srl_msg.isRefreshing) {
            srl_msg.finishRefresh(true)
        }
        // The order of these calls sets the order on screen: notices, then conversations, then the
        // title row below. The goods grid is added later by appendGoodsPage.
        bindSystemMsg()
        bindChatConversations()

        layoutAdapter?.let {
            val activityContext = activity
            // One item, so the title layout shows exactly once.
            val dataList = arrayListOf(1)
            val layoutHelper = LinearLayoutHelper()
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            if (activityContext != null) {
                val adapter = object : AnimatedLayoutAdapter<Int>(activityContext, layoutHelper,
                    R.layout.pdd_item_recommend_title_has, dataList, 32
                ) {
                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return false
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }.apply {
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = loadAnimation
                }
                it.addAdapter(adapter)
            }
        }
    }

    private fun refreshData() {
        // Clears the no more data state set when an earlier load reached the total.
        srl_msg.setNoMoreData(false)
        goods.clear()
        // goods and goodAdapter are reset together with page = 1, so the next goods page rebuilds
        // the grid from an empty list.
        goodAdapter = null
        layoutAdapter?.clear()
        page = 1

        bindRecommendSection()

        // Skipped while a load more is running, so showContent is not called a second time at
        // once.
        if (srl_msg.isLoading.not()) {
            presenter?.showContent()
        }

        // The loading indicator is shown only when the stamp saved by showUnreadTip differs from
        // ClipboardHelper.currentDate().
        if (activity?.let { SharedParamHelper.getSharedParam(it, "未读公共消息数提示") } != ClipboardHelper.currentDate().toString()) {
            presenter?.showLoading()
        }
        // Called after bindChatConversations, so when the IM user is logged in the merges notify
        // the adapter that was just added.
        loadConversations()
    }

    private fun updateMsgCount() {

        msgCountView?.let {
            it.text = unreadCount.toString()
            // A count of 0 or less hides the badge, while the text still holds the number.
            if (unreadCount < 1) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun showUnreadTip() {
        // Tapping row 0 or the clear button both go here: the count resets and the date stamp
        // checked in refreshData is saved.
        unreadCount = 0

        activity?.let {
            SharedParamHelper.saveSharedParam(it, "未读公共消息数提示", ClipboardHelper.currentDate().toString())
        }

        updateMsgCount()
    }

    private fun reshowUnreadTip() {
        showUnreadTip()
    }

    override fun showMsgFailed(status: Int, msg: String) {
        super<MessageView>.showMsgFailed(status, msg)
    }

    override fun showMessages(msgList: Array<MsgModel>) {
        super<MessageView>.showMessages(msgList)
    }

    override fun showPublishResult(msgModel: PublishMsgModel) {
        // The badge shows the size of msgArray, and a null array gives 0.
        unreadCount = msgModel.msgArray?.size ?: 0
        updateMsgCount()
    }

    override fun showDeleteMsgFailed(status: Int, msg: String) {
        LogUtil.logError("status=" + status + ":msg=" + msg)
    }

    /**
     * page advances after every delivered goods page. The first page creates the grid over the
     * shared goods list. Later pages notify the added goods, the last ones of the list, as inserted.
     */
    private fun appendGoodsPage(added: Int) {
        page++
        goodAdapter?.let {
            // With 20 goods before and 20 added, the list holds 40 and rows 20 to 39 are notified
            // as inserted.
            it.notifyItemRangeInserted(goods.size - added, added)
        } ?: run {
            goodAdapter = bindStaggeredGoodLikePDD(48, layoutAdapter, goods, 2)
        }
    }

    override fun showGoodsByTotal(total: String, goods: Array<GoodModel>) {
        if (srl_msg.isLoading) {
            srl_msg.finishLoadMore(true)
        }
        // New goods go into the shared list before appendGoodsPage notifies them.
        this.goods.addAll(goods)

        try {
            // When total parses and the list reaches it, load more is turned off. For example,
            // with total "40" and 40 goods held it stops. An empty total skips the check, and text
            // that is not a number is caught and leaves load more on.
            if (total.isNotEmpty() && this.goods.size >= total.toLong()) {
                srl_msg.setNoMoreData(true)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        appendGoodsPage(goods.size)
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * Only a running load more is ended as failed. The refresh state and loaded goods are not
     * touched.
     */
    override fun showRecommendFailed(status: Int, msg: String) {
        if (srl_msg.isLoading) {
            srl_msg.finishLoadMore(false)
        }
    }

    /**
     * No network calls srl_msg.finishLoadMore(false) and srl_msg.finishRefresh(false) when their checks hold, dismisses the
     * loading view and shows a toast.
     */
    override fun showNoNetwork() {
        if (srl_msg.isLoading) {
            srl_msg.finishLoadMore(false)
        }
        if (srl_msg.isRefreshing) {
            srl_msg.finishRefresh(false)
        }
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    private fun bindChatConversations() {
        // Without an IM login the conversation section is left out, and loadConversations then
        // drops the old adapter.
        if (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
            return
        }
        // After layoutAdapter.clear() the saved adapter is added again, still backed by the same
        // conversations list, so no new adapter is built.
        conversationAdapter?.let {
            layoutAdapter?.addAdapter(it)
            return
        }

        var createdAdapter: AnimatedLayoutAdapter<V2TIMConversation>? = null
        layoutAdapter?.let {
            val activityContext = activity
            val layoutHelper = LinearLayoutHelper()
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            if (activityContext != null) {
                // This adapter is handed the conversations list itself, so mergeConversations only
                // needs to send notify calls.
                val adapter = object : AnimatedLayoutAdapter<V2TIMConversation>(activityContext, layoutHelper,
                    R.layout.item_im_conversation, conversations, 17
                ) {
                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return false
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, conversation: V2TIMConversation) {
                        super.onBindViewHolder(holder, position, conversation)
                        val ivConversation: ImageView = holder.itemView.findViewById(ViewIds.iv_im_conversation)
                        // No face URL shows the default head; otherwise the image is loaded with a
                        // size of 24 dp.
                        if (conversation.faceUrl.isNullOrEmpty()) {
                            ivConversation.setImageResource(R.drawable.default_head)
                        } else {
                            ivConversation.setImgUrl(conversation.faceUrl ?: "", requireActivity().dip(24))
                        }
                        val tvConversationName: TextView = holder.itemView.findViewById(ViewIds.tv_im_conversation_name)
                        tvConversationName.text = conversation.showName ?: ""
                        val tvConversationDesc: TextView = holder.itemView.findViewById(ViewIds.tv_im_conversation_desc)
                        tvConversationDesc.text = conversationDesc(conversation)
                        val tvConversationTime: TextView = holder.itemView.findViewById(ViewIds.tv_im_conversation_time)
                        // The time is first formatted to a date string and then turned into a
                        // relative time text. Without a last message the field is empty.
                        val timeStr = conversation.lastMessage?.let { DateUtil.formatTimestamp(it.timestamp, "yyyy-MM-dd HH:mm:ss") }
                        tvConversationTime.text = if (timeStr == null) "" else DateUtil.formatTimeAgo(timeStr)
                        // The unread badge shows only for a count of 1 or more.
                        if (conversation.unreadCount > 0) {
                            holder.itemView.findViewById<TextView>(ViewIds.tv_im_conversation_un_read).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(ViewIds.tv_im_conversation_un_read).text = conversation.unreadCount.toString()
                        } else {
                            holder.itemView.findViewById<TextView>(ViewIds.tv_im_conversation_un_read).visibility = View.GONE
                        }
                        // The tap opens the chat with a ChatInfo built from this row's
                        // conversation.
                        holder.itemView.onClick {

                            val bundle = Bundle()
                            bundle.putSerializable("IMChatFragment_chatInfo", conversationToChatInfo(conversation))

                            this@PDDMsgFragment.startChatFragment(bundle)
                        }
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }.apply {
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = loadAnimation
                }
                it.addAdapter(adapter)
                createdAdapter = adapter
            }
        }
        // Stays null when layoutAdapter or the activity is missing, so the next refresh tries to
        // build it again.
        conversationAdapter = createdAdapter
    }

    /**
     * With no cookie, this calls srl_msg.finishRefresh(false) when srl_msg.isRefreshing is true, opens login and
     * returns false, so the caller stops.
     */
    private fun checkLoggedIn(): Boolean {
        val accessToken = MdpApplication.getInstance().getCookieValue()
        if (accessToken.isNullOrEmpty()) {
            if (srl_msg.isRefreshing) {
                srl_msg.finishRefresh(false)
            }

            activity?.let {
                startLoginFragment(it)
            }

            return false
        }
        return true

    }

    private fun conversationDesc(item: V2TIMConversation): String {
        // A null lastMessage gives a null type, which matches no branch and falls through to the
        // generic label. Text messages show their own text, and other types show a bracketed
        // label.
        when (item.lastMessage?.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> return item.lastMessage.textElem.text
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> return "[语言消息]"
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> return "[图片]"
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> return "[视频]"
            V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION -> return "[位置消息]"
            V2TIMMessage.V2TIM_ELEM_TYPE_FACE -> return "[表情消息]"
            V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> return "[文件]"
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> return "[自定义消息]"
        }
        return "[其它消息]"
    }

}
