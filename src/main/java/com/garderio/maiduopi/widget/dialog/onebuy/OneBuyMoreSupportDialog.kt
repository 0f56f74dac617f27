package com.garderio.maiduopi.widget.dialog.onebuy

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
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newnet.model.OneBuyModel

import java.util.ArrayList

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class OneBuyMoreSupportDialog(context: Context) : BottomSheetDialog(context) {

    companion object {
        private const val VIEW_TYPE_USER = 0x10
    }

    private var mDelegate: DelegateAdapter? = null
    private var mSupportAdapter: AnimatedLayoutAdapter<*>? = null
    private val mSupportList = ArrayList<OneBuyModel.SupportUserModel>()
    private var mItemClickListener: () -> Unit = {}
    private var mItemBindListener: (BaseViewHolder2, OneBuyModel.SupportUserModel) -> Unit = { _, _ -> }
    private var mItemLayoutId = R.layout.item_one_buy_detail_support_item

    private fun bindListContent() {
        mDelegate = context.bindVLayout(findViewById<RecyclerView>(ViewIds.rv_one_buy_support_content), RecyclerView.RecycledViewPool().apply {
            // The cap applies to VIEW_TYPE_USER, the type the adapter registers, so up to 18
            // detached rows are kept for reuse.
            setMaxRecycledViews(VIEW_TYPE_USER, 18)
        })
        mSupportAdapter = mDelegate?.let { delegate ->
            val adapterContext: Context? = this@OneBuyMoreSupportDialog.context
            val layoutHelper = LinearLayoutHelper()
            val fadeAnim = FadeAnimator()
            // One interpolator and one fade animator are shared by all rows.
            val interpolator = AccelerateInterpolator()
            // the adapter is only created while the dialog has a context
            adapterContext?.let { ctx ->
                object : AnimatedLayoutAdapter<OneBuyModel.SupportUserModel>(ctx,
                        layoutHelper, mItemLayoutId, mSupportList, VIEW_TYPE_USER) {
                    override fun onHolderCreated(holder: BaseViewHolder2) {

                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: OneBuyModel.SupportUserModel) {
                        super.onBindViewHolder(holder, position, item)
                        mItemBindListener(holder, item)
                        // The handler is reassigned on every bind, so a recycled row always calls
                        // the current listener. The dialog closes after the listener runs.
                        holder.itemView.onClick {
                            mItemClickListener()
                            dismiss()
                        }
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }
                }.apply {
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = fadeAnim
                    delegate.addAdapter(this)
                }
            }
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(ViewIds.iv_one_buy_support_close).onClick {
            dismiss()
        }

        findViewById<TextView>(ViewIds.tv_one_buy_support_buy).onClick {
            dismiss()
        }

        // This is deferred to onCreate so that the item layout and listeners set through the
        // Builder before show() are already in place.
        bindListContent()
    }

    /**
     * This can run before onCreate. The adapter is then still null and the notify is skipped, but
     * it later wraps this same list, so the items still appear.
     */
    fun setUserData(specArray: Array<OneBuyModel.SupportUserModel>) {
        mSupportList.apply {
            clear()
            addAll(specArray)
        }
        mSupportAdapter?.notifyDataSetChanged()
    }


    class Builder(context: Context) {
        /**
         * The dialog is built eagerly, and create() returns this same instance every time.
         */
        private var mDialog: OneBuyMoreSupportDialog = OneBuyMoreSupportDialog(context)
        private var mLayout: View

        init {
            mLayout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_one_buy_support_list, null, false)
            mDialog.setContentView(mLayout)
            mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                // A colour of 0x0 is fully transparent, so only the inflated layout's own
                // background shows.
                setBackgroundColor(0x0)
                BottomSheetBehavior.from(this).apply {
                    setHideable(true)
                }
            }
            // After setContentView, the parent of mLayout is the container BottomSheetDialog wraps
            // it in. The cast depends on that wrapping.
            BottomSheetBehavior.from(mLayout.parent as View).apply {
                c(context.dip(580))
            }
            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)
        }

        fun setTitle(title: String): Builder {
            mLayout.findViewById<TextView>(ViewIds.tv_one_buy_support_title).text = title
            return this
        }

        fun setUserData(specArray: Array<OneBuyModel.SupportUserModel>): Builder {
            mDialog.setUserData(specArray)
            return this
        }

        fun setItemClickListener(buyListener: () -> Unit): Builder {
            mDialog.mItemClickListener = buyListener
            return this
        }

        fun setUserInfoBind(layoutId: Int, bindListener: (BaseViewHolder2, OneBuyModel.SupportUserModel) -> Unit): Builder {
            // The layout id is read only when the adapter is built in onCreate, so it must be set
            // before the dialog is first shown. The bind listener is read on every bind.
            mDialog.mItemLayoutId = layoutId
            mDialog.mItemBindListener = bindListener
            return this
        }

        fun create(): OneBuyMoreSupportDialog {
            return mDialog
        }

    }
}
