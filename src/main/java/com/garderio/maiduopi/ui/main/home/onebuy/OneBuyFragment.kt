/*
 * Shows a refreshable, paged list of goods in one RecyclerView laid out by vlayout's
 * DelegateAdapter, each with a price and a progress bar of paid count against a total, under an
 * optional recommended-good header and a title row. initViews wires the toolbar, the refresh and
 * load-more listeners, the view pool and the presenter, and after a short delay runs resetData.
 * The presenter reports back through the OneBuyView methods. showOneBuy stores the model and binds
 * the header and title adapters before the goods adapter, so they sit above the list. page,
 * goodsList and the adapter fields are shared state: resetData sets them back to page 1 and empty,
 * loadNextPage raises page, and a failed load-more lowers it again in setRefreshing.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.InputView
import com.garderio.maiduopi.mvp.contract.OneBuyView
import com.garderio.maiduopi.presenter.OneBuyPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.SharedParamHelper.getSharedParam
import com.garderio.maiduopi.newbase.util.SharedParamHelper.putSharedParam
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.setCurrentIndex
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.setMoneyTv
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class OneBuyFragment : BaseFragment(R.layout.fragment_one_buy), OneBuyView {

    /**
     * Set through setPresenter and typed as InputView, so this fragment only calls start and
     * showHintEmpty on it.
     */
    private var presenter: InputView? = null

    private var delegateAdapter: DelegateAdapter? = null

    /**
     * True while the vertical scroll offset is at most the toolbar height, false once past it;
     * updateStatusBarStyle reads it.
     */
    private var atTop = false

    /**
     * The latest page delivered by showOneBuy; bindHeader and bindGoods both read it.
     */
    private var oneBuyModel: OneBuyModel? = null

    /**
     * Built on the first bindGoods after each reset and reused for later pages; null means the
     * next bindGoods builds a new one.
     */
    private var goodsAdapter: AnimatedLayoutAdapter<OneBuyModel.OneBuyGoodModel>? = null

    //头部
    private var headerAdapter: AnimatedLayoutAdapter<OneBuyModel.OneBuyGoodModel>? = null

    private var firstBackPress = false

    /**
     * Created lazily by findViewById and cleared in onDestroyView.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Shared by reference with goodsAdapter, so appending here changes what that adapter shows; it
     * holds every loaded page in order.
     */
    private val goodsList: ArrayList<OneBuyModel.OneBuyGoodModel> = arrayListOf()

    /**
     * 1-based page number, exposed through getPage.
     */
    private var page = 1

    // Looks up a view of the fragment's layout and caches it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int): T {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // Only hits are cached. A missing id, or a call while there is no view, gives null, and
        // the cast to a non-null T then throws, so callers must pass ids of the current layout.
        val found = cache[id] ?: view?.findViewById<View>(id)?.also { cache[id] = it }
        return found as T
    }

    @SuppressLint("SetTextI18n")
    private fun bindGoods() {
        // An empty or missing page marks no more data but still falls through, so the adapter is
        // still created, with zero rows on a first page.
        if (oneBuyModel?.goods.isNullOrEmpty()) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).setNoMoreData(true)
        }
        goodsList.addAll(oneBuyModel?.goods ?: emptyArray())
        goodsAdapter?.run {
            // With 20 rows shown and 10 new goods, the inserted range starts at 20 with count 10,
            // provided itemCount counts the shared goodsList, which now holds 30. The return keeps
            // a second goods adapter from being added.
            notifyItemRangeInserted(itemCount - (oneBuyModel?.goods?.size ?: 0), oneBuyModel?.goods?.size ?: 0)
            return
        }
        // No goods adapter since the last reset: build one over goodsList and append it to the
        // DelegateAdapter, after any header and title adapters.
        delegateAdapter?.let { _adapter ->
            goodsAdapter = activity?.run {
                val interpolator = AccelerateInterpolator()
                object : AnimatedLayoutAdapter<OneBuyModel.OneBuyGoodModel>(
                    this, LinearLayoutHelper(), R.layout.item_one_buy_good_item, goodsList,
                    LAYOUT_HELPER_TYPE_ONE_BUY_GOODS
                ) {
                    override fun modifyAnimationDuration() = 180L

                    @SuppressLint("SetTextI18n")
                    override fun onBindViewHolder(
                        holder: BaseViewHolder2,
                        pos: Int,
                        data: OneBuyModel.OneBuyGoodModel
                    ) {
                        super.onBindViewHolder(holder, pos, data)
                        data.run {
                            holder.itemView.apply {
                                // A tap opens the detail screen for this good's id, or "" when it
                                // has none, if the application holds a non-empty cookie, and the
                                // login screen otherwise.
                                onClick {
                                    val goodId = this@run.id ?: ""
                                    this@OneBuyFragment.activity?.let { act ->
                                        val bundle = Bundle()
                                        bundle.putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", goodId)
                                        if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                                            startLoginFragment(act)
                                        } else {
                                            act.startActivity<SingleActivity>(
                                                "The class name of a class that extends BaseFragment" to OneBuyDetailFragment::class.java.name,
                                                "FragmentBundle" to bundle
                                            )
                                        }
                                    }
                                }
                                // Inside holder.itemView.apply, findViewById resolves to the row
                                // view's own member and not to the fragment's cached lookup, so
                                // every lookup here reads from this row.
                                findViewById<ImageView>(ViewIds.iv_one_buy_good_img).setImgUrl(
                                    thumb.orEmpty(),
                                    requireActivity().dip(8)
                                )
                                findViewById<TextView>(ViewIds.tv_one_buy_good_title).text =
                                    title
                                findViewById<TextView>(ViewIds.tv_one_buy_good_price).setMoneyTv(
                                    cf_buy_price ?: "?.??"
                                )
                                // all_num and pay_num must be integer strings, or toInt throws. A
                                // missing all_num counts as 1, and all_num "0" shows 0%. For
                                // example, all_num "50" and pay_num "12" show 24%, "12人支持" and
                                // "还差38人".
                                val _all = (nowOrderInfo?.all_num ?: "1").toInt()
                                val _done = (nowOrderInfo?.pay_num ?: "0").toInt()
                                findViewById<ProgressBar>(ViewIds.pb_one_buy_good_progress).max =
                                    _all
                                findViewById<ProgressBar>(ViewIds.pb_one_buy_good_progress).progress =
                                    _done
                                findViewById<TextView>(ViewIds.tv_one_buy_good_progress_value).text =
                                    "${(if (_all > 0) _done * 100 / _all else 0)}%"
                                findViewById<TextView>(ViewIds.tv_one_buy_good_person_count).text =
                                    "${nowOrderInfo?.pay_num ?: "0"}人支持 |"
                                findViewById<TextView>(ViewIds.tv_one_buy_good_day_count).text =
                                    "剩余${nowOrderInfo?.surplus_day ?: "0"}天 |"
                                val last = _all - _done
                                findViewById<TextView>(ViewIds.tv_one_buy_good_last_count).text =
                                    "还差${(if (last < 0) 0 else last)}人"
                            }
                        }
                    }

                    override fun isOpenAnimation() = true
                    override fun getAnimationInterpolator() = interpolator
                    override fun onHolderCreated(holder: BaseViewHolder2) {}
                }.apply {
                    mAlwaysOpenAnimation = true
                    // Each row animates in with a SlideFadeAnimator over 180 ms through the
                    // AccelerateInterpolator above.
                    mLoadAnimation = SlideFadeAnimator(10f)
                    _adapter.addAdapter(this)
                }
            }
        }
        // On page 1 the DelegateAdapter has just had adapters added, so it gets a full refresh;
        // later pages rely on the range insert above.
        if (page == 1) {
            delegateAdapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeader() {
        // The header is built at most once between resets, because resetData sets headerAdapter
        // back to null.
        if (headerAdapter != null) return
        oneBuyModel?.recommendGoods?.let { goods ->
            if (goods.thumb.isNullOrEmpty()) return
            delegateAdapter?.let { _adapter ->
                headerAdapter = activity?.run {
                    val interpolator = AccelerateInterpolator()
                    object : AnimatedLayoutAdapter<OneBuyModel.OneBuyGoodModel>(
                        this, LinearLayoutHelper(), R.layout.item_one_buy_header, arrayListOf(goods),
                        LAYOUT_HELPER_TYPE_ONE_BUY_HEADER
                    ) {
                        override fun modifyAnimationDuration() = 180L

                        @SuppressLint("SetTextI18n")
                        override fun onBindViewHolder(
                            holder: BaseViewHolder2,
                            pos: Int,
                            data: OneBuyModel.OneBuyGoodModel
                        ) {
                            super.onBindViewHolder(holder, pos, data)
                            data.run {
                                holder.itemView.apply {
                                    // Same tap rule as a goods row: detail screen with a non-empty
                                    // cookie, login screen without one.
                                    onClick {
                                        val goodId = this@run.id ?: ""
                                        this@OneBuyFragment.activity?.let { act ->
                                            val bundle = Bundle()
                                            bundle.putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", goodId)
                                            if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                                                startLoginFragment(act)
                                            } else {
                                                act.startActivity<SingleActivity>(
                                                    "The class name of a class that extends BaseFragment" to OneBuyDetailFragment::class.java.name,
                                                    "FragmentBundle" to bundle
                                                )
                                            }
                                        }
                                    }
                                    findViewById<ImageView>(ViewIds.iv_one_buy_header_good_img).setImgUrl(
                                        thumb.orEmpty(),
                                        requireActivity().dip(6)
                                    )
                                    findViewById<ImageView>(ViewIds.iv_one_buy_header_card_img).setImgUrl(
                                        recommend_thumb.orEmpty(),
                                        requireActivity().dip(12),
                                        RoundedCornersTransformation.CornerType.TOP
                                    )
                                    findViewById<TextView>(ViewIds.tv_one_buy_header_title).text =
                                        title
                                    findViewById<TextView>(ViewIds.tv_one_buy_header_price).setMoneyTv(
                                        cf_buy_price ?: "?.??"
                                    )
                                    // Unlike the goods rows, a missing all_num here counts as 0.
                                    // As there, the percentage falls back to 0% instead of
                                    // dividing by zero.
                                    val _all = (nowOrderInfo?.all_num ?: "0").toInt()
                                    val _done = (nowOrderInfo?.pay_num ?: "0").toInt()
                                    findViewById<ProgressBar>(ViewIds.pb_one_buy_header_progress).max =
                                        _all
                                    findViewById<ProgressBar>(ViewIds.pb_one_buy_header_progress).progress =
                                        _done
                                    findViewById<TextView>(ViewIds.tv_one_buy_header_progress_value).text =
                                        "${(if (_all > 0) _done * 100 / _all else 0)}%"
                                    findViewById<TextView>(ViewIds.tv_one_buy_header_person_count).text =
                                        "${nowOrderInfo?.pay_num ?: "0"}人支持 |"
                                    findViewById<TextView>(ViewIds.tv_one_buy_header_day_count).text =
                                        "剩余${nowOrderInfo?.surplus_day ?: "0"}天 |"
                                    val last = _all - _done
                                    findViewById<TextView>(ViewIds.tv_one_buy_header_last_count).text =
                                        "还差${(if (last < 0) 0 else last)}人"
                                }
                            }
                        }

                        override fun isOpenAnimation() = true
                        override fun getAnimationInterpolator() = interpolator
                        override fun onHolderCreated(holder: BaseViewHolder2) {}
                    }.apply {
                        mAlwaysOpenAnimation = true
                        mLoadAnimation = SlideFadeAnimator(10f)
                        _adapter.addAdapter(this)
                    }
                }
            }
            // The title row follows the header. Its single placeholder item 1 has no bind
            // override, so the row shows its layout as inflated.
            delegateAdapter?.let { _adapter ->
                activity?.run {
                    val interpolator = AccelerateInterpolator()
                    object : AnimatedLayoutAdapter<Int>(
                        this, LinearLayoutHelper(), R.layout.item_one_buy_good_title, arrayListOf(1),
                        LAYOUT_HELPER_TYPE_ONE_BUY_GOODS_TITLE
                    ) {
                        override fun modifyAnimationDuration() = 180L
                        override fun isOpenAnimation() = true
                        override fun getAnimationInterpolator() = interpolator
                        override fun onHolderCreated(holder: BaseViewHolder2) {}
                    }.apply {
                        mAlwaysOpenAnimation = true
                        mLoadAnimation = SlideFadeAnimator(10f)
                        _adapter.addAdapter(this)
                    }
                }
            }
        }
    }

    // Fades the toolbar in while the list scrolls down and switches the status bar style
    private fun bindScrollChangedToolbar() {
        val rvOneBuy = findViewById<RecyclerView>(ViewIds.rv_one_buy)
        rvOneBuy.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // y sums dx and x sums dy; only x drives the toolbar alpha.
            private var y = 0
            private var x = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                y += dx
                x += dy
                val notScrollRight = !rvOneBuy
                    .canScrollVertically(1)
                if (notScrollRight) {
                    y = 0
                }
                // When the list cannot scroll up it is at the very top, so x is set to 0 and the
                // toolbar becomes fully transparent whatever the running sum was.
                val notScrollLeft = !rvOneBuy
                    .canScrollVertically(-1)
                if (notScrollLeft) {
                    x = 0
                }
                // With a toolbar 200 px high, x of 50 gives alpha 0.25 and x of 250 gives 1.
                // atTop, and so the status bar style, changes only when x crosses the toolbar
                // height.
                val percent = when {
                    x <= 0 -> {
                        if (!atTop) {
                            atTop = true
                            updateStatusBarStyle()
                        }
                        0f
                    }
                    x > findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height -> {
                        if (atTop) {
                            atTop = false
                            updateStatusBarStyle()
                        }
                        1f
                    }
                    else -> {
                        if (!atTop) {
                            atTop = true
                            updateStatusBarStyle()
                        }
                        x / findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).height.toFloat()
                    }
                }
                findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).alpha = percent
            }
        })
    }

    private fun updateStatusBarStyle() {
        // setStatusBarMode gets false while atTop and true once the list has scrolled past the
        // toolbar height.
        if (atTop) {
            activity?.let { ToolbarHelper.setStatusBarMode(it, false) }
        } else {
            activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
        }
    }

    private fun loadNextPage() {
        // If this load fails, setRefreshing(false) lowers page again, so the next attempt asks for
        // the same page.
        page++
        presenter?.start()
    }

    private fun bindData() {
        // The header goes first so its adapters are added to the DelegateAdapter ahead of the
        // goods adapter and show above the list.
        bindHeader()
        bindGoods()
    }

    private fun resetData() {
        // Nulling both adapters and clearing the DelegateAdapter makes the next showOneBuy rebuild
        // header, title and goods rows from page 1. setNoMoreData(false) lets load-more work again
        // after an earlier end of data.
        page = 1
        findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).setNoMoreData(false)
        headerAdapter = null
        goodsAdapter = null
        goodsList.clear()
        delegateAdapter?.clear()
        presenter?.showHintEmpty()
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the status bar style that matches atTop when the screen returns to the front.
        updateStatusBarStyle()
    }

    private fun openCreditMallWeb() {
        val url = "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists"
        // A non-empty cookie opens the web page, an empty one opens login; either way the
        // activity's back press runs afterwards.
        activity?.let { act ->
            if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                startLoginFragment(act)
            } else {
                act.startActivity<WebViewActivity>("url" to url)
            }
        }
        activity?.onBackPressed()
    }

    override fun setPresenter(presenter: InputView) {
        this.presenter = presenter
    }

    override fun showOneBuy(oneBuyModel: OneBuyModel) {
        // Ends any refresh or load-more as successful and dismisses loading before the new data is
        // bound.
        setRefreshing(true)
        this.oneBuyModel = oneBuyModel
        bindData()
    }

    override fun showOpenFailed(failStatusCode: Int, openError: String) {
        // Stops the indicators as failed, which also lowers page after a load-more, before opening
        // the web page.
        setRefreshing(false)
        openCreditMallWeb()
    }

    override fun hideOneBuyLoading() {
        // Calls start on the presenter again with the current page.
        presenter?.start()
    }

    override fun showNoNetwork() {
        // Only pull-to-refresh is finished here; a running load-more and the page number stay as
        // they are.
        dismissLoading()
        if (findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).isRefreshing) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).finishRefresh(false)
        }
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showShareFailed(failCode: Int, errorInfo: String) {
        setRefreshing(false)
        // A negative code is shown in front of the message, so -1 with "timeout" reads
        // "-1:timeout"; other codes show only the message.
        if (failCode < 0)
            ToastUtil.showMsgFromFragment(this, "$failCode:$errorInfo")
        else
            ToastUtil.showMsgFromFragment(this, errorInfo)
    }

    override fun initViews() {
        // Once setPresenter has stored a presenter, later calls return at once, so listeners,
        // adapters and the first load are not set up twice.
        if (presenter != null) return
        ToolbarHelper.setupToolbar(findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
        ToolbarHelper.setupToolbar(findViewById<ConstraintLayout>(ViewIds.cl_tool_bar_def))
        findViewById<ImageView>(ViewIds.iv_one_buy_back).onClick { activity?.onBackPressed() }
        findViewById<TextView>(ViewIds.tv_one_buy_record).onClick {
            activity?.let { act ->
                if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                    startLoginFragment(act)
                } else {
                    act.startActivity<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to OneBuyRecordFragment::class.java.name,
                        "FragmentBundle" to null
                    )
                }
            }
        }
        findViewById<ImageView>(ViewIds.iv_one_buy_rule_def).onClick {
            requireActivity().startActivity<WebViewActivity>(
                "url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.rule.crowdfunding",
                "title" to "“一元购”玩法规则/协议"
            )
        }
        // Pull-to-refresh starts over from page 1; load-more asks for the next page.
        findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).setOnRefreshListener { resetData() }
        findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).setOnLoadMoreListener { loadNextPage() }
        bindScrollChangedToolbar()
        // The pool caps use the same view-type constants that each adapter is built with: one
        // title view, one header view and ten goods views.
        delegateAdapter = activity?.let { act ->
            act.bindVLayout(findViewById<RecyclerView>(ViewIds.rv_one_buy),
                RecyclerView.RecycledViewPool().apply {
                    setMaxRecycledViews(LAYOUT_HELPER_TYPE_ONE_BUY_GOODS_TITLE, 1)
                    setMaxRecycledViews(LAYOUT_HELPER_TYPE_ONE_BUY_HEADER, 1)
                    setMaxRecycledViews(LAYOUT_HELPER_TYPE_ONE_BUY_GOODS, 10)
                })
        }
        // Built with this view; the presenter that gets called is the one passed to setPresenter.
        OneBuyPresenter(this)
        // The first load starts after a 240 ms pause. The loading view, the reset and enabling
        // refresh or load-more then run on the UI thread, unless the screen has been left by then.
        doSend {
            Thread.sleep(240L)
            postToUiThread {
                if (!isAdded) return@postToUiThread
                showLoading()
                // resetData also calls showHintEmpty on the presenter, which exists by now because
                // it is set up before the delay starts.
                resetData()
                findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).setEnableLoadMore(true)
                findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).setEnableRefresh(true)
            }
        }
    }

    // Remembers the day of the back press and switches to tab 3
    override fun isLazyEnabled(): Boolean {
        // Every path returns true. With firstBackPress set, today's date is stored under
        // OneBuyBack; otherwise setCurrentIndex(3) runs whether or not the stored date equals
        // today.
        if (firstBackPress) {
            activity?.putSharedParam("OneBuyBack", ClipboardHelper.formatNow("yyyy-MM-dd").toString())
            return true
        }
        if (activity?.getSharedParam("OneBuyBack") == ClipboardHelper.formatNow("yyyy-MM-dd").toString()) {
            setCurrentIndex(3)
            return true
        }
        setCurrentIndex(3)
        return true
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * The page the next request should fetch: 1 after a reset, raised by loadNextPage and lowered
     * by a failed load-more.
     */
    override fun getPage(): Int {
        return page
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed layout; once cleared, lookups go to the new
        // view instead of returning stale ones.
        viewCache?.clear()
    }

    /**
     * Reports whether the fragment is attached to an activity.
     */
    override fun isActive() = isAdded

    private fun setRefreshing(showRefreshing: Boolean) {
        dismissLoading()
        // showRefreshing is the success flag passed to both finishRefresh and finishLoadMore.
        if (findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).isRefreshing) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).finishRefresh(showRefreshing)
        }
        if (findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).isLoading) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_one_buy).finishLoadMore(showRefreshing)
            // If page 3 was requested and failed, page goes back to 2, so the next loadNextPage
            // requests 3 again.
            if (!showRefreshing) page--
        }
    }

    companion object {
        /**
         * Distinct view types for the three row kinds, also used as the keys of the view pool caps
         * in initViews.
         */
        private const val LAYOUT_HELPER_TYPE_ONE_BUY_HEADER = 16
        private const val LAYOUT_HELPER_TYPE_ONE_BUY_GOODS_TITLE = 32
        private const val LAYOUT_HELPER_TYPE_ONE_BUY_GOODS = 48
    }
}
