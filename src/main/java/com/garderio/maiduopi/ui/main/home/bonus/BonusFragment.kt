/*
 * Shows the group-buy home screen: a header row with the user's group-buy chances and invite
 * actions, then a paged list of group-buy goods, all stacked in one VLayout delegate adapter.
 * initViews builds the adapter, wires the pull-to-refresh layout and the presenter, then calls
 * refreshPage, which clears everything and asks the presenter to start loading. The presenter
 * reports back through the BonusView callbacks: showChance adds the header and then requests the
 * goods page, and showBonusGoods appends goods. pageNumber, goodList and goodAdapter are shared by
 * these callbacks and must stay in step: refresh resets all three, and failed load-mores roll
 * pageNumber back.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.InviteUrl
import com.garderio.maiduopi.mvp.contract.ActionView
import com.garderio.maiduopi.mvp.contract.BonusView
import com.garderio.maiduopi.presenter.BonusPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.getColorByRes
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.showShareDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.bonus.BonusInvitationDialog
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.fragment_bonus.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.alibaba.android.vlayout.DelegateAdapter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 *
 * @description 拼团首页
 *
 */
class BonusFragment : BaseFragment(R.layout.fragment_bonus), BonusView {

    /**
     * Set through setPresenter; while it is null initViews runs its full setup, and once set
     * initViews returns at once.
     */
    private var presenter: ActionView? = null
    /**
     * Holds the header adapter and then the goods adapter, in the order they are added; null if
     * the fragment had no activity when initViews ran.
     */
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Null until the first page of goods arrives, and reset to null on refresh; showBonusGoods
     * uses null to decide between creating the adapter and notifying an insert.
     */
    private var goodAdapter: AnimatedLayoutAdapter<*>? = null

    /**
     * Last chance data from the presenter; the header falls back to default texts for any field
     * that is null here.
     */
    private var chanceModel: BonusModel.ChanceModel? = null

    /**
     * Replaced by each call to showInvitationListDialog; invite-user pages and load-more failures
     * go to the latest dialog.
     */
    private var invitationDialog: BonusInvitationDialog? = null

    /**
     * 1-based page of goods last requested: load-more increments it before asking the presenter,
     * failures during load-more decrement it, refresh resets it to 1.
     */
    private var pageNumber: Int = 1
    /**
     * Goods from every page loaded since the last refresh, in arrival order; the goods adapter is
     * built over this list and shareFirstGood reads its first element.
     */
    private val goodList: ArrayList<BonusModel.BonusGood> = arrayListOf()

