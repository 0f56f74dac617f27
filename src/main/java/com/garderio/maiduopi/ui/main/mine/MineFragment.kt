/*
 * Builds the "mine" tab as one RecyclerView made of four stacked section adapters (header, bill
 * tools, tool box, recommend) joined in a DelegateAdapter, and keeps the header and the per-status
 * bill counts in step with login state. Each time the fragment becomes visible, refreshShown
 * either asks the presenter to load data or, when logged out, clears vipModel and redraws from the
 * default user info. The presenter answers through the HomeView callbacks: showUserInfo stores the
 * user, redraws and then asks for goods, and showVip stores vipModel and redraws. headerView must
 * be set through setHeaderView before invokeRefreshUserInfo draws anything, and the order of
 * billTypes is tied to the index-based count writes.
 */
package com.garderio.maiduopi.ui.main.mine

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AccelerateInterpolator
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
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.mvp.contract.HomePresenter
import com.garderio.maiduopi.mvp.contract.HomeView
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.openMineBillList
import com.garderio.maiduopi.presenter.HomePresenterImpl
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 我的：头部、账单工具、工具箱、推荐
 */
class MineFragment : BaseFragment(R.layout.fragment_mine), HomeView {
    /**
     * Filled only by setPresenter; initViews treats a non-null value as already initialised and
     * returns early.
     */
    private var presenter: HomePresenter? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var headerView: View? = null
    /**
     * Last VIP answer; null when logged out or not yet loaded, which makes isVip false.
     */
    private var vipModel: VipModel? = null
    internal var cardBarView: View? = null
    /**
     * While null, invokeRefreshUserInfo still updates the counts but skips the redraw.
     */
    internal var billAdapter: AnimatedLayoutAdapter<*>? = null
    /**
     * Positions must match the index writes in invokeRefreshUserInfo; reordering this list would
     * put counts under the wrong titles.
     */
    internal var billTypes = arrayListOf<BillTypeModel>()

    /**
     * 标题栏透明（列表在顶部）时为 true
     */
    var messageEnabled = true

    /**
     * One entry of the bill tools row; count is mutable so invokeRefreshUserInfo can update it in
     * place and then notify billAdapter.
     */
    class BillTypeModel(
            val title: String,
            val imgRes: Int,
            var count: Int,
            val listener: () -> Unit
    )

