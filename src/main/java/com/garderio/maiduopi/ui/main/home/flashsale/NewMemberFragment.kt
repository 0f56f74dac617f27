/*
 * Shows a paged three-column grid of new-member flash-sale goods inside a pull-to-refresh list.
 * initCreateData wires the toolbar, the virtual-layout adapter and the refresh callbacks, creates
 * the presenter, then starts loading after a short delay. The presenter reports back through the
 * FlashSaleView callbacks: the new-member check sets isNewMember and triggers a reload from page
 * 1, and each page of goods is appended to the shared goods list. pageIndex, goods and
 * goodsAdapter together hold the paging state, and resetAndLoad clears all of them before a
 * reload.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.mvp.contract.FlashSaleView
import com.garderio.maiduopi.mvp.contract.ListStateView
import com.garderio.maiduopi.presenter.FlashSalePresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.showShareGoodDialog
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.good.GoodDetailFragment
import com.garderio.maiduopi.widget.dialog.flashsale.FlashSaleGuideDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import java.util.ArrayList

class NewMemberFragment : BaseFragment(R.layout.fragment_new_member), FlashSaleView {
  /**
   * Only assigned through setPresenter; stays null until then, and every call on it is null-safe.
   */
  private var presenter: ListStateView? = null

  private var vlayoutAdapter: DelegateAdapter? = null

  private var goodsAdapter: AnimatedLayoutAdapter<FlashSaleModel.FlashSaleGoodModel>? = null

  private var isNewMember: Boolean = false

  /**
   * Next page to request. It starts at 1 and is advanced after each page is delivered.
   */
  private var pageIndex: Int = 1

  /**
   * Backing list handed to the goods adapter. New pages are appended here in place, so it must be
   * cleared before a fresh page 1.
   */
  private val goods = ArrayList<FlashSaleModel.FlashSaleGoodModel>()

  private fun refresh() {
    resetAndLoad()
  }

  /**
   * Nulling goodsAdapter after clearing the delegate adapter makes the next delivered page build a
   * new grid adapter instead of notifying a detached one.
   */
  private fun resetAndLoad() {
    pageIndex = 1
    goods.clear()
    goodsAdapter = null
    vlayoutAdapter?.clear()
    presenter?.showPage(pageIndex)
  }

  private fun showInvitationGuideDialog() {
    // The shown flag is set before the dialog is created, so the guide appears at most once even
    // if this path runs again.
    if (FlashSaleFragment.isInvitationGuideShown()) return

    FlashSaleFragment.setInvitationGuideShown(true)

    activity?.let {
      FlashSaleGuideDialog.InvitationNoChanges(it).setInvitationCallback {
        shareNewMemberGood()
      }.create().show()
    }
  }

  private fun shareNewMemberGood() {
    activity?.let {
      // The referral parameter in the URL and the share command both use the signed-in user's
      // mobile, or an empty string when there is no user info.
      val shareModel = ShareModel().apply {
        title = "心相印纸巾抽纸多规格家用卫生纸餐巾纸面巾纸手纸【180抽12包乐享实惠装】"
        desc = "好物铺限时秒杀，全场一元包邮！"
        price = "￥1.00"
        url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=25377&goods_id=25833&type=1&recommend=${MdpApplication.getInstance().userInfoOrDefault?.mobile ?: ""}"
        cmd = ShareHelper.buildGoodShareText(
            "newMember",
            "25833",
            MdpApplication.getInstance().userInfoOrDefault?.mobile ?: "",
            insetContent = "心相印纸巾抽纸多规格家用卫生纸餐巾纸面巾纸手纸【180抽12包乐享实惠装】"
        )
        thumb = "http://img.shop.example/images/1/2021/01/G396c62Z9pP28Tz59Usz6el37t369P.jpeg"
      }

      it.showShareGoodDialog(shareModel)
    }
  }

  override fun onResume() {
    super.onResume()

    activity?.let { ToolbarHelper.addHideASoftInputWithTouchEmptyHiddenListener(it) }
  }

  /**
   * A negative status is shown as "status:msg". Any other status opens the invitation guide.
   * Either way the user is treated as not new and the list reloads.
   */
  override fun showIsNewMemberFailed(status: Int, msg: String) {
    dismissLoading()

    if (status < 0) ToastUtil.toastMsgFromFragment(this, "$status:$msg") else showInvitationGuideDialog()

    isNewMember = false

    refresh()
  }

  /**
   * Reloads so that rows already bound are rebuilt and pick up the new-member button style.
   */
  override fun showIsNewMemberSucceed() {
    dismissLoading()

    isNewMember = true

    refresh()
  }

  override fun showNoNetwork() {
    dismissLoading()
    ToastUtil.toastMsgFromFragment(this, getString(R.string.str_no_network))
  }

  override fun isActive(): Boolean = isAdded

  override fun getViewContext(): FragmentActivity? = activity

  override fun initCreateData() {
    // Acts as a one-time setup guard: once a presenter is set, later calls skip re-binding views
    // and listeners.
    if (presenter != null) {
      return
    }

    requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar).let { ToolbarHelper.setupToolbar(it) }

    requireView().findViewById<ImageView>(R.id.iv_tool_bar_back).onClick {
      activity?.onBackPressed()
    }

    vlayoutAdapter = activity?.let {
      // The shared pool keeps up to 16 recycled views of view type 16, and the goods adapter below
      // is built with that same 16 argument.
      it.bindVLayout(requireView().findViewById<RecyclerView>(R.id.rv_new_member), RecyclerView.RecycledViewPool().also { pool ->
        pool.setMaxRecycledViews(16, 16)
      })
    }

    // Load-more asks for the current pageIndex, which already points past the last delivered page.
    requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).setOnLoadMoreListener { presenter?.showPage(pageIndex) }

    requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).setOnRefreshListener { resetAndLoad() }

    FlashSalePresenter(this)

    // Wait briefly off the UI thread, then start loading on the UI thread
    doSend {
      // Sleeps on the background thread from doSend; the loading UI and the first request are then
      // posted back to the UI thread.
      Thread.sleep(240L)
      postToUiThread {
        showLoading()
        presenter?.showEmptyList()
      }
    }
  }

  override fun showGoodsList(goods: Array<FlashSaleModel.FlashSaleGoodModel>) {
    dismissLoading()

    // Only the spinner that is actually running is stopped, so a refresh result does not also end
    // a load-more.
    if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).isLoading)
      requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).finishLoadMore(true)
    if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).isRefreshing)
      requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).finishRefresh(true)

    bindNewMemberGoodViews(goods)
  }

  override fun showSaleFailed(code: Int, msg: String) {
    dismissLoading()

    if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).isLoading)
      requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).finishLoadMore(false)
    if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).isRefreshing)
      requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).finishRefresh(false)

    if (code < 0) ToastUtil.toastMsgFromFragment(this, "$code:$msg")
    else ToastUtil.toastMsgFromFragment(this, msg)
  }

  override fun setPresenter(presenter: ListStateView) {
    this.presenter = presenter
  }

  /**
   * Both branches return the same label and differ only in background drawable. The result is
   * meant to be assigned as the button's text.
   */
  private fun TextView.bindBuyButton() = if (isNewMember) {
    setBackgroundResource(R.drawable.bg_spec_buy_new_member)
    "马上抢"
  } else {
    setBackgroundResource(R.drawable.bg_btn_flash_sale_good_well)
    "马上抢"
  }

  private fun createLayoutHelper(columnCount: Int): GridLayoutHelper = GridLayoutHelper(columnCount).apply {
    val offset = requireActivity().dip(6)

    // Example: 6dp left, top and right margins with no bottom margin, and 6dp gaps between the
    // three columns.
    setMargin(offset, offset, offset, 0)
    setPadding(0, 0, 0, 0)
    setAutoExpand(false)
    setHGap(offset)
    setVGap(offset)
  }

  private fun bindNewMemberGoodViews(models: Array<FlashSaleModel.FlashSaleGoodModel>) {
    // Incremented even for an empty page. setNoMoreData then stops further load-more requests
    // until a refresh resets pageIndex to 1.
    pageIndex++

    if (models.isEmpty()) {
      requireView().findViewById<SmartRefreshLayout>(R.id.srl_new_member).setNoMoreData(true)
      return
    }

    goods.addAll(models)

    goodsAdapter?.run {
      // goods already holds the new models, so the inserted range starts at itemCount minus their
      // count. For example, 20 old plus 10 new items notify start 20 with count 10.
      notifyItemRangeInserted(itemCount - models.size, models.size)
    } ?: run {
      // First page after a reset: builds the grid adapter and registers it with the delegate
      // adapter. This step is skipped if there is no delegate adapter or no activity.
      vlayoutAdapter?.run {
        val context = activity
        val layoutHelper = createLayoutHelper(3)
        val loadAnimation = SlideFadeAnimator(requireActivity().dip(10).toFloat())
        val interpolator = AccelerateDecelerateInterpolator()

        val newGoodsAdapter: AnimatedLayoutAdapter<FlashSaleModel.FlashSaleGoodModel>? = context?.let {
          object : AnimatedLayoutAdapter<FlashSaleModel.FlashSaleGoodModel>(it, layoutHelper, R.layout.item_flash_sale_new_member_good, goods, 16) {
            override fun onHolderCreated(holder: BaseViewHolder2) {

            }

            override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
              super.onViewAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
              super.onViewDetachedFromWindow(holder)
            }

            override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: FlashSaleModel.FlashSaleGoodModel) {
              super.onBindViewHolder(holder, position, model)

              holder.itemView.findViewById<ImageView>(R.id.iv_flash_sale_good_img).setImgUrl(model.thumb
                  ?: "", requireActivity().dip(4))

              holder.itemView.findViewById<TextView>(R.id.tv_flash_sale_good_title).text = model.title
                  ?: ""

              holder.itemView.findViewById<TextView>(R.id.tv_flash_sale_good_price).text = model.price
                  ?: "0"

              holder.itemView.findViewById<TextView>(R.id.tv_flash_sale_good_price_old).text = model.marketprice
                  ?: "0"

              // bindBuyButton sets the background as a side effect and supplies the text.
              holder.itemView.findViewById<TextView>(R.id.tv_flash_sale_good_btn).text = holder.itemView.findViewById<TextView>(R.id.tv_flash_sale_good_btn).bindBuyButton()

              // Each tap packs the active type and the good id, or an empty id when missing, into
              // a bundle for the detail page.
              holder.itemView.onClick {
                val pairs = arrayOf(
                    Pair("maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE", "新人首单"),
                    Pair("maiduopi.GoodDetailFragment.KEY_GOOD_ID", model.id ?: ""))

                this@NewMemberFragment.activity?.let { activity ->
                  val bundle = Bundle()
                  for (pair in pairs) {
                    bundle.putString(pair.first, pair.second)
                  }

                  // Not logged in: go to login instead of the detail page
                  if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    startLoginFragment(activity)
                  } else {
                    // SingleActivity receives the detail fragment's class name and its argument
                    // bundle as extras.
                    activity.startActivity<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to GoodDetailFragment::class.java.name,
                        "FragmentBundle" to bundle)
                  }
                }
              }
            }

            override fun getAnimationInterpolator(): Interpolator = interpolator

            /**
             * Each row animates for 160 ms, sliding 10dp while fading, with the
             * accelerate-decelerate interpolator.
             */
            override fun modifyAnimationDuration(): Long = 160

            override fun isOpenAnimation(): Boolean = true
          }.apply {
            // mAlwaysOpenAnimation is set to false, and the slide-fade animator is set as the load
            // animation.
            mAlwaysOpenAnimation = false
            mLoadAnimation = loadAnimation
          }.also {
            this.addAdapter(it)
          }
        }

        goodsAdapter = newGoodsAdapter
      }
    }
  }

  companion object
}