    @SuppressLint("SetTextI18n")
    private fun bindBonusHeaderView() {
        // Does nothing if there is no delegate adapter or no activity. Since refreshPage clears
        // the delegate adapter first, the header is added ahead of the goods adapter.
        delegateAdapter?.apply {
            val context = activity ?: return
            val layoutHelper = LinearLayoutHelper()
            val interpolator = AccelerateInterpolator()

            // A single placeholder item, so the header is exactly one row.
            val headerAdapter = object : AnimatedLayoutAdapter<Int>(
                context,
                layoutHelper,
                R.layout.item_bonus_header,
                arrayListOf(1),
                pageSize
            ) {
                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = false

                override fun modifyAnimationDuration(): Long = 300L

                override fun onHolderCreated(holder: BaseViewHolder2) {}

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                    super.onBindViewHolder(holder, position, item)

                    holder.itemView.apply {
                        findViewById<TextView>(R.id.tv_bonus_header_chance_title).text =
                            chanceModel?.title ?: "拼团资格"
                        findViewById<TextView>(R.id.tv_bonus_header_chance).text =
                            chanceModel?.line1 ?: "剩余拼团资格：${chanceModel?.tuan_chance ?: "0"} 次"
                        findViewById<TextView>(R.id.tv_bonus_header_desc).text =
                            chanceModel?.line2 ?: "邀请 ${chanceModel?.invite_member_num ?: "0"} 位好友助力获得 ${chanceModel?.chance_num ?: "0"} 次资格！"
                        // Listeners are set on every bind, so a rebound header gets fresh
                        // listeners that read the current chanceModel and goodList.
                        findViewById<TextView>(R.id.tv_bonus_invitation_btn).onClick {
                            shareFirstGood()
                        }

                        findViewById<TextView>(R.id.tv_bonus_header_recommend).onClick {
                            showInvitationListDialog()
                        }
                    }
                }
            }

            headerAdapter.apply {
                mAlwaysOpenAnimation = true
                mLoadAnimation = FadeAnimator()
            }
            addAdapter(headerAdapter)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindGoodListViews() {
        // Only the pageNumber == 1 branch creates an adapter; the other branch just notifies an
        // existing goods adapter, if any.
        if (pageNumber != 1) {
            goodAdapter?.apply {
                notifyItemRangeChanged(itemCount, goodList.size)
            }
        } else {
            // Evaluates to null, leaving goodAdapter null, when there is no delegate adapter or no
            // activity.
            goodAdapter = delegateAdapter?.let {
                val context = activity ?: return@let null
                val layoutHelper = LinearLayoutHelper()
                val interpolator = AccelerateInterpolator()
                val adapter = object : AnimatedLayoutAdapter<BonusModel.BonusGood>(
                    context,
                    layoutHelper,
                    R.layout.item_bonus_good,
                    goodList,
                    pageSize
                ) {
                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun isOpenAnimation(): Boolean = true

                    override fun modifyAnimationDuration(): Long = 100L

                    override fun onHolderCreated(holder: BaseViewHolder2) {}

                    override fun onBindViewHolder(
                        holder: BaseViewHolder2,
                        position: Int,
                        item: BonusModel.BonusGood
                    ) {
                        super.onBindViewHolder(holder, position, item)
                        item ?: return
                        holder.itemView.apply {
                            // requireActivity throws if the fragment is detached when a row binds;
                            // the image gets 12dp rounded top corners only.
                            findViewById<ImageView>(R.id.iv_bonus_good_img)
                                .setImgUrl(
                                    item.thumb ?: "",
                                    radius = requireActivity().dip(12),
                                    cornerType = RoundedCornersTransformation.CornerType.TOP
                                )

                            findViewById<TextView>(R.id.tv_bonus_good_price).text =
                                "￥${item.singleprice}"

                            findViewById<TextView>(R.id.tv_bonus_good_tag_price).text = "${item.tuan_price}"

                            findViewById<TextView>(R.id.tv_bonus_good_title).text = item.title ?: ""

                            // Opens the detail page in SingleActivity by passing the fragment
                            // class name plus a bundle with the good id, empty string if the id is
                            // null.
                            onClick {
                                activity?.let { act ->
                                    val bundle = Bundle().apply {
                                        putString(
                                            "BonusGoodDetailFragment.KEY_GOOD_ID",
                                            item.id ?: ""
                                        )
                                    }
                                    AnkoInternals.internalStartActivity(
                                        act,
                                        SingleActivity::class.java,
                                        arrayOf(
                                            "The class name of a class that extends BaseFragment" to
                                                    BonusGoodDetailFragment::class.java.name,
                                            "FragmentBundle" to bundle
                                        )
                                    )
                                }
                            }
                        }
                    }

                }
                adapter.apply {
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = SlideFadeAnimator(20F)
                }
                // Added after the header, so the goods appear below it.
                it.addAdapter(adapter)
                adapter
            }
        }
    }

    /**
     * Called from showBonusGoods only when goodAdapter is null.
     */
    private fun setupGoodList() {
        bindGoodListViews()
    }

    /**
     * Resets paging state and removes both adapters, so the next showChance and showBonusGoods
     * rebuild the header and list from scratch.
     */
    private fun refreshPage() {
        pageNumber = 1
        goodAdapter = null
        delegateAdapter?.clear()
        goodList.clear()
        showLoading()

        // The presenter is called from the UI thread after a 240 ms pause on a background thread,
        // not straight from here.
        executeAsync {
            Thread.sleep(240)
            postToUiThread {
                presenter?.showFinished()
            }
        }
    }

    private fun shareFirstGood() {
        // With no goods loaded there is no thumbnail to use, so the invite button does nothing.
        if (goodList.isEmpty()) return

        activity?.apply {
            showShareDialog(ShareModel().also {
                it.title = "好物汇拼团福利购，买的多赚的多！"
                it.thumb = goodList.first().thumb ?: ""
                // Appends the invite type parameter to the shared invite URL, so the base URL must
                // already contain a query string.
                it.url = InviteUrl.url + "&invite_type=1"
                it.desc = "好物汇拼团福利购，买的多赚的多！"
                it.price = "好物汇拼团福利购，买的多赚的多！"
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showInvitationListDialog() {
        activity?.apply {
            invitationDialog = BonusInvitationDialog.Builder(this)
                .setTitle("好友邀请记录")
                .setOnLoadMoreListener {
                    // The dialog passes its own load-more argument through to the presenter;
                    // results come back through showInviteUsers or showChanceFailed.
                    presenter?.showCode(it)
                }
                .setUserInfoBind(R.layout.item_one_buy_detail_support_item) { viewHolder, model ->
                    model as BonusModel.FinishedTuan
                    viewHolder.itemView.apply {
                        val act = activity ?: return@apply
                        findViewById<ImageView>(R.id.iv_one_buy_detail_support_icon)
                            .setImgUrl(model.avatar ?: "", radius = act.dip(16))
                        findViewById<TextView>(R.id.tv_one_buy_detail_support_name).text =
                            model.mobile ?: ""

                        findViewById<TextView>(R.id.tv_one_buy_detail_support_date).text =
                            "于 ${DateUtil.formatTimestamp(model.createtime ?: "0")} 邀请成功！"
                        // buyer equal to "0" means the invited friend has not joined; that row
                        // gets an active button that copies an invite text.
                        if (model.buyer == "0") {
                            findViewById<TextView>(R.id.tv_one_buy_detail_support_join).text =
                                "邀请参与"
                            findViewById<TextView>(R.id.tv_one_buy_detail_support_join).setTextColor(
                                Color.WHITE
                            )
                            findViewById<TextView>(R.id.tv_one_buy_detail_support_join).setBackgroundResource(
                                R.drawable.bg_spec_buy
                            )

                            findViewById<TextView>(R.id.tv_one_buy_detail_support_join).onClick {
                                // copyText's result is used, and a missing activity counts as a
                                // failed copy.
                                val success: Boolean = activity?.run {

                                    ClipboardHelper.copyText(
                                        this,
                                        "複製zhe段话❀手机打开\uD83D\uDC49好物汇\uD83D\uDC48我正在参与好物汇随机拼团购，快来跟我一起领福利！"
                                    )
                                } ?: false

                                if (success) {
                                    ToastUtil.showMsgFromFragment(this@BonusFragment, "复制成功")
                                } else {
                                    ToastUtil.showMsgFromFragment(this@BonusFragment, "复制失败")
                                }
                            }
                        } else {
                            findViewById<TextView>(R.id.tv_one_buy_detail_support_join).text =
                                "已参与"
                            findViewById<TextView>(R.id.tv_one_buy_detail_support_join).setTextColor(
                                activity?.getColorByRes(R.color.colorHintDeep) ?: Color.GRAY
                            )
                            // Color value 0 is fully transparent, so the joined label has no
                            // background.
                            findViewById<TextView>(R.id.tv_one_buy_detail_support_join).setBackgroundColor(
                                0
                            )
                            // Rows are recycled, so the empty handler replaces any copy action
                            // left by an earlier bind of the same view.
                            findViewById<TextView>(R.id.tv_one_buy_detail_support_join).onClick {}
                        }
                    }
                }
                .setItemClickListener {
                    //没啥逻辑
                }
                .create()

            invitationDialog?.show()
        }
    }

    /**
     * The presenter can check this before calling back into the view; it is false once the
     * fragment is no longer added.
     */
    override fun isActive(): Boolean {
        return this.isAdded
    }

    override fun showNoNetwork() {
        dismissLoading()
        // Closes whichever refresh or load-more animation is running, marked as failed.
        if (requireView().srl_bonus.isRefreshing) {
            requireView().srl_bonus.finishRefresh(false)
        }
        if (requireView().srl_bonus.isLoading) {
            requireView().srl_bonus.finishLoadMore(false)
            // Rolls the page back so the next load-more asks for the same page again, e.g. a
            // failed request for page 3 leaves pageNumber at 2.
            pageNumber -= 1
        }

        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar mode is reapplied after returning from other
        // screens.
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setPresenter(presenter: ActionView) {
        this.presenter = presenter
    }

    override fun initViews() {
        // Guards against running setup again once a presenter exists.
        if (presenter != null) return
        ToolbarHelper.setupToolbar(requireView().cl_tool_bar)

        requireView().iv_bonus_back.onClick {
            activity?.onBackPressed()
        }

        requireView().tv_bonus_record.onClick {
            activity?.let {
                val pairs = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to BonusRecordFragment::class.java.name,
                    "FragmentBundle" to null
                )
                // Without a token the record page is not opened and the login screen is shown
                // instead.
                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    it.startLoginFragment()
                } else {
                    AnkoInternals.internalStartActivity(it, SingleActivity::class.java, pairs)
                }
            }
        }

        requireView().iv_bonus_rule.onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf(
                    "url" to
                            "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.tuan"
                )
            )
        }

        requireView().tv_bonus_rule.onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf(
                    "url" to
                            "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.tuan"
                )
            )
        }


        delegateAdapter = activity?.let {
            val viewPool = RecyclerView.RecycledViewPool()
            // Caps the recycled view pool at 5 views for the type numbered pageSize, the same
            // value given as the last constructor argument to both list adapters.
            viewPool.setMaxRecycledViews(pageSize, 5)
            it.bindVLayout(requireView().rv_bonus, viewPool)
        }

        requireView().srl_bonus.setOnRefreshListener(OnRefreshListener {
            refreshPage()
        })
        // pageNumber is incremented before the request, so failure handlers decrement it to undo
        // the step.
        requireView().srl_bonus.setOnLoadMoreListener(OnLoadMoreListener {
            pageNumber += 1
            presenter?.showStatus(pageNumber)
        })

        // The presenter receives this view here; the reference used by the fragment arrives
        // through setPresenter.
        BonusPresenterImpl(this)

        // Starts the first load; the header and goods appear only after the presenter calls back.
        refreshPage()
    }


