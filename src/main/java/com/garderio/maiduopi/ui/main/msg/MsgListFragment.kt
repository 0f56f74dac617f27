/*
 * Shows either personal messages (MsgModel) or system messages (ActiveMsgModel) in a RecyclerView
 * driven by vlayout's DelegateAdapter, chosen by msgType. initViews wires the toolbar, back
 * button, pull-to-refresh and adapter, creates HomePresenter3 with this fragment, then calls
 * reloadData on the UI thread after a 240 ms background delay. The MessageView callbacks stop the
 * refresh spinner, fill or clear the two backing lists, and then call refreshAdapter.
 * refreshAdapter is the only place sub-adapters are added: an empty-state row when both lists are
 * empty, otherwise one animated list for the current msgType.
 */
package com.garderio.maiduopi.ui.main.msg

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
import com.garderio.maiduopi.mvp.contract.LoadingView
import com.garderio.maiduopi.mvp.contract.MessageView
import com.garderio.maiduopi.presenter.HomePresenter3
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.ActiveMsgModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.MsgModel
import com.garderio.maiduopi.newnet.model.PublishMsgModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.ModifyPwdFragment
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyRecordFragment
import com.garderio.maiduopi.ui.main.mine.coupon.CouponFragment
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.ui.main.mine.vip.MineVipFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Implements MessageView so a presenter can report results back to this screen; getViewContext and
 * isActive expose the host activity and whether the fragment is attached.
 */
class MsgListFragment : BaseFragment(R.layout.fragment_msg_list), MessageView {


    companion object {}

    /**
     * Assigned only in setPresenter. initViews treats a non-null value as a sign that setup
     * already ran and returns early, so views and the adapter are bound at most once per fragment
     * instance.
     */
    private var presenter: LoadingView? = null

    /**
     * Created in initViews by bindVLayout. It stays null if the fragment had no activity then, and
     * every ?. call on it below then does nothing.
     */
    private var delegateAdapter: DelegateAdapter? = null

    /**
     * The personal-message adapter is built over this list object, so items added here are what
     * its rows bind.
     */
    private var personalMsgs = ArrayList<MsgModel>()

    /**
     * The system-message adapter is built over this list object; several callbacks clear and
     * refill it.
     */
    private var systemMsgs = ArrayList<ActiveMsgModel>()

    /**
     * Reported to callers through getPage. Nothing in this class changes it, so it always reads 1.
     */
    private var page = 1