    override fun initViews() {
        /**
         * A second run after the presenter exists would rebuild billTypes and add the four section
         * adapters again, so it stops here.
         */
        if (presenter != null) return
        /**
         * Each lambda opens the bill list with a status code string, going through activity?.
         * because the fragment may already be detached when it is tapped.
         */
        billTypes = arrayListOf(
                BillTypeModel("待付款", R.mipmap.pdd_ic_daifukuan, 0) { activity?.openMineBillList("1") },
                BillTypeModel("待分享", R.mipmap.pdd_ic_daifenxiang, 0) { activity?.openMineBillList("4") },
                BillTypeModel("待发货", R.mipmap.pdd_ic_daifahuo, 0) { activity?.openMineBillList("2") },
                BillTypeModel("待收货", R.mipmap.pdd_ic_daishouhuo, 0) { activity?.openMineBillList("3") },
                BillTypeModel("评价", R.mipmap.pdd_ic_daipingjia, 0) { activity?.openMineBillList("4") }
        )
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_personal_new)
        delegateAdapter = activity?.bindVLayout(recyclerView, RecyclerView.RecycledViewPool())
        activity?.let {
            // Adapters are added in display order (header, bill tools, tool box, recommend), and
            // each one is given this fragment so it can call back into it.
            delegateAdapter?.addAdapter(HeaderAdapter(false, 300, AccelerateInterpolator(),
                    it, LinearLayoutHelper(), R.layout.item_personal_header, arrayListOf(1), 16, this))
            delegateAdapter?.addAdapter(BillToolsLayoutAdapter(false, 300, AccelerateInterpolator(),
                    it, LinearLayoutHelper(), R.layout.item_personal_tool_bill, arrayListOf(1), 32, this))
            delegateAdapter?.addAdapter(MineToolsAdapter(false, 300, AccelerateInterpolator(),
                    it, LinearLayoutHelper(), 48, arrayListOf(1), R.layout.item_personal_tool_box,
                    it, LinearLayoutHelper(), R.layout.item_personal_tool_box, arrayListOf(1), 48, this))
            delegateAdapter?.addAdapter(RecommendAdapter(false, 300, AccelerateInterpolator(),
                    it, LinearLayoutHelper(), R.layout.item_personal_recommend_title, arrayListOf(1), 64, this))
        }
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_personal_new_toolbar))
        /**
         * Tapping the back-to-top icon jumps to the first row without animating.
         */
        requireView().findViewById<ImageView>(ViewIds.iv_mine_back_top).onClick {
            recyclerView.scrollToPosition(0)
        }
        /**
         * 400 dp is converted to pixels for the current screen density before it is handed to the
         * listener.
         */
        recyclerView.addOnScrollListener(BackTopScrollListener(recyclerView, this, requireActivity().dip(400)))

        /**
         * The created object is not kept here; the presenter field is only filled when
         * setPresenter is called.
         */
        HomePresenterImpl(this)
    }

    override fun onResume() {
        super.onResume()
        // While the tab is hidden, nothing is refreshed here; onHiddenChanged(false) does it once
        // the tab is switched to.
        if (!isShown) return
        refreshShown()
    }

    // 切换到"我的"tab 时同样刷新
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refreshShown()
    }

    private fun refreshShown() {
        invokeRefreshStatusBar()
        // Logged in, the presenter loads data and the answers arrive through showUserInfo and
        // showVip. Logged out, vipModel is cleared so isVip is false, and the header is redrawn at
        // once from the default info.
        if (MdpApplication.getInstance().isLoggedIn) {
            presenter?.loadPublish()
        } else {
            vipModel = null
            invokeRefreshUserInfo()
        }
    }

    /**
     * True only when a VipModel is held and its sign is 1; a null vipModel gives false.
     */
    fun isVip() = vipModel?.sign == 1

    fun setHeaderView(view: View) {
        headerView = view
    }

    fun onHeadClick(view: View?) = openMemberInfoPage()

    fun onUnLoginClick(view: View?) = openLoginFragment()

    fun onVipOpenHintClick(view: View?) = openVipOrShopFragment()

    fun onSignInClick(view: View?) = openSignInFragment()

    /**
     * 查看全部账单
     */
    fun billAllClick() = openGroupOrders(this)

    /**
     * 卡片栏
     */
    fun billCardBarClick() = openMineVip()

    /**
     * A transparent bar (messageEnabled true) passes false as the mode; nothing happens when the
     * fragment has no activity.
     */
    fun invokeRefreshStatusBar() {
        activity?.also {
            ToolbarHelper.setStatusBarMode(it, !messageEnabled)
        }
    }

    /**
     * 用保存的用户信息刷新头部和订单数
     */
    fun invokeRefreshUserInfo() {
        // Returns without touching anything until setHeaderView has been called.
        val header = headerView ?: return
        val loggedIn = MdpApplication.getInstance().isLoggedIn
        val info = MdpApplication.getInstance().getUserInfoOrDefault()
        header.findViewById<TextView>(ViewIds.tv_personal_header_name).apply {
            visibility = if (loggedIn) VISIBLE else GONE
            text = info.nickname
        }
        header.findViewById<TextView>(ViewIds.tv_personal_header_name_un_login).visibility = if (loggedIn) GONE else VISIBLE
        header.findViewById<TextView>(ViewIds.tv_personal_header_sign_in).visibility = if (loggedIn) VISIBLE else GONE
        // For example, a logged-in user whose vipModel has sign 0, or who has no vipModel yet,
        // sees the open-VIP hint.
        header.findViewById<ConstraintLayout>(ViewIds.cl_personal_header_vip_open_hint).visibility =
                if (loggedIn && !isVip()) VISIBLE else GONE
        // A logged-in user with a null credit2 shows "0", the same as a logged-out one.
        header.findViewById<TextView>(ViewIds.tv_personal_header_money).text = if (loggedIn) "${info.credit2 ?: 0}" else "0"
        val avatar = header.findViewById<ImageView>(ViewIds.iv_personal_header_img_head)
        // A null or empty avatar falls back to the default round image; otherwise the image is
        // loaded at a 34 dp size.
        if (loggedIn && !info.avatar.isNullOrEmpty()) {
            avatar.setImgUrl(info.avatar ?: "", requireActivity().dip(34))
        } else {
            avatar.setImageResource(R.mipmap.img_default_avatar_circle)
        }

        // Null when logged out, so every count below becomes 0. The mapping is not in index order:
        // entry 1 takes status4, and entries 2 to 4 take status1 to status3.
        val order = if (loggedIn) info.ordernum else null
        billTypes[0].count = order?.status0?.toInt() ?: 0
        billTypes[1].count = order?.status4?.toInt() ?: 0
        billTypes[2].count = order?.status1?.toInt() ?: 0
        billTypes[3].count = order?.status2?.toInt() ?: 0
        billTypes[4].count = order?.status3?.toInt() ?: 0
        // A single notify redraws the bill section after all five counts are set.
        billAdapter?.notifyDataSetChanged()
    }

    override fun showUserInfo(userInfo: UserInfo) {
        // Stored first so that invokeRefreshUserInfo reads the new info; goods are requested only
        // after the user info has arrived.
        MdpApplication.getInstance().updateUserInfo(userInfo)
        invokeRefreshUserInfo()
        presenter?.loadGoods()
    }

    override fun showVip(vipModel: VipModel) {
        this.vipModel = vipModel
        invokeRefreshUserInfo()
    }

    /**
     * A negative status is shown together with the message, so -1 and "timeout" show "-1:timeout";
     * zero or a positive status shows only the message.
     */
    override fun showRecommendFailed(status: Int, msg: String) {
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showNoNetwork() {
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun getPage(): Int = 1

    override fun setPresenter(presenter: HomePresenter) {
        this.presenter = presenter
    }

    /**
     * Active means attached to an activity; a detached fragment reports false.
     */
    override fun isActive(): Boolean = isAdded

    override fun getViewContext(): FragmentActivity? = activity

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }
}