    override fun showBonusGoods(goods: Array<BonusModel.BonusGood>) {
        dismissLoading()
        if (requireView().srl_bonus.isRefreshing) {
            requireView().srl_bonus.finishRefresh(true)
        }
        // Stops whichever pull-to-refresh or load-more indicator is running and marks it
        // successful.
        if (requireView().srl_bonus.isLoading) {
            requireView().srl_bonus.finishLoadMore(true)
        }

        goodList.addAll(goods)
        goodAdapter?.let {
            // New goods sit at the end of goodList, e.g. 16 old plus 16 new gives an insert at
            // position 16 of 16 items.
            it.notifyItemRangeInserted(goodList.size - goods.size, goods.size)
        } ?: setupGoodList()
    }

    /**
     * Each call adds one header adapter, then requests the goods page for the current pageNumber.
     */
    override fun showChance(chanceModel: BonusModel.ChanceModel) {
        this.chanceModel = chanceModel
        bindBonusHeaderView()

        presenter?.showStatus(pageNumber)
    }

    override fun showChanceFailed(code: Int, msg: String) {
        dismissLoading()
        // Also ends the invitation dialog's load-more, since invite-user loading reports failures
        // through this callback.
        invitationDialog?.loadMoreFailed()
        if (requireView().srl_bonus.isRefreshing) {
            requireView().srl_bonus.finishRefresh(false)
        }
        if (requireView().srl_bonus.isLoading) {
            requireView().srl_bonus.finishLoadMore(false)
        }
        // A negative code is logged together with the message; otherwise only the message is
        // logged.
        if (code < 0) {
            AppLog.logError("$code:$msg")
        } else {
            AppLog.logError("$msg")
        }
    }

