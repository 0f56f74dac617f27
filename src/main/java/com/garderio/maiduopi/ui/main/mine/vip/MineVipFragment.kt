/*
 * Shows the signed-in user's annual card page as a pull-to-refresh list with three sections: a
 * header with level, expiry and three balances, a recommendation title row, and a paged grid of
 * recommended goods. initCreateData wires the toolbar, the list and the refresh callbacks, then
 * resetData clears everything and asks the presenter to start loading. The presenter answers
 * through the VipView3 callbacks. showVip stores the card and calls start(), showVipStatus builds
 * the header and title sections, and showRecommendGoods appends each goods page through
 * appendGoods. pageIndex and the goods list are the paging state, read back through getPage and
 * reset on every refresh or successful transfer.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.AuthView
import com.garderio.maiduopi.mvp.contract.VipView3
import com.garderio.maiduopi.presenter.VipPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.bindGoodDetailStaggeredGood
import com.garderio.maiduopi.ui.main.mine.spread.SpreadFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.HintDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineVipFragment: BaseFragment(R.layout.fragment_vip_mine), VipView3 {

    /**
     * Filled only through setPresenter. Until then, every presenter?.call in this class does
     * nothing.
     */
    private var presenter: AuthView? = null

    private var delegateAdapter: DelegateAdapter? = null

    private var goodsAdapter: AnimatedLayoutAdapter<GoodModel>? = null

    /**
     * The last status delivered to showVipStatus. The header binder reads it each time a row is
     * bound, so a newer status shows on the next bind.
     */
    private var vipInfo: VipModel? = null

    /**
     * The card from showVip. getVipTitle reports its cardId.
     */
    private var cardModel: VipModel? = null

    /**
     * This is 1 right after resetData and grows by one for each goods page delivered, including
     * empty pages.
     */
    private var pageIndex: Int = 0
    private val goods = ArrayList<GoodModel>()

    //按id缓存已查找到的视图
    private var viewCache: HashMap<Int, View?>? = null

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int): T {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = requireView().findViewById(id)
            cache[id] = view
        }
        return view as T
    }


    private fun bindBackTopBtn() {
        //返回顶部
        val imgUrl = findViewById<View>(ViewIds.iv_vip_mine_back_top) as ImageView
        imgUrl.onClick {
            findViewById<RecyclerView>(ViewIds.rv_vip_mine).scrollToPosition(0)
        }
        //默认400不显示
        val distance = requireActivity().dip(400)

        findViewById<RecyclerView>(ViewIds.rv_vip_mine).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            private var totalDy = 0

            private var totalDx = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // dy is summed across callbacks, so totalDy is the distance scrolled since the
                // list last touched the top. For example, three scrolls of 500 px give 1500, which
                // is past a 1200 px threshold.
                totalDy += dy
                totalDx += dx
                if(!recyclerView.canScrollVertically(1)) {//已滑到底部
                     totalDx = 0
                }
                // Reset at the top so that any drift in the running sum cannot keep the button
                // showing once the list is back at position 0.
                if(!recyclerView.canScrollVertically(-1)) {//已回到顶部
                    totalDy = 0
                }

                if (totalDy >= distance) {
                    findViewById<ImageView>(ViewIds.iv_vip_mine_back_top).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.iv_vip_mine_back_top).visibility = View.GONE
                }
            }
        })

    }

    private fun resetData() {
        // A previous page may have marked the list as finished. That flag is cleared here, or
        // load-more would stay disabled after a refresh.
        findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine).setNoMoreData(false)
        pageIndex = 1
        goods.clear()
        goodsAdapter = null
        // All sections are removed, and onPageLoaded adds the header and title again on every
        // status. Without this clear, each refresh would add the sections a second time.
        delegateAdapter?.clear()


        // Starts the load chain again. Every callback depends on the presenter having been set
        // first.
        presenter?.onVerify()
    }




    override fun initCreateData() {
        // Setup runs only while no presenter is attached, so repeated calls do not wire listeners
        // or adapters twice.
        if (presenter != null) {
            return
        }
        //标题栏相关初始化
        val toolbar = findViewById<View>(ViewIds.cl_tool_bar) as ConstraintLayout
        ToolbarHelper.setupToolbar(toolbar)
        val activity = activity
        if (activity != null) {
            //返回按钮
            activity.findViewById<ImageView>(ViewIds.iv_tool_bar_back)?.onClick {
                activity.onBackPressed()
            }
            //标题栏
            activity.findViewById<TextView>(ViewIds.tv_tool_bar_title)?.text = "我的年卡"
        }

        findViewById<TextView>(ViewIds.tv_tool_bar_menu).apply {
            visibility = View.VISIBLE
            text = "规则说明"
            onClick {
                //规则说明
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    WebViewActivity::class.java,
                    arrayOf(
                        "title" to "年卡规则",
                        "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.cardRule"
                    )
                )
            }
        }

        // Stays null when there is no activity. Every later addAdapter call then does nothing.
        delegateAdapter =activity?.run {

            val pool by lazy { RecyclerView.RecycledViewPool() }

            // The pool limits are keyed by the same numbers given to the header (16), title (32)
            // and goods (33) adapters. This keeps one spare header, one spare title and up to ten
            // spare goods cells.
            pool.setMaxRecycledViews(16,1)
            pool.setMaxRecycledViews(32,1)
            pool.setMaxRecycledViews(33,10)

            val recycleView = this@MineVipFragment.findViewById<RecyclerView>(ViewIds.rv_vip_mine)
            bindVLayout(recycleView, pool)
        }

        bindBackTopBtn()
        findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine).apply {
            this.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Load-more makes the same presenter call that showVipStatus makes after the
                    // header is built, so both paths ask for the next goods page.
                    presenter?.onCancel()
                }
            })

            this.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    resetData()
                }
            })
        }

        // With no animator, the clears and range inserts used for paging redraw at once instead of
        // playing RecyclerView's default item animations.
        findViewById<RecyclerView>(ViewIds.rv_vip_mine).itemAnimator = null

        VipPresenter(this)

        // This is the first load. It resets paging to page 1 and calls onVerify.
        resetData()

    }


    @SuppressLint("SetTextI18n")
    private fun onPageLoaded() {
        // Both sections are built from vipInfo. With no status yet there is nothing to show.
        if (vipInfo == null)
            return

        val mdp = MdpApplication.getInstance()
        // The user's avatar and nickname come from the application-wide user info, not from the
        // presenter.
        val userInfo = mdp.getUserInfoOrDefault()
        //用户信息

        val activity = activity
        if (activity != null) {
            val headerInterpolator = AccelerateInterpolator()
            // The header section holds a single item, the constant 1, so it binds exactly one row.
            delegateAdapter?.addAdapter(object : AnimatedLayoutAdapter<Int>(
                activity,
                LinearLayoutHelper(),
                R.layout.item_vip_mine_header,
                arrayListOf(1),
                16
            ) {
                override fun getAnimationInterpolator(): Interpolator {
                    return headerInterpolator
                }
                override fun isOpenAnimation(): Boolean {
                    return false
                }
                override fun modifyAnimationDuration(): Long {
                    return 300
                }
                override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, gridModel: Int) {
                    super.onBindViewHolder(holder, i, gridModel)
                    // Inside this apply block, findViewById resolves to the item view's own
                    // member. These lookups therefore search the bound row and do not use the
                    // fragment's cache.
                    holder.itemView.apply {

                        //VIP等级
                        findViewById<TextView>(ViewIds.tv_vip_mine_user_level).text = "VIP${vipInfo?.level ?: "1"}"
                        //用户头像
                        findViewById<ImageView>(ViewIds.iv_vip_mine_user_ic).setImgUrl(userInfo.avatar?:"" , requireActivity().dip(26))
                        //用户账号名
                        findViewById<TextView>(ViewIds.tv_vip_mine_user_name).text = userInfo.nickname ?: "佚名"
                        //到期日期
                        findViewById<TextView>(ViewIds.tv_vip_mine_user_date).text = DateUtil.formatTimestamp(vipInfo?.end_time?:"0", "yyyy年MM月dd日到期")

                        //购物金
                        findViewById<TextView>(ViewIds.tv_vip_mine_gouwujin_value).text = vipInfo?.monthRewardMoney ?: "0"

                        //推荐金
                        findViewById<TextView>(ViewIds.tv_vip_mine_tuijianjin_value).text = vipInfo?.year_card_reward ?: "0"

                        //快乐币
                        findViewById<TextView>(ViewIds.tv_vip_mine_kuailebi_value).text = vipInfo?.happy_coin_money ?: "0"

                        //购物金按钮事件
                        findViewById<View>(ViewIds.v_vip_mine_gouwujin).onClick {
                            //规则说明
                            AnkoInternals.internalStartActivity(
                                requireActivity(),
                                WebViewActivity::class.java,
                                arrayOf(
                                    "title" to "年卡规则",
                                    "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.cardRule"
                                )
                            )
                        }
                        //推荐金按钮事件
                        findViewById<View>(ViewIds.v_vip_mine_tuijianjin).onClick {
                            val card_doubleReward = vipInfo?.year_card_reward?.toDouble() ?: 0.toDouble()
                            if (card_doubleReward > 0){
                                showWithdrawDialog(vipInfo?.year_card_reward?:"0")
                            }else{
                                //显示邀请好友逻辑
                                if(showTuijianjinDialog()){
                                    return@onClick
                                }
                                ToastUtil.showMsgFromFragment(this@MineVipFragment, "您还没有推荐余额哦~")
                            }
                        }
                        //快乐币按钮事件
                        findViewById<View>(ViewIds.v_vip_mine_kuailebi).onClick {
                            ToastUtil.showMsgFromFragment(this@MineVipFragment, "年卡到期后可提出哦~")
                        }

                        // This is computed again at bind time so that the "get" action is shown
                        // only when there is a positive referral balance. The click handler above
                        // rereads the value when clicked.
                        val card_doubleReward = vipInfo?.year_card_reward?.toDouble() ?: 0.toDouble()

                        val txtRightAction = findViewById<TextView>(ViewIds.tv_vip_mine_header_get)
                        if (card_doubleReward > 0) {
                            txtRightAction.visibility = View.VISIBLE

                            txtRightAction.onClick {
                                //汇入推荐余额
                                val year_card_reward = vipInfo?.year_card_reward ?: "0"
                                showWithdrawDialog(year_card_reward)
                            }
                        } else {
                            txtRightAction.visibility = View.GONE
                        }

                    }
                }
                override fun onHolderCreated(holder: BaseViewHolder2) {
                }
            }.apply {
                mAlwaysOpenAnimation = true
                mLoadAnimation = FadeAnimator()
            })
        }

        //推荐
        val titleActivity = this.activity
        if (titleActivity != null) {
            val titleInterpolator = AccelerateInterpolator()
            // The title row is also a single-item section. It is added after the header, so it
            // comes second in the list, and its bind only runs the base binding.
            delegateAdapter?.addAdapter(object : AnimatedLayoutAdapter<Int>(
                titleActivity,
                LinearLayoutHelper(),
                R.layout.item_recommend_title,
                arrayListOf(1),
                32
            ) {
                override fun getAnimationInterpolator(): Interpolator {
                    return titleInterpolator
                }
                override fun isOpenAnimation(): Boolean {
                    return false
                }
                override fun modifyAnimationDuration(): Long {
                    return 300
                }
                override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, gridModel: Int) {
                    super.onBindViewHolder(holder, i, gridModel)
                }
                override fun onHolderCreated(holder: BaseViewHolder2) {
                }
            }.apply {
                mAlwaysOpenAnimation = true
                mLoadAnimation = FadeAnimator()
            })
        }
    }

    private fun showTuijianjinDialog(): Boolean {
        val activity = activity ?: return true
        val builder = HintDialog.BuilderText(activity)
            .setContent("提示", "偷偷告诉你，只要邀请好友注册并开通年卡即可获得可提现的推荐余额哦~")
            .addSubmitListener("去邀请") {

                // The activity is read again when the button is clicked, because the fragment may
                // have been detached while the dialog was open.
                val activity = this@MineVipFragment.activity ?: return@addSubmitListener

                val value = MdpApplication.getInstance().getCookieValue()
                // A missing or empty cookie counts as logged out, and the login screen opens
                // instead of the invite page.
                val isLogin = !value.isNullOrEmpty()

                if(!isLogin){
                    startLoginFragment(activity)
                    return@addSubmitListener
                }

                // Opens the host activity with the fragment class to show, SpreadFragment, and no
                // arguments bundle.
                AnkoInternals.internalStartActivity(
                    activity,
                    SingleActivity::class.java,
                    arrayOf(
                        "The class name of a class that extends BaseFragment" to SpreadFragment::class.java.name,
                        "FragmentBundle" to null
                    )
                )
            }
        builder.create().show()

        return false
    }

    private fun showWithdrawDialog(money: String) {
        // money must be numeric or this throws. For example, "0" or "-5" returns with no dialog,
        // while "12.50" shows the prompt for 12.50.
        val value = money.toDouble()
        if (value <= 0) return
        val activity = activity ?: return
        val builder = HintDialog.BuilderText(activity)
                .setContent(
                    content = "当前获得的推荐余额为${money}元，是否立即汇入余额？")
                .addSubmitListener("确定") {
                    // Loading stays visible until a later callback dismisses it. onRecharge and
                    // showRechargeFailed both do that.
                    showLoading()
                    presenter?.onAccountChanged(money)
                }
        builder.create().show()
    }

    override fun onResume() {
        super.onResume()
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun showVipStatus(vipModel: VipModel) {
        // This fires as the answer to a refresh. The spinner is stopped with success before the
        // sections are rebuilt.
        dismissLoading()
        val refreshLayout = findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine)
        if (refreshLayout.isRefreshing) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine).finishRefresh(true)
        }
        // This must be set before onPageLoaded, which returns early while vipInfo is null.
        vipInfo = vipModel
        onPageLoaded()
        // When load-more is not already running, this asks for the next goods page right away, so
        // the goods section follows the header without a manual scroll.
        if (!refreshLayout.isLoading) {
            presenter?.onCancel()
        }
    }

    override fun onRecharge() {
        dismissLoading()

        // Dismiss the loading state started in showWithdrawDialog.
        ToastUtil.showMsgFromFragment(this, "汇入余额成功")
        activity?.run {
            val builder = HintDialog.BuilderText(this)
                .setContent(
                        title = "提示",
                        content = "推荐余额汇入余额成功，是否立即去查看？")
                    .setCanceledOnTouchOutside(false)
                    .addSubmitListener("去看看") {
                        AnkoInternals.internalStartActivity(
                            this@MineVipFragment.requireActivity(),
                            WebViewActivity::class.java,
                            arrayOf(
                                "title" to "我的收益",
                                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member"
                            )
                        )
                    }
                builder.create().show()
            // The transfer changes the balances, so the whole page reloads from page 1 while the
            // dialog is open. Without an activity, neither the dialog nor the reload happens.
            resetData()
        }
    }

    override fun showUpdateFailed(code: Int, msg: String) {
        dismissLoading()
        val refreshLayout = findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine)
        if (refreshLayout.isRefreshing) {
            // Ends a pull-to-refresh as failed. Load-more is left alone.
            findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine).finishRefresh(false)
        }

        // Negative codes get the code in front of the message. For example, -1 with "timeout"
        // shows "-1:timeout", while 500 shows just the message.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showRechargeFailed(code: Int, msg: String) {
        dismissLoading()

        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }


    override fun showBillFailed(code: Int, msg: String) {
        dismissLoading()

        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showVipError(code: Int, msg: String) {
       // The callbacks from here to showRechargeRange do nothing of their own and defer to the
       // inherited implementations.
       super.showVipError(code, msg)
    }


    override fun showUsers(users: Array<UserModel>) {
       super.showUsers(users)
    }

    override fun showUsersFailed(code: Int, msg: String) {
       super.showUsersFailed(code, msg)
    }

    override fun showRecommendFailed(status: Int, msg: String) {
        // Only a running load-more is ended as failed. pageIndex is not advanced, so the next
        // attempt asks for the same page.
        val refreshLayout = findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine)
        if (refreshLayout.isLoading) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine).finishLoadMore(false)
        }
    }

    override fun showVipGoods(goods: VipModel.VipGoodsModel) {
       super.showVipGoods(goods)
    }

    override fun showGoodsFailed(code: Int, msg: String) {
       super.showGoodsFailed(code, msg)
    }

    override fun showRangeFailed(code: Int, msg: String) {
       super.showRangeFailed(code, msg)
    }

    override fun showRechargeBill(vipRechargeBillModel: VipModel.VipRechargeBillModel) {
        super.showRechargeBill(vipRechargeBillModel)

    }

    override fun showRechargeRange(rechargeRange: VipModel.VipRechargeRangeModel) {
        super.showRechargeRange(rechargeRange)
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showVip(vipModel: VipModel) {
        cardModel = vipModel
        // The card must be stored first, because getVipTitle reads cardModel once start() is
        // called.
        presenter?.start()
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun getVipTitle(): String {
        // A null cardId becomes an empty string.
        return cardModel?.cardId?.takeIf { it.isNotEmpty() }?:""
    }

    override fun getPage(): Int {
        return pageIndex
    }

    private fun appendGoods(total: String, goods: Array<GoodModel>) {
        // The page counter advances before the empty check, so an empty page also counts as
        // loaded.
        pageIndex++

        if (goods.isEmpty()) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine).setNoMoreData(true)
            return
        }

        this.goods.addAll(goods)

        // total must parse as an integer. For example, with a total of "25" and 25 items now held,
        // load-more is turned off.
        if (total.toInt() <= this.goods.size) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine).setNoMoreData(true)
        }

        val adapter = goodsAdapter
        if (adapter != null) {
            if (pageIndex == 2 && this.goods.isNotEmpty()) {
                this.goods.removeAt(this.goods.lastIndex)
            }
            // Only the new rows are announced. For example, 20 existing items plus 10 new makes
            // 30, so the insert starts at position 20 with a count of 10.
            adapter.notifyItemRangeInserted(this.goods.size - goods.size, goods.size)
        } else {
            // The first page creates the goods section on the shared list with view type 33. Later
            // pages reuse it through the branch above.
            goodsAdapter = bindGoodDetailStaggeredGood(33, delegateAdapter, this.goods)

        }
    }

    override fun showRecommendGoods(total: String, goods: Array<GoodModel>) {
        val refreshLayout = findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine)
        // The load-more spinner is stopped before the rows are added, whether or not the page is
        // empty.
        if (refreshLayout.isLoading) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_vip_mine).finishLoadMore(true)
        }
        appendGoods(total, goods)
    }

    override fun setPresenter(presenter: AuthView) {
        this.presenter = presenter
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the view hierarchy that was just destroyed. Clearing them makes
        // findViewById search the new hierarchy.
        viewCache?.clear()
    }
}
