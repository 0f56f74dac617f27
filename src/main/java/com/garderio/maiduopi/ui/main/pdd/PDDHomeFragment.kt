/*
 * Hosts a home screen made of a category tab pager, and reacts to presenter callbacks by showing
 * toasts, logging or opening guide dialogs. The presenter arrives through setPresenter; until then
 * every presenter call is a no-op through the safe call. onResume ties the pieces together: it
 * consumes a shared navigation index, branches on whether a cookie user name is present and on
 * changes to it, and hands over a stored WeChat auth code. Several flags (showVipOnResume,
 * pendingVipDialog, pendingRedirect, lastUserName) carry state between the dialog callbacks, a
 * delayed login timer and later resumes.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.app.Dialog
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.getCurrentIndex
import com.garderio.maiduopi.setCurrentIndex
import com.garderio.maiduopi.Coupon
import com.garderio.maiduopi.Invitation
import com.garderio.maiduopi.RedPacket
import com.garderio.maiduopi.SignIn
import com.garderio.maiduopi.VipCard
import com.garderio.maiduopi.showDialogByType
import com.garderio.maiduopi.mvp.contract.AppView
import com.garderio.maiduopi.mvp.contract.HomeView2
import com.garderio.maiduopi.presenter.HomePresenter2
import com.garderio.maiduopi.newbase.BaseActivity2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.FragmentTabsAdapter
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.im.V2TIMHelper
import com.garderio.maiduopi.ui.main.home.vipshop.VipShopFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.updata.UpdateChecker
import com.garderio.maiduopi.widget.dialog.InvitationHintDialog
import com.garderio.maiduopi.wxapi.WXHelper
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class PDDHomeFragment : BaseFragment(R.layout.pdd_fragment_home), HomeView2 {
    private var presenter: AppView? = null
    private var invitationDialog: InvitationHintDialog? = null
    private var showVipOnResume = true
    private var pendingVipDialog = false
    private var vipDialog: Dialog? = null
    private var pendingRedirect = false
    private var firstLoadDone = false
    private var invitationGuideShown = false
    /**
     * "init" marks that no logged-in user name has been seen yet; onResume binds the chat listener
     * only when leaving this value.
     */
    private var lastUserName = "init"
    private var firstCategories: Array<out CategoryModel.FirstItemModel> = emptyArray()
    private var contentFragments: Array<BaseFragment> = emptyArray()

    override fun initCreateData() {
        // Setup runs only while no presenter is set, so a later call after setPresenter does
        // nothing.
        if (presenter != null) return
        // The non-null assertion throws if the view is not created yet or the id is missing from
        // the layout.
        ToolbarHelper.setupToolbar(view?.findViewById<ConstraintLayout>(ViewIds.cl_tool_bar)!!)
        view?.findViewById<View>(ViewIds.v_home_search)!!.onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
            )
        }
        // The constructed instance is not kept here; presenter is filled only when setPresenter is
        // called with it.
        HomePresenter2(this)
        refreshHomeData()
    }

    private fun refreshHomeData() {
        presenter?.onSelect()
    }

    override fun showVersionFailed(futureStatus: Int, msg: String) {
        // Negative statuses show the code too: status -1 with "timeout" toasts "-1:timeout", while
        // status 2 toasts only the message.
        if (futureStatus < 0) {
            ToastUtil.toast(this, "$futureStatus:$msg")
        } else {
            ToastUtil.toast(this, msg)
        }
    }

    override fun showVersion(versionInfo: VersionModel) {
        activity?.let { UpdateChecker.getInstance(it).checkVersion(versionInfo) }
    }

    override fun showNetworkFailed(futureStatus: Int, msg: String) {
        LogUtil.logError("status=$futureStatus:msg=$msg")
    }

    override fun showErrorMessage(futureStatus: Int, msg: String) {
        LogUtil.logError("status=$futureStatus:msg=$msg")
    }

    override fun showRequestFailed(futureStatus: Int, msg: String) {
        LogUtil.logError("status=$futureStatus:msg=$msg")
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.toast(this, getString(R.string.str_no_network))
    }

    override fun showCategoryError(futureStatus: Int, msg: String) {
        LogUtil.logError("$futureStatus:$msg")
    }

    override fun showVipFailed(futureStatus: Int, msg: String) {
        when {
            // Only negative statuses open the RedPacket guide. onClose runs for every status.
            futureStatus < 0 -> {
                showRedPacketGuide()
            }
        }
        presenter?.onClose()
        LogUtil.logError("$futureStatus:$msg")
    }

    // dialog: 0->RedPacket guide, 1->SignIn guide, 2->VipCard guide
    override fun onBannerClick() {
        showRedPacketGuide()
    }

    private fun showRedPacketGuide() {
        when {
            // Dialogs are only shown while the fragment is attached to a host activity.
            !(isAdded && activity != null) -> return
            else -> activity?.let { showDialogByType(it, RedPacket) }
        }
    }

    override fun onScroll() {
        showVipDialog()
    }

    override fun onLoad() {
        showSignInGuide()
    }

    private fun showSignInGuide() {
        when {
            activity == null -> return
            else -> activity?.let { showDialogByType(it, SignIn) }
        }
    }

    private fun showVipDialog() {
        // Clearing this stops onResume from opening the VIP dialog again after a scroll has
        // already shown it.
        showVipOnResume = false
        when {
            // The first call creates the dialog and caches it; if there is no activity it stays
            // null and the next call retries. The callback marks pendingVipDialog so a later login
            // can open the VIP shop.
            vipDialog == null -> vipDialog = activity?.let {
                showDialogByType(it, VipCard) {
                    pendingVipDialog = true
                }
            }
            else -> vipDialog?.show()
        }
    }

    private fun startLoginTimer() {
        // Waits 40 seconds off the UI thread, then arms pendingRedirect; if the fragment is hidden
        // then, the redirect waits for the next onResume. Each tab setup starts another timer.
        executeAsync {
            Thread.sleep(40000)
            postToUiThread {
                pendingRedirect = true
                redirectToLoginIfNeeded()
            }
        }
    }

    override fun onRefreshHome() {
        dismissLoading()
        presenter?.onStop()
        ToastUtil.toast(this, "好友助力成功！")
    }

    override fun showAdFailed(futureStatus: Int, msg: String) {
        dismissLoading()
        presenter?.onStop()
        ToastUtil.toast(this, "好友助力失败：" + msg)
    }

    override fun showFirstCategories(firstCategory: Array<CategoryModel.FirstItemModel>) {
        firstCategories = firstCategory
        if (firstCategories.isNotEmpty()) {
            // Renames the first category in place to "推荐" (recommended), changing the model the
            // caller passed in.
            firstCategories[0].name = "推荐"
        }
        setupContentTabs()
    }

    private fun setupContentTabs() {
        // One page per category, with titles built in the same order; for 4 categories the pager
        // gets 4 pages, the first replaced by the temp content fragment using the first category
        // id. An empty list gives an empty pager and still starts the login timer.
        contentFragments = firstCategories.map { model ->
            PDDHomeCategoryFragment.newInstance(
                model.name ?: "",
                model.id ?: ""
            )
        }.toTypedArray()
        if (firstCategories.isNotEmpty()) {
            contentFragments[0] =
                PDDHomeContentTempFragment.newInstance(firstCategories[0].id ?: "")
        }
        val titles =
            firstCategories.map { model ->
                model.name ?: ""
            }.toTypedArray()
        requireView().findViewById<ViewPager>(ViewIds.vp_home_content).adapter =
            FragmentTabsAdapter(contentFragments, titles, childFragmentManager)
        requireView().findViewById<SlidingTabLayout>(ViewIds.stl_home_tab)
            .setViewPager(requireView().findViewById(ViewIds.vp_home_content))
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        requireView().findViewById<ViewPager>(ViewIds.vp_home_content).offscreenPageLimit = 3
        startLoginTimer()
    }

    override fun showUserInfo(isInvitee: Boolean, inviteeHeadImg: String, inviteeNickname: String) {
        when {
            // Non-invitees only stop the presenter; invitees get the hint dialog instead.
            !isInvitee -> {
                presenter?.onStop()
                return
            }
            else -> showNewInvitationUserHintDialog(inviteeHeadImg, inviteeNickname)
        }
    }

    override fun setRefreshing(setRefreshing: Boolean) {
        // Only true opens the Coupon dialog; false does nothing.
        if (setRefreshing) activity?.let { showDialogByType(it, Coupon) }
    }

    private fun showNewInvitationUserHintDialog(headPicImg: String, userName: String) {
        activity?.let {
            invitationDialog = InvitationHintDialog.Builder(it)
                .setUserInfo(headPicImg, userName)
                .addOpenWXCallback {
                    // The dialog is dismissed before WeChat is opened.
                    invitationDialog?.dismiss()
                    activity?.let { with(WXHelper) { it.openWX() } }
                }.create()
            invitationDialog?.show()
        }
    }

    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        // The light status bar mode is reapplied whenever the fragment becomes visible again.
        if (isHidden) return
        activity?.let { ToolbarHelper.setStatusBarMode(it, false) }
    }

    override fun onResume() {
        super.onResume()
        // Navigation state is handled and the presenter reopened even when the fragment is not
        // shown; only the rest of this method depends on visibility.
        handleNavigationState()
        presenter?.onOpen()
        if (!isShown) return
        activity?.also {
            ToolbarHelper.setStatusBarMode(it, false)
            val userName = MdpApplication.getInstance().cookieValue
            // Logged out: forget any pending VIP request, show the VIP dialog unless a scroll
            // already did, and perform a login redirect only if the timer has armed one.
            if (userName.isNullOrEmpty()) {
                pendingVipDialog = false
                if (showVipOnResume) showVipDialog()
                redirectToLoginIfNeeded()
                return
            }
            // Only a change of user name triggers this block, so repeated resumes with the same
            // user skip it.
            if (lastUserName != userName) {
                if (lastUserName == "init") {
                    (activity as BaseActivity2?)?.let { b2 ->
                        V2TIMHelper.bindChatMsgListener(b2)
                    }
                }
                when {
                    // Reached on the first login after the VIP dialog callback fired; opens
                    // VipShopFragment inside SingleActivity, or the login screen if the cookie is
                    // empty by then.
                    lastUserName == "init" && pendingVipDialog -> {
                        pendingVipDialog = false
                        activity?.let { host ->
                            val params = arrayOf<Pair<String, Any?>>(
                                "The class name of a class that extends BaseFragment" to VipShopFragment::class.java.name,
                                "FragmentBundle" to null
                            )
                            if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                                startLoginFragment(host)
                            } else {
                                AnkoInternals.internalStartActivity(host, SingleActivity::class.java, params)
                            }
                        }
                    }
                    else -> executeAsync {
                        // Waits 240 ms, then calls onPrev on the UI thread only if the fragment is
                        // still attached.
                        Thread.sleep(240)
                        postToUiThread {
                            if (isAdded) presenter?.onPrev()
                        }
                    }
                }
                lastUserName = userName
            }
            // Runs on every resume with a logged-in user.
            loadWeChatAuthCode()
        }
    }

    private fun loadWeChatAuthCode() {
        val wxCode = activity?.let {
            SharedParamHelper.getSharedParam(
                it, "微信授权代码"
            )
        }
            ?: ""
        LogUtil.logError(wxCode)
        when {
            // An empty or missing stored code ends here without touching the presenter.
            wxCode.isEmpty() -> return
            else -> {
                // The stored code is cleared before use, so each code reaches showText at most
                // once.
                activity?.let { it1 ->
                    SharedParamHelper.saveSharedParam(
                        it1, "微信授权代码", ""
                    )
                }
                presenter?.showText(wxCode)
            }
        }
    }

    private fun redirectToLoginIfNeeded() {
        val userName = MdpApplication.getInstance().cookieValue
        if (!userName.isNullOrEmpty()) {
            return
        }
        // When hidden, pendingRedirect stays set and the redirect is retried from the next
        // onResume.
        if (!isShown) {
            return
        }
        if (pendingRedirect) {
            activity?.let { startLoginFragment(it) }
            pendingRedirect = false
        }
    }

    private fun handleNavigationState() {
        // The index comes from shared state outside this fragment; 0 triggers onClick once per
        // instance, 1 on every resume, 3 the Invitation guide once, other values nothing.
        when (getCurrentIndex()) {
            0 -> {
                if (!firstLoadDone) {
                    firstLoadDone = true
                    presenter?.onClick()
                }
            }
            1 -> presenter?.onClick()
            3 -> {
                // The Invitation guide is shown at most once per fragment instance.
                if (!invitationGuideShown) {
                    invitationGuideShown = true
                    activity?.let { with(it) { showDialogByType(this, Invitation) } }
                }
            }
        }
        // Resetting to -1 keeps the same index from being handled again on the next resume.
        setCurrentIndex(-1)
    }

    override fun setPresenter(presenter: AppView) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun isActive(): Boolean {
        // Reports the fragment as active only while it is attached to an activity.
        return isAdded
    }

    companion object
}
