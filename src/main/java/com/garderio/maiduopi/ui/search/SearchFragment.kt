/*
 * Shows a search screen with a toolbar that has back and search actions, and a vlayout list whose
 * section renders the history keywords as clickable chips. initViews wires the toolbar, fills
 * historyKeys and binds the RecyclerView to a DelegateAdapter. refreshHistory then passes through
 * reloadHistory to bindHistoryKeys, which appends an animated section that reads historyKeys at
 * bind time. Both the search button and each chip call openSearchPage, which shows the keyword in
 * a toast and starts WebViewActivity with a url extra. onResume sets the status bar mode again
 * each time the fragment returns to the foreground.
 */
package com.garderio.maiduopi.ui.search

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.google.android.flexbox.FlexboxLayout
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.PlainView
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class SearchFragment : BaseFragment(R.layout.fragment_search) {

    private var presenter: PlainView? = null
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * The section's bind code reads this list when a row binds rather than when the section is
     * added, so the keys present at bind time are the ones shown.
     */
    private var historyKeys: ArrayList<String> = arrayListOf()

    override fun initViews() {
        // Once presenter is non-null, the whole setup is skipped, so listeners and sections are
        // not added a second time.
        if (presenter != null) return

        val cl_tool_bar: ConstraintLayout = requireView().findViewById(ViewIds.cl_tool_bar)
        ToolbarHelper.setupToolbar(cl_tool_bar)
        requireView().findViewById<ImageView>(ViewIds.iv_tool_bar_back).onClick {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(ViewIds.tv_search_do).onClick {
            openSearchPage(requireView().findViewById<EditText>(ViewIds.et_search_input).text.toString())
        }

        this.historyKeys = arrayListOf(
            "关键词1",
            "关键词2",
            "关键词3",
            "关键词4",
            "关键词5"
        )

        // Stays null when the fragment has no activity, and then bindHistoryKeys adds nothing.
        this.delegateAdapter = activity?.let {
            val rv_search: RecyclerView = requireView().findViewById(ViewIds.rv_search)
            val pool = RecyclerView.RecycledViewPool()
            // View type 16 matches the viewType given to the history section below, so the pool
            // keeps at most one spare history row.
            pool.setMaxRecycledViews(16, 1)
            bindVLayout(it, rv_search, pool)
        }
        refreshHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun refreshHistory() {
        reloadHistory()
    }

    private fun reloadHistory() {
        bindHistoryKeys()
    }

    private fun bindHistoryKeys() {
        // With no keys, no section is added at all rather than an empty row.
        if (historyKeys.isEmpty()) return

        // Each call appends another section to the delegate adapter and does not replace an
        // earlier one.
        delegateAdapter?.run {
            activity?.let { c ->

                val interpolator = AccelerateInterpolator()
                // A single data element and view type 16 give exactly one row, and that row holds
                // the whole flexbox of keys.
                val virtualLayoutAdapter = object : AnimatedLayoutAdapter<Any?>(
                    c,
                    LinearLayoutHelper(),
                    R.layout.item_history_search,
                    arrayListOf(1),
                    16
                ) {

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, payload: Any?) {
                        super.onBindViewHolder(holder, position, payload)
                        val pPosition = payload as Int
                        val view = holder.itemView
                        val fbl_history_search_keys: FlexboxLayout = view.findViewById(ViewIds.fbl_history_search_keys)
                        fbl_history_search_keys.visibility = View.VISIBLE
                        // Clearing first keeps a rebind from adding the chips again beside the old
                        // ones. Each key then gets one inflated chip whose click opens the search
                        // page for that key.
                        fbl_history_search_keys.removeAllViews()
                        for (key in historyKeys) {
                            val itemView = View.inflate(fbl_history_search_keys.context, R.layout.item_history_search_item, null)
                            val tv_history_search: TextView = itemView.findViewById(R.id.tv_history_search)
                            tv_history_search.text = key
                            fbl_history_search_keys.addView(itemView)
                            itemView.onClick {
                                openSearchPage(key)
                            }
                        }
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                }.apply {
                    // Set inside apply right after construction, so both settings are in place
                    // before the adapter is added and bound.
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = FadeAnimator()
                }

                this.addAdapter(virtualLayoutAdapter)
            }
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this must
     * run only while it is attached.
     */
    private fun openSearchPage(keyword: String) {
        ToastUtil.showMsgFromFragment(this, keyword)

        val url = "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="
        AnkoInternals.internalStartActivity(requireActivity(), WebViewActivity::class.java, arrayOf("url" to url))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so this mode is applied again whenever the fragment comes back to
        // the foreground.
        activity?.run { ToolbarHelper.setStatusBarMode(this, true) }
    }

    companion object
}
