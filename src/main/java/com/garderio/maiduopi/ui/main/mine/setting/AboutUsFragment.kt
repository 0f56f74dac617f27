package com.garderio.maiduopi.ui.main.mine.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.file.CacheHelper
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.HintDialog
import kotlinx.android.synthetic.main.item_about_us_header.view.*
import kotlinx.android.synthetic.main.item_about_us_item.view.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class AboutUsFragment : BaseFragment(R.layout.fragment_about_us) {

    private var delegateAdapter: DelegateAdapter? = null

    private var cacheSizeView: TextView? = null

    @SuppressLint("SetTextI18n")
    private fun setupListAdapters() {

        delegateAdapter?.apply {
            this@AboutUsFragment.activity?.let { hostActivity ->
                a(
                    HeaderAdapter(
                        hostActivity,
                        LinearLayoutHelper()
                    ).apply {
                        mAlwaysOpenAnimation = true
                        mLoadAnimation = FadeAnimator()
                    }
                )
            }
        }

        val itemList = arrayListOf<AboutItemModel>().apply {

            add(
                AboutItemModel("用户协议") {
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        WebViewActivity::class.java,
                        arrayOf("title" to "用户协议", "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=qa.detail&id=13")
                    )
                }
            )


            add(
                AboutItemModel("隐私政策") {
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        WebViewActivity::class.java,
                        arrayOf("title" to "隐私政策", "url" to "https://www.shop.example/yinsi.html")
                    )
                }
            )

            add(
                AboutItemModel("清理缓存") {
                    clearCache()
                }
            )
        }

        delegateAdapter?.apply {
            this@AboutUsFragment.activity?.let { hostActivity ->
                a(
                    object : AnimatedLayoutAdapter<AboutItemModel>(
                        hostActivity,
                        LinearLayoutHelper(),
                        R.layout.item_about_us_item,
                        itemList,
                        16
                    ) {

                        private val interpolator = AccelerateInterpolator()

                        override fun getAnimationInterpolator(): Interpolator = interpolator

                        override fun isOpenAnimation(): Boolean = true

                        override fun modifyAnimationDuration(): Long = 300L

                        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: AboutItemModel) {
                            super.onBindViewHolder(holder, position, item)

                            holder.itemView.apply {

                                tv_about_us_item_title.apply {
                                    text = item.title
                                    // Only the title view reacts to clicks, not the rest of the
                                    // row.
                                    onClick {
                                        item.listener.invoke()
                                    }
                                }


                                // The cache row is recognised by its title text, so this string
                                // must stay identical to the title given at item creation. Only
                                // that row stores its size view in cacheSizeView, which clearCache
                                // later updates.
                                if (item.title == "清理缓存") {

                                    cacheSizeView = holder.itemView.tv_about_us_size
                                    // The size is read again on every bind, so scrolling the row
                                    // back into view shows the current value.
                                    cacheSizeView?.text = CacheHelper.getTotalCacheSize(this@AboutUsFragment.activity)

                                    cacheSizeView?.isVisible = true
                                } else {
                                    // Rows are recycled, so every other row hides the size view
                                    // explicitly. Otherwise a holder reused from the cache row
                                    // could still show a size.
                                    holder.itemView.tv_about_us_size.isGone = true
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

                    }.apply {
                        mAlwaysOpenAnimation = true
                        mLoadAnimation = FadeAnimator()
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }

    override fun initCreateData() {

        requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).let { toolbar ->
            ToolbarHelper.setupToolbar(toolbar)

            activity?.apply {

                // This runs inside activity?.apply, so the activity is present here and
                // requireActivity does not throw.
                val activity = requireActivity()
                // The title is "关于" followed by the app name from resources.
                val title = "关于" + activity.getString(R.string.app_name)
                val ivBack = activity.findViewById<ImageView>(ViewIds.iv_tool_bar_back)
                val tvTitle = activity.findViewById<TextView>(ViewIds.tv_tool_bar_title)

                ivBack?.onClick {
                    activity.onBackPressed()
                }

                tvTitle?.text = title
            }
        }

        // This stays null when the fragment has no activity, and the list then gets no adapters.
        delegateAdapter = activity?.run {

            requireView().findViewById<RecyclerView>(ViewIds.rv_about_us).let { rv ->
                val pool = RecyclerView.RecycledViewPool().apply {

                    // Type 16 keeps at most one spare view and type 32 keeps ten. Both adapters
                    // receive 16 as their last constructor argument.
                    setMaxRecycledViews(16, 1)
                    setMaxRecycledViews(32, 10)
                }
                bindVLayout(rv, pool)
            }
        }

        // This must run after delegateAdapter is assigned. Both blocks there use
        // delegateAdapter?.apply and do nothing while it is null.
        setupListAdapters()
    }

    /**
     * The cache is cleared only inside the submit listener, after the user confirms the dialog.
     */
    private fun clearCache() {
        activity?.also { hostActivity ->

            HintDialog.BuilderText(hostActivity)
                .setContent("提示", "是否确认清除缓存?")
                .addSubmitListener(listener = {
                    CacheHelper.clearAllCache(activity)

                    try {
                        // If reading the size fails, the error is printed and the success toast is
                        // still shown.
                        cacheSizeView?.text = CacheHelper.getTotalCacheSize(activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    ToastUtil.showMsgFromFragment(this, "清除成功!")
                })
                .create().show()
        }
    }

    /**
     * The backing list has a single element, so exactly one header row is bound.
     */
    inner class HeaderAdapter(
        activity: Activity,
        layoutHelper: LayoutHelper
    ) : AnimatedLayoutAdapter<Int>(
        activity,
        layoutHelper,
        R.layout.item_about_us_header,
        arrayListOf(1),
        16
    ) {

        private val interpolator = AccelerateInterpolator()

        override fun getAnimationInterpolator(): Interpolator = interpolator

        override fun isOpenAnimation(): Boolean = true

        override fun modifyAnimationDuration(): Long = 300L

        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Int) {
            super.onBindViewHolder(holder, position, data)

            holder.itemView.apply {
                // For version name "1.2.0" the text becomes "当前版本 v1.2.0". Without an activity the
                // text is left unchanged.
                val versionText = StringBuilder().append("当前版本 v")
                this@AboutUsFragment.activity?.let {
                    tv_about_us_app_version.text = versionText.append(
                        ClipboardHelper.getVersionName(it)
                    ).toString()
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

    /**
     * The title is both the displayed label and the key the bind step uses to pick out the cache
     * row.
     */
    data class AboutItemModel(
        var title: String,
        var listener : () -> Unit
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
