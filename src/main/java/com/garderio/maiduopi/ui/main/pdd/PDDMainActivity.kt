/*
 * Hosts five tab fragments in one container and switches between them by hiding and showing, so
 * each fragment keeps its state. A tab change can come from a button click, from an EventBus
 * message with code 1, or from selectTab, which is stored and applied on the next onResume. After
 * setup, switchTab is where the shown fragment changes, and it keeps lastTab, the visible fragment
 * and the selected button in step. Back needs two presses within 3.5 seconds to exit, and each
 * resume sets the push alias from the login state.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.view.View
import android.widget.Button
import cn.jpush.android.api.JPushInterface
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import com.garderio.maiduopi.newbase.BaseActivity2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.executeSingle
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.OneBuy
import com.garderio.maiduopi.showDialogByType
import com.garderio.maiduopi.ui.im.prepareThirdPushToken
import com.garderio.maiduopi.updata.UpdateChecker
import kotlinx.android.synthetic.main.activity_pdd_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 主界面：首页、分类、关注、消息、我的
 */
class PDDMainActivity : BaseActivity2(R.layout.activity_pdd_main) {

    /**
     * Indexes must match mTabs: index i is both the fragment and the button for tab i.
     */
    private lateinit var mFragments: Array<BaseFragment>
    private lateinit var mTabs: Array<Button>
    private var selectedTab = 0
    /**
     * Tab currently shown; switchTab hides this one before it shows the new one.
     */
    private var lastTab = 0

    /**
     * True for 3.5 s after a first back press; a second press in that window exits.
     */
    private var exitPending = false

    companion object {

        /**
         * 外部请求 tab 索引，在下一次 onResume 时生效
         */
        private var pendingTab = -1

        /**
         * Only stores the index; onResume does the switch and then resets the value to -1, so each
         * request applies once.
         */
        fun selectTab(tab: Int) {
            pendingTab = tab
        }

    }

    override fun initViews() {
        mFragments = arrayOf(
                PDDHomeFragment(),
                PDDCategoryFragment.newInstance(),
                PDDFollowedFragment.newInstance(),
                PDDMsgFragment.newInstance(),
                PDDMineFragment.newInstance())
        mTabs = arrayOf(
                btn_room,
                btn_category,
                btn_followed,
                btn_message,
                btn_mine)

        prepareThirdPushToken()
        // Paired with unregister in onDestroy; without this call onEventMainThread receives no tab
        // events.
        EventBus.getDefault().register(this)
    }

    /**
     * 一次添加全部 Fragment，只显示首页
     */
    override fun initData() {
        val transaction = supportFragmentManager.beginTransaction()
        // Every fragment is added up front, so switchTab normally only hides and shows. lastTab
        // starts at 0 to match the home fragment shown here.
        for (fragment in mFragments) {
            transaction.add(R.id.fragment_container, fragment)
            transaction.hide(fragment)
        }
        transaction.show(mFragments[0])
        transaction.commit()
        // Button state is set by hand because switchTab is not called for the first tab.
        mTabs[0].isSelected = true
    }

    override fun onBackPressed() {
        if (exitPending) {
            super.onBackPressed()
        } else {
            // The first press shows a dialog and a toast instead of leaving.
            showDialogByType(this@PDDMainActivity, OneBuy)
            ToastUtil.showMsg(this@PDDMainActivity, "再按返回退出买多批")
            exitPending = true
            // 3.5 秒后重置退出状态
            executeSingle {
                Thread.sleep(3500)
                postToUiThread {
                    exitPending = false
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // getInstance returns the held checker only if it belongs to this activity; release then
        // dismisses its dialog and clears the shared slot.
        EventBus.getDefault().unregister(this)
        UpdateChecker.getInstance(this@PDDMainActivity).release()
    }

    /**
     * code 1：切换到 data 指定的 tab
     */
    @Subscribe
    fun onEventMainThread(center: EventMessage<*>?) {
        if (center == null) {
            return
        }

        // For code 1, data is parsed from its text; anything that is not an integer, including
        // null data (text "null"), falls back to tab 0.
        if (center.eventCode == 1) {
            var i = 0
            try {
                i = center.data.toString().toInt()
            } catch (ignore: Exception) {
                // ignored
            }

            switchTab(i)
        }
    }

    override fun onResume() {
        super.onResume()

        // A pending tab is applied once and then cleared.
        if (pendingTab >= 0) {
            switchTab(pendingTab)
            pendingTab = -1
        }

        // Runs on every resume so that a login or logout is picked up: the alias is the user's
        // mobile when logged in and is set with an empty string otherwise.
        if (MdpApplication.getInstance().isLoggedIn) {
            JPushInterface.setAlias(applicationContext, 1, MdpApplication.getInstance().userInfoOrDefault.mobile)
        } else {
            JPushInterface.setAlias(applicationContext, 1, "")
        }
    }

    fun onTabClicked(view: View) {
        // An id not in this list leaves selectedTab as it was, so switchTab just re-selects the
        // current tab.
        when (view.id) {
            R.id.btn_room -> selectedTab = 0
            R.id.btn_category -> selectedTab = 1
            R.id.btn_followed -> selectedTab = 2
            R.id.btn_message -> selectedTab = 3
            R.id.btn_mine -> selectedTab = 4
        }

        switchTab(selectedTab)
    }

    /**
     * 切换 Tab
     */
    private fun switchTab(idx: Int) {
        selectedTab = idx

        // When the index is unchanged, the fragment transaction is skipped and only the button
        // state is rewritten.
        if (lastTab != selectedTab) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(mFragments[lastTab])
            if (!mFragments[selectedTab].isAdded) {
                transaction.add(R.id.fragment_container, mFragments[selectedTab])
            }
            transaction.show(mFragments[selectedTab])
            // commitAllowingStateLoss lets the switch go through even after state was saved, for
            // example when an event arrives while the activity is paused.
            transaction.commitAllowingStateLoss()
        }

        // lastTab is cleared before selectedTab is set, so the button stays selected when both are
        // the same tab.
        mTabs[lastTab].isSelected = false
        mTabs[selectedTab].isSelected = true
        lastTab = selectedTab
    }

}
