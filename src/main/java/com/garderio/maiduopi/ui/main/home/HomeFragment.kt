/*
 * Hosts the home screen: a toolbar with search and category shortcuts over a tab strip and a
 * ViewPager of category pages, acting as the view side of a presenter contract. The presenter is
 * stored through setPresenter, and initCreateData runs its setup only while no presenter has been
 * stored. Presenter callbacks such as showFirstCategories fill the tabs, while the failure and
 * result callbacks show toasts, update dialogs or log. onResume drains two pieces of shared state
 * (a global index and a saved WeChat auth code) and reloads when the logged-in user changes.
 */
package com.garderio.maiduopi.ui.main.home

import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.getCurrentIndex
import com.garderio.maiduopi.setCurrentIndex
import com.garderio.maiduopi.Coupon
import com.garderio.maiduopi.Invitation
import com.garderio.maiduopi.RedPacket
import com.garderio.maiduopi.SignIn
import com.garderio.maiduopi.showDialogByType
import com.garderio.maiduopi.mvp.contract.AppView
import com.garderio.maiduopi.mvp.contract.HomeView2
import com.garderio.maiduopi.presenter.HomePresenter2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.FragmentTabsAdapter
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.SharedParamHelper.getSharedParam
import com.garderio.maiduopi.newbase.util.SharedParamHelper.saveSharedParam
import com.garderio.maiduopi.newbase.util.ToastUtil.showMessage
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.category.CategoryFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.updata.UpdateChecker
import com.garderio.maiduopi.widget.dialog.InvitationHintDialog
import com.garderio.maiduopi.wxapi.WXHelper
import kotlinx.android.synthetic.main.fragment_home.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class HomeFragment : BaseFragment(R.layout.fragment_home), HomeView2 {

    private var presenter: AppView? = null
    private var invitationDialog: InvitationHintDialog? = null
    /**
     * Index of the tab whose title is currently enlarged and bold; it starts at 0 to match the
     * initial styling of tab 0 in bindCategoryTabs.
     */
    private var selectPos = 0

    /**
     * Starts as a placeholder, so the first non-empty cookie value always differs from it and
     * triggers one refresh.
     */
    private var lastUserName = "init"

    private var firstCategories = arrayOf<CategoryModel.FirstItemModel>()
    private var fragments = arrayOf<BaseFragment>()


    /**
     * The global index works as a one-shot request: 0 calls presenter.onClick, 3 shows the
     * Invitation dialog, and any other value does nothing. It is then reset to -1, so the same
     * request is not repeated on the next resume.
     */
    private fun checkLoginState() {
        when (getCurrentIndex()) {
            0 -> {
                presenter?.onClick()
            }
            3 -> activity?.let { showDialogByType(it, Invitation) }
        }
        setCurrentIndex(-1)
    }

    /**
     * The saved code is cleared before it is handed to the presenter, so each code is passed on
     * once even if onResume runs again.
     */
    private fun syncWeChatAuthCode() {
        val authCode = activity?.getSharedParam("微信授权代码") ?: ""
        LogUtil.logError(authCode)
        if (authCode.isNotEmpty()) {
            activity?.saveSharedParam("微信授权代码", "")
            presenter?.showText(authCode)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
        }
    }

    /**
     * checkLoginState and presenter.onOpen run even while the fragment is hidden. Only the work
     * after the isShown check waits for visibility.
     */
    override fun onResume() {
        super.onResume()

        checkLoginState()

        presenter?.onOpen()

        // 不可见时不执行以下操作
        if (!isShown) return

        activity?.let { ctx ->
            ToolbarHelper.setStatusBarMode(ctx, true)
            val userName = MdpApplication.getInstance().cookieValue
            // Because let is inline, this return leaves onResume itself, so syncWeChatAuthCode is
            // also skipped when there is no user name.
            if (userName.isNullOrEmpty()) return

            if (lastUserName != userName) {
                // The wait happens off the main thread. isAdded is checked after posting back
                // because the fragment may have been detached during the 240 ms.
                doSend {
                    // 延时后回到主线程刷新
                    Thread.sleep(240)

                    postToUiThread {
                        if (isAdded) {
                            presenter?.onPrev()
                        }
                    }
                }
                lastUserName = userName
            }

            // 同步微信授权码
            syncWeChatAuthCode()
        }
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun initCreateData() {
        // A non-null presenter marks setup as already done, so views are wired and data is
        // requested at most once per presenter.
        if (presenter != null) return

        ToolbarHelper.setupToolbar(cl_tool_bar)

        v_home_search.onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
            )
        }

        iv_home_category.onClick {
            // These key/value strings are copied into a Bundle and passed with the fragment class
            // name, so SingleActivity can build that fragment with these arguments.
            val pairs = arrayOf("CategoryFragment.KEY_PAGE_TYPE" to "CategoryFragment.PAGE_TYPE_SINGLE")
            activity?.let { ctx ->
                val bundle = Bundle()
                for (pair in pairs) {
                    bundle.putString(pair.first, pair.second)
                }
                AnkoInternals.internalStartActivity(
                    ctx,
                    SingleActivity::class.java,
                    arrayOf(
                        "The class name of a class that extends BaseFragment" to CategoryFragment::class.java.name,
                        "FragmentBundle" to bundle
                    )
                )
            }
        }

        HomePresenter2(this)
        loadHomeData()
    }

    private fun loadHomeData() {
        presenter?.onSelect()
    }

    /**
     * The dialog is kept in a field so that its open-WeChat callback can dismiss it before opening
     * WeChat from the activity.
     */
    private fun showNewInvitationUserHintDialog(icUrl: String, userName: String) {
        activity?.let {ctx ->
            invitationDialog = InvitationHintDialog.Builder(ctx)
                .setUserInfo(icUrl, userName)
                .addOpenWXCallback {
                    invitationDialog?.dismiss()
                    activity?.let { with(WXHelper) { it.openWX() } }
                }.create()
            invitationDialog?.show()
        }
    }

    /**
     * The first category's name is overwritten in the model array itself before the tabs are
     * built, so both its tab title and its page use the new name.
     */
    override fun showFirstCategories(firstCategory: Array<CategoryModel.FirstItemModel>) {
        this.firstCategories = firstCategory
        if (this.firstCategories.isNotEmpty()) {
            this.firstCategories[0].name = "推荐首页"
        }
        bindCategoryTabs()
    }

    /**
     * Each category becomes a HomeCategoryFragment, except index 0, which is replaced by
     * HomeContentTempFragment. Titles are built from the same array, so page i and title i always
     * refer to the same category.
     */
    private fun bindCategoryTabs() {
        fragments = firstCategories.map {
            HomeCategoryFragment.newInstance(it.name ?: "", it.id ?: "")
        }.toTypedArray()
        if (firstCategories.isNotEmpty()) {
            fragments[0] = HomeContentTempFragment.newInstance(firstCategories[0].id ?: "")
        }
        val titles = firstCategories.map { it.name ?: "" }.toTypedArray()
        vp_home_content.adapter = FragmentTabsAdapter(fragments, titles, childFragmentManager)
        stl_home_tab.setViewPager(vp_home_content)
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        vp_home_content.offscreenPageLimit = 3
        vp_home_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Moves the highlight from the old tab to the new one. For example, going from tab 0
            // to tab 2 sets title 0 to 16f normal and title 2 to 18f bold, then sets selectPos to
            // 2.
            override fun onPageSelected(position: Int) {
                stl_home_tab.getTitleView(selectPos).textSize = 16f
                stl_home_tab.getTitleView(selectPos).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                stl_home_tab.getTitleView(position).textSize = 18f
                stl_home_tab.getTitleView(position).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                selectPos = position
            }
        })
        if (titles.isNotEmpty()) {
            stl_home_tab.getTitleView(0).apply {
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textSize = 18f
            }
        }
    }

    /**
     * Shows the RedPacket dialog, and only while the fragment is attached to an activity.
     */
    private fun navigateToLogin() {
        if (isAdded && activity != null) {
            activity?.run {
                showDialogByType(this, RedPacket)
            }
        }
    }

    private fun navigateToMessages() {
        activity?.run {
            showDialogByType(this, SignIn)
        }
    }

    override fun onLoad() {
        navigateToMessages()
    }

    override fun showVersion(versionInfo: VersionModel) {
        activity?.let {
            UpdateChecker.getInstance(it).checkVersion(versionInfo)
        }
    }

    override fun onRefreshHome() {
        dismissLoading()
        presenter?.onStop()

        showMessage("好友助力成功！")
    }

    override fun setRefreshing(refreshing: Boolean) {
        activity?.run {
            showDialogByType(this, Coupon)
        }
    }


    override fun onBannerClick() {
        navigateToLogin()
    }

    override fun showErrorMessage(status: Int, msg: String) {
        LogUtil.logError("status=$status:msg=$msg")
    }

    override fun showSearchFailed(code: Int, msg: String) {
        LogUtil.logError("status=$code:msg=$msg")
    }

    override fun showAdFailed(code: Int, msg: String) {
        dismissLoading()
        presenter?.onStop()
        showMessage("好友助力失败：$msg")
    }

    /**
     * A false memberFlag only calls presenter.onStop. A true one shows the invitation hint built
     * from the given avatar URL and name.
     */
    override fun showUserInfo(memberFlag: Boolean, icUrl: String, userName: String) {
        if (!memberFlag) {
            presenter?.onStop()
        } else {
            // 弹出新人邀请提示
            showNewInvitationUserHintDialog(icUrl, userName)
        }
    }

    /**
     * A negative code also opens the RedPacket dialog. presenter.onClose and the log run for every
     * code.
     */
    override fun showVipFailed(code: Int, msg: String) {
        if (code < 0) {
            navigateToLogin()
        }
        presenter?.onClose()
        LogUtil.logError("$code:$msg")
    }

    override fun showCategoryError(code: Int, msg: String) {
        LogUtil.logError("$code:$msg")
    }

    /**
     * A negative code is shown together with the message, so code -1 with message "x" appears as
     * "-1:x". Other codes show the message alone.
     */
    override fun showVersionFailed(code: Int, msg: String) {
        if (code < 0) {
            showMessage("$code:$msg")
        } else {
            showMessage(msg)
        }
    }

    override fun showNoNetwork() {
        dismissLoading()

        showMessage(getString(R.string.str_no_network))
    }

    override fun setPresenter(presenter: AppView) {
        this.presenter = presenter
    }

    /**
     * Reports whether the fragment is attached, so callers can check it before delivering results.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = HomeFragment()
    }
}
