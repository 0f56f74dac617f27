/*
 * Shows a bottom-sheet dialog with a scrolling list of UserModel rows. Rows fade in, and the list
 * can load more pages, while the close and buy buttons only dismiss the dialog. The nested Builder
 * inflates and installs the content view at once, then writes the item layout, bind callback and
 * click callback into the dialog's private fields. onCreate later builds the vLayout adapter over
 * the shared mSupportList, so the item layout and callbacks must be set before the first show.
 * Tapping a row runs the click callback and then dismisses.
 */
package com.garderio.maiduopi.widget.dialog.vip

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

class VipGoodMoreSupportDialog(
    context: Context
) : BottomSheetDialog(context) {

    private var mDelegate: DelegateAdapter? = null
    private var mSupportAdapter: AnimatedLayoutAdapter<UserModel>? = null
    /**
     * The adapter keeps this same list instance, so data changes must mutate it in place rather
     * than replace it.
     */
    private val mSupportList = arrayListOf<UserModel>()

    /**
     * Runs from onCreate, after the content view exists, so the RecyclerView lookup can succeed.
     */
    private fun bindListContent() {
        val context = context
        val supportList = findViewById<RecyclerView>(ViewIds.rv_one_buy_support_content)!!
        val viewPool = RecyclerView.RecycledViewPool().apply {
            // Keeps up to 18 spare holders of the user view type for reuse.
            setMaxRecycledViews(VIEW_TYPE_USER, 18)
        }

        //绑定vLayout代理
        mDelegate = bindVLayout(context, supportList, viewPool)

        // mItemLayoutId is read once here, so setting it after onCreate has no effect on rows. If
        // mDelegate is null, mSupportAdapter stays null and later data changes go unnotified.
        mSupportAdapter = mDelegate?.let { d ->
            val interpolator = AccelerateInterpolator()
            // 绑定数据
            this.context?.let { itemContext ->
                object : AnimatedLayoutAdapter<UserModel>(
                    itemContext,
                    LinearLayoutHelper(),
                    mItemLayoutId,
                    mSupportList,
                    VIEW_TYPE_USER
                ){
                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean = true

                    override fun modifyAnimationDuration(): Long = 300

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: UserModel) {
                        super.onBindViewHolder(holder, position, item)
                        // The caller's bind callback runs after the base binding, so it can
                        // overwrite anything the base class set.
                        mItemBindListener(holder, item!!)
                        // The listener is reassigned on every bind, so recycled holders always
                        // call the current callback.
                        holder.itemView.onClick {
                            mItemClickListener()
                            dismiss()
                        }
                    }
                }.apply {
                    setMAlwaysOpenAnimation(true)
                    setMLoadAnimation(FadeAnimator())
                    d.addAdapter(this)
                }
            }
        }
    }

    /**
     * No-op defaults that stay in place unless the Builder replaces them.
     */
    private var mItemClickListener: () -> Unit = {}
    private var mItemBindListener: (BaseViewHolder2, UserModel) -> Unit = {_,_ ->}
    private var mItemLayoutId = R.layout.item_one_buy_detail_support_item

    /**
     * Both buttons just dismiss. The list is bound last, once the views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(ViewIds.iv_one_buy_support_close)!!.onClick {
            dismiss()
        }

        findViewById<TextView>(ViewIds.tv_one_buy_support_buy)!!.onClick {
            dismiss()
        }

        bindListContent()
    }

    companion object {

        /**
         * Equals 16; the pool and the adapter share it so that pooled holders match the adapter's
         * type.
         */
        private const val VIEW_TYPE_USER = 0b00010000
    }

    /**
     * Before the first show the adapter is still null, so only the list is filled, and the adapter
     * reads it when created.
     */
    fun setUserData(specArray: Array<UserModel>) {
        mSupportList.clear()
        mSupportList.addAll(specArray)
        mSupportAdapter?.notifyDataSetChanged()
    }

    /**
     * Example: with 5 rows, appending 3 notifies an insert of 3 rows at position 5. It then ends
     * the pending load-more state on the refresh layout.
     */
    fun addUserData(specArray: Array<UserModel>) {
        val start = mSupportList.size
        mSupportList.addAll(specArray)
        // The appended items start at the list's previous size.
        mSupportAdapter?.notifyItemRangeInserted(start, specArray.size)

        findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content)!!.finishLoadMore(true)
    }

    class Builder(context: Context) {

        /**
         * The dialog is built eagerly, and create returns this same instance every time.
         */
        private val mDialog = VipGoodMoreSupportDialog(context)
        private val mLayout: View

        init {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The view is inflated without a parent; setContentView places it inside the sheet
            // container, which the parent lookups below rely on.
            mLayout = inflater.inflate(R.layout.dialog_one_buy_support_list, null, false)
            mDialog.setContentView(mLayout)
            // Clears the sheet's background so the layout's own background shows, and lets the
            // sheet be swiped away.
            val bottomSheet = mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.setHideable(true)
            }
            BottomSheetBehavior.from(mLayout.parent as View).apply {
                // Converts 580 dp to pixels for the collapsed height.
                setPeekHeight(context.dip(580))
            }

            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)
        }

        fun create(): VipGoodMoreSupportDialog {
            return mDialog
        }

        fun setItemClickListener(buyListener: () -> Unit): Builder {
            mDialog.mItemClickListener = buyListener
            return this
        }

        /**
         * Each pull at the list end calls loadMore; the caller should answer with addUserData,
         * which finishes the load-more state.
         */
        fun setLoadMoreListener(loadMore: () -> Unit): Builder {
            mLayout.findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content)!!
                    .setEnableLoadMore(true)
            mLayout.findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy_support_content)!!
                    .setOnLoadMoreListener(object : OnLoadMoreListener {
                        override fun onLoadMore(it: RefreshLayout) {
                            loadMore()
                        }
                    })


            return this
        }

        fun setTitle(title: String): Builder {
            mLayout.findViewById<TextView>(ViewIds.tv_one_buy_support_title)!!.text = title
            return this
        }

        fun setUserData(specArray: Array<UserModel>): Builder{
            mDialog.setUserData(specArray)
            return this
        }

        /**
         * Must be called before the dialog is first shown, because the adapter reads both values
         * when it is created.
         */
        fun setUserInfoBind(layoutId : Int, bindListener: (BaseViewHolder2, UserModel) -> Unit) : Builder{
            mDialog.mItemLayoutId = layoutId
            mDialog.mItemBindListener = bindListener
            return this
        }
    }
}
