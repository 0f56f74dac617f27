/*
 * Shows a bottom-sheet list of supporter users for a flash-sale item, with paged loading and
 * per-row callbacks. Callers configure it through Builder, which inflates the layout and sets it
 * as content at once, then stores the row layout, the bind and click callbacks and the first data
 * on the dialog. When the dialog is first created, onCreate wires the close and buy buttons and
 * builds an animated VLayout adapter over the shared supporter list, so the row layout must be
 * chosen before the dialog is shown. Later pages arrive through addUserData, which appends to that
 * list, inserts the new rows and ends the load-more state.
 */
package com.garderio.maiduopi.widget.dialog.flashsale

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
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 一元购-夺宝详情-支持者列表对话框。
 *
 * @param context
 */
class FlashSaleInvitationUserDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * The Builder sets the content view first, so the views looked up here are there.
     */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    /**
     * Builds one dialog per Builder: every setter writes into the same dialog instance or its
     * inflated layout and returns this for chaining, and create hands that instance back
     * unchanged.
     */
    class Builder(context: Context) {
        private val mDialog = FlashSaleInvitationUserDialog(context)

        /**
         * Inflated with a null parent, so the layout only gains a parent when init passes it to
         * setContentView.
         */
        private val mLayout = (context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.dialog_one_buy_support_list, null, false)

        init {
            // Must run first: the bottom-sheet container lookup below and the mLayout.parent cast
            // both depend on the content being attached.
            mDialog.setContentView(mLayout)
            // design_bottom_sheet is the Material container that wraps the content; making it
            // transparent lets the layout's own background show.
            val bottomSheet: View? = mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
            if (null != bottomSheet) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
                behavior.setHideable(true)
            }
            // After setContentView the parent of mLayout is that same bottom-sheet container;
            // BottomSheetBehavior.from throws if the parent carries no bottom-sheet behavior.
            val bottomSheetBehavior =
                (mLayout.parent as View).let  {
                    BottomSheetBehavior.from(it)
                }
            // The peak height is given in dp and converted to pixels, e.g. 580 dp at density 3
            // gives 1740 px.
            bottomSheetBehavior.setPeekHeight(context.dip(580))
            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)
        }

        /**
         * 创建对话框。
         *
         * @return
         */
        fun create(): FlashSaleInvitationUserDialog {
            // Calling create again returns the same dialog, not a new one.
            return mDialog
        }

        /**
         * 设置列表项区域点击事件监听器。
         *
         * @param buyListener
         */
        fun setItemClickListener(buyListener: () -> Unit): Builder {
            // Runs when a row is tapped, just before the dialog dismisses itself.
            mDialog.mItemClickListener = buyListener
            return this
        }

        /**
         * 设置加载更多监听器。
         *
         * @param loadMore
         * @return
         */
        fun setLoadMoreListener(loadMore: () -> Unit): Builder {
            // Turns paging on; the caller is expected to answer each load-more event with
            // addUserData, which calls finishLoadMore to end the loading state.
            mLayout.findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content)
                .setEnableLoadMore(true)
            mLayout.findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content)
                .setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore(layout: RefreshLayout) {
                        loadMore()
                    }

                })
            return this
        }

        /**
         * 设置标题。
         *
         * @param title
         * @return
         */
        fun setTitle(title: String): Builder {
            mLayout.findViewById<TextView>(ViewIds.tv_one_buy_support_title).text =
                title
            return this
        }

        /**
         * 设置支持者用户信息数据。
         *
         * @param specArray
         */
        fun setUserData(specArray: Array<FlashSaleModel.PayedUserModel>): Builder {
            // Before the dialog is first shown there is no adapter yet, so this only fills the
            // list that the adapter later reads.
            mDialog.setUserData(specArray)
            return this
        }

        /**
         * 设置用户信息绑定。
         *
         * @param layoutId
         * @param bindListener
         * @return
         */
        fun setUserInfoBind(layoutId: Int,
                            bindListener: (
                                holder: BaseViewHolder2,
                                user: FlashSaleModel.PayedUserModel
                            ) -> Unit): Builder {
            // mItemLayoutId is only read when onCreate builds the adapter, so a layout set after
            // the dialog has been shown has no effect; the bind callback is read on every bind and
            // may change later.
            with(mDialog) {
                mItemLayoutId = layoutId
                mItemBindListener = bindListener
            }
            return this
        }
    }

    /** 列表项数据。 */
    private val mSupportList = arrayListOf<FlashSaleModel.PayedUserModel>()

    /** 列表项布局ID。 */
    private var mItemLayoutId: Int = R.layout.item_one_buy_detail_support_item

    /** 列表项区域点击事件监听器。 */
    private var mItemClickListener: () -> Unit = {}

    /** 用户列表项绑定事件监听器。 */
    private var mItemBindListener: (
        holder: BaseViewHolder2,
        user: FlashSaleModel.PayedUserModel) -> Unit = {_, _ ->}

    /** 列表VLayout委托类。 */
    private var mDelegate: DelegateAdapter? = null

    /** 列表适配器。 */
    private var mSupportAdapter: AnimatedLayoutAdapter<*>? = null

    /**
     * 增加支持者用户信息数据（加载更多）。
     *
     * @param specArray
     */
    fun addUserData(specArray: Array<FlashSaleModel.PayedUserModel>) {
        with(mSupportList) {
            // New rows start at the adapter's current count, or 0 before the adapter exists; with
            // 10 rows shown and 5 added, rows 10 to 14 are inserted.
            val start = mSupportAdapter?.itemCount ?: 0
            addAll(specArray)
            mSupportAdapter
                ?.notifyItemRangeInserted(start, specArray.size)
            // The lookup needs the content view, which Builder sets in its init.
            findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content)
                .finishLoadMore(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 关闭对话框。
        findViewById<ImageView>(ViewIds.iv_one_buy_support_close)
            .onClick {
                dismiss()
            }

        // 立即购买。
        findViewById<TextView>(ViewIds.tv_one_buy_support_buy)
            .onClick {
                dismiss()
            }

        // 支持者信息列表绑定。
        bindListContent()
    }

    /**
     * 设置支持者用户信息数据。
     *
     * @param specArray
     */
    fun setUserData(specArray: Array<FlashSaleModel.PayedUserModel>) {
        mSupportList.clear()
        mSupportList += specArray

        // A full refresh, because the whole list may have been replaced.
        mSupportAdapter?.notifyDataSetChanged()
    }

    private fun bindListContent() {
        // The pool keeps up to 18 recycled holders of view type 16, the type the adapter below is
        // built with.
        mDelegate = bindVLayout(context,
            findViewById<RecyclerView>(ViewIds.rv_one_buy_support_content),
            RecyclerView.RecycledViewPool()
                .apply { setMaxRecycledViews(16, 18) })

        mDelegate?.let {
            // One interpolator is created here and shared by every row animation.
            val interpolator = AccelerateInterpolator()
            // The adapter is given mSupportList itself, so setUserData and addUserData change the
            // data it shows and only need to notify it.
            mSupportAdapter = object : AnimatedLayoutAdapter<FlashSaleModel.PayedUserModel>(context,
                LinearLayoutHelper(),
                mItemLayoutId,
                mSupportList,
                viewType = 16) {

                override fun onHolderCreated(holder: BaseViewHolder2) {}

                override fun isOpenAnimation(): Boolean {
                    return true
                }

                override fun modifyAnimationDuration(): Long {
                    return 300L
                }

                override fun getAnimationInterpolator(): Interpolator {
                    return interpolator
                }

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

                override fun onBindViewHolder(holder: BaseViewHolder2,
                                              position: Int,
                                              item: FlashSaleModel.PayedUserModel) {
                    super.onBindViewHolder(holder, position, item)

                    val user = item
                    // The caller's bind callback fills the row's views from the user; the default
                    // does nothing.
                    mItemBindListener(holder, user)

                    // The click handler is set again on each bind, so a recycled row always
                    // reports its current binding.
                    holder.itemView.onClick {
                        mItemClickListener()
                        dismiss()
                    }
                }
            }.apply {
                mAlwaysOpenAnimation = true
                mLoadAnimation = FadeAnimator()
            }
            // Registering with the delegate is what makes the rows appear in the RecyclerView.
            mDelegate?.addAdapter(mSupportAdapter)
        }
    }

    companion object {
        /** 用户列表项的视图类型。 */
        private const val VIEW_TYPE_USER = 16
    }
}
