/*
 * Shows one category of coupons as a paged list with pull-to-refresh and load-more, and acts as
 * the view side of a presenter that supplies the data. initViews reads the category from the
 * arguments, binds the RecyclerView through a DelegateAdapter, points refresh at reload and
 * load-more at another presenter start, then calls reload. getPage and getType expose the current
 * page and category, and results come back through showCoupons, showNoNetwork or showPageFailed,
 * each of which stops whichever spinner is running. The coupons list is shared between these
 * callbacks and the adapter, and page advances only after a successful batch.
 */
package com.garderio.maiduopi.ui.main.mine.coupon

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.ReadyView
import com.garderio.maiduopi.mvp.contract.CouponListView
import com.garderio.maiduopi.presenter.CouponPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.CouponModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.ShareCopiedDialog
import kotlinx.android.synthetic.main.fragment_list.*
import kotlinx.android.synthetic.main.item_mine_coupon.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class CouponListFragment : BaseFragment(R.layout.fragment_list), CouponListView {

    private var delegateAdapter: DelegateAdapter? = null
    private var listAdapter: AnimatedLayoutAdapter<CouponModel.CouponItemModel>? = null
    /**
     * Backing list handed to the adapter by reference, so appending here and calling
     * notifyDataSetChanged is enough to show a new page.
     */
    private val coupons = arrayListOf<CouponModel.CouponItemModel>()
    /**
     * Category read from the "优惠券类型" argument in initViews; 1 selects the usable styling when
     * binding, and 3 additionally shows the ended label.
     */
    private var couponType = 1
    /**
     * Next page to request: reload sets it to 1 and updateAdapter raises it after each delivered
     * batch.
     */
    private var page = 1


    companion object {
        /**
         * Stores the category under the same key that initViews reads, so the type survives
         * fragment recreation through the arguments bundle.
         */
        fun newInstance(type: Int): CouponListFragment {
            val fragment = CouponListFragment()
            val data = Bundle()
            data.putInt("优惠券类型", type)
            fragment.arguments = data
            return fragment
        }
    }


    /**
     * This setter is the only place the presenter field is filled, and reload and load-more both
     * start through that field.
     */
    override fun setPresenter(presenter: ReadyView) {
        this.presenter = presenter
    }


    override fun getPage(): Int {
        return page
    }

    override fun getType(): Int {
        return couponType
    }

    /**
     * Tells callers whether the fragment is still attached, so a late response can be dropped
     * instead of touching views that are gone.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun showNoNetwork() {
        dismissLoading()
        // Passing false ends the load-more spinner as failed; only the spinner that is actually
        // running is finished.
        if (srl_list.isLoading) {
            srl_list.finishLoadMore(false)
        }

        if (srl_list.isRefreshing) {
            srl_list.finishRefresh(false)
        }
        ToastUtil.showToast(this, getString(R.string.str_no_network))
    }

    override fun showPageFailed(errcode: Int, msg: String) {
        dismissLoading()
        if (srl_list.isLoading) {
            srl_list.finishLoadMore(false)
        }

        if (srl_list.isRefreshing) {
            srl_list.finishRefresh(false)
        }
        // A negative code is shown with its message, e.g. -1 and "timeout" give "-1:timeout"; zero
        // or positive codes show only the message.
        if (errcode < 0) {
            ToastUtil.showToast(this, "$errcode:$msg")
        } else {
            ToastUtil.showToast(this, msg)
        }
    }

    override fun getViewContext(): FragmentActivity? = activity

    private var presenter: ReadyView? = null

    override fun showCoupons(couponModel: CouponModel) {
        dismissLoading()
        if (srl_list.isLoading) {
            srl_list.finishLoadMore(true)
        }

        if (srl_list.isRefreshing) {
            srl_list.finishRefresh(true)
        }

        // A null list adds nothing but still ends the spinners and rebuilds or refreshes the
        // adapter.
        coupons.addAll(couponModel.list ?: arrayOf())

        // Stops load-more once the fetched count reaches the reported total, e.g. total "25": 20
        // after page 1 keeps going, 25 after page 2 stops; a null total counts as 0, so the first
        // batch already ends paging.
        if (coupons.size >= (couponModel.total?.toInt() ?: 0)) {
            srl_list.finishLoadMoreWithNoMoreData()
        }
        updateAdapter()
    }

    @SuppressLint("SetTextI18n")
    private fun updateAdapter() {
        // Counts the batch just received even if the adapter cannot be built below because the
        // activity is gone.
        page++
        if (listAdapter != null) {
            listAdapter?.notifyDataSetChanged()
        } else {
            // The adapter is built once per reload; later pages only refresh it because reload
            // nulls listAdapter and clears the delegate.
            delegateAdapter?.let {
                val activity = activity ?: return@let
                val helper = LinearLayoutHelper()
                val interpolator = AccelerateInterpolator()
                listAdapter = object : AnimatedLayoutAdapter<CouponModel.CouponItemModel>(
                        activity,
                        helper,
                        R.layout.item_mine_coupon,
                        coupons,
                        16) {
                    // Entry animation: 300 ms with one accelerating interpolator shared by all
                    // items.
                    override fun isOpenAnimation(): Boolean = true

                    override fun modifyAnimationDuration(): Long = 300L

                    override fun getAnimationInterpolator(): Interpolator = interpolator

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: CouponModel.CouponItemModel) {
                        super.onBindViewHolder(holder, position, item)
                        holder.itemView.run {
                            tv_mine_coupon_money.text = item.denomination
                            // Source label from the numeric type: 0 is daily sign-in, 3 is
                            // new-user registration, and anything else, including a missing or
                            // null type (read as -1), is shown as an unknown channel.
                            val isFrom = item.type?.toInt() ?: -1
                            tv_mine_coupon_from.text = when (isFrom) {
                                0 -> {
                                    //通过每日签到获得
                                    "通过每日签到获得"
                                }
                                3 -> {
                                    //新人注册赠送
                                    "新人注册赠送"
                                }
                                else -> {
                                    "未知渠道获取"
                                }
                            }

                            // A missing end time is formatted as "0".
                            tv_mine_coupon_date.text = "有效期至 ${DateUtil.formatTimestamp(item.end_time
                                    ?: "0")}"

                            if (couponType == 1) {
                                iv_mine_coupon_bg.setImageResource(R.mipmap.bg_coupon_un_use)
                                tv_mine_coupon_date.visibility = View.VISIBLE
                                tv_mine_coupon_use.visibility = View.VISIBLE
                                // is_receive "1" means the coupon can be used now and the button
                                // opens the web page; any other value turns it into a share button
                                // that copies share_url.
                                if (item.is_receive == "1") {
                                    tv_mine_coupon_use.text = "立即使用"
                                } else {
                                    tv_mine_coupon_use.text = "分享领券"
                                }

                                tv_mine_coupon_use.onClick {
                                    if (item.is_receive == "1") {
                                        requireActivity().startActivity<WebViewActivity>("url" to "https://mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists")
                                    } else {
                                        copyToClipboard(item.share_url)
                                    }
                                }

                                // Countdown shown only when fewer than 4 days remain, e.g. 2 gives
                                // "2天过期", while 0 days shows the finer remaining time from
                                // formatRemainingTime.
                                val dateInt = DateUtil.daysUntil(item.end_time ?: "0")
                                if (dateInt < 4) {
                                    tv_mine_coupon_last_time.visibility = View.VISIBLE
                                    if (dateInt == 0) {
                                        tv_mine_coupon_last_time.text =
                                                "${DateUtil.formatRemainingTime(item.end_time
                                                        ?: "0")}过期"
                                    } else {
                                        tv_mine_coupon_last_time.text = "${dateInt}天过期"
                                    }
                                } else {
                                    tv_mine_coupon_last_time.visibility = View.GONE
                                }
                            } else {
                                iv_mine_coupon_bg.setImageResource(R.mipmap.bg_coupon_invalid)
                                tv_mine_coupon_date.visibility = View.GONE
                                tv_mine_coupon_use.visibility = View.GONE
                                if (couponType == 3) {
                                    tv_mine_coupon_ended.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                }
                // Fade animation applied to items as they load, with animation kept on.
                listAdapter?.setMAlwaysOpenAnimation(true)
                listAdapter?.setMLoadAnimation(FadeAnimator())
                it.addAdapter(listAdapter)
            }
        }
    }

    /**
     * Order matters: reset page and data, drop the adapter so the next batch builds a fresh one,
     * and remove the old adapters from the delegate so they do not pile up, before asking the
     * presenter for page 1.
     */
    private fun reload() {
        page = 1
        coupons.clear()
        listAdapter = null
        delegateAdapter?.clear()
        presenter?.start()
    }

    private fun copyToClipboard(text: String?) {
        // An empty or null link only shows a failure toast and opens no dialog.
        if (text.isNullOrEmpty()) {
            ToastUtil.showToast(this, "复制失败：链接为空")
            return
        }
        // Fails with a toast when there is no activity or when copyText does not return true; the
        // confirmation dialog appears only after a successful copy.
        if (activity?.let { ClipboardHelper.copyText(it, text) } != true) {
            ToastUtil.showToast(this, "复制失败")
            return
        }
        activity?.let {
            ShareCopiedDialog.Builder(it).create().show()
        }
    }

    override fun initViews() {

        // A presenter already set means setup already ran, so arguments, listeners and the first
        // load are not repeated.
        if (presenter != null) {
            return
        }

        arguments?.getInt("优惠券类型", couponType)?.let {
            couponType = it
        }

        // The pool keeps up to 16 recycled views of view type 16, the same number passed as the
        // last adapter argument.
        delegateAdapter = activity?.bindVLayout(rv_list, RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(16, 16)
        })

        srl_list.setOnRefreshListener(OnRefreshListener { reload() })
        srl_list.setOnLoadMoreListener(OnLoadMoreListener { presenter?.start() })
        // The new object is not kept here; reload's start call works only if presenter has been
        // set through setPresenter by then.
        CouponPresenter(this)
        reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
