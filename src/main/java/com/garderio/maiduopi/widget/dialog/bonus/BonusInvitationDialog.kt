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

class BonusInvitationDialog(context: Context) : BottomSheetDialog(context) {

    private var mDelegate: DelegateAdapter? = null

    /**
     * Defaults to a no-op, so show() on an empty list does nothing until setOnLoadMoreListener is
     * called.
     */
    private var mLoadMoreListener: (Int) -> Unit = {}

    private var mItemClickListener: () -> Unit = {}

    private var mItemBindListener: (BaseViewHolder2, UserModel) -> Unit = { _, _ -> }

    private var mPage = 1

    /**
     * Read by bindListContent from onCreate, which runs when the dialog is first shown, so
     * setUserInfoBind must be called before that.
     */
    private var mItemLayoutId = R.layout.item_one_buy_detail_support_item

    private var mSupportList = ArrayList<UserModel>()

    private var mSupportAdapter: AnimatedLayoutAdapter<*>? = null

    private fun bindListContent() {
        val context = context
        val pool = RecyclerView.RecycledViewPool().also {
            it.setMaxRecycledViews(VIEW_TYPE_USER,18)
        }
        mDelegate = bindVLayout(context, findViewById<RecyclerView>(ViewIds.rv_one_buy_support_content), pool)
        mSupportAdapter = mDelegate?.let { delegate ->
            val loadAnimation = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            // Item adapter with an always-on, accelerating 300 ms load animation
            object : AnimatedLayoutAdapter<UserModel>(context, LinearLayoutHelper(), mItemLayoutId, mSupportList, VIEW_TYPE_USER) {
                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: UserModel) {
                    super.onBindViewHolder(holder, position, item)
                    mItemBindListener(holder, item)
                    // Set again on every bind so a recycled view runs the item callback before
                    // dismissing.
                    holder.itemView.onClick {
                        mItemClickListener()
                        dismiss()
                    }
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }
            }.also {
                it.mAlwaysOpenAnimation = true
                it.mLoadAnimation = loadAnimation
                delegate.addAdapter(it)
            }
        }
    }

    fun addUserData(specArray: Array<UserModel>) {
        if (findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).isLoading) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).finishLoadMore(true)
        }
        mSupportList.addAll(specArray)
        // The adapter stays null until onCreate, so data added earlier only fills mSupportList and
        // appears once the list is bound.
        mSupportAdapter?.notifyDataSetChanged()
    }

    fun loadMoreFailed() {
        if (findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).isLoading) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).finishLoadMore(false)
        }
        // Undoes the increment made when the load started, so a retry asks for the same page; the
        // page never drops below 1.
        if (mPage > 1) mPage--
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(ViewIds.iv_one_buy_support_close).onClick {
            dismiss()
        }
        findViewById<TextView>(ViewIds.tv_one_buy_support_buy).onClick {
            dismiss()
        }
        bindListContent()
    }

    fun setOnLoadMoreListener(listener: (Int) -> Unit) {
        mLoadMoreListener = listener
        findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page only advances once the list holds something, so a load-more on an empty
                // list requests the current page again instead of skipping it.
                if(mSupportList.isNotEmpty()) mPage++
                mLoadMoreListener(mPage)
            }
        })
    }

    fun setUserData(specArray: Array<UserModel>) {
        mSupportList.clear()
        mSupportList.addAll(specArray)
        // Replaces the list contents but leaves mPage unchanged.
        mSupportAdapter?.notifyDataSetChanged()
    }

    override fun show() {
        super.show()
        // Starts the first fetch only when the list is empty, so data supplied through the Builder
        // before showing suppresses this request.
        if (mSupportList.isEmpty()) mLoadMoreListener(mPage)
    }

    class Builder(context: Context) {

        private val mDialog: BonusInvitationDialog = BonusInvitationDialog(context)

        private val mLayout: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.dialog_one_buy_support_list, null, false)

        init {
            mDialog.setContentView(mLayout)
            mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)?.let {
                it.setBackgroundColor(Color.TRANSPARENT)
                BottomSheetBehavior.from(it).setHideable(true)
            }
            (BottomSheetBehavior.from(mLayout.parent as View)).setPeekHeight(context.dip(580))
            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)
        }

        fun addUserData(specArray: Array<UserModel>): Builder {
            mDialog.addUserData(specArray)
            return this
        }

        fun create(): BonusInvitationDialog {
            // With both cancel paths off, the dialog closes only through the close button, the buy
            // button or an item click.
            mDialog.setCancelable(false)
            mDialog.setCanceledOnTouchOutside(false)
            return mDialog
        }

        fun setItemClickListener(buyListener: () -> Unit): Builder {
            mDialog.mItemClickListener = buyListener
            return this
        }

        fun setOnLoadMoreListener(listener: (Int) -> Unit): Builder {
            mDialog.setOnLoadMoreListener(listener)
            return this
        }


        fun setTitle(title: String): Builder {
            mLayout.findViewById<TextView>(ViewIds.tv_one_buy_support_title).setText(title)
            return this
        }

        fun setUserData(specArray: Array<UserModel>): Builder {
            mDialog.setUserData(specArray)
            return this
        }


        fun setUserInfoBind(layoutId: Int, bindListener: (BaseViewHolder2, UserModel) -> Unit): Builder {
            mDialog.mItemLayoutId = layoutId
            mDialog.mItemBindListener = bindListener
            return this
        }
    }

    companion object {
        /**
         * Shared by the adapter and the recycled pool cap; both must use the same value for the
         * cap to apply.
         */
        private const val VIEW_TYPE_USER = 16
    }

}
