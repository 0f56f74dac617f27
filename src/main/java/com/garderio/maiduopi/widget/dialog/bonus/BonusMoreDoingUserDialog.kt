/*
 * Shows a bottom-sheet dialog with a paged list of UserModel rows that the caller supplies, and
 * asks for more pages through a load-more callback. The nested Builder inflates the layout, sets
 * it as the content view when it is constructed, makes the sheet transparent and tall, and
 * forwards data and listeners to the dialog. onCreate wires the two dismiss buttons and builds the
 * vlayout list over mSupportList. Every data method changes that list in place, so the adapter
 * sees the changes. mPage goes up on each load-more over a non-empty list and back down on
 * failure, and show() requests the current page while the list is empty.
 */
package com.garderio.maiduopi.widget.dialog.bonus

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newnet.model.UserModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class BonusMoreDoingUserDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * The Builder sets the content view first, so the views looked up here are there.
     */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    /**
     * Created in bindListContent during onCreate, so it stays null until the dialog is first
     * created.
     */
    private var mDelegate: DelegateAdapter? = null

    /**
     * Null before onCreate, so the ?. calls in the data methods skip the notify step until then;
     * the rows are still kept in mSupportList for the adapter to read once it is built.
     */
    private var mSupportAdapter: AnimatedLayoutAdapter<UserModel>? = null
    /**
     * The adapter is given this same instance, so the data methods must clear and add to it rather
     * than reassign it, or the adapter would keep showing the old list.
     */
    private var mSupportList = ArrayList<UserModel>()
    /**
     * Page number passed to the load-more listener; it starts at 1 and never drops below 1.
     */
    private var mPage = 1

    companion object {
        /**
         * Shared by the adapter and the recycled-view pool so that the pool's cap applies to these
         * rows.
         */
        private const val VIEW_TYPE_USER = 0x10
    }

    // 条目点击监听器
    var mItemClickListener: () -> Unit = {}

    // 内容监听器
    var mItemBindListener: (BaseViewHolder2, UserModel) -> Unit = { _, _ -> }

    /**
     * A no-op by default, so show() on an empty list requests nothing until setOnLoadMoreListener
     * has run.
     */
    private var mLoadMoreListener: (Int) -> Unit = {}

    /**
     * Only read when the adapter is built in onCreate, so setUserInfoBind must be called before
     * the dialog is first shown.
     */
    private var mItemLayoutId = R.layout.item_one_buy_detail_support_item

    class Builder(context: Context) {

        /**
         * Each Builder wraps one dialog, and create() returns that same instance every time it is
         * called.
         */
        private val mDialog = BonusMoreDoingUserDialog(
            context
        )
        private val mLayout =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(
                    R.layout.dialog_one_buy_support_list,
                    null,
                    false
                )

        // 标题
        fun setTitle(title: String): Builder {
            mLayout.findViewById<TextView>(ViewIds.tv_one_buy_support_title)
                .text = title
            return this
        }

        fun addUserData(vararg specArray: UserModel): Builder {
            mDialog.addUserData(*specArray)
            return this
        }

        fun setUserData(vararg specArray: UserModel): Builder {
            mDialog.setUserData(*specArray)
            return this
        }

        fun setUserInfoBind(
            layoutId: Int,
            bindListener: (BaseViewHolder2, UserModel) -> Unit
        ): Builder {
            mDialog.apply {
                mItemLayoutId = layoutId
                mItemBindListener = bindListener
            }
            return this
        }

        fun setItemClickListener(buyListener: () -> Unit): Builder {
            mDialog.mItemClickListener = buyListener
            return this
        }

        fun setOnLoadMoreListener(listener: (Int) -> Unit): Builder {
            mDialog.setOnLoadMoreListener(listener)
            return this
        }

        fun create(): BonusMoreDoingUserDialog {
            return mDialog
        }

        /**
         * Property initializers and init blocks run in declaration order, so mDialog and mLayout
         * already exist here. Setting the content view now lets later builder calls such as
         * setOnLoadMoreListener find their views.
         */
        init {
            mDialog.setContentView(mLayout)

            // 下面的代码为了背景透明设置的
            mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                setBackgroundColor(Color.TRANSPARENT)
                // skipCollapsed makes a swipe down hide the sheet without stopping at the
                // collapsed state.
                BottomSheetBehavior.from(this).skipCollapsed = true
            }
            // After setContentView, the layout's parent is the sheet container, so its behavior
            // gets a 580dp peek height.
            BottomSheetBehavior.from(mLayout.parent as View).peekHeight =
                context.dip(580)
            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun bindListContent() {
        val mContext = context
        mDelegate =
            bindVLayout(
                mContext,
                findViewById(ViewIds.rv_one_buy_support_content),
                RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(VIEW_TYPE_USER, 18) }
            )
        mSupportAdapter = mDelegate?.let { delegate ->
            val interpolator = AccelerateInterpolator()
            val adapter =
                object : AnimatedLayoutAdapter<UserModel>(
                    mContext,
                    LinearLayoutHelper(),
                    mItemLayoutId,
                    mSupportList,
                    VIEW_TYPE_USER
                ) {
                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun onBindViewHolder(
                        holder: BaseViewHolder2,
                        position: Int,
                        item: UserModel
                    ) {
                        // The base binding runs first, then the caller's listener fills in the
                        // row. A tap on the row runs the item listener and then dismisses the
                        // dialog.
                        super.onBindViewHolder(holder, position, item)
                        mItemBindListener(holder, item)
                        holder.itemView.onClick {
                            mItemClickListener()
                            dismiss()
                        }
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }
                }.apply {
                    // Together with isOpenAnimation and the 300ms duration, this fades rows in
                    // using the accelerate interpolator.
                    setMAlwaysOpenAnimation(true)
                    setMLoadAnimation(FadeAnimator())
                }
            delegate.addAdapter(adapter)
            adapter
        }
    }

    /**
     * Any pending load-more is closed as a success before the rows are appended.
     */
    fun addUserData(vararg specArray: UserModel) {
        if (findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).isLoading) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).finishLoadMore(
                true
            )
        }

        mSupportList.addAll(specArray)
        mSupportAdapter?.notifyDataSetChanged()
    }

    /**
     * Closes a pending load-more as failed and steps the page back, so a retry asks for the same
     * page. For example, a pull moves mPage from 1 to 2, the request fails, mPage returns to 1,
     * and the next pull requests 2 again.
     */
    fun loadMoreFailed() {
        if (findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).isLoading) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).finishLoadMore(
                false
            )
        }
        if (mPage > 1) {
            mPage--
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The close icon and the buy text both only dismiss; the caller's reaction comes through
        // the item listener instead.
        findViewById<ImageView>(ViewIds.iv_one_buy_support_close).onClick {
            dismiss()
        }
        findViewById<TextView>(ViewIds.tv_one_buy_support_buy).onClick {
            dismiss()
        }
        bindListContent()
    }

    // 加载更多
    fun setOnLoadMoreListener(listener: (Int) -> Unit) {
        mLoadMoreListener = listener
        // The overridden findViewById uses !!, so this would throw if no content view were set;
        // the Builder sets one in its init.
        findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).setEnableLoadMore(
            true
        )
        findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).setOnLoadMoreListener(
            object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // While the list is empty the page is not advanced, so the same page is
                    // requested again. With rows present, mPage 1 becomes 2 before the callback
                    // runs.
                    if (mSupportList.isNotEmpty()) {
                        mPage++
                    }
                    mLoadMoreListener(mPage)
                }
            }
        )
    }

    /**
     * Replaces the rows, but neither resets mPage nor finishes a pending load-more.
     */
    fun setUserData(vararg specArray: UserModel) {
        mSupportList.clear()
        mSupportList.addAll(specArray)
        mSupportAdapter?.notifyDataSetChanged()
    }

    override fun show() {
        super.show()
        // Fetches the first page on open when the caller has supplied no rows.
        if (mSupportList.isEmpty()) {
            mLoadMoreListener(mPage)
        }
    }
}
