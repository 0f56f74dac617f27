/*
 * Draws a month calendar of sign-in days in a seven-column grid, with the month title, a record
 * button, a sign-in button and a reminder check box. signData is the input: setting it rebuilds
 * dateList, with blank cells for the weekdays before the 1st, and refreshes the grid adapter that
 * shares dateList. Button actions are function fields that start with default values and are
 * replaced through the add… methods. The sign-in button fires only while signInState equals the
 * state given to addRightButtonClickListener.
 */
package com.garderio.maiduopi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Calendar

/**
 * 签到日历：本月日期、补签、签到按钮和签到提醒开关
 */
class SignInView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * day 为 0 的是月初空出来的格子
     */
    class SignModel(var day: Int, var hasRedPacket: Boolean, var isBuQian: Boolean, var signed: Boolean)

    // 今天是本月几号
    val day: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    // 本月天数
    val thisMonthDayCount: Int = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)

    // 返回 true 时隐藏该日的补签
    var mBuQianClickListener: (Int) -> Boolean = SignInViewBuQianClick
    /**
     * Action of the record button; replaced by addLeftButtonClickListener.
     */
    private var mLeftClickListener: () -> Unit = SignInViewLeftClick
    private var mRightClickListener: () -> Unit = SignInViewRightClick
    // 签到按钮只在 signInState 等于它时响应
    private var mRightClickState = -1

    /**
     * Backing list handed to dateAdapter; it is cleared and refilled in place so the adapter keeps
     * the same list.
     */
    private val dateList = ArrayList<SignModel>()
    private val dateAdapter: SignInViewDateAdapter

    // 16 今天已签到，17 未签到
    var signInState: Int = 17
        set(value) {
            // Any value other than 16, not just 17, shows the sign-in label. The initial 17 does
            // not run this setter, so the label keeps its layout text until the state is first
            // set.
            field = value
            findViewById<TextView>(ViewIds.tv_sign_in_state).text = if (value == 16) "已签到" else "立即签到"
        }

    var signData: ArrayList<SignModel> = ArrayList()
        set(value) {
            field = value
            // 日期从本月 1 号是星期几开始排，前面补空格（星期日在第一列）
            val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
            // Cleared first so that repeated sets do not stack old days.
            dateList.clear()
            // DAY_OF_WEEK counts Sunday as 1, so a month starting on a Wednesday (4) gets 3 blank
            // cells, and one starting on a Sunday gets none.
            repeat(first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) {
                dateList.add(SignModel(0, false, false, false))
            }
            // value is appended as given; its day numbers are not checked against the month.
            dateList.addAll(value)
            dateAdapter.notifyDataSetChanged()
        }

    init {
        // Inflated with attachToRoot, so the findViewById calls below and in the setters search
        // this view's children.
        LayoutInflater.from(context).inflate(R.layout.layout_sign_in_view, this, true)
        val calendar = Calendar.getInstance()
        // MONTH is zero-based, hence the +1.
        findViewById<TextView>(ViewIds.tv_sign_in_date).text =
            "${calendar.get(Calendar.YEAR)}年${calendar.get(Calendar.MONTH) + 1}月"
        val rv = findViewById<RecyclerView>(ViewIds.rv_sign_in_day)
        // 日历整体随外层列表滚动：七列网格按内容撑开高度（放在外层列表里也量得出全部日期）
        rv.layoutManager = GridLayoutManager(context, 7)
        rv.isNestedScrollingEnabled = false
        // The adapter receives dateList itself, so signData changes reach it through the shared
        // list.
        dateAdapter = SignInViewDateAdapter(
            false,
            0L,
            AccelerateInterpolator(),
            context,
            GridLayoutHelper(7),
            R.layout.item_sign_in_view_day,
            dateList,
            16,
            this
        )
        rv.adapter = dateAdapter
        findViewById<TextView>(ViewIds.tv_sign_in_record).onClick { mLeftClickListener() }
        findViewById<TextView>(ViewIds.tv_sign_in_state).onClick {
            // mRightClickState starts at -1, so until addRightButtonClickListener is called the
            // button does nothing unless signInState is also -1.
            if (signInState == mRightClickState) mRightClickListener()
        }
    }

    fun addCBHintCheckChangedListener(checked: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
        val checkBox = findViewById<CheckBox>(ViewIds.cb_sign_in_selector)
        // 先设状态再挂监听，初始状态不回调
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = checked
        checkBox.setOnCheckedChangeListener(listener)
    }

    fun addBuQianClickListener(listener: (Int) -> Boolean) {
        mBuQianClickListener = listener
    }

    fun addLeftButtonClickListener(listener: () -> Unit) {
        mLeftClickListener = listener
    }

    /**
     * state is the signInState value at which the listener runs, for example 17 to act only while
     * the user has not yet signed in.
     */
    fun addRightButtonClickListener(state: Int, listener: () -> Unit) {
        mRightClickState = state
        mRightClickListener = listener
    }
}