    override fun showGoodsFailed(code: Int, msg: String) {
        dismissLoading()
        if (requireView().srl_bonus.isRefreshing) {
            requireView().srl_bonus.finishRefresh(false)
        }
        if (requireView().srl_bonus.isLoading) {
            requireView().srl_bonus.finishLoadMore(false)
            // Same rollback as in showNoNetwork, so the failed page is requested again on the next
            // load-more.
            pageNumber -= 1
        }
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, "$msg")
        }
    }

    override fun showRewardFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            AppLog.logError("$code:$msg")
        } else {
            AppLog.logError("$msg")
        }
        // A reward failure is only logged; the goods request still goes out so the list loads.
        presenter?.showStatus(pageNumber)
    }

    override fun showInviteUsers(inviteUsers: BonusModel.InviteUsers) {
        dismissLoading()
        if (requireView().srl_bonus.isRefreshing) {
            requireView().srl_bonus.finishRefresh(true)
        }
        if (requireView().srl_bonus.isLoading) {
            requireView().srl_bonus.finishLoadMore(true)
        }

        // A null goods array from the server is treated as an empty page.
        invitationDialog?.addUserData(inviteUsers.goods ?: emptyArray())
    }

    companion object {
        /**
         * Passed to both list adapters and used as the view pool key in initViews.
         */
        private var pageSize: Int = 16
    }
}
