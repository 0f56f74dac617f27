/*
 * Drives a home screen whose tab pager is built from the first-level categories the presenter
 * delivers, and turns presenter callbacks into toasts, log lines and dialogs. initViews wires the
 * search and sign-in buttons, creates HomePresenter2 and requests data through onSelect;
 * showFirstCategories then builds the tabs and starts a 40-second login timer. Each onResume first
 * handles the shared one-shot tab request from getCurrentIndex, then compares the application's
 * cookie value with lastUserToken so that work tied to a login runs once per new value. State is
 * shared with the rest of the app through the current index, the cookie value and a shared-param
 * entry holding a WeChat authorization code.
 */
package com.garderio.maiduopi.ui.main.v2

import androidx.fragment.app.FragmentActivity
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.getCurrentIndex
import com.garderio.maiduopi.setCurrentIndex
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
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.Coupon
import com.garderio.maiduopi.Invitation
import com.garderio.maiduopi.showDialogByType
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.im.V2TIMHelper
import com.garderio.maiduopi.ui.main.home.vipshop.VipShopFragment
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.ui.main.pdd.PDDHomeCategoryFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.updata.UpdateChecker
import com.garderio.maiduopi.widget.dialog.InvitationHintDialog
import com.garderio.maiduopi.wxapi.WXHelper
import kotlinx.android.synthetic.main.fragment_home_v2.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class HomeV2Fragment : BaseFragment(R.layout.fragment_home_v2), HomeView2 {
    /**
     * Held only through setPresenter and null until then, so every call goes through ?. and is
     * silently skipped while no presenter is set.
     */
    private var presenter: AppView? = null
    private var invitationDialog: InvitationHintDialog? = null
    /**
     * Per-instance flags behind handleState's "once per fragment" rules.
     */
    private var invitationGuideShown = false
    private var initialRefreshDone = false
    private var pendingVipShop = false
    /**
     * Set only by the login timer and cleared only when a login screen is actually opened, so if
     * the user is logged in when the timer fires, the flag stays armed for a later logout.
     */
    private var needLogin = false

    // 上次处理过的登录凭证，"init" 表示尚未处理过
    private var lastUserToken = "init"

    /**
     * The categories the tabs were last built from; setupTabs derives the tab fragments and titles
     * from this array.
     */
    private var firstCategories = arrayOf<CategoryModel.FirstItemModel>()

    private var fragments = arrayOf<BaseFragment>()

    private var loadOnResume = true

    companion object {
        fun newInstance(): HomeV2Fragment {
            return HomeV2Fragment()
        }
    }

    /**
     * currentIndex is a shared one-shot request. It is reset to -1 at the end, so each request is
     * acted on only once. Tab 0 refreshes only on the first request per fragment, tab 1 on every
     * request, and tab 3 shows the Invitation guide once per fragment.
     */
    private fun handleState() {
        when (getCurrentIndex()) {
            0 -> if (!initialRefreshDone) {
                initialRefreshDone = true
                presenter?.onClick()
            }
            1 -> presenter?.onClick()
            3 -> if (!invitationGuideShown) {
                invitationGuideShown = true
                activity?.apply {
                    showDialogByType(Invitation)
                }
            }
            else -> {
            }
        }
        setCurrentIndex(-1)
    }

    private fun checkLogin() {
        // A non-empty cookie value counts as logged in; nothing happens then, and needLogin keeps
        // its value.
        if (!MdpApplication.getInstance().cookieValue.isNullOrEmpty()) return

        if (!isShown) return

        // Clearing the flag after launching means one timer expiry causes at most one redirect to
        // login.
        if (needLogin) {
            activity?.apply {
                startLoginFragment(this)
            }
            needLogin = false
        }
    }

    private fun handleWechatAuthCode() {
        val param = activity?.run {
            with(SharedParamHelper) { getSharedParam("微信授权代码") }
        } ?: ""
        // The stored code is cleared before it is passed to the presenter, so a code is handed
        // over only once even across repeated resumes.
        if (param.isNotEmpty()) {
            activity?.run {
                with(SharedParamHelper) { saveSharedParam("微信授权代码", "") }
            }
            presenter?.showText(param)
        }
    }

    private fun setupTabs() {
        // One category fragment per category, in category order, so index i of fragments matches
        // index i of titles.
        fragments = firstCategories.map {
            PDDHomeCategoryFragment.newInstance(it.name?:"", it.id?:"")
        }.toTypedArray<BaseFragment>()
        // The first tab uses a different content fragment but keeps the first category's id; with
        // no categories the pager gets empty arrays.
        if (firstCategories.isNotEmpty()) {
            fragments[0] = HomeV2ContentTempFragment.newInstance(firstCategories[0].id?:"")
        }

        val titles = firstCategories.map { it.name?:"" }.toTypedArray()

        vp_home_content.adapter = FragmentTabsAdapter(
            fragments,
            titles,
            childFragmentManager
        )
        stl_home_tab.setViewPager(vp_home_content)

        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        vp_home_content.offscreenPageLimit = 3

        // Each time the categories are delivered, another timer is started.
        startLoginTimer()
    }

    private fun refreshData() {
        presenter?.onSelect()
    }

    private fun onTimerFinished() {
    }

    private fun checkAttached() {
        if (isAdded) {
            if (activity == null) {
                return
            }
        }
    }

    private fun checkActivity() {
        if (activity == null) {
            return
        }
    }

    private fun refreshOnResume() {
    }

    // 40 秒后若仍未登录则跳转登录
    private fun startLoginTimer() {
        // The delay runs inside doSend, and the flag change is posted back through postToUiThread
        // so the fields and the login launch are handled there.
        doSend {
            Thread.sleep(40000L)
            postToUiThread {
                needLogin = true
                checkLogin()
            }
        }
    }

    override fun showVersionFailed(status: Int, msg: String) {
        // Negative statuses get the status prefixed, e.g. status -1 with msg "timeout" shows
        // "-1:timeout"; any other status shows only the message.
        if (status < 0) {
            ToastUtil.showMsgFromFragment(this, "$status:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showSearchFailed(status: Int, msg: String) {
        LogUtil.logError("status=$status:msg=$msg")
    }

    override fun onRefreshHome() {
        // Success and failure of the friend-assist request share this shape: close the loading
        // dialog, call onStop on the presenter, then toast the outcome.
        dismissLoading()
        presenter?.onStop()
        ToastUtil.showMsgFromFragment(this, "好友助力成功！")
    }

    override fun onBannerClick() {
        checkAttached()
    }

    override fun onScroll() {
        refreshOnResume()
    }

    override fun showVipFailed(status: Int, msg: String) {
        if (status < 0) {
            checkAttached()
        }
        LogUtil.logError("$status:$msg")
    }

    override fun onLoad() {
        checkActivity()
    }

    override fun showAdFailed(status: Int, msg: String) {
        dismissLoading()
        presenter?.onStop()
        ToastUtil.showMsgFromFragment(this, "好友助力失败：$msg")
    }

    override fun showNetworkFailed(status: Int, msg: String) {
        LogUtil.logError("status=$status:msg=$msg")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only on becoming visible again is the status bar mode reapplied, since onResume is not
        // called for a hide/show switch.
        if (hidden) {
            return
        }
        activity?.apply {
            ToolbarHelper.setStatusBarMode(this, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The one-shot tab request is consumed even when the fragment is hidden, before the
        // visibility check below.
        handleState()

        presenter?.onOpen()
        if (!isShown) return

        // With no activity the rest of the resume work is dropped.
        activity?.also {
            ToolbarHelper.setStatusBarMode(it, true)
        } ?: return

        MdpApplication.getInstance().getCookieValue().apply {
            // When logged out, the login check runs and the method returns early, so a stored
            // WeChat code waits until a later resume with a cookie.
            if (isNullOrEmpty()) {
                pendingVipShop = false

                if (loadOnResume) {
                    refreshOnResume()
                }

                checkLogin()
                return
            } else {
                // Acts once per distinct cookie value: e.g. "init" to "abc" binds the chat
                // listener and schedules onPrev; another resume with "abc" does nothing; a switch
                // to "xyz" schedules onPrev again without rebinding.
                if (lastUserToken != this) {
                    // The chat message listener is bound only on the first token seen by this
                    // fragment instance.
                    if (lastUserToken == "init") {
                        (activity as BaseActivity2?)?.apply {
                            V2TIMHelper.bindChatMsgListener(this)
                        }
                    }

                    if (lastUserToken == "init" && pendingVipShop) {
                        pendingVipShop = false
                        activity?.apply {
                            // The cookie is read again at this point, and a login screen opens
                            // instead if it has since become empty.
                            if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                                startLoginFragment(this)
                            } else {
                                AnkoInternals.internalStartActivity(
                                    this,
                                    SingleActivity::class.java,
                                    arrayOf(
                                        "The class name of a class that extends BaseFragment" to VipShopFragment::class.java.name,
                                        "FragmentBundle" to null
                                    )
                                )
                            }
                        }

                    } else {
                        doSend {
                            Thread.sleep(240L)
                            postToUiThread {
                                // The delayed callback can land after the fragment was detached,
                                // so the presenter is only called while it is still added.
                                if (isAdded) {
                                    presenter?.onPrev()
                                }
                            }
                        }


                    }
                    // Recording the token last makes every branch above run only once for this
                    // cookie value.
                    lastUserToken = this
                }
            }
        }
        handleWechatAuthCode()
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun initViews() {
        // Setup runs only while no presenter is set; once setPresenter has run, later calls return
        // here without rebinding anything.
        if (presenter != null) return

        ToolbarHelper.setupToolbar(cl_tool_bar)
        // Both search views open the same web page.
        v_home_search.onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
            )
        }
        iv_home_search_btn.onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
            )
        }
        iv_home_sign_in.onClick {
            activity?.apply {
                // Signed-out users are sent to login; otherwise the sign-in page is hosted in
                // SingleActivity by passing the fragment's class name.
                if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                    startLoginFragment(this)
                } else {
                    AnkoInternals.internalStartActivity(
                        this,
                        SingleActivity::class.java,
                        arrayOf(
                            "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                            "FragmentBundle" to null
                        )
                    )
                }
            }
        }

        HomePresenter2(this)

        // Relies on the presenter having been assigned by the time this runs; otherwise the data
        // request is skipped.
        refreshData()

        doSend {
            Thread.sleep(240L)
            postToUiThread {
                onTimerFinished()
            }
        }
    }

    private fun showNewInvitationUserHintDialog(icUrl: String, userName: String) {
        activity ?: return

        // The dialog is kept in a field so the WeChat callback can dismiss it before opening
        // WeChat.
        invitationDialog = InvitationHintDialog.Builder(activity!!)
            .setUserInfo(icUrl, userName)
            .addOpenWXCallback {
                invitationDialog?.dismiss()
                activity?.apply {
                    with(WXHelper) { openWX() }
                }
            }
            .create()
        invitationDialog?.show()
    }

    override fun showCategoryError(status: Int, msg: String) {
        LogUtil.logError("$status:$msg")
    }

    override fun getViewContext(): FragmentActivity? = activity

    override fun showFirstCategories(firstCategory: Array<CategoryModel.FirstItemModel>) {
        firstCategories = firstCategory
        if (firstCategory.isNotEmpty()) {
            // Renames the first category in the array the caller passed in, which becomes the
            // first tab's title.
            firstCategory[0].name = "推荐"
        }
        setupTabs()
    }

    override fun showUserInfo(show: Boolean, icUrl: String, userName: String) {
        // A false flag shows nothing and the icon and name are ignored.
        if (!show) return

        showNewInvitationUserHintDialog(icUrl, userName)
    }

    override fun showVersion(versionInfo: VersionModel) {
        activity?.apply {
            UpdateChecker.getInstance(this).checkVersion(versionInfo)
        }
    }

    override fun setRefreshing(refresh: Boolean) {
        // Only a true value shows the Coupon dialog; false does not close it.
        if (refresh) {
            activity?.apply {
                showDialogByType(Coupon)
            }
        }
    }

    override fun showErrorMessage(status: Int, msg: String) {
        LogUtil.logError("status=$status:msg=$msg")
    }

    override fun setPresenter(presenter: AppView) {
        this.presenter = presenter
    }

    override fun isActive(): Boolean {
        // Being added to an activity is what counts as active for the presenter.
        return isAdded
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
