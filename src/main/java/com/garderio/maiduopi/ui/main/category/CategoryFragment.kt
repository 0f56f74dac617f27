/*
 * Shows a shopping category page: a list of first-level category titles and a child fragment
 * holding the selected category's content. initCreateData wires the toolbar buttons and binds the
 * title RecyclerView through a DelegateAdapter with its own view pool, then starts the presenter,
 * which this fragment only holds once setPresenter has stored it. When showFirstCategories
 * delivers data, the categories list is refilled, and onPageLoaded adds a title adapter over that
 * same list and loads the first category's content. A title click moves selectedPosition, restyles
 * the affected rows, scrolls the list and swaps the content fragment.
 */
package com.garderio.maiduopi.ui.main.category

import android.graphics.Typeface
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.CategoryView
import com.garderio.maiduopi.mvp.contract.OldCategoryView
import com.garderio.maiduopi.presenter.CategoryPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.getColor as getFragmentColor
import com.garderio.maiduopi.newbase.showSimpleShareDialog
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.CategoryModel.FirstItemModel
import com.garderio.maiduopi.newnet.model.CategoryModel.SecondItemModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.OldCategoryModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import kotlinx.android.synthetic.main.fragment_category.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class CategoryFragment : BaseFragment(R.layout.fragment_category), CategoryView {

  /**
   * Set only through setPresenter. It also acts as the guard in initCreateData, so setup runs only
   * while it is still null.
   */
  private var presenter: OldCategoryView? = null
  private var layoutAdapter: DelegateAdapter? = null
  private lateinit var mTitleLayoutManager: LinearLayoutManager
  /**
   * Index into categories of the highlighted title. It drives the row styling in onBindViewHolder
   * and the scroll direction in smoothScrollTitle.
   */
  private var selectedPosition: Int = 0
  private var pageType = "CategoryFragment.PAGE_TYPE_HOME"
  /**
   * The title adapter is built over this exact list object, so showFirstCategories refills it in
   * place rather than replacing it.
   */
  private var categories: ArrayList<FirstItemModel> = ArrayList()

  companion object{

    // Used in initPool as the view-type key of the pool and also passed to the adapter
    // constructor, so the two must stay equal for the pool limit to apply.
    private var recycledViewCount = 16

    fun newInstance() = CategoryFragment()

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun initCreateData() {
    // Returns early once a presenter exists, so calling this again does not add click listeners or
    // rebind the list a second time.
    if (null != presenter) return
    ToolbarHelper.setupToolbar(cl_tool_bar)
    // A page-type argument overrides the home default. Only a non-home page shows the back button.
    pageType = arguments?.getString("CategoryFragment.KEY_PAGE_TYPE") ?: pageType

    //分类页面作为首页，需要隐藏返回按钮
    if (pageType != "CategoryFragment.PAGE_TYPE_HOME") {
      iv_category_back.visibility = View.VISIBLE
      iv_category_back.onClick {
        activity?.onBackPressed()
      }
    }else{
      iv_category_back.visibility = View.GONE
    }
    //搜索栏点击
    tv_category_search.onClick {
      AnkoInternals.internalStartActivity(requireActivity(), WebViewActivity::class.java,
          arrayOf("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="))
    }
    //分享配置
    iv_category_share.onClick {
      activity?.apply {
        showSimpleShareDialog(
            "琳琅满目的商品，丰富的种类！各种精选好货等你挑选哦！！！",
            getString(R.string.path_category),
            "http://img.shop.example/image/wxmini/img_share_wxmini_home.png",
            "给你分享一个购物平台~")
      }
    }
    //分类列表
    layoutAdapter = activity?.bindVLayout(rv_category_title, initPool())
    rv_category_title.run {
      // Without an item animator, notifyItemChanged restyles title rows in place instead of
      // running RecyclerView's default change animation.
      itemAnimator = null
      // The cast throws if bindVLayout set a manager that is not a LinearLayoutManager.
      // smoothScrollTitle reads visible positions from this field.
      mTitleLayoutManager = layoutManager as LinearLayoutManager
    }
    //初始化presenter
    CategoryPresenter(this)
    // Does nothing unless setPresenter has already stored a presenter by this point.
    startPresenter()
  }

  private fun startPresenter() {
    presenter?.start()
  }

  override fun showSecondCategories(secondCategory: Array<SecondItemModel>) {
    super.showSecondCategories(secondCategory)
  }

  override fun showCategoryFailed(code: Int, msg: String) {
    super.showCategoryFailed(code, msg)
  }

  override fun showSubCategoryFailed(code: Int, msg: String) {
    dismissLoading()
    LogUtil.logError("$code:$msg")
  }

  override fun getTitle(): String {
    return super.getTitle()
  }

  override fun showGoodsFailed(code: Int, msg: String) {
    super.showGoodsFailed(code, msg)
  }

  override fun getPage(): Int {
    return super.getPage()
  }

  /**
   * Reports the fragment as active only while it is added to its activity.
   */
  override fun isActive(): Boolean = isAdded

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Restores the status-bar mode only when the fragment becomes visible again, not when it is
    // hidden.
    if (hidden) return
    activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
  }

  override fun onResume() {
    super.onResume()
    //如果被隐藏则不进行更新
    if (!isShown) return
    activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
  }

  override fun showNoNetwork() {
    dismissLoading()
    ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
  }

  override fun getViewContext(): FragmentActivity? = activity

  @Deprecated("旧分类，新版无法使用")
  override fun showOldCategories(categoryModel: Array<OldCategoryModel>) {
    super.showOldCategories(categoryModel)
  }

  @Deprecated("旧分类，新版无法使用")
  override fun showOldCategoryFailed(code: Int, msg: String) {
    super.showOldCategoryFailed(code, msg)
  }

  override fun showCategoryGoods(goods: Array<GoodModel>) {
    super.showCategoryGoods(goods)
  }

  override fun setPresenter(presenter: OldCategoryView) {
    this.presenter = presenter
  }

  /**
   * Loading is dismissed before the data check, so an empty array still clears the spinner.
   * onPageLoaded then returns without adding an adapter or content.
   */
  override fun showFirstCategories(firstCategory: Array<FirstItemModel>) {
    dismissLoading()
    categories.clear()
    categories.addAll(firstCategory)
    onPageLoaded()
  }

  //-------------------  private function -----------------------

  /**
   * 配置标题栏
   */
  private fun onPageLoaded() {
    // Guards the categories[0] access at the end of this method.
    if (categories.isEmpty()) return
    //标题列表
    rv_category_title.setHasFixedSize(true)
    //添加标题适配器
    val cnt = activity
    if (cnt != null) {
      // The title adapter keeps this single interpolator instance.
      val titleInterpolator = AccelerateInterpolator()
      layoutAdapter?.addAdapter(object : AnimatedLayoutAdapter<FirstItemModel>(
          cnt, LinearLayoutHelper(),
          R.layout.item_category_title, categories, recycledViewCount) {

        override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
          super.onViewAttachedToWindow(holder)
        }

        override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
          super.onViewDetachedFromWindow(holder)
        }

        override fun onHolderCreated(holder: BaseViewHolder2) {
        }

        override fun modifyAnimationDuration(): Long = 300L

        override fun getAnimationInterpolator(): Interpolator = titleInterpolator

        override fun isOpenAnimation(): Boolean = false

        // Each bind sets a new click listener, so the listener always uses the position and item
        // from the latest bind.
        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, t: FirstItemModel) {
          super.onBindViewHolder(holder, position, t)
          val item = t
          val nameContainView: TextView = holder.itemView.findViewById(R.id.tv_category_title_name)
          val nameTextView: TextView = holder.itemView.findViewById(R.id.tv_category_title_name_txt)
          val titleLine: ImageView = holder.itemView.findViewById(R.id.v_category_title_line)
          //设置标题名称
          nameTextView.text = item.name ?: ""
          //配置样式，选中项及其相邻项单独处理
          when {
            selectedPosition == position -> {
              nameContainView.backgroundResource = R.drawable.bg_category_title_center
              nameTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
              nameTextView.textSize = 16f
              titleLine.visibility = View.VISIBLE
            }
            selectedPosition + 1 == position -> {
              nameContainView.backgroundResource = R.drawable.bg_category_title_bottom
              nameTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
              nameTextView.textSize = 14f
              titleLine.visibility = View.GONE
            }
            selectedPosition - 1 == position -> {
              nameContainView.backgroundResource = R.drawable.bg_category_title_top
              nameTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
              nameTextView.textSize = 14f
              titleLine.visibility = View.GONE
            }
            else -> {
              nameContainView.backgroundColor = getFragmentColor(R.color.colorBgLight)
              nameTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
              nameTextView.textSize = 14f
              titleLine.visibility = View.GONE
            }
          }
          // For example, clicking row 5 while row 3 is selected sets selectedPosition to 5,
          // notifies rows 2, 3, 4 and 4, 5, 6, scrolls forward, and loads row 5's content.
          // Clicking the already-selected row does nothing.
          nameContainView.onClick {
            val lastIndex = selectedPosition
            if (lastIndex == position) return@onClick
            selectedPosition = position
            // When the first title is selected, the content card uses a variant without a top
            // treatment.
            fl_category_content.backgroundResource = if (selectedPosition == 0) R.drawable.bg_category_card_no_top else R.drawable.bg_category_card
            //更新标题1
            notifyTitleChanged(lastIndex - 1)
            notifyTitleChanged(lastIndex)
            notifyTitleChanged(lastIndex + 1)
            //更新标题2
            notifyTitleChanged(selectedPosition - 1)
            notifyTitleChanged(selectedPosition)
            notifyTitleChanged(selectedPosition + 1)
            //滚动到标题位置
            smoothScrollTitle(lastIndex)
            //修改内容
            replaceContentFragment(CategoryContentFragment.newInstance(item.id ?: ""), R.id.fl_category_content)
          }
        }
      }.apply {
        // Animation behaviour comes from these two fields together with the overrides above.
        mAlwaysOpenAnimation = true
        mLoadAnimation = FadeAnimator()
      })
    }
    // Every load starts by showing the first category's content.
    replaceContentFragment(CategoryContentFragment.newInstance(categories[0].id ?: ""), R.id.fl_category_content)
  }

  /**
   * 通知标题栏更新
   */
  private fun notifyTitleChanged(position: Int) {
    // Skips neighbours outside the list, for example position -1 when row 0 was selected, or size
    // when the last row was selected.
    if (position < 0 || position >= categories.size) return
    layoutAdapter?.notifyItemChanged(position)
  }

  /**
   * 滚动标题列表
   */
  private fun smoothScrollTitle(lastIndex: Int) {
    //计算RecyclerView滚动距离
    val itemCount = (mTitleLayoutManager.findLastVisibleItemPosition() - mTitleLayoutManager.findFirstVisibleItemPosition()) / 2
    val targetIndex: Int
    val counter: Int
    // For example, moving back from 6 to 4 with rows 2 to 8 visible: index 1, target 1, counter 2
    // - 1 = 1, duration 160. Moving forward from 4 to 7 with 10 categories: index 10 is clamped to
    // target 9, counter 10 - 8 = 2, duration 320.
    if (lastIndex > selectedPosition) {
      val index = selectedPosition - itemCount
      targetIndex = if (index > 0) index else 0
      counter = mTitleLayoutManager.findFirstVisibleItemPosition() - index
    } else {
      val index = selectedPosition + itemCount
      targetIndex = if (index < categories.size) index else categories.lastIndex
      // counter is taken from index before clamping.
      counter = index - mTitleLayoutManager.findLastVisibleItemPosition()
    }
    //滚动距离不能小于1
    var duration = if (counter < 1) 1 else counter
    duration *= 160
    rv_category_title.smoothScrollToPosition(targetIndex, duration, DecelerateInterpolator())
  }

  private fun initPool(): RecycledViewPool {
    val pool = RecycledViewPool()
    // Keeps up to 18 recycled holders for the view type given by recycledViewCount.
    pool.setMaxRecycledViews(recycledViewCount, 18)
    return pool
  }

  /**
   * Uses the child fragment manager, so the content lives inside this fragment's container.
   * addToBackStack(null) adds one child back-stack entry for every replacement, including the
   * first one.
   */
  private fun replaceContentFragment(fragment: BaseFragment, @IdRes id: Int) {
    childFragmentManager.beginTransaction().run {
      setTransition(FragmentTransaction.TRANSIT_NONE)
      addToBackStack(null)
      replace(id, fragment)
      show(fragment)
    }.commit()
  }

}