    /**
     * Selects which list and row layout refreshAdapter uses; defaults to the system-message
     * literal and may be replaced from the arguments in initViews. A value matching neither branch
     * means only the empty state can ever be added.
     */
    private var msgType = "系统消息"

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * Adds sub-adapters to the DelegateAdapter from personalMsgs, systemMsgs and msgType. When
     * both lists are empty it clears the adapter, adds a one-row empty layout and returns early.
     * Otherwise it adds one adapter for the current type without clearing first; reloadData is
     * where the adapter gets cleared before a new load.
     */
    private fun refreshAdapter() {
        // Both lists must be empty. For example, with 3 personal messages and no system messages
        // this branch is skipped even when msgType names the system list, and the when below adds
        // a system adapter with no rows.
        if (personalMsgs.isEmpty() && systemMsgs.isEmpty()) {
            delegateAdapter?.clear()
            delegateAdapter?.apply {
                val context = activity
                // A single placeholder element makes the adapter render the empty layout exactly
                // once; the value 1 itself is never read here.
                val emptyList = arrayListOf(1)
                val layoutHelper = LinearLayoutHelper()
                val loadAnimation = FadeAnimator()
                val interpolator = AccelerateInterpolator()
                // Without an attached activity there is no context for the adapter, so nothing is
                // added and the list stays cleared.
                if (context != null) {
                    // The trailing 16 is the same number initViews passes as the view type to
                    // setMaxRecycledViews, which caps pooled holders for that type at 20.
                    addAdapter(
                            object : AnimatedLayoutAdapter<Any?>(
                                    context,
                                    layoutHelper,
                                    R.layout.layout_message_empty_layout,
                                    emptyList as ArrayList<Any?>,
                                    16
                            ) {
                                // The interpolator and animator are created once per
                                // refreshAdapter call and shared by every row of this adapter.
                                override fun getAnimationInterpolator(): Interpolator = interpolator

                                override fun isOpenAnimation(): Boolean = true

                                // The empty state fades in over 300 ms, longer than the 240 ms
                                // used for message rows.
                                override fun modifyAnimationDuration(): Long = 300L

                                //创建时无需额外处理
                                override fun onHolderCreated(holder: BaseViewHolder2) {
                                }
                            }.apply {

                                // Both fields are set inside apply right after construction,
                                // before addAdapter receives the adapter, so the first bind
                                // already sees them.
                                mAlwaysOpenAnimation = true

                                mLoadAnimation = loadAnimation
                            }
                    )
                }
            }
            return
        }
        // The casts to ArrayList<Any?> are unchecked. Each onBindViewHolder casts items back to
        // its list's model type, so each list must only ever hold its own model type.
        when (msgType) {
            "个人消息" -> {

                // Built the same way as the empty state, but with SlideFadeAnimator and a 240 ms
                // animation per row.
                delegateAdapter?.apply {
                    val context = activity
                    val loadAnimation = SlideFadeAnimator(18F)
                    val layoutHelper = LinearLayoutHelper()
                    val interpolator = AccelerateInterpolator()
                    if (context != null) {
                        addAdapter(
                                object : AnimatedLayoutAdapter<Any?>(context,
                                        layoutHelper,
                                        R.layout.item_msg_list_personal,
                                        personalMsgs as ArrayList<Any?>,
                                        16
                                ) {
                                    override fun getAnimationInterpolator(): Interpolator = interpolator

                                    override fun isOpenAnimation(): Boolean = true

                                    override fun modifyAnimationDuration(): Long = 240L

                                    // super runs first so the base adapter's binding happens
                                    // before the three text fields are filled; a null title or
                                    // detail shows as empty text.
                                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item1: Any?) {
                                        super.onBindViewHolder(holder, position, item1)

                                        val model = item1 as MsgModel
                                        holder.itemView.findViewById<TextView>(
                                                R.id.tv_msg_list_msg_title).text =
                                                model.title ?: ""

                                        // A null createtime is passed as the string "0", so
                                        // formatTimestamp always receives a value and formats it
                                        // with the full date-and-time pattern.
                                        holder.itemView.findViewById<TextView>(
                                                R.id.tv_msg_list_msg_time).text =
                                                DateUtil.formatTimestamp(
                                                        model.createtime ?: "0",
                                                        "yyyy-MM-dd HH:mm:ss"
                                                )

                                        holder.itemView.findViewById<TextView>(
                                                R.id.tv_msg_list_msg_content).text =
                                                model.detail ?: ""
                                    }

                                    //创建时无需额外处理
                                    override fun onHolderCreated(holder: BaseViewHolder2) {
                                    }
                                }.apply {

                                    mAlwaysOpenAnimation = true

                                    mLoadAnimation = loadAnimation
                                }
                        )
                    }
                }
            }

            "系统消息" -> {
                // Same construction as the personal branch, over systemMsgs with the system row
                // layout.
                delegateAdapter?.apply {
                    val context = activity
                    val loadAnimation = SlideFadeAnimator(18F)
                    val layoutHelper = LinearLayoutHelper()
                    val interpolator = AccelerateInterpolator()
                    if (context != null) {
                        addAdapter(
                                object : AnimatedLayoutAdapter<Any?>(
                                        context,
                                        layoutHelper,
                                        R.layout.item_msg_list_system,
                                        systemMsgs as ArrayList<Any?>,
                                        16
                                ) {
                                    override fun getAnimationInterpolator(): Interpolator = interpolator

                                    override fun isOpenAnimation(): Boolean = true

                                    override fun modifyAnimationDuration(): Long = 240L

                                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item1: Any?) {
                                        super.onBindViewHolder(holder, position, item1)

                                        val model = item1 as ActiveMsgModel

                                        // A null date shows a fixed fallback string, and a null
                                        // activeName falls back to the same literal that msgType
                                        // uses as its default.
                                        holder.itemView.findViewById<TextView>(
                                                R.id.tv_msg_list_personal_date).text =
                                                model.getDate ?: "1970-1-1 00:00:00"

                                        holder.itemView.findViewById<TextView>(
                                                R.id.tv_msg_list_personal_title).text =
                                                model.activeName ?: "系统消息"

                                        holder.itemView.findViewById<TextView>(
                                                R.id.tv_msg_list_personal_content).text =
                                                model.intro ?: ""

                                        // A null or empty imgUrl hides the image. Otherwise the
                                        // image is loaded with a 12 dp radius applied to the
                                        // bottom corners only.
                                        if (model.imgUrl.isNullOrEmpty()) {
                                            holder.itemView.findViewById<ImageView>(
                                                    R.id.iv_msg_list_system_img).visibility = View.GONE
                                        } else {
                                            holder.itemView.findViewById<ImageView>(
                                                    R.id.iv_msg_list_system_img).setImgUrl(
                                                    model.imgUrl ?: "",
                                                    requireActivity().dip(12),
                                                    RoundedCornersTransformation.CornerType.BOTTOM
                                            )
                                        }

                                        // The row background is the tap target, and the click uses
                                        // the model captured at bind time. model.type selects the
                                        // screen, and values outside 1 to 6 do nothing.
                                        holder.itemView.findViewById<View>(
                                                R.id.v_item_msg_list_personal_bg).onClick {
                                            //未登录时先跳转登录，否则打开对应页面
                                            when (model.type) {
                                                // Every case follows the same steps: skip if
                                                // detached, build the two extras, then open login
                                                // when the stored token is null or empty, otherwise
                                                // start SingleActivity. For example, type 3 with
                                                // token "" goes to startLoginFragment, while a
                                                // non-empty token opens ModifyPwdFragment.
                                                1 -> {
                                                    val current = activity
                                                    if (current != null) {
                                                        // The first extra carries the fragment class name as
                                                        // its value, and FragmentBundle is sent as null, so
                                                        // no arguments are passed to that screen.
                                                        val pairs = arrayOf<Pair<String, Any?>>(
                                                                "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                                                                "FragmentBundle" to null
                                                        )
                                                        if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                                            startLoginFragment(current)
                                                        } else {
                                                            // Anko's internalStartActivity builds an Intent for
                                                            // SingleActivity from these pairs and starts it from
                                                            // the current activity.
                                                            AnkoInternals.internalStartActivity(current, SingleActivity::class.java, pairs)
                                                        }
                                                    }
                                                }
                                                // Type 2 opens MineVipFragment, with the same login
                                                // check.
                                                2 -> {
                                                    val current = activity
                                                    if (current != null) {
                                                        val pairs = arrayOf<Pair<String, Any?>>(
                                                                "The class name of a class that extends BaseFragment" to MineVipFragment::class.java.name,
                                                                "FragmentBundle" to null
                                                        )
                                                        if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                                            startLoginFragment(current)
                                                        } else {
                                                            AnkoInternals.internalStartActivity(current, SingleActivity::class.java, pairs)
                                                        }
                                                    }
                                                }
                                                3 -> {
                                                    val current = activity
                                                    if (current != null) {
                                                        val pairs = arrayOf<Pair<String, Any?>>(
                                                                "The class name of a class that extends BaseFragment" to ModifyPwdFragment::class.java.name,
                                                                "FragmentBundle" to null
                                                        )
                                                        if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                                            startLoginFragment(current)
                                                        } else {
                                                            AnkoInternals.internalStartActivity(current, SingleActivity::class.java, pairs)
                                                        }
                                                    }
                                                }
                                                // Type 4 opens CouponFragment, with the same login
                                                // check.
                                                4 -> {
                                                    val current = activity
                                                    if (current != null) {
                                                        val pairs = arrayOf<Pair<String, Any?>>(
                                                                "The class name of a class that extends BaseFragment" to CouponFragment::class.java.name,
                                                                "FragmentBundle" to null
                                                        )
                                                        if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                                            startLoginFragment(current)
                                                        } else {
                                                            AnkoInternals.internalStartActivity(current, SingleActivity::class.java, pairs)
                                                        }
                                                    }
                                                }
                                                // Type 5 opens OneBuyRecordFragment, with the same
                                                // login check.
                                                5 -> {
                                                    val current = activity
                                                    if (current != null) {
                                                        val pairs = arrayOf<Pair<String, Any?>>(
                                                                "The class name of a class that extends BaseFragment" to OneBuyRecordFragment::class.java.name,
                                                                "FragmentBundle" to null
                                                        )
                                                        if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                                            startLoginFragment(current)
                                                        } else {
                                                            AnkoInternals.internalStartActivity(current, SingleActivity::class.java, pairs)
                                                        }
                                                    }
                                                }
                                                // Type 6 opens the same CouponFragment as type 4.
                                                6 -> {
                                                    val current = activity
                                                    if (current != null) {
                                                        val pairs = arrayOf<Pair<String, Any?>>(
                                                                "The class name of a class that extends BaseFragment" to CouponFragment::class.java.name,
                                                                "FragmentBundle" to null
                                                        )
                                                        if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                                            startLoginFragment(current)
                                                        } else {
                                                            AnkoInternals.internalStartActivity(current, SingleActivity::class.java, pairs)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    //创建时无需额外处理
                                    override fun onHolderCreated(holder: BaseViewHolder2) {
                                    }
                                }.apply {
                                    mAlwaysOpenAnimation = true

                                    mLoadAnimation = loadAnimation
                                }
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on the delayed first load and on each pull-to-refresh. It shows loading, removes all
     * sub-adapters, empties only the list for the current msgType, then calls the presenter; the
     * other list is kept. The screen shows nothing until a callback calls refreshAdapter. If
     * setPresenter has not run, only the local clearing happens.
     */
    private fun reloadData() {
        showLoading()
        delegateAdapter?.clear()
        when (msgType) {
            "个人消息" -> {
                personalMsgs.clear()
                presenter?.showEmptyState()
            }

            "系统消息" -> {
                systemMsgs.clear()
                presenter?.showLoading()
            }
        }
    }

    /**
     * Always returns the page field, which stays 1 in this class.
     */
    override fun getPage(): Int {
        return page
    }

    /**
     * Only forwards to the inherited implementation; the message lists are not touched.
     */
    override fun showGoodsByTotal(total: String, goods: Array<GoodModel>) {
        super.showGoodsByTotal(total, goods)
    }

    /**
     * Appends to personalMsgs instead of replacing it, so two results of 5 without a reloadData in
     * between leave 10 items. The spinner is finished as successful only if a refresh is in
     * progress.
     */
    override fun showMessages(msgList: Array<MsgModel>) {
        dismissLoading()
        if (requireView().findViewById<SmartRefreshLayout>(
                        R.id.srl_msg_list).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(
                    R.id.srl_msg_list).finishRefresh(true)
        }
        personalMsgs.addAll(msgList)
        refreshAdapter()
    }

    /**
     * Clears only systemMsgs, finishes any refresh as failed and shows a toast. A negative code is
     * prefixed: -1 with "timeout" shows "-1:timeout", while 500 with "busy" shows just "busy".
     * Adding an empty array leaves systemMsgs empty before the rebuild.
     */
    override fun showMsgFailed(errorCode: Int, msg: String) {
        dismissLoading()
        systemMsgs.clear()
        if (requireView().findViewById<SmartRefreshLayout>(
                        R.id.srl_msg_list).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(
                    R.id.srl_msg_list).finishRefresh(false)
        }
        if (errorCode < 0) {
            ToastUtil.showMsgFromFragment(this, "$errorCode:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
        systemMsgs.addAll(arrayOf<ActiveMsgModel>())
        refreshAdapter()
    }

    /**
     * Clears systemMsgs and rebuilds, but only logs the code and message; the user sees no toast,
     * and the refresh is finished as successful.
     */
    override fun showDeleteMsgFailed(errorCode: Int, msg: String) {
        dismissLoading()
        systemMsgs.clear()
        if (requireView().findViewById<SmartRefreshLayout>(
                        R.id.srl_msg_list).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_msg_list).finishRefresh(true)
        }
        refreshAdapter()
        LogUtil.logError("$errorCode:$msg")
    }

    /**
     * Replaces systemMsgs with the result's msgArray. A null array leaves the list empty, which
     * shows the empty state if personalMsgs is also empty.
     */
    override fun showPublishResult(msgModel: PublishMsgModel) {
        dismissLoading()
        systemMsgs.clear()
        if (requireView().findViewById<SmartRefreshLayout>(
                        R.id.srl_msg_list).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_msg_list).finishRefresh(true)
        }
        systemMsgs.addAll(msgModel.msgArray ?: arrayOf<ActiveMsgModel>())
        refreshAdapter()
    }

    /**
     * Only forwards to the inherited implementation.
     */
    override fun showRecommendFailed(errorCode: Int, msg: String) {
        super.showRecommendFailed(errorCode, msg)
    }

    /**
     * Leaves both lists and the adapter as they are. It only stops a running refresh as failed and
     * shows the no-network toast.
     */
    override fun showNoNetwork() {
        dismissLoading()
        if (requireView().findViewById<SmartRefreshLayout>(
                R.id.srl_msg_list).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_msg_list).finishRefresh(
                false
            )
        }
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    /**
     * This is the only assignment of presenter. Once it is set, a later initViews call returns
     * immediately.
     */
    override fun setPresenter(presenter: LoadingView) {
        this.presenter = presenter
    }

    /**
     * Setup order matters: the toolbar and arguments come first, then the listeners, then the
     * adapter. The presenter is created next, and the delayed reloadData comes last so
     * delegateAdapter already exists when loading starts.
     */
    override fun initViews() {
        if (presenter != null) return
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(
                R.id.cl_toolbar))
        // When the argument key is missing, the current default stays.
        msgType = arguments?.getString("MsgListFragment.KEY_MSG_TYPE") ?: msgType
        requireView().findViewById<ImageView>(
                R.id.iv_back).onClick {
            (this@MsgListFragment.activity)?.onBackPressed()
        }
        requireView().findViewById<SmartRefreshLayout>(
                R.id.srl_msg_list).setOnRefreshListener(OnRefreshListener {
            reloadData()
        })

        // The pool keeps up to 20 recycled holders for view type 16. bindVLayout attaches the
        // RecyclerView and returns the DelegateAdapter; the result is null when there is no
        // activity.
        delegateAdapter = activity?.let {
            val recyclerView = requireView().findViewById<RecyclerView>(
                    R.id.rv_msg_list)
            val pool = RecyclerView.RecycledViewPool()
            pool.setMaxRecycledViews(16, 20)
            it.bindVLayout(recyclerView, pool)
        }
        //创建Presenter
        HomePresenter3(this)
        // Sleeps 240 ms on a background thread, then posts reloadData to the UI thread, because
        // adapter changes must happen on the UI thread.
        AsyncTasks.executeAsync(this) {
            Thread.sleep(240)
            AsyncTasks.postToUiThread(this) {
                reloadData()
            }
        }
    }

    /**
     * True only while the fragment is added to an activity. The callbacks call requireView, which
     * throws when no view exists.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * Runs on every resume, so returning from a screen opened by a row tap applies the status bar
     * mode again.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }

    /**
     * Only calls super. The adapter reference and both lists stay in their fields after the view
     * is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
