/*
 * Shows a bottom-sheet dialog where the user picks one option per product spec and a purchase
 * count, then hands the result to callbacks. The nested Builder creates the dialog, inflates and
 * sets its content layout in its init block, and forwards each setter to that dialog, so views can
 * be looked up before the dialog is shown. When the dialog is created, onCreate wires the close
 * and buy buttons and binds a RecyclerView with two adapters: one row per spec with tag choices,
 * then a single count row. Tag taps fill mSelectedArray, one slot per spec. Once no slot is null,
 * the selected-all callback fires, and only then does the buy button pass mCount to the buy
 * callback.
 */
package com.garderio.maiduopi.widget.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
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
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.setTags as setSpecTags
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.GoodModel
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Bottom sheet that holds the spec choices, the purchase count and the two callbacks; Builder
 * constructs one and sets its content view before any of its setters run.
 */
class SpecDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * The Builder sets the content view first, so the views looked up here are there.
     */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    /**
     * Each setter forwards to the single dialog created here and returns this Builder, and create
     * returns that same instance, so setters chain before show.
     */
    class Builder(context: Context) {

        private val mDialog: SpecDialog = SpecDialog(context)
        /**
         * Root of dialog_good_spec, inflated without a parent so that setContentView places it
         * inside the dialog's sheet container.
         */
        private val mLayout: View

        init {
            mLayout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_good_spec, null, false)
            mDialog.setContentView(mLayout)
            // The sheet container is looked up through the dialog delegate; when present, its
            // background is cleared and its behavior is made hideable.
            val bottomSheet = mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                behaviour.setHideable(true)

            }
            // After setContentView the layout's parent is the sheet container, so this cast holds;
            // the peek height is set to 660 dip and that parent's background is cleared too.
            val mBehavior = BottomSheetBehavior.from((mLayout.parent as View))
            mBehavior.setPeekHeight(context.dip(660))
            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)

        }

        fun create(): SpecDialog {
            return mDialog
        }

        /**
         * Only sets the flag; it takes effect later, when spec rows bind.
         */
        fun openDefSelected(): Builder {
            mDialog.openDefSelected()
            return this
        }

        fun setBuyBtnDrawableRes(@DrawableRes resId: Int): Builder {
            mDialog.setBuyBtnDrawableRes(resId)
            return this

        }

        fun setBuyCallback(buyCallback: (count: Int) -> Unit): Builder {
            mDialog.setBuyCallback(buyCallback)
            return this
        }

        /**
         * Upper bound for the count row; the plus button and typed text both clamp to it, and it
         * defaults to 99999.
         */
        fun setMaxBuyCount(maxCount: Int): Builder {
            mDialog.setMaxBuyCount(maxCount)
            return this
        }

        fun setSelectedAllCallback(selectedAllCallback: (selectedAll: ArrayList<GoodModel.SpecParamModel?>) -> Unit): Builder {
            mDialog.setSelectedAllCallback(selectedAllCallback)
            return this
        }

        fun setSpecData(specArray: Array<GoodModel.SpecModel>): Builder {
            mDialog.setSpecData(specArray)
            return this
        }

        fun setTitlePrice(price: String, title: String, thumb: String): Builder {
            mDialog.setTitlePrice(price, title, thumb)
            return this
        }
    }

    /**
     * Stays null until bindSpecContent runs from onCreate, and setSpecData uses that to decide
     * whether to resize the selection slots.
     */
    private var mSpecAdapter: AnimatedLayoutAdapter<*>? = null
    private var mDelegate: DelegateAdapter? = null
    /**
     * Passed to the spec adapter; setSpecData clears and refills this same list before notifying
     * the adapter.
     */
    private val mSpecList: ArrayList<GoodModel.SpecModel> = arrayListOf()
    /**
     * Purchase count, starting at 1 and held between 1 and mMaxCount by the count row's buttons
     * and text watcher.
     */
    private var mCount = 1

    private var mBuyCallback: (count: Int) -> Unit = {}
    private var mSelectedAllCallback: (selectedAll: ArrayList<GoodModel.SpecParamModel?>) -> Unit = {}
    /**
     * Index i holds the tag chosen for spec i, or null while that spec has no choice.
     */
    private var mSelectedArray = arrayListOf<GoodModel.SpecParamModel?>()

    private var mMaxCount = 99999

    private fun bindSpecContent(rv: RecyclerView) {
        val mContext: Context = context
        val pool = RecyclerView.RecycledViewPool()
        // Pool limits per view type: up to 8 recycled spec rows and 1 count row.
        pool.setMaxRecycledViews(VIEW_TYPE_SPEC, 8)
        pool.setMaxRecycledViews(VIEW_TYPE_COUNT, 1)

        mDelegate = mContext.bindVLayout(rv, pool)
        // One null slot per spec marks it as not yet chosen. Slots are sized from mSpecList here,
        // at first show, and setSpecData resizes them when it runs after that.
        mSpecList.map {
            mSelectedArray.add(null)
        }
        mSpecAdapter = mDelegate?.let { delegate: DelegateAdapter ->
            val interpolator = AccelerateInterpolator()
            // One row per element of mSpecList; the row position also serves as the index into
            // mSelectedArray.
            val adapter = object : AnimatedLayoutAdapter<GoodModel.SpecModel>(mContext, LinearLayoutHelper(), R.layout.item_dialog_spec, mSpecList, VIEW_TYPE_SPEC) {
                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: GoodModel.SpecModel) {
                    super.onBindViewHolder(holder, position, data)
                    val model = data
                    // A spec with a null title shows a fixed fallback label.
                    holder.itemView.findViewById<TextView>(ViewIds.tv_dialog_spec_title).text = model.title ?: "规格"
                    val spec = holder.itemView.findViewById<TagFlowLayout>(ViewIds.tfl_dialog_spec)
                    // Null items are dropped before tags are built; a tap stores the tapped tag in
                    // this spec's slot, then checks whether every spec now has a choice.
                    spec.setSpecTags(model.item?.filterNotNull()?.toTypedArray() ?: arrayOf()) { _, _, _, tag ->
                        mSelectedArray[position] = tag
                        checkSelectedList()
                    }
                    // openDefSelected sets this to 0, and any value other than -1 turns on default
                    // selection. A spec with no tags, or one that already holds a tag, is skipped.
                    if (mDefSelected != -1 && mSelectedArray[position] == null) {
                        // Select the first tag of the spec after a short delay
                        (holder.itemView.findViewById<TagFlowLayout>(ViewIds.tfl_dialog_spec).getChildAt(0) as? TagView)?.apply {
                            // The 240 ms wait runs inside doSend, and the check and click are
                            // handed to postToUiThread, so the first tag is selected as a tap
                            // would select it.
                            doSend {
                                Thread.sleep(240L)
                                postToUiThread {
                                    isChecked = true
                                    performClick()
                                }
                            }
                        }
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
            }
            adapter.mAlwaysOpenAnimation = true
            adapter.mLoadAnimation = FadeAnimator()
            delegate.addAdapter(adapter)
            adapter
        }

        mDelegate?.let { delegate: DelegateAdapter ->
            val interpolator = AccelerateInterpolator()
            // A one-element data list yields exactly one count row; the element's value is not
            // read when binding.
            val adapter = object : AnimatedLayoutAdapter<Int>(mContext, LinearLayoutHelper(), R.layout.item_dialog_spec_count, arrayListOf(1), VIEW_TYPE_COUNT) {
                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation(): Boolean = true

                override fun modifyAnimationDuration(): Long = 300L

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Int) {
                    super.onBindViewHolder(holder, position, data)
                    val count_add = holder.itemView.findViewById<ImageView>(ViewIds.iv_dialog_spec_count_add)
                    // Example with mMaxCount 3 and mCount 3: a tap makes 4, which is clamped back
                    // to 3, and the field shows 3.
                    count_add.onClick {
                        mCount += 1
                        if (mCount > mMaxCount) {
                            mCount = mMaxCount
                        }
                        holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count).setText(mCount.toString())
                    }
                    val count_sub = holder.itemView.findViewById<ImageView>(ViewIds.iv_dialog_spec_count_sub)
                    // Lower bound is 1: at mCount 1 a tap makes 0, which is reset to 1.
                    count_sub.onClick {
                        mCount -= 1
                        if (mCount < 1) {
                            mCount = 1
                        }
                        holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count).setText(mCount.toString())
                    }
                    // Typing is the other way to change mCount; each setText on this field runs
                    // this watcher again with the new text.
                    holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // An empty field leaves mCount at its last value, so clearing the text
                            // does not reset the count.
                            if (s.isNullOrEmpty()) {
                                return
                            }
                            // Example: typing 0 sets mCount to 0, the field is rewritten to 1, the
                            // watcher runs again on "1", both checks pass and mCount ends at 1;
                            // with mMaxCount 5, typing 12 ends at 5 the same way.
                            mCount = s.toString().toInt()
                            if (mCount > mMaxCount) {
                                holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count).setText(mMaxCount.toString())
                                mCount = mMaxCount
                            }

                            if (mCount < 1) {
                                holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count).setText("1")
                                mCount = 1
                            }
                        }

                    })
                }

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }
            }
            adapter.mAlwaysOpenAnimation = true
            adapter.mLoadAnimation = FadeAnimator()
            delegate.addAdapter(adapter)
        }
    }

    /**
     * -1 means off; openDefSelected sets it to 0, and only the spec binder's comparison with -1
     * reads it.
     */
    private var mDefSelected = -1

    fun openDefSelected() {
        mDefSelected = 0
    }

    /**
     * Passes the live mSelectedArray to the callback after every tap that leaves no null slot, so
     * it can fire again as choices change; it also sets the buy button fully opaque.
     */
    private fun checkSelectedList() {
        if (mSelectedArray.contains(null)) {
            return
        } else {
            mSelectedAllCallback(mSelectedArray)
            findViewById<TextView>(ViewIds.tv_one_buy_spec_buy).alpha = 1.0f
        }
    }

    /**
     * Handler for the buy button: while any slot is null it shows a toast and stops; otherwise it
     * passes the current count to the buy callback.
     */
    private fun onBuySpecGood() {
        if (mSelectedArray.contains(null)) {
            ToastUtil.showMsg(context, "请选择规格")
            return
        }
        mBuyCallback(mCount)
    }

    /**
     * Works when called from Builder because the content view is set in Builder's init before any
     * setter runs.
     */
    private fun setBuyBtnDrawableRes(@DrawableRes resId: Int) {
        findViewById<TextView>(ViewIds.tv_one_buy_spec_buy).setBackgroundResource(resId)
    }

    fun setBuyCallback(buyCallback: (count: Int) -> Unit) {
        mBuyCallback = buyCallback
    }

    private fun setMaxBuyCount(maxCount: Int) {
        mMaxCount = maxCount
    }

    fun setSelectedAllCallback(selectedCallback: (selectedAll: ArrayList<GoodModel.SpecParamModel?>) -> Unit) {
        mSelectedAllCallback = selectedCallback
    }

    /**
     * Before the first show, the list is only stored and bindSpecContent sizes the slots from it;
     * after that, slots are rebuilt here and the rows are refreshed.
     */
    fun setSpecData(specArray: Array<GoodModel.SpecModel>) {
        mSpecList.run {
            clear()
            addAll(specArray)
        }
        if (mSpecAdapter != null) {
            mSelectedArray.clear()
            specArray.forEach { mSelectedArray.add(null) }
        }
        mSpecAdapter?.notifyDataSetChanged()
    }

    /**
     * Fills the header views and loads thumb into the product image through setImgUrl.
     */
    fun setTitlePrice(price: String, title: String, thumb: String) {
        findViewById<TextView>(ViewIds.tv_one_buy_spec_price).text = price
        findViewById<TextView>(ViewIds.tv_one_buy_spec_desc).text = title
        val image = findViewById<ImageView>(ViewIds.iv_one_buy_spec_good_img)
        image.setImgUrl(thumb, context.dip(6))
    }

    /**
     * Runs when the dialog is first created, after Builder has set the content view, so the
     * buttons and the RecyclerView are found here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(ViewIds.iv_one_buy_spec_close).onClick {
            dismiss()
        }
        findViewById<TextView>(ViewIds.tv_one_buy_spec_buy).onClick {
            onBuySpecGood()
        }
        bindSpecContent(findViewById<RecyclerView>(ViewIds.rv_one_buy_spec_content))
    }

    /**
     * Distinct view types let the delegate adapter and the shared pool keep spec rows and the
     * count row apart.
     */
    companion object {
        private const val VIEW_TYPE_SPEC = 16

        private const val VIEW_TYPE_COUNT = 32
    }
}
