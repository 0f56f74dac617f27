package com.garderio.maiduopi.widget.dialog.vip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.setTags
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.GoodModel
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class VipGoodChooseDialog(context: Context) : BottomSheetDialog(context) {

    companion object {
        const val VIEW_TYPE_GOOD = 16
    }

    class Builder(context: Context) {

        private var mDialog: VipGoodChooseDialog = VipGoodChooseDialog(context)
        private var mLayout: View

        private var mDelegate: DelegateAdapter? = null

        private var mGoods: ArrayList<GoodModel> = arrayListOf()

        private var mPriceAdapter: AnimatedLayoutAdapter<*>? = null

        private var mChosenListener: (Pos: Int) -> Unit = {}

        private var selectedItem = -1

        init {

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            mLayout = inflater.inflate(R.layout.dialog_vip_good_choose, null, false)
            mDialog.setContentView(mLayout)
            mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                setBackgroundColor(Color.TRANSPARENT)
                BottomSheetBehavior.from(this).apply {
                    this.setHideable(true)
                }
            }
            // 默认高度
            (mLayout.parent as View).let {
                BottomSheetBehavior.from(it).apply {
                    this.setPeekHeight(context.dip(580))
                }
            }

            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)

            bindGoodList()


            val closeBtn: ImageView = mLayout.findViewById(ViewIds.iv_vip_good_choose_close)

            closeBtn.onClick { mDialog.dismiss() }

            val buyBtn: TextView = mLayout.findViewById(ViewIds.tv_vip_good_choose_buy)

            buyBtn.onClick {
                // The listener only fires once a tag has been picked. It receives the index into
                // mGoods, and the dialog is dismissed before it runs.
                if (selectedItem >= 0) {
                    mDialog.dismiss()
                    mChosenListener.invoke(selectedItem)
                } else {
                    ToastUtil.showMsg(mDialog.context, "请选择一款产品")
                }
            }
        }

        private fun bindGoodList() {

            val ctx = mDialog.context

            val rvTmm: RecyclerView = mLayout.findViewById(ViewIds.rv_vip_good_choose_price)
            val viewPool = RecyclerView.RecycledViewPool()
            // Up to 40 recycled holders of this view type are kept in the pool.
            viewPool.setMaxRecycledViews(VIEW_TYPE_GOOD, 40)

            mDelegate = bindVLayout(ctx, rvTmm, viewPool)

            mPriceAdapter = mDelegate?.let { delegate ->
                val interpolator = AccelerateInterpolator()
                // The data list holds a single placeholder, so exactly one row is bound, and that
                // row shows every good as a tag.
                object : AnimatedLayoutAdapter<Int>(ctx, LinearLayoutHelper(), R.layout.item_vip_good_price, arrayListOf(1), VIEW_TYPE_GOOD) {

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, o: Int) {
                        super.onBindViewHolder(holder, i, o)
                        val tags = holder.itemView.findViewById<TagFlowLayout>(ViewIds.tfl_dialog_spec)
                        // Tags are built in mGoods order, so the tag position is also the index
                        // into mGoods. A null title shows as an empty tag.
                        tags.setTags(mGoods.map { it.title ?: "" }.toTypedArray()) { _, _, pos ->
                            selectPos(pos)
                        }
                        // Select the first tag once the list has been laid out
                        val tag = tags.getChildAt(0) as TagView
                        // The 240 ms wait puts checking and clicking the first tag after the tags
                        // have been laid out. Both steps then run on the UI thread.
                        tag.doSend {
                            Thread.sleep(240)
                            postToUiThread {
                                tag.isChecked = true
                                tag.performClick()
                            }
                        }
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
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
                }.also {
                    it.mAlwaysOpenAnimation = true
                    it.mLoadAnimation = FadeAnimator()
                    delegate.addAdapter(it)
                }
            }

            selectPos(selectedItem)
        }


        @SuppressLint("SetTextI18n")
        fun selectPos(pos: Int) {
            // Picking the same tag again returns early. This also makes the initial
            // selectPos(selectedItem) call in bindGoodList a no-op while selectedItem is still -1,
            // so mGoods is never indexed with -1.
            if (selectedItem == pos) return
            val img: ImageView = mLayout.findViewById(ViewIds.iv_vip_good_choose_img)
            setImgUrl(img, mGoods[pos].thumb ?: "", mDialog.context.dip(8))

            val title: TextView = mLayout.findViewById(ViewIds.tv_vip_good_choose_title)
            title.text = mGoods[pos].title ?: ""

            val price: TextView = mLayout.findViewById(ViewIds.tv_vip_good_price)
            price.text = "原价:￥${mGoods[pos].marketprice}"

            selectedItem = pos
        }

        fun setPriceList(goods: Array<GoodModel>): Builder {
            // Goods are appended, not replaced, so a second call adds to the goods already shown.
            // notifyDataSetChanged rebinds the row so its tags are rebuilt from mGoods.
            mGoods.addAll(goods)
            mPriceAdapter?.notifyDataSetChanged()
            return this
        }

        fun setChosenListener(listener: ((Pos: Int) -> Unit)): Builder {
            mChosenListener = listener
            return this
        }

        /**
         * Returns the dialog built when the Builder was constructed. Every call hands back that
         * same instance.
         */
        fun create(): VipGoodChooseDialog {
            return mDialog
        }
    }

}
