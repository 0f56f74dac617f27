/*
 * A bottom-sheet dialog that lets the user pick one spec of a good and a purchase count, then
 * passes both to a buy callback. The nested Builder inflates the layout, sets it as the dialog's
 * content and configures the sheet. It then forwards good info, spec data and callbacks to the
 * dialog that create returns. In onCreate the dialog wires its close and buy views and fills a
 * vlayout RecyclerView with a spec-row adapter followed by a single counter row. Tapping a tag
 * stores the spec id and rewrites the header. Buying needs a stored id, and dismissing reports the
 * current count.
 */
package com.garderio.maiduopi.widget.dialog.onebuy

import android.annotation.SuppressLint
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
import com.garderio.maiduopi.ui.setMoneyTv

import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class OneBuySpecDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * The Builder sets the content view first, so the views looked up here are there.
     */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    /**
     * Both view types are keys in the shared RecycledViewPool built in bindSpecContent, which
     * keeps up to 8 spare spec rows and 1 spare counter row.
     */
    companion object {
        private const val VIEW_TYPE_SPEC = 0x0010
        private const val VIEW_TYPE_COUNT = 0x0020
    }

    class Builder(context: Context) {

        /**
         * The dialog is built as soon as the Builder is, so every setter acts on the instance that
         * create later returns; create does no further work.
         */
        private val mDialog = OneBuySpecDialog(context)

        private val mLayout: View

        init {
            val service = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            mLayout = (service as LayoutInflater).inflate(R.layout.dialog_one_buy_spec, null, false)
            // This must come before the lookups below: mLayout has no parent until it is set as
            // content, and the `mLayout.parent as View` casts would fail on null.
            mDialog.setContentView(mLayout)

            // The sheet container is made transparent so the inflated layout's own background
            // shows, and hideable so the sheet can be dragged to its hidden state.
            mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)?.let { parentLayout ->
                parentLayout.setBackgroundColor(Color.TRANSPARENT)
                BottomSheetBehavior.from(parentLayout).apply {
                    setHideable(true)
                }
            }
            BottomSheetBehavior.from(mLayout.parent as View).apply {
                // A peek height of 580dp, converted to pixels, sets how tall the sheet is in its
                // collapsed state.
                setPeekHeight(context.dip(580))
            }
            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)
        }

        /**
         * Writes straight into the inflated layout, so it works before the dialog is shown; the
         * header price set here is later overwritten by a tag selection.
         */
        fun setGoodInfo(imgUrl: String, price: String): Builder {
            mLayout.findViewById<ImageView>(ViewIds.iv_one_buy_spec_good_img)
                    .setImgUrl(imgUrl, mDialog.context.dip(4))

            mLayout.findViewById<TextView>(ViewIds.tv_one_buy_spec_price)
                    .setMoneyTv(price)
            return this
        }

        /**
         * Before onCreate the spec adapter is still null, so this only fills mSpecList, which the
         * adapter is built from later.
         */
        fun setSpecData(specArray: Array<GoodModel.SpecModel>): Builder {
            mDialog.setSpecData(specArray)
            return this
        }

        fun setBuyCallback(buyCallback: (String, String) -> Unit): Builder {
            mDialog.setBuyCallback(buyCallback)
            return this
        }

        /**
         * The callback receives mCount as it stands when dismiss runs.
         */
        fun setDismissCallback(dismissCallback: (Int) -> Unit): Builder {
            mDialog.mDismissCallback = dismissCallback
            return this
        }

        fun create(): OneBuySpecDialog {
            return mDialog
        }
    }

    /**
     * Both adapters stay null until onCreate runs bindSpecContent.
     */
    private var mDelegate: DelegateAdapter? = null
    private var mSpecAdapter: AnimatedLayoutAdapter<*>? = null
    /**
     * Passed to the spec adapter as its item list; setSpecData replaces its contents in place.
     */
    private val mSpecList = ArrayList<GoodModel.SpecModel>()
    /**
     * Purchase count; the counter row keeps it between 1 and 99999.
     */
    private var mCount = 1
    private var mBuyCallback: (String, String) -> Unit = { _, _ -> }
    /**
     * Id of the chosen spec; empty means nothing chosen, and onBuySpecGood then refuses to buy.
     */
    private var mCurSelected = ""
    private var mDismissCallback: (Int) -> Unit = {}

    @SuppressLint("SetTextI18n")
    private fun bindSpecContent(rv: RecyclerView) {
        val context = context
        val pool = RecyclerView.RecycledViewPool()
        pool.setMaxRecycledViews(VIEW_TYPE_SPEC, 8)
        pool.setMaxRecycledViews(VIEW_TYPE_COUNT, 1)

        // Adapters are added to the returned DelegateAdapter in order, spec rows first and the
        // counter row second, which sets their order on screen.
        mDelegate = context.bindVLayout(rv, pool)
        mSpecAdapter = mDelegate?.let { delegate ->
            context?.let { ctx ->
                val interpolator = AccelerateInterpolator()
                // One row per SpecModel in mSpecList, each showing that spec's options as tags.
                object : AnimatedLayoutAdapter<GoodModel.SpecModel>(ctx, LinearLayoutHelper(), R.layout.item_dialog_spec_one_buy, mSpecList, VIEW_TYPE_SPEC) {
                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: GoodModel.SpecModel) {
                        super.onBindViewHolder(holder, position, item)
                        item!!

                        // Null option entries are dropped, and a null option list gives an empty
                        // flow. A tag with a null id stores "", which counts as no selection.
                        holder.itemView.findViewById<TagFlowLayout>(ViewIds.tfl_dialog_spec)
                                .setSpecTags(item.item?.filterNotNull()?.toTypedArray() ?: emptyArray()) { _, _, _, itemContent ->
                                    mCurSelected = itemContent.id ?: ""
                                    holder.itemView.findViewById<TextView>(ViewIds.tv_dialog_spec_one_buy_desc)
                                            .text = "         ${itemContent.desc ?: "暂无介绍"}"

                                    // An id of "1" picks the activity labels and any other id the
                                    // full-purchase labels. Both branches set the price, falling
                                    // back to "?.??" when it is null.
                                    if (itemContent.id == "1") {
                                        // These header views belong to the dialog, not the row, so
                                        // they are found through the dialog's non-null
                                        // findViewById.
                                        findViewById<TextView>(ViewIds.tv_one_buy_spec_price)
                                                .setMoneyTv(itemContent.price ?: "?.??")
                                        findViewById<TextView>(ViewIds.tv_one_buy_spec_desc)
                                                .text = "参与一元购活动"
                                        findViewById<TextView>(ViewIds.tv_one_buy_spec_buy)
                                                .text = "立即参与"
                                    } else {
                                        findViewById<TextView>(ViewIds.tv_one_buy_spec_price)
                                                .setMoneyTv(itemContent.price ?: "?.??")
                                        findViewById<TextView>(ViewIds.tv_one_buy_spec_desc)
                                                .text = "全款购买商品"
                                        findViewById<TextView>(ViewIds.tv_one_buy_spec_buy)
                                                .text = "立即购买"
                                    }
                                }
                        // 默认选中商品
                        val tagView =
                                holder.itemView.findViewById<TagFlowLayout>(ViewIds.tfl_dialog_spec)
                                        .getChildAt(1) as? TagView ?: return
                        // The block waits 240 ms and then checks and clicks the second tag on the
                        // UI thread. The click runs the tag listener, which is what fills
                        // mCurSelected and the header. If the flow has no second child, or it is
                        // not a TagView, nothing is preselected.
                        tagView.doSend {
                            Thread.sleep(240)
                            postToUiThread {
                                tagView.isChecked = true
                                tagView.performClick()
                            }
                        }
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {

                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    // Rows fade in over 300 ms using the accelerate interpolator created above.
                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }
                }.apply {
                    setMAlwaysOpenAnimation(true)
                    setMLoadAnimation(FadeAnimator())
                }.also {
                    delegate.addAdapter(it)
                }
            }
        }

        mDelegate?.let { delegate ->
            context?.let {
                val interpolator = AccelerateInterpolator()
                // The list holds a single dummy value, so exactly one counter row exists; the
                // value itself is never read.
                object : AnimatedLayoutAdapter<Int>(
                        it, LinearLayoutHelper(), R.layout.item_dialog_spec_count, arrayListOf(1), VIEW_TYPE_COUNT
                ) {
                    override fun onHolderCreated(holder: BaseViewHolder2) {

                    }

                    @SuppressLint("SetTextI18n")
                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)
                        item!!

                        with(holder.itemView.findViewById<ImageView>(ViewIds.iv_dialog_spec_count_add)) {
                            onClick {
                                // Increment, then clamp: at 99999 the count becomes 100000 and is
                                // set back to 99999. setText also fires the watcher below, which
                                // parses the text and sets mCount again.
                                if (++mCount > 99999) {
                                    mCount = 99999
                                }
                                holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count)
                                        .setText("$mCount")
                            }
                        }
                        with(holder.itemView.findViewById<ImageView>(ViewIds.iv_dialog_spec_count_sub)) {
                            onClick {
                                // Decrement, then clamp: at 1 the count becomes 0 and is set back
                                // to 1.
                                if (--mCount < 1) {
                                    mCount = 1
                                }
                                holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count)
                                        .setText("$mCount")
                            }
                        }
                        with(holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count)) {
                            addTextChangedListener(object : TextWatcher {
                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                    // Empty text is reset to "1". That setText fires this watcher
                                    // again with "1", which passes the checks below.
                                    if (s.isNullOrEmpty()) {
                                        holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count).setText("1")
                                        mCount = 1
                                        return
                                    }
                                    // Typed text above the limit, e.g. "123456", is replaced with
                                    // "99999".
                                    if (s.toString().toInt() > 99999) {
                                        holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count).setText("99999")
                                        mCount = 99999
                                        return
                                    }
                                    // Values below 1, such as "0", are replaced with "1".
                                    if (s.toString().toInt() < 1) {
                                        holder.itemView.findViewById<EditText>(ViewIds.et_dialog_spec_count).setText("1")
                                        mCount = 1
                                        return
                                    }
                                    // Text within range, e.g. "42", becomes the count directly.
                                    mCount = s.toString().toInt()
                                }

                                override fun afterTextChanged(s: Editable?) {

                                }

                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                                }

                            })
                        }
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }
                }.apply {
                    setMAlwaysOpenAnimation(true)
                    setMLoadAnimation(FadeAnimator())
                }
            }?.also {
                delegate.addAdapter(it)
            }
        }
    }

    /**
     * The buy callback receives the spec id and the count as a string, e.g. ("2", "3"). The dialog
     * then dismisses, which also fires the dismiss callback.
     */
    private fun onBuySpecGood() {
        if (mCurSelected.isEmpty()) {
            ToastUtil.showMsg(context, "请选择规格类型")
            return
        }

        mBuyCallback(mCurSelected, mCount.toString())
        dismiss()
    }

    /**
     * Every dismiss call, from the close view or after buying, reports the current count after the
     * sheet is dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        mDismissCallback(mCount)
    }

    /**
     * Runs the first time the dialog is shown. Spec data set earlier through setSpecData is
     * therefore already in mSpecList when the spec adapter is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(ViewIds.iv_one_buy_spec_close).onClick {
            dismiss()
        }
        findViewById<TextView>(ViewIds.tv_one_buy_spec_buy).onClick {
            onBuySpecGood()
        }
        // The RecyclerView comes from the content layout that the Builder set.
        bindSpecContent(findViewById(ViewIds.rv_one_buy_spec_content))
    }

    fun setBuyCallback(buyCallback: (String, String) -> Unit) {
        mBuyCallback = buyCallback
    }

    /**
     * Clears the list before adding, so a second call replaces the specs rather than appending
     * them. The refresh only happens once the adapter exists.
     */
    fun setSpecData(specArray: Array<GoodModel.SpecModel>) {
        mSpecList.apply {
            clear()
            addAll(specArray)
        }
        mSpecAdapter?.notifyDataSetChanged()
    }
}
