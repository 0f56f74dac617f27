package com.garderio.maiduopi.ui.main.category

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.file.ShareHelper2
import com.garderio.maiduopi.mvp.contract.CategoryView
import com.garderio.maiduopi.mvp.contract.OldCategoryView
import com.garderio.maiduopi.presenter.CategoryPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.getColor as getFragmentColor
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.executeSingle
import com.garderio.maiduopi.newbase.util.logError
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.OldCategoryModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import kotlinx.android.synthetic.main.fragment_category_old.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

@Deprecated("旧版分类，新版环境无法使用")
class OldCategoryFragment : BaseFragment(R.layout.fragment_category_old), CategoryView {
    private var presenter: OldCategoryView? = null
    private var titleAdapter: DelegateAdapter? = null
    private var contentAdapter: DelegateAdapter? = null
    private var clickPosition = 0
    private var categories = ArrayList<OldCategoryModel>()
    /**
     * Content-list adapter position of each category's header row, indexed like the title list.
     * For categories with 3, 2 and 0 children it holds [0, 4, 7].
     */
    private val categoryPositions = ArrayList<Int>()

    private fun refreshLists() {
        rv_category_title.setHasFixedSize(true)
        // Returns without building the lists while either RecyclerView has no layout manager.
        val childLayoutManager = rv_category_content.layoutManager as LinearLayoutManager? ?: return
        val titleLayoutManager = rv_category_title.layoutManager as LinearLayoutManager? ?: return
        activity?.let { host ->
            titleAdapter?.addAdapter(object :
                AnimatedLayoutAdapter<OldCategoryModel>(
                    host,
                    LinearLayoutHelper(),
                    R.layout.item_category_title,
                    categories,
                    TITLE_VIEW_TYPE
                ) {
                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: OldCategoryModel) {
                    super.onBindViewHolder(holder, position, item)
                    // A null item throws here. Every row of this adapter is expected to carry a
                    // category.
                    item!!
                    holder.itemView.findViewById<TextView>(R.id.tv_category_title_name).text = item.name ?: ""
                    // Both branches set background and underline, so a recycled holder never keeps
                    // the highlight of the row it showed before.
                    if (clickPosition == position) {
                        holder.itemView.findViewById<TextView>(R.id.tv_category_title_name)
                            .setBackgroundColor(getFragmentColor(R.color.colorFgLight))
                        holder.itemView.findViewById<ImageView>(R.id.v_category_title_line).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tv_category_title_name)
                            .setBackgroundColor(getFragmentColor(R.color.colorBgLight))
                        holder.itemView.findViewById<ImageView>(R.id.v_category_title_line).visibility = View.GONE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_category_title_name).onClick {
                        // Both the old and the new row are rebound, so exactly one title stays
                        // highlighted.
                        val oldPosition = clickPosition
                        clickPosition = position
                        titleAdapter?.notifyItemChanged(oldPosition)
                        titleAdapter?.notifyItemChanged(clickPosition)
                        // Puts the chosen category's header at the very top of the content list
                        // (offset 0), not merely somewhere on screen.
                        childLayoutManager.scrollToPositionWithOffset(categoryPositions[clickPosition], 0)
                    }
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {
                }

                override fun getAnimationInterpolator(): Interpolator {
                    return AccelerateInterpolator()
                }

                override fun modifyAnimationDuration(): Long {
                    return 300
                }

                override fun isOpenAnimation(): Boolean {
                    return false
                }

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

            }.apply {
                mAlwaysOpenAnimation = true
                mLoadAnimation = FadeAnimator()
            })
        }
        categoryPositions.clear()
        var position = 0
        for (temp in categories) {
            activity?.let { host ->
                contentAdapter?.addAdapter(object :
                    AnimatedLayoutAdapter<Int>(
                        host,
                        LinearLayoutHelper(),
                        R.layout.item_category_child_title,
                        arrayListOf(1),
                        CHILD_VIEW_TYPE
                    ) {
                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)
                        item!!
                        holder.itemView.findViewById<TextView>(R.id.tv_category_child_title).text = temp.name ?: ""
                        categoryPositions.add(holder.adapterPosition)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return AccelerateInterpolator()
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }

                    override fun isOpenAnimation(): Boolean {
                        return false
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                }.apply {
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = FadeAnimator()
                })
            }
            // Records this category's header row and advances past it. The children follow at
            // position + 1 onward.
            categoryPositions.add(position++)
            activity?.let { host ->
                contentAdapter?.addAdapter(object :
                    AnimatedLayoutAdapter<OldCategoryModel.ChildModel>(
                        host,
                        GridLayoutHelper(3).apply { a(false) },
                        R.layout.item_category_item,
                        ArrayList<OldCategoryModel.ChildModel>().apply {
                            // A category with no children gets an empty section rather than a
                            // crash.
                            addAll(temp.child ?: emptyArray())
                        },
                        ITEM_VIEW_TYPE
                    ) {
                    override fun onBindViewHolder(
                        holder: BaseViewHolder2,
                        position: Int,
                        item: OldCategoryModel.ChildModel
                    ) {
                        super.onBindViewHolder(holder, position, item)
                        item!!
                        holder.itemView.findViewById<ImageView>(R.id.iv_category_item_img).setImgUrl(item.thumb ?: "")
                        holder.itemView.findViewById<TextView>(R.id.tv_category_item_title).text = item.name
                        holder.itemView.onClick {
                            startActivity<WebViewActivity>(
                                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=${item.id}"
                            )
                        }
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return AccelerateInterpolator()
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }

                    override fun isOpenAnimation(): Boolean {
                        return false
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                }.apply {
                    mAlwaysOpenAnimation = true
                    mLoadAnimation = FadeAnimator()
                })
            }
            // Skips the children, so the next header lands after them. A null or empty child array
            // adds nothing, giving back-to-back headers.
            position += temp.child?.size ?: 0
        }
        var currentItem = 0
        var titleLastVisible = 0
        var titleFirstVisible = 0
        // Keeps the highlighted title in step with the category shown in the content list
        rv_category_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var accumulatedDx = 0
            private var accumulatedDy = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                accumulatedDx = accumulatedDx.plus(dx)
                accumulatedDy = accumulatedDy.plus(dy)
                if (!rv_category_content.canScrollVertically(1)) accumulatedDx = 0
                if (!rv_category_content.canScrollVertically(-1)) accumulatedDy = 0
                // Scrolling up or standing still reads the top row. Scrolling down reads the
                // bottom row, so a header entering from below selects its category as soon as it
                // appears.
                currentItem =
                    if (dy <= 0) childLayoutManager.findFirstVisibleItemPosition() else childLayoutManager.findLastVisibleItemPosition()
                titleLastVisible = titleLayoutManager.findLastVisibleItemPosition()
                titleFirstVisible = titleLayoutManager.findFirstVisibleItemPosition()
                this@OldCategoryFragment.executeSingle {
                    // Only a header row changes the selection. Rows of children leave the current
                    // title as it is.
                    if (currentItem !in categoryPositions) return@executeSingle
                    var index = categoryPositions.indexOf(currentItem)
                    // While scrolling up, reaching a category's header selects the category above
                    // it. Index 0 stays at 0. With headers [0, 4, 7], an upward scroll showing row
                    // 4 at the top selects 0, while a downward scroll with row 4 at the bottom
                    // selects 1.
                    if (dy < 0 && index >= 1) index--
                    if (index == clickPosition) return@executeSingle
                    // Adapter updates go through postToUiThread.
                    postToUiThread {
                        val oldPosition = clickPosition
                        clickPosition = index
                        titleAdapter?.notifyItemChanged(oldPosition)
                        titleAdapter?.notifyItemChanged(clickPosition)
                        // The title list moves only when the new selection lies outside the title
                        // rows seen at this scroll event.
                        if (clickPosition !in titleFirstVisible..titleLastVisible)
                            rv_category_title.smoothScrollToPosition(clickPosition)
                    }
                }
            }
        })
    }

    private fun requestData() {
        presenter?.showLegacyCategory()
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The refresh runs only when the fragment becomes visible, not when it is hidden.
        if (hidden) return
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun onResume() {
        super.onResume()
        // Skips the refresh while the fragment is resumed but not shown.
        if (!isShown()) return
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun initViews() {
        // Once a presenter is stored, a second call leaves the existing toolbar, click handlers
        // and adapters untouched.
        if (presenter != null) return
        ToolbarHelper.setupToolbar(cl_tool_bar)
        tv_category_search.onClick {
            startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
        }
        iv_category_share.onClick {
            showShareDialog(ShareModel().apply {
                url =
                    "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=${MdpApplication.getInstance().userInfo.mobile}"
                title = getString(R.string.app_name)
                price = "琳琅满目的商品，丰富的种类！各种精选好货等你挑选哦！！！"
            })
        }
        titleAdapter = activity?.let {
            it.bindVLayout(rv_category_title, RecyclerView.RecycledViewPool().apply {
                // Each list gets its own pool, so these caps apply only within that list, one cap
                // per view type.
                setMaxRecycledViews(TITLE_VIEW_TYPE, 18)
            })
        }
        // With no item animator, the two notifyItemChanged calls on each selection change redraw
        // at once without the default change animation.
        rv_category_title.itemAnimator = null

        contentAdapter = activity?.let {
            it.bindVLayout(rv_category_content, RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(CHILD_VIEW_TYPE, 10)
                setMaxRecycledViews(ITEM_VIEW_TYPE, 18)
            })
        }
        rv_category_content.itemAnimator = null

        // The presenter must exist before requestData(). Until setPresenter() stores it,
        // requestData() does nothing.
        CategoryPresenter(this)
        requestData()
    }

    override fun showOldCategories(categoryModel: Array<OldCategoryModel>) {
        dismissLoading()
        // The list is cleared and refilled in place, because the title adapter holds this same
        // list instance.
        categories.clear()
        categories.addAll(categoryModel)
        refreshLists()
    }

    override fun showOldCategoryFailed(code: Int, msg: String) {
        dismissLoading()
        // A failure is only logged. The lists keep whatever they showed before.
        logError("$code:$msg")
    }

    override fun setPresenter(presenter: OldCategoryView) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    private fun showShareDialog(shareModel: ShareModel) {
        MdpApplication.getInstance().showShareDialog(activity ?: return, View.OnClickListener {
            when (it.id) {
                R.id.wx_chat -> {
                    ShareHelper2.shareWebPage(
                        activity,
                        shareModel.url,
                        shareModel.title,
                        shareModel.price,
                        shareModel.thumb,
                        0
                    )
                }
                R.id.wx_qun -> {
                    ShareHelper2.shareWebPage(
                        activity,
                        shareModel.url,
                        shareModel.title,
                        shareModel.price,
                        shareModel.thumb,
                        1
                    )
                }
            }
        })
    }

    /**
     * The three view types are distinct values, so each recycled-view cap and each adapter's
     * holders stay separate.
     */
    companion object {
        private const val TITLE_VIEW_TYPE = 0b10000
        private const val CHILD_VIEW_TYPE = 0b100000
        private const val ITEM_VIEW_TYPE = 0b100001
    }
}
