/*
 * Shows a full-screen dialog listing second-level categories, each with its third-level items in a
 * three-column grid, and opens a web page when an item is tapped. Builder inflates the layout and
 * adds it to the dialog first, and only then can setCategoryData fill the list. That call copies
 * the models into secondCategory and rebuilds the RecyclerView through bindListData, which adds
 * one title adapter and one grid adapter for each model to a shared DelegateAdapter. onCreate only
 * configures the window: full size, translucent status bar and transparent background.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity




/**
 * Instances are meant to come from Builder, which supplies the content view that bindListData
 * looks up.
 */
class CategoryDialog(context: Context) : Dialog(context, R.style.CategoryDialog) {

    companion object {
        /**
         * The view types are 16 and 32, so title rows and grid cells use separate pools for
         * recycled views.
         */
        private const val VIEW_TYPE_TITLE = 1 shl 4
        private const val VIEW_TYPE_ITEM = 1.shl(5)
    }

    /**
     * Holds a copy of the latest array passed in, so the list always shows only the most recent
     * call's data.
     */
    private val secondCategory = arrayListOf<CategoryModel.SecondItemModel>()
    /**
     * Replaced on every bindListData call with the adapter returned by bindVLayout.
     */
    private var delegate: DelegateAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a window there is nothing to size or style, so the dialog keeps its default
        // look.
        val window = window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        // Both setLayout and the copied attributes set MATCH_PARENT, so the dialog covers the
        // whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val attributes = window.attributes
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        //设置状态栏半透明
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //设置当前window背景透明
        window.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * Clears before adding, so calling this twice replaces the list rather than appending to it.
     */
    fun setSecondCategoryData(secondCategory: Array<CategoryModel.SecondItemModel>) {
        this.secondCategory.apply {
            clear()
            addAll(secondCategory)
        }
        bindListData()
    }

    private fun bindListData() {
        // Finds the view only because Builder's init has already added the inflated layout to the
        // dialog.
        val rvDialogCategory = findViewById<RecyclerView>(R.id.rv_dialog_category)
        val recycledViewPool = RecyclerView.RecycledViewPool()
        // Keeps up to 10 spare title views and 24 spare item views.
        recycledViewPool.setMaxRecycledViews(VIEW_TYPE_TITLE, 10)
        recycledViewPool.setMaxRecycledViews(VIEW_TYPE_ITEM, 24)
        delegate = bindVLayout(context, rvDialogCategory, recycledViewPool)
        // For example, two models with 5 and 3 third-level items add four adapters: title, grid of
        // 2 rows (3+2), title, grid of 1 row.
        secondCategory.forEach { model ->
            delegate?.addAdapter(object : AnimatedLayoutAdapter<Any?>(
                    context,
                    LinearLayoutHelper(),
                    R.layout.item_category_child_title,
                    arrayListOf(1),
                    viewType = VIEW_TYPE_TITLE
            ) {
                override fun getAnimationInterpolator(): Interpolator {
                    return AccelerateDecelerateInterpolator()
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
                    super.onBindViewHolder(holder, position, item)
                    // The title adapter's list holds just the value 1, so it always draws exactly
                    // one row.
                    val index = item as Int
                    holder.itemView.findViewById<TextView>(R.id.tv_category_child_title).apply {
                        // The text comes from the model captured by the forEach, not from the
                        // bound item.
                        text = model.name
                    }
                }

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

                override fun modifyAnimationDuration(): Long {
                    // Each row fades in over 100 ms.
                    return 100
                }

                override fun isOpenAnimation(): Boolean {
                    return true
                }
            }.apply {
                // With this set to false, the fade plays once per row rather than on every rebind.
                isMAlwaysOpenAnimation = false
                setMLoadAnimation(FadeAnimator())
            })

            delegate?.addAdapter(object : AnimatedLayoutAdapter<Any?>(context, GridLayoutHelper(3).apply {
                // Turning off auto-expand means a short last row keeps normal column widths
                // instead of stretching to fill.
                setAutoExpand(false)
            }, R.layout.item_category_item, ArrayList<Any?>().apply {
                // The grid's items are the model's threeCategory entries, copied into a new list.
                addAll(model.threeCategory)
            }, viewType = VIEW_TYPE_ITEM) {
                override fun getAnimationInterpolator(): Interpolator {
                    return AccelerateDecelerateInterpolator()
                }

                override fun isOpenAnimation(): Boolean {
                    return true
                }

                override fun modifyAnimationDuration(): Long {
                    return 100
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
                    super.onBindViewHolder(holder, position, item)
                    // Grid items must be ThirdItemModel, otherwise this cast throws.
                    val data = item as CategoryModel.ThirdItemModel
                    holder.itemView.apply {
                        // A null thumb or name becomes an empty string, so setImgUrl and the text
                        // view never get null.
                        findViewById<ImageView>(R.id.iv_category_item_img).setImgUrl(data.thumb ?: "")
                        findViewById<TextView>(R.id.tv_category_item_title).text = data.name ?: ""
                        onClick {
                            // Opens WebViewActivity with a "url" extra whose cate parameter is
                            // this item's id.
                            this@CategoryDialog.context.startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=${data.id}")
                        }
                    }
                }

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }
            }.apply {
                isMAlwaysOpenAnimation = false
                setMLoadAnimation(FadeAnimator())
            })
        }
    }

    /**
     * 自定义dialog的构建器
     */
    class Builder(context: Context) {
        private val dialog: CategoryDialog = CategoryDialog(context)
        /**
         * Inflated with no parent, so the LayoutParams passed to addContentView decide its size.
         */
        private val layoutView: View = LayoutInflater.from(context).inflate(R.layout.dialog_category, null)

        init {
            dialog.addContentView(layoutView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            ToolbarHelper.setupToolbar(layoutView.findViewById<TextView>(R.id.tv_category_dialog_title))
            ToolbarHelper.setupToolbar(layoutView.findViewById<ImageView>(R.id.iv_dialog_category_title_ic))
            // The context must be an Activity here, because the status bar mode is set on it
            // directly.
            ToolbarHelper.setStatusBarMode(context as Activity, true)
            // Tapping the background container closes the dialog.
            layoutView.findViewById<ConstraintLayout>(R.id.cl_category_dialog_bg).onClick {
                dialog.dismiss()
            }
        }

        /**
         * Sets the header text and then fills the list; it returns the builder so calls can be
         * chained.
         */
        fun setCategoryData(title: String, secondCategory: Array<CategoryModel.SecondItemModel>): Builder {
            layoutView.findViewById<TextView>(R.id.tv_category_dialog_title).text = title
            dialog.setSecondCategoryData(secondCategory)
            return this
        }

        /**
         * Returns the same dialog that the builder configured, not a new one.
         */
        fun create() = dialog

        fun setCancelable(isCancel: Boolean): Builder {
            dialog.setCancelable(isCancel)
            return this
        }

        /**
         * Passes the flag straight to the dialog and returns the builder.
         */
        fun setCanceledOnTouchOutside(isCancel: Boolean): Builder {
            dialog.setCanceledOnTouchOutside(isCancel)
            return this
        }
    }
}
