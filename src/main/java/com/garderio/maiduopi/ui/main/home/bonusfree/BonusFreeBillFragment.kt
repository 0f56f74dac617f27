/*
 * Runs an order form for one bonus item, shown as a vlayout RecyclerView with an address card and
 * an item card, plus a bottom bar with the total and a pay button. initCreateData reads the item
 * from arguments, builds the list and creates the presenter, and refreshPage then asks it for
 * data. The reply arrives in showAddresses, which picks an address and binds every view once.
 * Choosing another address sets pendingAddressId, which triggers a reload on the next resume that
 * redraws only the address card. Paying calls toggleGoods, and showSuccess opens the order list
 * and closes this screen.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.BillView
import com.garderio.maiduopi.mvp.contract.GoodsPresenter
import com.garderio.maiduopi.presenter.OrderPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.address.AddressChooseFragment
import com.garderio.maiduopi.ui.main.mine.order.MineOrderFragment
import com.garderio.maiduopi.ui.setMoneyTv
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class BonusFreeBillFragment : BaseFragment(R.layout.fragment_flash_sale_bill), BillView {

  /**
   * The OrderPresenter constructor in initCreateData calls this, and once it is non-null every
   * later initCreateData call returns at its first line.
   */
  override fun setPresenter(presenter: GoodsPresenter) {
    this.presenter = presenter
  }

  companion object {

    // Address id picked on the address screen; consumed on the next resume
    var pendingAddressId = ""
  }

  private var presenter: GoodsPresenter? = null

  private var layoutAdapter: DelegateAdapter? = null
  private var addressAdapter: AnimatedLayoutAdapter<*>? = null
  /**
   * Null means no address is chosen, which blocks submitBill and shows the empty hint on the
   * address card.
   */
  private var address: AddressModel? = null
  /**
   * Built from arguments in initCreateData; its price is shown on the item card and, multiplied by
   * goodCount, in the bottom bar.
   */
  private var billInfo: BonusModel.BillInfo? = null
  /**
   * True from a resume-triggered reload until showAddresses handles the reply. It makes
   * showAddresses match pendingAddressId instead of the default flag, and refresh one item instead
   * of binding everything.
   */
  private var reloadingAddress = false

  /**
   * Kept as strings from the arguments; goodCount is parsed to Int only when the bottom bar is
   * bound.
   */
  private var goodCount = "0"
  private var goodId = ""
  private var goodSpec = ""

  private fun bindBottomBar() {
    // Parsing price or goodCount can throw. The catch turns that into a toast, and since the total
    // is set first, a failure there also leaves the pay button without a click listener.
    try {
      requireView().findViewById<TextView>(R.id.tv_bill_flash_sale_pay_price).run {
        // Example: price "12.50" and goodCount "3" give 12.5 * 3 = 37.5, which is passed to
        // formatDecimal; a null price counts as 0.0.
        setMoneyTv(DecimalUtil.formatDecimal((billInfo?.price
            ?: "0.0").toDouble() * goodCount.toInt()))
      }

      requireView().findViewById<TextView>(R.id.tv_bill_flash_sale_pay).onClick {
        submitBill()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      ToastUtil.showMsgFromFragment(this, "订单信息异常")
    }

  }

  @SuppressLint("SetTextI18n")
  private fun bindGoodInfo() {
    // Appended to the DelegateAdapter after the address card because bindViews calls bindAddress
    // first, which fixes their order on screen.
    layoutAdapter?.let { layout ->
      val loadAnimation = FadeAnimator()
      val interpolator = AccelerateInterpolator()
      activity?.let {
        // The single element only makes the adapter report one row; the row content comes from
        // billInfo and the fields, not from the Int.
        ArrayList<Int>().also { it.add(1) }.let { data ->
          object : AnimatedLayoutAdapter<Int>(
              it, LinearLayoutHelper(),
              R.layout.item_one_buy_bill_good_info,
              data,
              16
          ) {
            override fun isOpenAnimation(): Boolean {
              return true
            }

            override fun modifyAnimationDuration(): Long {
              return 300L
            }

            override fun getAnimationInterpolator(): Interpolator {
              return interpolator
            }

            override fun onHolderCreated(holder: BaseViewHolder2) {}

            override fun onBindViewHolder(
              holder: BaseViewHolder2,
              position: Int,
              item: Int
            ) {
              super.onBindViewHolder(holder, position, item)
              // Values are read at bind time, so any rebind shows the current billInfo, count and
              // spec.
              holder.itemView.findViewById<ImageView>(R.id.iv_one_buy_bill_good_info)
                  .setImgUrl(billInfo?.thumb ?: "", requireActivity().dip(8))
              holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_title).text =
                  billInfo?.title ?: ""
              holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_price)
                  .setMoneyTv(billInfo?.price ?: "1.00")
              holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_count).text =
                "x $goodCount"

              holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_spec).text =
                  "规格：$goodSpec"

              holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_good_info_tips).text =
                  "注：拼团福利购商品优惠券各种折扣均不可用"
            }
          }.also { a ->
            a.mAlwaysOpenAnimation = true
            a.mLoadAnimation = loadAnimation
            layout.addAdapter(a)
          }
        }
      }
    }
  }

  /**
   * Runs once per page load, from the first showAddresses reply; the call order is the order the
   * cards appear.
   */
  private fun bindViews() {
    bindAddress()
    bindGoodInfo()
    bindBottomBar()
  }

  private fun refreshPage() {
    // Clearing first drops cards from an earlier bind, so the cards added after the reply are not
    // duplicated.
    layoutAdapter?.clear()

    showLoading()
    doSend {
      // The pause happens inside doSend, and the load is posted back through postToUiThread so the
      // presenter is called from the UI thread.
      Thread.sleep(240)
      postToUiThread {
        presenter?.loadGoodsList()
      }
    }
  }

  private fun reloadAddressesIfNeeded() {
    // addressAdapter exists only after the first full bind. An id set before that is not used
    // here, and the first showAddresses clears it without matching on it.
    if (addressAdapter != null && pendingAddressId.isNotEmpty()) {
      reloadingAddress = true
      presenter?.loadGoodsList()
    }
  }

  private fun submitBill() {
    // Without this check the presenter would receive an empty address id.
    if (address == null) {
      ToastUtil.showMsgFromFragment(this, "请选择地址")
      return
    }

    showLoading()

    // showLoading stays up until a callback such as showSuccess dismisses it.
    presenter?.toggleGoods(goodId, address?.id ?: "")
  }

  override fun showSuccess(msg: String) {
    dismissLoading()
    ToastUtil.showMsgFromFragment(this, msg)

    // The order list receives "2" as a string under this key.
    val pairs = arrayOf(Pair("MineOrderFragment.KEY_CUR_INDEX", "2"))
    activity?.let { act ->
      val bundle = Bundle()
      for (pair in pairs) {
        bundle.putString(pair.first, pair.second)
      }
      // SingleActivity gets the fragment class name and its argument bundle as extras.
      val extras = arrayOf<Pair<String, Any?>>(
          Pair("The class name of a class that extends BaseFragment", MineOrderFragment::class.java.name),
          Pair("FragmentBundle", bundle)
      )
      // Not logged in: go to login instead of the order list
      if (MdpApplication.getInstance().token.isNullOrEmpty()) {
        startLoginFragment(act)
      } else {
        AnkoInternals.internalStartActivity(act, SingleActivity::class.java, extras)
      }
    }
    // Runs in both branches, so this screen closes whether the order list or the login screen was
    // opened.
    activity?.onBackPressed()
  }

  override fun showNoNetwork() {
    dismissLoading()
    ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
  }

  override fun showConfirmFailed(code: Int, msg: String) {
    dismissLoading()
    // Negative codes are shown with their message, for example -1 and "timeout" give "-1:timeout";
    // other codes show the message alone.
    if (code < 0) ToastUtil.showMsgFromFragment(this, "$code:$msg")
    else ToastUtil.showMsgFromFragment(this, msg)
  }

  override fun showDeleteFailed(code: Int, msg: String) {
    dismissLoading()
    if (code < 0) ToastUtil.showMsgFromFragment(this, "$code:$msg")
    else ToastUtil.showMsgFromFragment(this, msg)
  }

  override fun showAddressFailed(code: Int, msg: String) {
    dismissLoading()
    if (code < 0) ToastUtil.showMsgFromFragment(this, "$code:$msg")
    else ToastUtil.showMsgFromFragment(this, msg)
  }

  override fun getViewContext(): FragmentActivity? {
    return activity
  }

  override fun isActive(): Boolean {
    // Follows isAdded, so it is false before the fragment is attached and after it is removed.
    return isAdded
  }

  override fun initCreateData() {
    // Stops the setup from running twice, which would otherwise add a second presenter and rebind
    // the list.
    if (presenter != null) return

    ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar))
    // A missing argument keeps the field default: count "0", with empty id and spec.
    goodId = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_ID") ?: goodId
    goodSpec = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_SPEC_DESC") ?: goodSpec
    goodCount = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_COUNT") ?: goodCount
    // A fresh BillInfo holds only what the arguments carry; title, thumb and price default to
    // empty strings.
    billInfo = BonusModel.BillInfo().apply {
      title = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_TITLE") ?: ""
      thumb = arguments?.getString("maiduopi.BonusBillFragment.KEY_GOOD_IMG") ?: ""
      price = arguments?.getString("maiduopi.BonusBillFragment.KEY_TOTAL_MONEY") ?: ""
    }

    activity?.run {
      findViewById<ImageView>(R.id.iv_tool_bar_back)?.onClick {
        onBackPressed()
      }
      findViewById<TextView>(R.id.tv_tool_bar_title)?.text = "填写订单"
    }

    layoutAdapter = activity?.let { act ->
      val rv = requireView().findViewById<RecyclerView>(R.id.rv_bill_flash_sale)
      val pool = RecyclerView.RecycledViewPool()
      // Caps cached views per view type: one for 16, ten for 32 and one for 48. The card adapters
      // in this class pass 16 as their last constructor argument.
      pool.setMaxRecycledViews(16, 1)
      pool.setMaxRecycledViews(32, 10)
      pool.setMaxRecycledViews(48, 1)
      act.bindVLayout(rv, pool)
    }

    // The presenter registers itself through setPresenter
    OrderPresenter(this)
    // Must come after the presenter exists, since refreshPage calls it through the nullable field.
    refreshPage()
  }

  override fun showAddresses(addressList: Array<AddressModel>) {
    dismissLoading()
    // On a normal load the first address with isdefault "1" wins; on a reload the one whose id
    // equals pendingAddressId wins. If none matches, address becomes null and the empty hint
    // shows.
    address = addressList.firstOrNull {
      if (reloadingAddress) {
        it.id == pendingAddressId
      } else {
        it.isdefault == "1"
      }
    }
    // Cleared on every reply, so a chosen id is used at most once.
    pendingAddressId = ""

    // The first reply builds all cards. A reload reply resets the flag and refreshes only the
    // address row.
    if (!reloadingAddress) {
      bindViews()
    } else {
      reloadingAddress = false
      // Position 0 is the address card's only row in its own adapter; the item card and bottom bar
      // are left as they are.
      addressAdapter?.notifyItemChanged(0)
    }
  }

  @SuppressLint("SetTextI18n")
  private fun bindAddress() {
    // Stays null if layoutAdapter or the activity is missing, which also keeps
    // reloadAddressesIfNeeded from running.
    addressAdapter = layoutAdapter?.let { layout ->
      val loadAnimation = FadeAnimator()
      val interpolator = AccelerateInterpolator()
      activity?.let {
        ArrayList<Int>().also { it.add(1) }.let { data ->
          object : AnimatedLayoutAdapter<Int>(
              it,
              LinearLayoutHelper(),
              R.layout.item_one_buy_bill_address,
              data,
              16
          ) {

            override fun isOpenAnimation(): Boolean {
              return true
            }

            override fun modifyAnimationDuration(): Long {
              return 300L
            }

            override fun getAnimationInterpolator(): Interpolator {
              return interpolator
            }

            override fun onHolderCreated(holder: BaseViewHolder2) {}

            override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
              super.onBindViewHolder(holder, position, item)
              // Reattached on every bind, so the click always opens the chooser from the current
              // activity.
              holder.itemView.onClick {
                val pairs = arrayOf(Pair("AddressChooseFragment.KEY_BILL_TYPE", "免费拼团"))
                this@BonusFreeBillFragment.activity?.let { act ->
                  val bundle = Bundle()
                  for (pair in pairs) {
                    bundle.putString(pair.first, pair.second)
                  }
                  val extras = arrayOf<Pair<String, Any?>>(
                      Pair("The class name of a class that extends BaseFragment", AddressChooseFragment::class.java.name),
                      Pair("FragmentBundle", bundle)
                  )
                  // Not logged in: go to login instead of the address list
                  if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    startLoginFragment(act)
                  } else {
                    AnkoInternals.internalStartActivity(act, SingleActivity::class.java, extras)
                  }
                }
              }
              // Inside run, address refers to the model's own property, so the street line uses it
              // with an empty-string fallback.
              address?.run {
                holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_tag_default).visibility =
                    if (isdefault != "1") View.GONE else View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_empty).visibility =
                    View.GONE

                holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_area).text =
                    "$province$city$area" + ""
                holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_address).text =
                    address ?: ""
                holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_contact).text =
                    "$realname  $mobile"
              }
                  ?: run {
                    // Only the empty hint is made visible; the other text views keep whatever they
                    // last showed.
                    holder.itemView.findViewById<TextView>(R.id.tv_one_buy_bill_address_empty).visibility =
                        View.VISIBLE
                  }
            }
          }.also { a ->
            a.mAlwaysOpenAnimation = true
            a.mLoadAnimation = loadAnimation
            layout.addAdapter(a)
          }
        }
      }
    }
  }

  override fun showBonusBillDetail(billInfo: BonusModel.BillInfo) {
    // Forwards the order number to loadGoodsDetail, with an empty string when it is null.
    presenter?.loadGoodsDetail(billInfo.order_no ?: "")
  }

  override fun onResume() {
    super.onResume()
    // Runs each time the fragment resumes, including the return from the address chooser, where a
    // pending id triggers the reload.
    reloadAddressesIfNeeded()
    activity?.let {
      // Runs on every resume, since another screen may have changed the status bar mode.
      ToolbarHelper.setStatusBarMode(it, true)
    }
  }
}
