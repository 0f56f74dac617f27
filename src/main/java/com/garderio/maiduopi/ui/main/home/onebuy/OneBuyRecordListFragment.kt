/*
 * Shows a paged list of one-buy records for a single record type and handles what a tap on each
 * record leads to. The refresh layout's listeners drive reload and loadRecordsByType, and
 * showRecordList hands each returned page to updateRecordList, with pageIndex tracking the list
 * page. Tapping a record that is ready stores it in selectedRecord and sends a showValidation
 * request with pageNumber 1. showWinners then builds a LotteryWheelDialog whose callbacks and
 * later results (showOpenLottery, further winner pages counted by pageNumber) all read
 * selectedRecord. The failure callbacks roll the page counters back, so a retry asks for the same
 * page again.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.InputView
import com.garderio.maiduopi.mvp.contract.OneBuyView
import com.garderio.maiduopi.presenter.OneBuyPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.getColorByRes
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.newnet.model.ShareInfoModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.setMoneyTv
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.HintDialog
import com.garderio.maiduopi.widget.dialog.LotteryWheelDialog
import com.garderio.maiduopi.widget.dialog.onebuy.OneBuyMoreSupportDialog
import kotlinx.android.synthetic.main.fragment_one_buy_record_list.*
import kotlinx.android.synthetic.main.item_one_buy_detail_support_item.view.*
import kotlinx.android.synthetic.main.item_one_buy_record.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.garderio.maiduopi.newbase.util.ToolbarHelper

class OneBuyRecordListFragment : BaseFragment(R.layout.fragment_one_buy_record_list), OneBuyView {

    companion object {
        private const val KEY_RECORD_TYPE = "OneBuyRecordFragment.KEY_RECORD_TYPE"

        /**
         * Builds the fragment with the record type in its arguments; initViews reads it back from
         * the arguments and keeps the default type if it is absent.
         */
        fun newInstance(type: String): OneBuyRecordListFragment {
            val c = OneBuyRecordListFragment()
            val b = Bundle()
            b.putString(KEY_RECORD_TYPE, type)
            c.arguments = b
            return c
        }
    }

    /**
     * Chooses the status labels, click behaviour and request index for every row. It must be one
     * of the three labels matched in onBindViewHolder; any other value is requested as index 3 but
     * gets no label or click handler.
     */
    private var recordType: String = "参与中"
    /**
     * Assigned only in setPresenter, so every presenter?. call does nothing until that has
     * happened.
     */
    private var presenter: InputView? = null
    private var recordListModel: OneBuyModel.RecordListModel? = null
    private var recordAdapter: AnimatedLayoutAdapter<OneBuyModel.RecordModel>? = null
    /**
     * Every record loaded since the last reload, in order; the record adapter is built on this
     * same list, and later pages are appended to it.
     */
    private val records = ArrayList<OneBuyModel.RecordModel>()
    /**
     * List page counter: reload sets it to 0 and each load increments it before requesting, so the
     * first request goes out with 1. getPage exposes it.
     */
    private var pageIndex = 0
    /**
     * Page of the winners list shown in the wheel dialog; it starts at 1 and goes back to 1 when a
     * record is tapped or the dialog is dismissed.
     */
    private var pageNumber = 1
    private var wheelDialog: LotteryWheelDialog? = null
    /**
     * The record last tapped in the default type. All wheel dialog callbacks and showOpenLottery
     * read it after the tap.
     */
    private var selectedRecord: OneBuyModel.RecordModel? = null
    /**
     * Despite the name, this is the DelegateAdapter returned by bindVLayout; record and
     * empty-state adapters are added to it and removed by clear in reload.
     */
    private var layoutHelper: DelegateAdapter? = null
    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun showRecordList(recordList: OneBuyModel.RecordListModel) {
        finishRefreshLoad(true)
        recordListModel = recordList
        // An empty page marks the end of the list so load-more stops. showRecords still runs, so
        // the empty placeholder can appear when nothing was loaded at all.
        if (recordList.list.isNullOrEmpty()) {
            srl_one_buy_record.setNoMoreData(true)
        }
        showRecords()
    }

    override fun showSupportUser(user: OneBuyModel.SupportUserModel) {
        finishRefreshLoad(true)
        showSupporterDialog(user)
    }

    override fun showOpenLottery(openLotteryModel: OneBuyModel.OpenLotteryModel) {
        finishRefreshLoad(true)
        // The winner is the mobile of the first user returned; with no users, or a blank mobile,
        // only an error toast is shown.
        val winner = openLotteryModel.user?.getOrNull(0)?.mobile
        if (winner.isNullOrEmpty()) {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, "开奖信息异常")
            return
        }
        // A null selectedRecord also takes this branch, because null != "0".
        if (selectedRecord?.draw_lottery != "0") {
            wheelDialog?.showShareLottery(winner)
        } else {
            wheelDialog?.showTakeResult(winner)
        }
    }

    /**
     * Closes whichever indicator is active. A failed load-more gives back its page number, so the
     * next load-more asks for the same page: if page 3 fails, pageIndex drops to 2 and the retry
     * raises it to 3 again. A failed refresh does not roll pageIndex back.
     */
    private fun finishRefreshLoad(success: Boolean) {
        dismissLoading()
        if (srl_one_buy_record.isRefreshing) {
            srl_one_buy_record.finishRefresh(success)
        }
        if (srl_one_buy_record.isLoading) {
            srl_one_buy_record.finishLoadMore(success)
            if (!success) pageIndex--
        }
    }

    override fun setPresenter(presenter: InputView) {
        this.presenter = presenter
    }

    override fun initViews() {
        // Returns early once a presenter is set, so listeners and adapters are not bound twice for
        // the same presenter.
        if (null != presenter) return
        recordType = arguments?.getString(KEY_RECORD_TYPE) ?: recordType
        // view types: 16 for record items, 32 for the empty placeholder
        layoutHelper = activity?.let {
            // The pool caps cached holders at 10 for record rows and 1 for the single placeholder
            // row.
            it.bindVLayout(rv_one_buy_record, RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(16, 10)
                setMaxRecycledViews(32, 1)
            })
        }

        srl_one_buy_record.setOnRefreshListener(OnRefreshListener { _ ->
            reload()
        })
        srl_one_buy_record.setOnLoadMoreListener(OnLoadMoreListener { _ ->
            loadRecordsByType()
        })

        // The new presenter is not kept here; presenter becomes non-null only through
        // setPresenter.
        OneBuyPresenter(this)
        reload()
    }

    private fun onRecordClicked(record: OneBuyModel.RecordModel) {
        // A record is only actionable when pay_num has reached all_num. For example, all_num 10
        // with pay_num 7 shows the waiting toast, and 10 with 10 goes on. A null count counts as
        // 0.
        if (record.all_num?.toInt() ?: 0 > record.pay_num?.toInt() ?: 0) {
            ToastUtil.showMsgFromFragment(this, "未满足开奖条件，请耐心等待~")
            return
        } else {
            showLoading()
            // Resets the winners paging so the dialog starts from the first page for this record.
            pageNumber = 1
            selectedRecord = record
            presenter?.showValidation(selectedRecord?.group_goods_id ?: "", pageNumber)
        }
    }

    /**
     * Appends the latest page to records, then either shows the empty placeholder, tells the
     * existing adapter about the new rows, or builds the record adapter on its first non-empty
     * page.
     */
    @SuppressLint("SetTextI18n")
    private fun updateRecordList() {
        records.addAll(recordListModel?.list ?: emptyArray())

        // Empty only when no page so far has had rows. A later empty page with rows already shown
        // skips this branch and inserts zero items.
        if (records.isEmpty()) {
            recordAdapter = null
            layoutHelper?.let { delegate ->
                val act = activity
                // A single dummy element, so the placeholder adapter draws layout_empty_data
                // exactly once under view type 32.
                val emptyData = arrayListOf(1)
                val emptyLayoutHelper = LinearLayoutHelper()
                val loadAnimation = FadeAnimator()
                val interpolator = AccelerateInterpolator()
                if (act != null) {
                    val emptyAdapter = object : AnimatedLayoutAdapter<Int>(
                        act, emptyLayoutHelper, R.layout.layout_empty_data, emptyData, 32
                    ) {
                        override fun getAnimationInterpolator(): Interpolator = interpolator

                        override fun isOpenAnimation(): Boolean = true

                        override fun modifyAnimationDuration(): Long = 300L

                        override fun onHolderCreated(holder: BaseViewHolder2) {
                        }
                    }
                    emptyAdapter.mAlwaysOpenAnimation = true
                    emptyAdapter.mLoadAnimation = loadAnimation
                    delegate.addAdapter(emptyAdapter)
                    delegate.notifyDataSetChanged()
                }
            }
            return
        }

        // The new rows sit at the end of records. With 20 records after adding 10, the insertion
        // starts at position 10 with a count of 10.
        if (null != recordAdapter) {
            val addedCount = recordListModel?.list?.size ?: 0
            recordAdapter?.notifyItemRangeInserted(records.size - addedCount, addedCount)
        } else {
            var newAdapter: AnimatedLayoutAdapter<OneBuyModel.RecordModel>? = null
            layoutHelper?.let { delegate ->
                val act = activity
                val loadAnimation = SlideFadeAnimator(10f)
                val listLayoutHelper = LinearLayoutHelper()
                val interpolator = AccelerateInterpolator()
                if (act != null) {
                    // The adapter gets records itself, which is why later pages only need
                    // notifyItemRangeInserted and not a new adapter.
                    val adapter = object : AnimatedLayoutAdapter<OneBuyModel.RecordModel>(
                        act, listLayoutHelper, R.layout.item_one_buy_record, records, 16
                    ) {
                        override fun getAnimationInterpolator(): Interpolator = interpolator

                        override fun isOpenAnimation(): Boolean = true

                        override fun modifyAnimationDuration(): Long = 180L

                        override fun onHolderCreated(holder: BaseViewHolder2) {
                        }

                        @SuppressLint("SetTextI18n")
                        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: OneBuyModel.RecordModel) {
                            super.onBindViewHolder(holder, position, item)
                            // The label, colour and click action depend on the fragment's type,
                            // not on the item. The text fields bound below the when are the same
                            // for all three types.
                            when (recordType) {
                                "参与中" -> {
                                    // Uses the same readiness test as onRecordClicked. Ready rows
                                    // are labelled from draw_lottery: "0" and "1" get their own
                                    // labels, and any other value falls back to the default label.
                                    if (item.all_num?.toInt() ?: 0 > item.pay_num?.toInt() ?: 0) {
                                        holder.itemView.tv_one_buy_record_state.text = "参与中"
                                    } else {
                                        holder.itemView.tv_one_buy_record_state.text = when (item.draw_lottery) {
                                            "0" -> "待开奖"
                                            "1" -> "待领奖"
                                            else -> "参与中"
                                        }
                                    }
                                    // The hex colour is used only when the fragment has no
                                    // activity to resolve the colour resource.
                                    holder.itemView.tv_one_buy_record_state.setTextColor(activity?.getColorByRes(R.color.colorMoneyRed) ?: Color.parseColor("#EF2121"))
                                    holder.itemView.onClick {
                                        onRecordClicked(item)
                                    }
                                }
                                "领取记录" -> {
                                    holder.itemView.tv_one_buy_record_state.text = "领取记录"
                                    holder.itemView.tv_one_buy_record_state.setTextColor(activity?.getColorByRes(R.color.colorMoneyRed) ?: Color.parseColor("#EF2121"))
                                    holder.itemView.onClick {
                                        activity?.let { current ->
                                            val bundle = Bundle()
                                            bundle.putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", item.group_goods_id ?: "")
                                            // Without a token the user is sent to login instead of
                                            // the detail screen. The detail screen is opened in
                                            // SingleActivity by passing the fragment class name
                                            // and its bundle.
                                            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                                current.startLoginFragment()
                                            } else {
                                                current.startActivity<SingleActivity>(
                                                    "The class name of a class that extends BaseFragment" to OneBuyDetailFragment::class.java.name,
                                                    "FragmentBundle" to bundle
                                                )
                                            }
                                        }
                                    }
                                }
                                "已结束" -> {
                                    holder.itemView.tv_one_buy_record_state.text = "已结束"
                                    holder.itemView.tv_one_buy_record_state.setTextColor(activity?.getColorByRes(R.color.colorHint) ?: Color.parseColor("#A3A3A3"))
                                    holder.itemView.onClick {
                                        // Only items whose click flag is "1" can be opened; all
                                        // others show the expired toast.
                                        if (item.click != "1") {
                                            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, "已过期")
                                            return@onClick
                                        }
                                        showLoading()
                                        presenter?.showInfo(item.cf_order_id ?: "")
                                    }
                                }
                            }

                            holder.itemView.iv_one_buy_record_img.setImgUrl(item.thumb ?: "", requireActivity().dip(6))
                            holder.itemView.tv_one_buy_record_date.text = DateUtil.formatTimestamp(item.pay_time ?: "", "yyyy-MM-dd HH:mm:ss")
                            holder.itemView.tv_one_buy_record_title.text = item.title ?: ""
                            // The fallback text shows placeholder digits when the price is
                            // missing.
                            holder.itemView.tv_one_buy_record_one_money.setMoneyTv(item.pay_price ?: "?.??")
                            holder.itemView.tv_one_buy_record_count.text = "x ${item.total ?: "0"}"
                            holder.itemView.tv_one_buy_record_hint.text = "共${item.total ?: "0"}件商品，总金额："
                            holder.itemView.tv_one_buy_record_money_total.setMoneyTv(item.money ?: "?.??")
                        }
                    }
                    adapter.mAlwaysOpenAnimation = true
                    adapter.mLoadAnimation = loadAnimation
                    delegate.addAdapter(adapter)
                    newAdapter = adapter
                }
            }
            recordAdapter = newAdapter
            layoutHelper?.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showSupporterDialog(supporterModel: OneBuyModel.SupportUserModel) {
        activity?.run {
            OneBuyMoreSupportDialog
                .Builder(this)
                .setTitle("用户领取名单")
                .setUserData(arrayOf(supporterModel))
                .setUserInfoBind(R.layout.item_one_buy_detail_support_item) { viewHolder: BaseViewHolder2, t: OneBuyModel.SupportUserModel ->
                    activity?.let { current ->
                        viewHolder.itemView.iv_one_buy_detail_support_icon.setImgUrl(t.avatar ?: "", current.dip(16))
                        viewHolder.itemView.tv_one_buy_detail_support_name.text = t.nickname
                        viewHolder.itemView.tv_one_buy_detail_support_join.text = "立即参与"
                        viewHolder.itemView.tv_one_buy_detail_support_date.text = "于 ${DateUtil.formatTimestamp(t.complete_time ?: "0", "yyyy.MM.dd HH:mm:ss")} 成功领取该商品！"
                    }
                }.setItemClickListener { activity?.onBackPressed() }
                .create()
                .show()
        }
    }

    private fun showRecords() {
        updateRecordList()
    }

    /**
     * Advances the list page, then maps the type label to the request index: the default type maps
     * to 1, the second type to 2, and anything else to 3.
     */
    private fun loadRecordsByType() {
        pageIndex++
        presenter?.showIndex(when (recordType) {
            "参与中" -> 1
            "领取记录" -> 2
            else -> 3
        })
    }

    /**
     * Resets all paging and list state before requesting page 1. Clearing the delegate also
     * removes any empty placeholder, so the first page can build a fresh record adapter.
     */
    private fun reload() {
        pageIndex = 0
        srl_one_buy_record.setNoMoreData(false)
        recordAdapter = null
        records.clear()
        layoutHelper?.clear()
        loadRecordsByType()
    }

    override fun showNoData() {
        dismissLoading()
        // Passes 200 to finishRefresh, which closes the refresh after a delay instead of at once.
        srl_one_buy_record.finishRefresh(200)
        activity?.also { ctx ->
            val dialog = HintDialog.BuilderText(ctx)
                .setContent(content = "分享成功，恭喜您该商品已成功下单！可在订单列表中查看详细信息。")
                .addSubmitListener("去看看") {
                    // The button opens the order page in a web view, or the login screen when
                    // there is no token.
                    activity?.let { current ->
                        if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                            current.startLoginFragment()
                        } else {
                            current.startActivity<WebViewActivity>("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders&status=2")
                        }
                    }
                }
                .create()
            dialog.show()
        }
    }

    /**
     * Called by the wheel dialog's load-more. showWinners appends the result when pageNumber is
     * not 1, and showSupportFailed undoes the increment.
     */
    private fun loadNextPage() {
        pageNumber++
        presenter?.showValidation(selectedRecord?.group_goods_id ?: "", pageNumber)
    }

    override fun onResume() {
        super.onResume()
        activity?.run { ToolbarHelper.setStatusBarMode(this, true) }
    }

    override fun showRecordFailed(code: Int, msg: String) {
        super.showRecordFailed(code, msg)
    }

    override fun showLotteryFailed(code: Int, msg: String) {
        finishRefreshLoad(false)
        // Negative codes are shown with the code in front of the message; others show only the
        // message.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, msg)
        }
    }

    override fun showOpenFailed(code: Int, msg: String) {
        super.showOpenFailed(code, msg)
    }

    override fun showJoinFailed(code: Int, msg: String) {
        super.showJoinFailed(code, msg)
    }

    override fun showWinnersFailed(code: Int, msg: String) {
        finishRefreshLoad(false)
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, msg)
        }
    }

    override fun showBuyFailed(code: Int, msg: String) {
        finishRefreshLoad(false)
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, msg)
        }
    }

    override fun showWinnerFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, msg)
        }
    }

    override fun showSupportFailed(code: Int, msg: String) {
        dismissLoading()
        // Only a failed load-more inside the dialog rolls pageNumber back. A failed first page
        // leaves it at 1.
        if (pageNumber != 1) {
            wheelDialog?.finishLoadMore(false)
            pageNumber--
        }
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, msg)
        }
    }

    override fun showShareFailed(code: Int, msg: String) {
        super.showShareFailed(code, msg)
    }

    override fun showOneBuy(oneBuyModel: OneBuyModel) {
        super.showOneBuy(oneBuyModel)
    }

    override fun showOneBuyGood(goodModel: OneBuyModel.OneBuyGoodModel) {
        super.showOneBuyGood(goodModel)
    }

    /**
     * When pageNumber is above 1 this is a further page, appended to the open dialog. Otherwise it
     * builds the dialog once; while one exists, another first page is ignored.
     */
    override fun showWinners(winners: Array<UserModel>) {
        dismissLoading()

        if (pageNumber != 1) {
            wheelDialog?.finishLoadMore(true)
            wheelDialog?.addWinnerList(winners)
            return
        }

        if (null != wheelDialog) return
        activity?.run {
            wheelDialog = LotteryWheelDialog.Builder(this)
                .setLotteryMemberList("··· 往期名单 ···",
                    winners,
                    {
                        // Tapping the member list opens the selected record's detail screen, or
                        // the login screen when there is no token.
                        activity?.let { current ->
                            val bundle = Bundle()
                            bundle.putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", selectedRecord?.group_goods_id ?: "")
                            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                current.startLoginFragment()
                            } else {
                                current.startActivity<SingleActivity>(
                                    "The class name of a class that extends BaseFragment" to OneBuyDetailFragment::class.java.name,
                                    "FragmentBundle" to bundle
                                )
                            }
                        }
                    },
                    { loadNextPage() }
                ).apply {
                    // The take action is offered only while the record is still awaiting its draw
                    // ("0").
                    if (selectedRecord?.draw_lottery == "0") {
                        setTakeCallback {
                            showLoading()
                            presenter?.showText(selectedRecord?.cf_order_id ?: "")
                        }
                    }
                }.create()

            wheelDialog?.setShareCallback {
                showLoading()
                presenter?.showWarning(selectedRecord?.cf_order_id ?: "")
            }

            // For records whose draw_lottery is not "0", the showText request goes out right away
            // instead of waiting for the take action.
            if (selectedRecord?.draw_lottery != "0") {
                presenter?.showText(selectedRecord?.cf_order_id ?: "")
            }

            // Dismissal clears the dialog reference, so the next first page of winners builds a
            // new dialog.
            wheelDialog?.setOnDismissListener { pageNumber = 1; wheelDialog = null }
            wheelDialog?.show()
        }
    }

    override fun showShareInfo(shareInfo: ShareInfoModel) {
        super.showShareInfo(shareInfo)
    }

    override fun getPage(): Int {
        return pageIndex
    }

    override fun isActive(): Boolean {
        // Reports the fragment as active only while it is attached to an activity.
        return isAdded
    }

    override fun showNoNetwork() {
        // Treated as a failed load, so a pending load-more gives back its page number.
        finishRefreshLoad(false)
        ToastUtil.showMsgFromFragment(this@OneBuyRecordListFragment, getString(R.string.str_no_network))
    }

    override fun hideOneBuyLoading() {
        super.hideOneBuyLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
