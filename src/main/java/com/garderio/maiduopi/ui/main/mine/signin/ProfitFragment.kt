/*
 * Shows a sign-in earnings screen as a pull-to-refresh vlayout list made of a header with the
 * reward balance, a sticky tab bar, either the sign-in record list or the coupon list, and a
 * sticky bottom share bar. The LoadView stored by setPresenter loads data when refreshData calls
 * start(). Its callbacks (showProfit and the show…Failed methods) close the loading and refresh
 * indicators, then either rebuild the adapters or show a toast or dialog. signInRecords and
 * coupons are the live data sources of the list adapters, and tabIndex picks which of the two
 * lists rebuildAdapters shows.
 */
package com.garderio.maiduopi.ui.main.mine.signin

import android.annotation.SuppressLint
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.LoadView
import com.garderio.maiduopi.mvp.contract.ProfitView
import com.garderio.maiduopi.presenter.RedPacketPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.getColor as getFragmentColor
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.ScreenUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.ProfitModel
import com.garderio.maiduopi.ui.main.pdd.PDDMainActivity
import com.garderio.maiduopi.widget.dialog.InvitationDialog
import com.garderio.maiduopi.widget.dialog.ShareCopiedDialog
import com.garderio.maiduopi.widget.dialog.signin.SignInWithdrawSucceedDialog
import kotlinx.android.synthetic.main.fragment_profit.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ProfitFragment : BaseFragment(R.layout.fragment_profit), ProfitView {
	/**
	 * Set only through setPresenter. Every load, retry and button action goes through it, so each
	 * call is skipped while it is null.
	 */
	private var presenter: LoadView? = null
	private var delegateAdapter: DelegateAdapter? = null
	private var profitListAdapter: AnimatedLayoutAdapter<*>? = null
	private var couponListAdapter: AnimatedLayoutAdapter<*>? = null

	private var profit: ProfitModel? = null

	/**
	 * 0 shows the sign-in records and any other value shows the coupons. Only the tab clicks
	 * change it, and each change is followed by rebuildAdapters.
	 */
	private var tabIndex: Int = 0

	/**
	 * These two lists are handed to the list adapters by reference, not copied. showProfit must
	 * refill them in place before rebuilding, and the row count equals the list size.
	 */
	private val signInRecords = arrayListOf<ProfitModel.SignInRecordModel>()
	private val coupons = arrayListOf<ProfitModel.SignInCouponModel>()
	/**
	 * The sections in display order (header, tab, one list, bottom), collected by the bind methods
	 * during a rebuild.
	 */
	private val adapters = arrayListOf<AnimatedLayoutAdapter<*>>()

	override fun getViewContext(): FragmentActivity? {
		return activity
	}

	/**
	 * Stops the pull-to-refresh spinner only if a refresh gesture started this load. It then keeps
	 * the model for the header and bottom binders, which read profit when they bind.
	 */
	override fun showProfit(profit: ProfitModel) {
		dismissLoading()
		val isComplete = srl_profit.isRefreshing
		if (isComplete)
			srl_profit.finishRefresh(true)

		this.profit = profit

		signInRecords.clear()
		coupons.clear()

		// A missing array counts as empty, so the list section shows no rows instead of failing.
		signInRecords.addAll(profit.signInfo ?: arrayOf())
		coupons.addAll(profit.couponInfo ?: arrayOf())

		rebuildAdapters()

	}

	override fun showProfitFailed(errorCode: Int, msg: String) {
		dismissLoading()

		// Code 1 hands control to the presenter's retry view. Every other code opens a dialog
		// chosen by the current balance.
		if(errorCode == 1) {
			presenter?.showRetry()
			return
		}

		// The elvis operator binds tighter than >=, so a missing balance counts as 0.0. For
		// example, signReward "25.5" gives 25.5 >= 20, which opens the share dialog, while "12" or
		// no loaded profit opens the invitation hint.
		val canWithdraw = profit?.signReward?.toDouble() ?: 0.0 >= 20
		if (!canWithdraw) {
			showInvitationHintDialog(msg)
		} else {
			showShareWithdrawDialog(msg)
		}
	}

	override fun showWithdrawFailed(errorCode: Int, msg: String) {
		dismissLoading()
		val isComplete = srl_profit.isRefreshing
		if (isComplete)
			srl_profit.finishRefresh(false)

		// A negative code is shown in front of the message, so -1 with "timeout" toasts
		// "-1:timeout". A zero or positive code shows only the message.
		if (errorCode < 0) {
			ToastUtil.showMsgFromFragment(this@ProfitFragment, "$errorCode:$msg")
			return
		} else {
			ToastUtil.showMsgFromFragment(this@ProfitFragment, msg)
		}
	}

	/**
	 * The code and message are ignored. This failure always leads to copying the invitation link
	 * to the clipboard.
	 */
	override fun showIncomeFailed(errorCode: Int, msg: String) {
		//复制邀请链接
		copyInviteLink()
	}

	override fun showTransferFailed(errorCode: Int, msg: String) {
		dismissLoading()

		// Code 1 is treated as a finished transfer and opens the success dialog, but only while an
		// activity is attached. Any other code only toasts the message.
		if (errorCode == 1) activity?.let {
			SignInWithdrawSucceedDialog.Builder(it).create().show()
		}
		else {
			ToastUtil.showMsgFromFragment(this@ProfitFragment, msg)
		}
	}

	override fun showNoNetwork() {
		val isComplete = srl_profit.isRefreshing
		if (isComplete)
			srl_profit.finishRefresh(false)
		dismissLoading()
		ToastUtil.showMsgFromFragment(this@ProfitFragment, getString(R.string.str_no_network))
	}

	override fun showTip(url: String) {
		// Yields false when the fragment is detached, so the toast then reports a failed copy.
		val hasCopied = activity?.let { act ->
			ClipboardHelper.copyText(act, url)
		} ?: false

		val prefix = if (hasCopied) "复制成功" else "复制失败"

		ToastUtil.showMsgFromFragment(this@ProfitFragment, prefix)
	}

	override fun isActive(): Boolean {
		// Tells the presenter whether callbacks can still reach the views. It is false once the
		// fragment is removed.
		return isAdded
	}

	override fun setPresenter(presenter: LoadView) {
		this.presenter = presenter
	}

	override fun initCreateData() {
		// Once setPresenter has stored a presenter, setup is skipped, so listeners, view binding
		// and the view pool are not set up a second time.
		if (presenter != null) return

		ToolbarHelper.setupToolbar(cl_tool_bar)

		//toolbar back 设置
		activity?.let { act ->
			act.findViewById<ImageView>(R.id.iv_tool_bar_back)?.onClick { act.onBackPressed() }
			act.findViewById<TextView>(R.id.tv_tool_bar_title)?.text = "签到收益"
		}

		//初始化刷新
		srl_profit.setOnRefreshListener { refreshData() }

		// One pool is shared by every section. The caps below are keyed by the viewType numbers
		// that the bind methods pass to their adapters.
		val viewPool = RecyclerView.RecycledViewPool()
		delegateAdapter = activity?.let { act ->
			act.bindVLayout(rv_profit, viewPool)
		}
		//按 viewType 设置复用池大小：头部16、tab32、签到记录48、优惠券49、底部64
		viewPool.setMaxRecycledViews(16, 1)
		// Single-item sections keep one spare view each, while list rows (48 and 49) keep up to 18
		// for scrolling.
		viewPool.setMaxRecycledViews(32, 1)
		viewPool.setMaxRecycledViews(48, 18)
		viewPool.setMaxRecycledViews(49, 18)
		viewPool.setMaxRecycledViews(64, 1)

		// Built with this fragment as its view. The later calls to refreshData act only once
		// setPresenter has stored a presenter.
		RedPacketPresenter(this)

		//显示加载
		showLoading()

		//拉起加载任务
		refreshData()
	}

	private fun showInvitationHintDialog(message: String) {
		activity?.let { act ->
			InvitationDialog.HintBuilder(act)
				.setTitle(message)
				.addClickListener("继续去签到") {
					// Leaving the screen is the only action this hint dialog offers.
					activity?.onBackPressed()
				}
				.create().show()
		}
	}

	override fun onResume() {
		super.onResume()
		activity?.let { act ->
			ToolbarHelper.initStatusBar(act)
			// Runs on every resume while attached, so the data reloads whenever the user comes
			// back to this screen.
			refreshData()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	private fun showShareWithdrawDialog(message: String) {
		activity?.let { act ->
			InvitationDialog.Builder(act)
				.setTitle(message)
				.addSharedClickListener {
					// Sharing from the dialog is passed on to the presenter's hideRefresh.
					presenter?.hideRefresh()
				}
				.create().show()
		}
	}

	private fun copyInviteLink() {
		val userInfo = MdpApplication.getInstance().userInfo
		// Puts the current user's mobile into the recommend parameter. It reads userInfo without a
		// null check.
		val inviteUrl =
			"https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=${userInfo.mobile}&identification=1"
		val copy = activity?.let { act ->
			ClipboardHelper.copyText(act, inviteUrl)
		} ?: false
		val prefix = if (copy) "复制成功" else "复制失败"
		ToastUtil.showMsgFromFragment(this@ProfitFragment, prefix)
	}

	/**
	 * Called after each data load and each tab switch. It must run only after initCreateData has
	 * set delegateAdapter while attached, because the bind methods use !! on adapters that are
	 * null otherwise.
	 */
	private fun rebuildAdapters() {

		delegateAdapter?.clear()
		adapters.clear()

		// This call order sets the on-screen order: header, sticky tab, the list picked by
		// tabIndex, then the sticky bottom bar.
		bindHeader()
		bindContent()
		bindBottom()

		// Passes a copy, so later changes to adapters do not touch the list the delegate holds.
		delegateAdapter?.setAdapters(adapters.toList())
	}

	private fun refreshData() {
		presenter?.start()
	}

	private fun bindHeader() {

		// Null if either delegateAdapter or activity is missing, and the !! below then throws.
		// Unlike the other sections, this adapter is also added straight to the delegate.
		val headerAdapter = delegateAdapter?.let { delegate ->
			activity?.let { activity ->
				val interpolator = AccelerateInterpolator()
				// A single placeholder item makes exactly one header row.
				object : AnimatedLayoutAdapter<Any?>(
					activity,
					LinearLayoutHelper(),
					R.layout.item_profit_header,
					arrayListOf(1),
					16
				) {

					override fun getAnimationInterpolator(): Interpolator = interpolator

					override fun isOpenAnimation(): Boolean = false

					override fun modifyAnimationDuration(): Long = 300L

					override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
						super.onBindViewHolder(holder, position, data)
						// Missing values fall back to "0.0" for the balance and "0" for the
						// supplement count.
						holder.itemView.findViewById<TextView>(R.id.tv_profit_header_money).text =
							profit?.signReward ?: "0.0"
						holder.itemView.findViewById<TextView>(R.id.tv_profit_header_card_hint_count).text =
							profit?.supplementNum ?: "0"
						// The withdraw button shows the loading indicator and then calls the
						// presenter's hideEmpty. Its result comes back through the show…Failed
						// callbacks, which dismiss the loading.
						holder.itemView.findViewById<TextView>(R.id.tv_profit_header_withdraw).onClick {
							showLoading()
							presenter?.hideEmpty()
						}
					}

					override fun onHolderCreated(holder: BaseViewHolder2) {
					}
				}.also { adapter ->
					adapter.mAlwaysOpenAnimation = true
					adapter.mLoadAnimation = FadeAnimator()
					delegate.addAdapter(adapter)
				}
			}
		}
		adapters.add(headerAdapter!!)
	}

	private fun bindContent() {
		val tabAdapter = activity?.let { activity ->
			val interpolator = AccelerateInterpolator()
			// StickyLayoutHelper(true) pins this one-row tab bar to the top while the list
			// scrolls.
			object : AnimatedLayoutAdapter<Any?>(
				activity,
				StickyLayoutHelper(true),
				R.layout.item_profit_tab,
				arrayListOf(1),
				32
			) {
				override fun getAnimationInterpolator(): Interpolator = interpolator

				override fun isOpenAnimation(): Boolean = false

				override fun modifyAnimationDuration(): Long = 300L

				override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
					super.onBindViewHolder(holder, position, data)

					val leftTab = holder.itemView.findViewById<TextView>(R.id.tv_profit_tab_left)
					//切换到左tab 收益明细
					leftTab.onClick {
						// Each tab recolors both labels on this holder and then rebuilds every
						// section, so the list switches to the chosen data.
						tabIndex = 0
						holder.itemView.findViewById<TextView>(R.id.tv_profit_tab_left)
							.setTextColor(this@ProfitFragment.getFragmentColor(R.color.colorMoneyRed))
						holder.itemView.findViewById<TextView>(R.id.tv_profit_tab_right)
							.setTextColor(this@ProfitFragment.getFragmentColor(R.color.colorSecondTxt))
						rebuildAdapters()
					}

					//切换右tab 优惠券
					val rightTab = holder.itemView.findViewById<TextView>(R.id.tv_profit_tab_right)
					rightTab.onClick {
						tabIndex = 1
						holder.itemView.findViewById<TextView>(R.id.tv_profit_tab_left)
							.setTextColor(this@ProfitFragment.getFragmentColor(R.color.colorSecondTxt))
						holder.itemView.findViewById<TextView>(R.id.tv_profit_tab_right)
							.setTextColor(this@ProfitFragment.getFragmentColor(R.color.colorMoneyRed))
						rebuildAdapters()
					}
				}

				override fun onHolderCreated(holder: BaseViewHolder2) {
				}
			}.also { adapter ->
				adapter.mAlwaysOpenAnimation = true
				adapter.mLoadAnimation = FadeAnimator()
			}
		}
		adapters.add(tabAdapter!!)

		if (tabIndex == 0)
			bindProfitList()
		else bindCouponList()
	}

	@SuppressLint("SetTextI18n")
	private fun bindCouponList() {
		couponListAdapter = activity?.let { activity ->
			val interpolator = AccelerateInterpolator()
			// Rows are read straight from coupons, so the row count follows its size.
			object : AnimatedLayoutAdapter<Any?>(
				activity,
				LinearLayoutHelper(),
				R.layout.item_profit_coupon,
				coupons as ArrayList<Any?>,
				49
			) {
				override fun getAnimationInterpolator(): Interpolator = interpolator

				override fun isOpenAnimation(): Boolean = false

				override fun modifyAnimationDuration(): Long = 300L

				override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
					super.onBindViewHolder(holder, position, data)
					// This cast relies on coupons holding only coupon models.
					val couponModel = data as ProfitModel.SignInCouponModel

					holder.itemView.findViewById<TextView>(R.id.tv_profit_coupon_money).text =
						couponModel.denomination ?: "0"
					holder.itemView.findViewById<TextView>(R.id.tv_profit_coupon_date).text =
						"有效期至 ${DateUtil.formatTimestamp(couponModel.end_time ?: "0")}"
					holder.itemView.findViewById<TextView>(R.id.tv_profit_coupon_from).text =
						when (couponModel.type?.toInt() ?: -1) {
							0 -> "通过每日签到获得"
							else -> "未知渠道获取"
						}

					//使用优惠券
					holder.itemView.findViewById<TextView>(R.id.tv_profit_coupon_use).onClick {
						// Selects the first main tab before opening the main screen.
						PDDMainActivity.selectTab(0)
						this@ProfitFragment.startMain()
					}
				}

				override fun onHolderCreated(holder: BaseViewHolder2) {
				}
			}.also { adapter ->
				adapter.mAlwaysOpenAnimation = true
				adapter.mLoadAnimation = FadeAnimator()
			}

		}
		adapters.add(couponListAdapter!!)
	}

	@SuppressLint("SetTextI18n")
	private fun bindProfitList() {
		profitListAdapter = activity?.let { activity ->
			val interpolator = AccelerateInterpolator()
			object :
				AnimatedLayoutAdapter<Any?>(activity, LinearLayoutHelper(), R.layout.item_profit_sign_in, signInRecords as ArrayList<Any?>, 48) {
				override fun getAnimationInterpolator(): Interpolator = interpolator

				override fun isOpenAnimation(): Boolean = false

				override fun modifyAnimationDuration(): Long = 300L

				override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
					super.onBindViewHolder(holder, position, data)
					val record = data as ProfitModel.SignInRecordModel
					holder.itemView.findViewById<TextView>(R.id.tv_profit_sign_in_title).text =
						record.title
					holder.itemView.findViewById<TextView>(R.id.tv_profit_sign_in_date).text =
						DateUtil.formatTimestamp(record.sign_time ?: "0")
					holder.itemView.findViewById<TextView>(R.id.tv_profit_sign_in_money).text =
						"+${record.reward}"
				}

				override fun onHolderCreated(holder: BaseViewHolder2) {
				}
			}.also { adapter ->
				adapter.mAlwaysOpenAnimation = true
				adapter.mLoadAnimation = FadeAnimator()
			}
		}

		adapters.add(profitListAdapter!!)

	}

	@SuppressLint("SetTextI18n")
	private fun bindBottom() {
		val bottomAdapter = activity?.let { activity ->
			val interpolator = AccelerateInterpolator()
			// StickyLayoutHelper(false) pins this bar to the bottom edge, and it shows the balance
			// in yuan, for example "25.5元".
			object : AnimatedLayoutAdapter<Any?>(
				activity,
				StickyLayoutHelper(false),
				R.layout.item_profit_bottom,
				arrayListOf(1),
				64
			) {
				override fun getAnimationInterpolator(): Interpolator = interpolator

				override fun isOpenAnimation(): Boolean = false

				override fun modifyAnimationDuration(): Long = 300L

				override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
					super.onBindViewHolder(holder, position, data)
					holder.itemView.findViewById<TextView>(R.id.tv_profit_bottom_money).text =
						"${profit?.signReward ?: "0.0"}元"

					//分享到好友
					holder.itemView.findViewById<TextView>(R.id.tv_profit_bottom_share_wx).onClick {
						showShareCopiedDialog()
					}
				}

				override fun onHolderCreated(holder: BaseViewHolder2) {
					// Stretches the bar to the full screen width. If the item has no layout params
					// yet, it is left unchanged.
					val params = holder.itemView.layoutParams ?: return
					this@ProfitFragment.activity?.let { act ->
						params.width = ScreenUtil.getScreenWidth(act)
						holder.itemView.layoutParams = params
					}
				}
			}
		}?.also { adapter ->
			adapter.mAlwaysOpenAnimation = true
			adapter.mLoadAnimation = FadeAnimator()
		}
		adapters.add(bottomAdapter!!)
	}

	private fun showShareCopiedDialog() {
		// Tells the presenter through hideRefresh before showing the dialog. The dialog opens only
		// while an activity is attached.
		presenter?.hideRefresh()
		activity?.let { activity ->
			ShareCopiedDialog.Builder(activity).create().show()
		}
	}

	companion object
}
