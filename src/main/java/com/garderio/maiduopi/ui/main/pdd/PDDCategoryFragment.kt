/*
 * Shows a two-pane category page: a vertical list of first-level categories on one side and a
 * child fragment with the selected category's content in the `fl_category_content` container.
 * `initCreateData` wires the toolbar, back, search and share buttons and binds a vlayout
 * `DelegateAdapter` to `rv_category_title`, then starts the presenter if one has been set. When
 * `showFirstCategories` delivers data, `firstItems` is refilled and `onPageLoaded` builds the
 * title adapter and loads the first category's content. A title click updates the shared
 * `selectedPosition`, redraws the old and new rows, scrolls the list and swaps the content
 * fragment.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.OldCategoryView
import com.garderio.maiduopi.mvp.contract.CategoryView
import com.garderio.maiduopi.presenter.CategoryPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.getColorByRes
import com.garderio.maiduopi.newbase.showSimpleShareDialog
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.ui.main.category.CategoryContentFragment
import com.garderio.maiduopi.ui.web.WebViewActivity

import kotlinx.android.synthetic.main.pdd_fragment_category.*
import kotlinx.android.synthetic.main.pdd_item_category_title.view.*

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor

class PDDCategoryFragment : BaseFragment(R.layout.pdd_fragment_category), CategoryView {
    /**
     * The view contract treats this fragment as active only while it is attached to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * Assigned only through setPresenter; a non-null value also makes initCreateData return early,
     * so setup runs at most once per presenter.
     */
    private var presenter: OldCategoryView? = null

    private var titleAdapter: DelegateAdapter? = null
    /**
     * Index into firstItems of the highlighted title; it starts at 0, matching the content that
     * onPageLoaded loads first.
     */
    private var selectedPosition = 0;

    /**
     * Refilled in place by showFirstCategories; onPageLoaded passes this same list object to the
     * title adapter.
     */
    private val firstItems = arrayListOf<CategoryModel.FirstItemModel>()

    override fun initCreateData() {
        if (presenter != null) return
        cl_tool_bar.let {
            ToolbarHelper.setupToolbar(it)
        }
        // A page-type argument overrides the default; without one the fragment keeps behaving as
        // the home page.
        pageType = arguments?.getString("CategoryFragment.KEY_PAGE_TYPE") ?: pageType
        // Every page type other than home shows the back arrow, which delegates to the activity's
        // back handling.
        if (pageType != "CategoryFragment.PAGE_TYPE_HOME") {
            iv_category_back.apply {
                visibility = View.VISIBLE
                onClick {
                    activity?.onBackPressed()
                }
            }
        } else {
            iv_category_back.apply {
                visibility = View.GONE
            }
        }

        tv_category_search.onClick {
            requireActivity().startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
        }

        iv_category_share.onClick {
            (activity ?: return@onClick).showSimpleShareDialog(
                    title = "琳琅满目的商品，丰富的种类！各种精选好货等你挑选哦！！！",
                    path = getString(R.string.path_category),
                    thumb = "http://img.shop.example/image/wxmini/img_share_wxmini_home.png",
                    price = "给你分享一个购物平台~")
        }

        // Stays null if there is no activity, in which case onPageLoaded builds no title list. The
        // pool keeps up to 18 recycled views of view type recycledViewCount.
        titleAdapter = activity?.let {
                bindVLayout(
                        context = it,
                        rv = rv_category_title,
                        pool = RecyclerView.RecycledViewPool().apply {
                            setMaxRecycledViews(recycledViewCount, 18)
                        }
                )
        }

        // Without an item animator, notifyItemChanged redraws the selection rows without the
        // default change animation.
        rv_category_title.itemAnimator = null
        // Must be set before any title click, because smoothScrollTitle reads it; the cast fails
        // if bindVLayout installed a manager that is not a LinearLayoutManager.
        mTitleLayoutManager = rv_category_title.layoutManager as LinearLayoutManager
        CategoryPresenter(this)
        startPresenter()
    }

    private fun onPageLoaded() {
        // With no categories, nothing is built and no content is loaded; this also guards the
        // firstItems[0] access below.
        if (firstItems.isEmpty()) return
        rv_category_title.setHasFixedSize(true)
        val delegateAdapter = titleAdapter
        if (delegateAdapter != null) {
            val activity = activity
            val layoutHelper = LinearLayoutHelper()
            val loadAnimator = FadeAnimator()
            val interpolator = AccelerateInterpolator()
            if (activity != null) {
                val adapter = object : AnimatedLayoutAdapter<Any?>(activity, layoutHelper,
                        R.layout.pdd_item_category_title, firstItems as ArrayList<Any?>,
                        recycledViewCount) {
                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
                        super.onBindViewHolder(holder, position, item)
                        val model = item as CategoryModel.FirstItemModel
                        holder.itemView.tv_category_title_name_txt.text = model.name ?: ""
                        // The selected row gets a white background, red text and a visible
                        // underline; every other row gets grey, black and no line.
                        if (selectedPosition == position) {
                            holder.itemView.tv_category_title_name.backgroundColor = Color.WHITE
                            holder.itemView.tv_category_title_name_txt.textColor = this@PDDCategoryFragment.activity?.getColorByRes(R.color.pdd_color_red) ?: Color.RED
                            holder.itemView.v_category_title_line.visibility = View.VISIBLE
                        } else {

                            holder.itemView.tv_category_title_name.backgroundColor = Color.parseColor("#F8F8F8")
                            holder.itemView.tv_category_title_name_txt.textColor = Color.BLACK
                            holder.itemView.v_category_title_line.visibility = View.GONE
                        }
                        // The listener captures the bound position. A click on the already
                        // selected row does nothing.
                        holder.itemView.tv_category_title_name.onClick {
                            if (selectedPosition == position) return@onClick
                            val oldSelectedPosition = selectedPosition
                            selectedPosition = position
                            // Both rows are redrawn so the old highlight clears and the new one
                            // appears; out-of-range indices are ignored.
                            notifyTitleItemChanged(oldSelectedPosition)
                            notifyTitleItemChanged(selectedPosition)
                            smoothScrollTitle(oldSelectedPosition)
                            replaceContentFragment(CategoryContentFragment.newInstance(model.id
                                    ?: ""), R.id.fl_category_content)
                        }

                    }

                    // Animation is reported as off, although the interpolator and the 300 ms
                    // duration are still supplied to the adapter.
                    override fun isOpenAnimation(): Boolean {
                        return false
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300L
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {

                    }
                }
                adapter.apply {
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = loadAnimator
                }
                // Clearing first keeps a reload from stacking a second title list under the first.
                delegateAdapter.clear()
                delegateAdapter.addAdapter(adapter)
            }
        }
        // A null id becomes an empty string before the first category's content is shown.
        val id = firstItems[0].id ?: ""
        replaceContentFragment(CategoryContentFragment.newInstance(id), R.id.fl_category_content)

    }

    private fun notifyTitleItemChanged(index: Int) {
        if (index >= 0 && index < firstItems.size) {
            titleAdapter?.notifyItemChanged(index)
        }
    }

    /**
     * Scrolls so that the new selection lands about mid-list. Example: rows 0–9 are visible, so
     * middleCount is 9/2=4. Moving from row 2 to row 7 targets row 11 (capped at the last index)
     * with scrollTo 11−9=2. Moving from row 7 to row 3 while rows 5–14 are visible gives
     * firstVisibleItemPosition −1, so the target is row 0 and scrollTo is 5−(−1)=6.
     */
    private fun smoothScrollTitle(oldSelectedPosition: Int) {
        val lastVisibleItemPosition = mTitleLayoutManager.findLastVisibleItemPosition()
        val visibleCount = lastVisibleItemPosition - mTitleLayoutManager.findFirstVisibleItemPosition()
        val middleCount = visibleCount / 2

        val toPosition: Int
        val scrollTo: Int
        if (oldSelectedPosition > selectedPosition) {
            val firstVisibleItemPosition = selectedPosition - middleCount
            toPosition = if (firstVisibleItemPosition > 0) firstVisibleItemPosition else 0
            scrollTo = (mTitleLayoutManager.findFirstVisibleItemPosition() - firstVisibleItemPosition)
        } else {
            val lastPosition = selectedPosition + middleCount
            toPosition = if (lastPosition < firstItems.size) lastPosition else firstItems.lastIndex
            scrollTo = (lastPosition - mTitleLayoutManager.findLastVisibleItemPosition())
        }
        // Keeps the multiplier at least 1, because scrollTo is zero or negative when the target is
        // already on screen.
        val changeChildSize = if (scrollTo < 1) {
            1
        } else {
            scrollTo
        }

        // Passes the row count times 160 along with a decelerating interpolator.
        rv_category_title.smoothScrollToPosition(toPosition, changeChildSize * 160, DecelerateInterpolator())
    }

    private lateinit var mTitleLayoutManager: LinearLayoutManager

    private fun startPresenter() {
        presenter?.start()
    }

    /**
     * Each switch is pushed onto the child back stack, so back presses return through the earlier
     * category contents.
     */
    private fun replaceContentFragment(fragment: BaseFragment, toContainer: Int) {
        with(childFragmentManager.beginTransaction()) {
            setTransition(FragmentTransaction.TRANSIT_NONE)
            addToBackStack(null)
            replace(toContainer, fragment)
            show(fragment)
            commit()
        }
    }

    private var pageType = "CategoryFragment.PAGE_TYPE_HOME"

    /**
     * Status-bar mode is restored each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun onResume() {
        super.onResume()
        // Skipped when isShown is false, so a hidden fragment does not change the status bar.
        if (!isShown) return
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): PDDCategoryFragment {
            return PDDCategoryFragment();
        }

        /**
         * Used both as the recycled-pool view type and as the adapter's view-type argument, so
         * rows are recycled through the pool configured in initCreateData.
         */
        private var recycledViewCount = 16

    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    /**
     * Replaces the whole category list and rebuilds the title adapter and the first content page.
     */
    override fun showFirstCategories(firstCategory: Array<CategoryModel.FirstItemModel>) {
        dismissLoading()
        firstItems.apply {
            clear()
            addAll(firstCategory)
        }
        onPageLoaded()
    }

    /**
     * Failures are only logged; the user sees nothing beyond the loading indicator being
     * dismissed.
     */
    override fun showSubCategoryFailed(errorCode: Int, msg: String) {
        dismissLoading()
        LogUtil.logError("$errorCode:$msg")
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun setPresenter(presenter: OldCategoryView) {
        this.presenter = presenter
    }


}
