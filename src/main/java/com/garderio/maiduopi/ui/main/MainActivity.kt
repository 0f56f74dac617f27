/*
 * Hosts the main screen's four tab fragments in one container and switches between them by hiding
 * and showing. initViews builds the parallel fragment and button arrays, which initData needs
 * already filled before it adds all four fragments and shows the first. Tab changes come from
 * button clicks, from EventBus messages with code 1, or from the static pendingTab set by
 * requestTab and applied in onResume, and all of them go through switchTab. Back needs two presses
 * within 3.5 seconds to exit, and each onResume also sets the JPush alias from the login state.
 */
package com.garderio.maiduopi.ui.main

import android.view.View
import android.widget.Button
import cn.jpush.android.api.JPushInterface
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.BaseActivity2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.executeSingle
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.OneBuy
import com.garderio.maiduopi.showDialogByType
import com.garderio.maiduopi.ui.im.prepareThirdPushToken
import com.garderio.maiduopi.ui.main.category.CategoryFragment
import com.garderio.maiduopi.ui.main.home.HomeFragment
import com.garderio.maiduopi.ui.main.mine.MineFragment
import com.garderio.maiduopi.ui.main.pdd.PDDMsgFragment
import com.garderio.maiduopi.updata.UpdateChecker
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity2(R.layout.activity_main) {

    /**
     * Index i of mFragments pairs with mTabs[i]: 0 HomeFragment/btn_room, 1 CategoryFragment, 2
     * PDDMsgFragment, 3 MineFragment/btn_mine.
     */
    private lateinit var mFragments: Array<BaseFragment>
    private lateinit var mTabs: Array<Button>
    private var selectedTab = 0
    /**
     * Index of the fragment currently shown; switchTab hides this one before showing the new tab.
     */
    private var lastTab = 0

    /**
     * 需要在 onResume 时执行
     */
    private var resumed2 = false

    /**
     * True only in the 3.5 second window after a first back press.
     */
    private var exitPending = false

    companion object {

        /**
         * 外部请求 tab 索引
         * 用于辅助外部控制 App 切换 tab
         * 只在 MainActivity#onResume 中有效
         */
        private var pendingTab = -1

        /**
         * Only stores the index; nothing switches until the next onResume reads it, and -1 means
         * no request. Being static, it is shared by every instance.
         */
        fun requestTab(tab: Int) {
            pendingTab = tab
        }

    }

    /**
     * 控制 Fragment 的显示与隐藏
     */
    override fun initData() {
        val transaction = supportFragmentManager.beginTransaction()
        // Drops BaseFragment instances the FragmentManager already holds, such as ones restored
        // after recreation, so the container never holds them beside the new instances.
        supportFragmentManager.fragments.filterIsInstance<BaseFragment>().forEach { transaction.remove(it) }

        // All four are added up front with only index 0 visible, matching lastTab's starting value
        // of 0.
        transaction.add(R.id.fragment_container, mFragments[0])
        transaction.add(R.id.fragment_container, mFragments[1])
        transaction.add(R.id.fragment_container, mFragments[2])
        transaction.add(R.id.fragment_container, mFragments[3])
        transaction.hide(mFragments[1])
        transaction.hide(mFragments[2])
        transaction.hide(mFragments[3])
        transaction.show(mFragments[0])
        transaction.commit()
        mTabs[0].isSelected = true
    }

    /**
     * 完成 Button 和 Fragment 的映射
     * 便于索引
     */
    override fun initViews() {
        mFragments = arrayOf(
                HomeFragment.newInstance(),
                CategoryFragment.newInstance(),
                PDDMsgFragment.newInstance(),
                MineFragment.newInstance())
        mTabs = arrayOf(
                btn_room,
                btn_category,
                btn_message,
                btn_mine)

        prepareThirdPushToken()
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onBackPressed() {
        if (exitPending) {
            super.onBackPressed()
        } else {
            // First press only shows the dialog and toast and arms exitPending; a second press
            // inside the window reaches super and exits.
            showDialogByType(this@MainActivity, OneBuy)
            ToastUtil.showMsg(this@MainActivity, "再按返回退出买多批")
            exitPending = true
            // 3.5 秒后重置退出状态
            executeSingle {
                // The wait runs off the UI thread, and the reset is posted back so the flag is
                // only changed on the main thread.
                Thread.sleep(3500)
                postToUiThread {
                    exitPending = false
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        UpdateChecker.getInstance(this@MainActivity).release()
    }

    /**
     * 显式地处理事件
     */
    @Subscribe
    fun onEventMainThread(center: EventMessage<*>?) {
        if (center == null) {
            return
        }

        /**
         * 用于请求切换到某一个 Tab
         */
        if (center.eventCode == 1) {
            var i = 0
            try {
                // Data is parsed from its string form, so "2" gives tab 2, while null or
                // non-numeric data leaves 0, the home tab.
                i = center.data.toString().toInt()
            } catch (ignore: Exception) {
                // ignored
            }

            pendingTab = i
            switchTab(i)
        }
    }

    override fun onResume() {
        super.onResume()

        // Applied once, then cleared, so a later resume does not switch again.
        if (pendingTab >= 0) {
            switchTab(pendingTab)
            pendingTab = -1
        }

        if (MdpApplication.getInstance().isLoggedIn) {
            val info = MdpApplication.getInstance().userInfo
            JPushInterface.setAlias(applicationContext, 1, info.mobile)
        } else {
            JPushInterface.setAlias(applicationContext, 1, "")
        }

        if (!resumed2) {
            resumed2 = true
        }
    }

    fun onTabClicked(view: View) {
        when (view.id) {
            R.id.btn_category -> selectedTab = 1
            R.id.btn_message -> selectedTab = 2
            R.id.btn_mine -> selectedTab = 3
            R.id.btn_room -> selectedTab = 0
        }

        // A click cancels any external tab request still waiting for onResume.
        pendingTab = -1
        switchTab(selectedTab)
    }

    /**
     * 切换 Tab
     */
    private fun switchTab(idx: Int) {
        selectedTab = idx

        // Reselecting the current tab skips the transaction; a fragment not yet added is added
        // before being shown.
        if (lastTab != selectedTab) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(mFragments[lastTab])
            if (!mFragments[selectedTab].isAdded) {
                transaction.add(R.id.fragment_container, mFragments[selectedTab])
            }
            transaction.show(mFragments[selectedTab])
            // Allows the switch even after state is saved, such as when an event arrives while
            // paused.
            transaction.commitAllowingStateLoss()
        }

        // Button selection and lastTab update together here, so the next switch hides the right
        // fragment.
        runOnUiThread {
            mTabs[lastTab].isSelected = false
            mTabs[selectedTab].isSelected = true
            lastTab = selectedTab
        }
    }



}
