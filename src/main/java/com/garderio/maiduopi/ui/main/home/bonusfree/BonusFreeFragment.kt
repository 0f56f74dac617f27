/*
 * Shows a scrolling page built from stacked VLayout adapters: a header chosen by the home data's
 * recharge flag, a recommendation title and a two-column staggered grid of goods. Each resume or
 * pull-to-refresh runs refreshPage, which empties the adapters and, after a short delay, asks the
 * presenter for data. Results come back through the BonusFreeView callbacks; showMainHome binds
 * the header and then asks for goods of the current page, which showRecommendGoods appends to the
 * grid. Taps that open detail or payment screens go through startSingleFragment, which sends users
 * without a token to login instead.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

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
import com.garderio.maiduopi.mvp.contract.BonusFreeView
import com.garderio.maiduopi.mvp.contract.StatusView
import com.garderio.maiduopi.presenter.BonusPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.BonusFreeModel.MainHome
import com.garderio.maiduopi.newnet.model.BonusFreeModel.RecommendGoods
import com.garderio.maiduopi.newnet.model.BonusModel.BillInfo
import com.garderio.maiduopi.newnet.model.BonusModel.BonusGood
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.getStaggeredGridLayout
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.bonusfree.CapitalRechargeDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class BonusFreeFragment : BaseFragment(R.layout.fragment_bonus_free),
	BonusFreeView {

	/**
	 * Stored only by setPresenter; being non-null also marks the one-time setup in initCreateData
	 * as done.
	 */
	private var presenter: StatusView? = null
	private var delegateAdapter: DelegateAdapter? = null
	/**
	 * Latest home data, read by the header bindings, the bill screen and the recharge dialog, each
	 * falling back to "0" or empty text while it is null.
	 */
	private var mainHome: MainHome? = null
	/**
	 * Grid adapter over recommendGoods; null means the next batch must add the title and a new
	 * grid adapter.
	 */
	private var goodsAdapter: AnimatedLayoutAdapter<BonusGood>? = null

	/**
	 * Page passed to the presenter's showType; refreshPage sets it back to 1.
	 */
	private var page = 1

	/**
	 * Backing list shared with goodsAdapter, so it is changed in place and never replaced.
	 */
	private val recommendGoods = arrayListOf<BonusGood>()

	override fun initCreateData() {
		// Setup runs once; when the presenter already exists, later calls would otherwise attach
		// duplicate listeners and another presenter.
		if (presenter != null) {
			return
		}
		ToolbarHelper.setupToolbar(requireView().find<ConstraintLayout>(R.id.cl_tool_bar))
		requireView().find<ImageView>(R.id.iv_bonus_free_back).onClick {
			activity?.onBackPressed()
		}
		requireView().find<TextView>(R.id.tv_bonus_free_record).onClick {
			requireActivity().startActivity<WebViewActivity>(
				"url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.recharge"
			)
		}

		// The RecycledViewPool caps cached holders per view type: one each for 16, 17 and 32 and
		// up to 12 for 48, the same numbers the header, title and grid adapters pass below.
		val delegateAdapter = activity?.bindVLayout(
			requireView().find<RecyclerView>(R.id.rv_bonus_free), RecyclerView.RecycledViewPool().apply {
				setMaxRecycledViews(16, 1)
				setMaxRecycledViews(17, 1)
				setMaxRecycledViews(32, 1)
				setMaxRecycledViews(48, 12)
			}
		)
		this.delegateAdapter = delegateAdapter

		requireView().find<SmartRefreshLayout>(R.id.srl_bonus_free)
			.apply {
				// Pull-to-refresh uses the same full reset as onResume, not an incremental load.
				setOnRefreshListener { refreshPage() }
			}

		// Constructed with this fragment as its view; the fragment keeps no reference here and
		// uses only what arrives through setPresenter.
		BonusPresenter(this)
	}

	override fun getViewContext(): FragmentActivity? {
		return activity
	}

	override fun onResume() {
		super.onResume()
		activity?.apply {
			ToolbarHelper.setStatusBarMode(this, true)
			// Runs on every resume, and only while an activity is attached, so returning from a
			// detail or payment screen reloads the whole page.
			refreshPage()
		}
	}

	override fun showHomeFailed(curState: Int, errorMsg: String) {
		dismissLoading()
		// Negative states are shown with their code, so -1 and "timeout" give "-1:timeout"; zero
		// or positive states show only the message.
		if (curState < 0) {
			ToastUtil.showMsgFromFragment(this, "$curState:$errorMsg")
		} else {
			ToastUtil.showMsgFromFragment(this, errorMsg)
		}
	}

	override fun showDetailFailed(curState: Int, errorMsg: String) {
		dismissLoading()
		if (curState < 0) {
			ToastUtil.showMsgFromFragment(this, "$curState:$errorMsg")
		} else {
			ToastUtil.showMsgFromFragment(this, errorMsg)
		}
	}

	override fun showRecommendError(curState: Int, errorMsg: String) {
		dismissLoading()
		// Ends whichever spinner is running with a failure result so the refresh layout does not
		// stay in its loading state.
		requireView().find<SmartRefreshLayout>(R.id.srl_bonus_free).apply {
			if (isLoading) {
				finishLoadMore(false)
			}
			if (isRefreshing) {
				finishRefresh(false)
			}
		}
		if (curState < 0) {
			ToastUtil.showMsgFromFragment(this, "$curState:$errorMsg")
		} else {
			ToastUtil.showMsgFromFragment(this, errorMsg)
		}
	}

	override fun isActive(): Boolean {
		return isAdded
	}

	override fun showMainHome(mainHome: MainHome) {
		dismissLoading()
		this.mainHome = mainHome
		rebindHeaderViews()
		// The header adapter was just added, so goods requested after the 240 ms pause are
		// appended below it; showType runs back on the UI thread.
		doSend {
			Thread.sleep(240)
			postToUiThread {
				presenter?.showType(page)
			}
		}
	}

	override fun showRecommendGoods(recommend: RecommendGoods) {
		dismissLoading()
		requireView().find<SmartRefreshLayout>(R.id.srl_bonus_free)
			.apply {
				if (isLoading) {
					finishLoadMore(true)
				}
				if (isRefreshing) {
					finishRefresh(true)
				}
			}
		// A null goods field becomes an empty array: on an existing grid this notifies an empty
		// range, on the first batch it still adds the title and an empty grid.
		bindRecommendGoods(recommend.goods ?: emptyArray())
	}

	override fun showBonusBill(bill: BillInfo) {
		dismissLoading()
		// The charged amount comes from mainHome.money, or "0" when no home data has arrived; null
		// payment keys become empty strings.
		startSingleFragment(
			CashierFragment::class.java.name,
			"CashierFragment.KEY_CASHIER_TYPE" to "免费购",
			"CashierFragment.KEY_BILL_WX_KEY" to bill.wechat.orEmpty(),
			"CashierFragment.KEY_BILL_ALI_KEY" to bill.alipay.orEmpty(),
			"CashierFragment.KEY_BILL_PAY_NO" to "购物金充值",
			"CashierFragment.KEY_BILL_MONEY" to (mainHome?.money ?: "0")
		)
	}

	override fun showNoNetwork() {
		dismissLoading()
		requireView().find<SmartRefreshLayout>(R.id.srl_bonus_free).apply {
			if (isLoading) {
				finishLoadMore(false)
			}
			if (isRefreshing) {
				finishRefresh(false)
			}
		}
		ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
	}

	override fun setPresenter(presenter: StatusView) {
		this.presenter = presenter
	}

	/**
	 * 在 SingleActivity 中打开指定 Fragment，未登录时跳转登录
	 */
	private fun startSingleFragment(fragmentName: String, vararg pairs: Pair<String, String>) {
		// Without a host activity nothing opens and no login is started.
		val hostActivity = activity ?: return
		val bundle = Bundle()
		for (pair in pairs) {
			bundle.putString(pair.first, pair.second)
		}
		val token: CharSequence? = MdpApplication.getInstance().token
		// A null or empty token opens login, and the bundle built above is discarded.
		if (token.isNullOrEmpty()) {
			hostActivity.startLoginFragment()
		} else {
			// SingleActivity receives the fragment class name and the bundle of string pairs as
			// extras.
			AnkoInternals.internalStartActivity(
				hostActivity,
				SingleActivity::class.java,
				arrayOf(
					"The class name of a class that extends BaseFragment" to fragmentName,
					"FragmentBundle" to bundle
				)
			)
		}
	}

	/**
	 * 顶部视图
	 */
	private fun bindBonusFreeHeaderViews() {
		val recharge = mainHome?.recharge
		// Only the exact string "1" selects the two-balance header; null or any other value falls
		// to the single-amount header.
		if (recharge == "1") {
			activity?.let { hostActivity ->
				delegateAdapter?.addAdapter(object :
					AnimatedLayoutAdapter<Int>(
						hostActivity,
						LinearLayoutHelper(),
						R.layout.item_bonus_free_home_header,
						arrayListOf(1),
						16
					) {
					override fun onBindViewHolder(
						holder: BaseViewHolder2,
						position: Int,
						data: Int
					) {
						super.onBindViewHolder(holder, position, data)
						// Each balance shows "0" when the home data or the field is null.
						holder.itemView.find<TextView>(R.id.tv_bonus_free_money_yue)
							.text = mainHome?.recharge_money ?: "0"
						holder.itemView
							.find<View>(R.id.v_bonus_free_home_header_yue)
							.onClick {
								// Both balance areas open the same detail fragment, differing only
								// in the type string passed.
								startSingleFragment(
									BonusDetailFragment::class.java.name,
									"BonusDetailFragment.DETAIL_TYPE" to "购物金"
								)
							}
						holder.itemView.find<TextView>(R.id.tv_bonus_free_money_gold)
							.text = mainHome?.get_reward_money ?: "0"
						holder.itemView
							.find<View>(R.id.v_bonus_free_home_header_gold)
							.onClick {
								startSingleFragment(
									BonusDetailFragment::class.java.name,
									"BonusDetailFragment.DETAIL_TYPE" to "佣金"
								)
							}
						holder.itemView
							.find<TextView>(R.id.tv_bonus_free_home_header_btn)
							.onClick {
								showRechargeDialog()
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

					override fun modifyAnimationDuration(): Long = 300L

					override fun getAnimationInterpolator(): Interpolator = AccelerateInterpolator()

					override fun isOpenAnimation(): Boolean = true

				}.apply {
					// Animation is forced on every bind with a fade, 300 ms and an accelerating
					// curve, as declared in the overrides above.
					mAlwaysOpenAnimation = true
					mLoadAnimation = FadeAnimator()
				})
			}
		} else {
			activity?.let { hostActivity ->
				delegateAdapter?.addAdapter(object :
					AnimatedLayoutAdapter<Int>(
						hostActivity,
						LinearLayoutHelper(),
						R.layout.item_bonus_free_home_header2,
						arrayListOf(1),
						17
					) {
					override fun onBindViewHolder(
						holder: BaseViewHolder2,
						position: Int,
						data: Int
					) {
						super.onBindViewHolder(holder, position, data)
						holder.itemView
							.find<TextView>(R.id.tv_bonus_free_home_header_money)
							.text = mainHome?.not_reward_money ?: "0"
						holder.itemView
							.find<TextView>(R.id.tv_bonus_free_home_header_btn)
							.onClick {
								showRechargeDialog()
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

					override fun modifyAnimationDuration(): Long = 300L

					override fun getAnimationInterpolator(): Interpolator = AccelerateInterpolator()

					override fun isOpenAnimation(): Boolean = true

				}.apply {
					mAlwaysOpenAnimation = true
					mLoadAnimation = FadeAnimator()
				})
			}
		}
	}

	private fun bindRecommendGoods(goods: Array<BonusGood>) {
		// Inserted range starts at the old size: with 10 goods shown and 6 arriving, positions 10
		// to 15 are notified.
		val insertStart = recommendGoods.size
		recommendGoods.addAll(goods)
		val curList = goodsAdapter
		if (curList != null) {
			// 刷新的时候，不需要推荐文字
			curList.notifyItemRangeInserted(insertStart, goods.size)
			return
		}
		// First batch after a reset adds the title adapter before the grid so the title sits above
		// the goods.
		activity?.let { hostActivity ->
			delegateAdapter?.addAdapter(object :
				AnimatedLayoutAdapter<Int>(
					hostActivity,
					LinearLayoutHelper(),
					R.layout.item_bonus_free_home_recommend_title,
					arrayListOf(1),
					32
				) {
				override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
					super.onViewAttachedToWindow(holder)
				}

				override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
					super.onViewDetachedFromWindow(holder)
				}

				override fun onHolderCreated(holder: BaseViewHolder2) {
				}

				override fun modifyAnimationDuration(): Long = 300L

				override fun getAnimationInterpolator(): Interpolator = AccelerateInterpolator()

				override fun isOpenAnimation(): Boolean = true

			}.apply {
				mAlwaysOpenAnimation = true
				mLoadAnimation = FadeAnimator()
			})
		}
		// goodsAdapter stays null when there is no delegate adapter or activity, so the next batch
		// tries again from the title.
		goodsAdapter = delegateAdapter?.let { delegate ->
			val layoutHelper = getStaggeredGridLayout(2)
			activity?.let { hostActivity ->
				object :
					AnimatedLayoutAdapter<BonusGood>(
						hostActivity,
						layoutHelper,
						R.layout.item_bonus_free_home_good,
						recommendGoods,
						48
					) {
					override fun onBindViewHolder(
						holder: BaseViewHolder2,
						position: Int,
						data: BonusGood
					) {
						super.onBindViewHolder(holder, position, data)
						val good = data
						holder.itemView
							.find<ImageView>(R.id.iv_bonus_free_home_good_img)
							.setImgUrl(
								good.thumb
									?: "http://img.shop.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg",
								requireActivity().dip(8)
							)
						holder.itemView
							.find<TextView>(R.id.tv_bonus_free_home_good_title)
							.text = good.title ?: "商品"
						holder.itemView
							.find<TextView>(R.id.tv_bonus_free_home_good_price_old)
							.text = DecimalUtil.formatDecimal((good.singleprice ?: "0").toDouble())
						holder.itemView.find<TextView>(R.id.tv_bonus_free_home_good_new_old)
							.text = DecimalUtil.formatDecimal(good.recharge_type_price)
						holder.itemView.onClick {
							// A null id is sent as an empty string to the good detail fragment.
							val id = good.id
							startSingleFragment(
								BonusFreeGoodDetailFragment::class.java.name,
								"BonusGoodDetailFragment.KEY_GOOD_ID" to id.orEmpty()
							)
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

					override fun modifyAnimationDuration(): Long = 300L

					override fun getAnimationInterpolator(): Interpolator = AccelerateInterpolator()

					override fun isOpenAnimation(): Boolean = true

				}.apply {
					mAlwaysOpenAnimation = true
					mLoadAnimation = FadeAnimator()
					// Added to the delegate inside apply, so the adapter is registered before it
					// is stored in goodsAdapter.
					delegate.addAdapter(this)
				}
			}
		}
	}

	private fun refreshPage() {
		showLoading()

		// 清空 adapter 缓存
		goodsAdapter = null

		// 清空界面
		delegateAdapter?.clear()
		// Emptied together with the adapters, since the grid adapter reads this same list.
		recommendGoods.clear()
		page = 1

		doSend {
			// After 400 ms off the UI thread, showDone is posted back to the UI thread to start
			// the load.
			Thread.sleep(400L)
			postToUiThread {
				presenter?.showDone()
			}
		}
	}

	private fun rebindHeaderViews() {
		// Header is rebuilt from the current mainHome on every home result; refreshPage has
		// already cleared the old one.
		bindBonusFreeHeaderViews()
	}

	/**
	 * 充值弹窗
	 */
	private fun showRechargeDialog() {
		activity?.let {
			CapitalRechargeDialog.Builder(it)
				.setRechargeMoney(mainHome?.money.orEmpty())
				.addRechargeClickListener {
					showLoading()
					// On confirm the loading view appears and the amount is passed as an Int, "0"
					// when money is null; the reply arrives through showBonusBill or an error
					// callback.
					presenter?.showLevel((mainHome?.money ?: "0").toInt())
				}
				.create()
				.show()
		}
	}

	companion object {

	}

}
