/*
 * Shows a refreshable list of followed shops followed by recommended shops, built as stacked child
 * sections of a DelegateAdapter on one RecyclerView. As a HomeView, it sends requests to its
 * HomePresenter, and the presenter's show and failed callbacks fill followedShops and
 * recommendShops and add or update sections. resetList empties everything and starts again at page
 * 1. It runs on first setup, on pull-to-refresh, and whenever onResume finds a cookie value
 * different from the one last seen. Load-more raises page and calls loadShops, and recommended
 * rows are appended through range inserts. When shop loading fails with code -2 and no cookie
 * value is stored, a login prompt section is shown instead of the followed section.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.HomePresenter
import com.garderio.maiduopi.mvp.contract.HomeView
import com.garderio.maiduopi.presenter.HomePresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.ShopModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.layout_not_login.view.*
import kotlinx.android.synthetic.main.pdd_fragment_followed.*
import kotlinx.android.synthetic.main.pdd_item_followed_shop.view.*
import kotlinx.android.synthetic.main.pdd_item_followed_shop_list.view.*
import kotlinx.android.synthetic.main.pdd_item_recommend_shop.view.*
import kotlinx.android.synthetic.main.pdd_item_recommend_title_has.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class PDDFollowedFragment : BaseFragment(R.layout.pdd_fragment_followed), HomeView {
    /**
     * Stored only through setPresenter. Every call through it is null-safe, so requests made
     * before a presenter is set are skipped.
     */
    private var presenter: HomePresenter? = null

    /**
     * Parent adapter returned by bindVLayout for rv_followed. Each section below is added to it as
     * a child adapter, and sections appear in the order they are added.
     */
    private var layoutAdapter: DelegateAdapter? = null

    /**
     * Child adapter for the recommended rows. It is null until bindRecommendShop builds one, and
     * resetList sets it back to null so inserts are not reported to a section that was cleared.
     */
    private var recommendAdapter: AnimatedLayoutAdapter<ShopModel.ShopInfoModel>? = null

    /**
     * Followed shops gathered from showShops. The horizontal list receives a copy of this list
     * when its section is bound.
     */
    private val followedShops = arrayListOf<ShopModel.ShopInfoModel>()

    /**
     * This list itself is handed to the recommended-rows adapter, so rows appended here appear
     * once notifyRecommendInserted reports them.
     */
    private val recommendShops = arrayListOf<ShopModel.ShopInfoModel>()

    /**
     * Page number handed out through getPage. resetList sets it to 1, each load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private var page: Int = 1

    /**
     * Cookie value seen last. onResume compares it with the current value to notice a change, and
     * showShopFailed treats null or empty as logged out.
     */
    private var lastUserId: String? = ""

    companion object {
        fun newInstance(): PDDFollowedFragment {
            return PDDFollowedFragment()
        }
    }

    /**
     * Setup runs only once: after setPresenter has stored a presenter, later calls return at once,
     * so listeners, the pool and the first load are not added twice.
     */
    override fun initViews() {
        if (presenter != null) return
        cl_toolbar.let(ToolbarHelper::setupToolbar)
        // Caps recycled views per view type. The numbers match the last constructor argument given
        // to each section adapter below: one view each for the single-row sections and ten for
        // recommended rows (48).
        layoutAdapter = activity?.bindVLayout(rv_followed, RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(16, 1)
            setMaxRecycledViews(17, 1)
            setMaxRecycledViews(18, 1)
            setMaxRecycledViews(32, 1)
            setMaxRecycledViews(48, 10)
        })
        bindBackTopBtn()
        srl_followed.setOnLoadMoreListener {
            loadNextPage()
        }
        srl_followed.setOnRefreshListener {
            resetList()
        }
        // With no item animator, the full notifyDataSetChanged rebuilds and the range inserts
        // apply without change animations.
        rv_followed.itemAnimator = null
        // Read before the first load, so onResume only resets when the cookie value changes after
        // this point.
        lastUserId = MdpApplication.getInstance().cookieValue
        // The presenter is read only from the field set in setPresenter, so the request inside
        // resetList goes out only if that field has been filled by now.
        HomePresenterImpl(this)
        resetList()
    }

    override fun onResume() {
        super.onResume()
        // A different cookie value, for example going from empty to set, discards the shown lists
        // and loads them again.
        if (lastUserId != MdpApplication.getInstance().cookieValue) {
            lastUserId = MdpApplication.getInstance().cookieValue
            resetList()
        }
    }

    /**
     * Order matters here. recommendAdapter is dropped and the parent adapter is cleared before the
     * new request, so the results rebuild the sections from empty instead of appending to old
     * ones. setNoMoreData(false) lets load-more fire again after an earlier empty page.
     */
    private fun resetList() {
        page = 1
        recommendAdapter = null
        followedShops.clear()
        recommendShops.clear()
        srl_followed.setNoMoreData(false)
        layoutAdapter?.clear()
        presenter?.loadRecommendGoods()
    }

    private fun bindBackTopBtn() {
        iv_followed_back_top.onClick {
            rv_followed.scrollToPosition(0)
        }
        // Threshold in pixels for 800dp; the back-to-top button shows once the list has scrolled
        // at least this far down.
        val backTopDistance = requireActivity().dip(800)
        rv_followed.let { rv_followed ->
            rv_followed.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var scrollX = 0
                private var scrollY = 0
                // scrollY sums dy over every scroll event to estimate the offset from the top. It
                // is zeroed whenever the list cannot scroll up, so drift in the sum cannot keep
                // the button visible at the top. Example: where 800dp is 2400px, three 900px
                // scrolls give 2700 and show the button.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollX += dx
                    scrollY += dy
                    if (!rv_followed.canScrollVertically(1)) {
                        scrollX = 0
                    }
                    if (!rv_followed.canScrollVertically(-1)) {
                        scrollY = 0
                    }
                    iv_followed_back_top.visibility = if (scrollY < backTopDistance) View.GONE else View.VISIBLE
                }
            })
        }
    }

    /**
     * Page is advanced before the request, so getPage already returns the new page while loadShops
     * runs.
     */
    private fun loadNextPage() {
        ++page
        presenter?.loadShops()
    }

    override fun setPresenter(presenter: HomePresenter) {
        this.presenter = presenter
    }

    /**
     * Reports the fragment as active only while it is added to an activity.
     */
    override fun isActive(): Boolean = isAdded

    /**
     * Returns null once the fragment is detached.
     */
    override fun getViewContext(): FragmentActivity? = activity

    /**
     * Negative codes are shown with the code in front: code -1 with message "timeout" shows
     * "-1:timeout". Other codes show the message alone.
     */
    override fun showGoodsFailed(code: Int, msg: String) {
        dismissLoading()
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    /**
     * Only dismisses the loading state and writes a fixed log entry.
     */
    override fun hideLoading() {
        dismissLoading()
        LogUtil.logError("关注成功")
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    /**
     * Ends a running refresh and appends the returned list; a null list adds nothing. It then
     * rebuilds the sections for the new state and requests loadShops again.
     */
    override fun showShops(shopsModel: ShopModel.ShopsModel) {
        dismissLoading()
        if (srl_followed.isRefreshing) {
            srl_followed.finishRefresh(true)
        }
        followedShops.addAll(shopsModel.list ?: arrayOf())
        // addAdapter appends, so this relies on resetList having cleared the parent adapter first.
        // Each call adds another followed section and another pair of recommended sections after
        // any existing ones.
        refreshAllSections()
        presenter?.loadShops()
    }

    /**
     * An empty batch turns off further load-more. Rows are appended to recommendShops and reported
     * as a range insert. Example: with 10 rows shown and 5 arriving, the list holds 15 and the
     * insert covers positions 10 to 14, provided itemCount follows the list size.
     */
    override fun showRecommendShops(recommendShop: Array<ShopModel.ShopInfoModel>) {
        dismissLoading()
        if (srl_followed.isLoading) {
            srl_followed.finishLoadMore(true)
        }
        if (recommendShop.isEmpty()) {
            srl_followed.setNoMoreData(true)
        }
        recommendShops.addAll(recommendShop)
        notifyRecommendInserted(recommendShop.size)
    }

    /**
     * Only code -2 with no stored cookie value adds the login prompt and recommended sections and
     * still requests loadShops. Every other failure ends the refresh and is only logged.
     */
    override fun showShopFailed(code: Int, msg: String) {
        dismissLoading()
        if (srl_followed.isRefreshing) {
            srl_followed.finishRefresh(false)
        }
        if (code == -2) {
            if (lastUserId.isNullOrEmpty()) {
                loadNotLogin()
                presenter?.loadShops()
            }
        }
        LogUtil.logError(("$code:$msg"))
    }

    override fun showRecommendShopsFailed(code: Int, msg: String) {
        dismissLoading()
        if (srl_followed.isLoading) {
            srl_followed.finishLoadMore(false)
            // The failed page is asked for again on the next load-more.
            page--
        }
        LogUtil.logError(("$code:$msg"))
    }

    override fun getPage(): Int = page

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns without notifying while no recommended section exists yet. It takes the last count
     * rows as the new ones, which holds because showRecommendShops appends just before calling
     * this.
     */
    private fun notifyRecommendInserted(count: Int) {
        val adapter = recommendAdapter ?: return
        adapter.notifyItemRangeInserted(adapter.itemCount - count, count)
    }

    /**
     * notifyDataSetChanged runs after the sections are added so the RecyclerView lays out the new
     * child adapters.
     */
    private fun refreshAllSections() {
        bindFollowedShop()
        bindRecommendShop()
        layoutAdapter?.notifyDataSetChanged()
    }

    /**
     * Adds exactly one followed section: an empty-state row (type 17) when no shop is followed, or
     * else a single row (type 16) holding a horizontal list. Nothing is added when activity is
     * null.
     */
    private fun bindFollowedShop() {
        if (followedShops.isEmpty()) {
            layoutAdapter?.apply {
                val host = activity ?: return@apply
                addAdapter(object : AnimatedLayoutAdapter<Int>(
                    host,
                    LinearLayoutHelper(),
                    R.layout.pdd_item_followed_shop_empty,
                    arrayListOf(1),
                    17
                ) {
                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                        super.onBindViewHolder(holder, position, item)
                    }

                    override fun isOpenAnimation() = false

                    override fun getAnimationInterpolator() = AccelerateInterpolator()

                    override fun modifyAnimationDuration() = 300L

                    override fun onHolderCreated(holder: BaseViewHolder2) {

                    }
                }.apply {
                    setMAlwaysOpenAnimation(true)
                    setMLoadAnimation(FadeAnimator())
                })
            }
            return
        }
        layoutAdapter?.apply {
            val host = activity ?: return@apply
            addAdapter(object : AnimatedLayoutAdapter<Int>(
                host,
                LinearLayoutHelper(),
                R.layout.pdd_item_followed_shop_list,
                arrayListOf(1),
                16
            ) {
                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                    super.onBindViewHolder(holder, position, item)
                    // The link in this row opens WebViewActivity on a fixed page.
                    holder.itemView.tv_followed_shop_list_all.onClick {
                        this@PDDFollowedFragment.requireActivity().startActivity<WebViewActivity>(
                            "url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.favorite&ismerch=1"
                        )
                    }
                    holder.itemView.rv_followed_shop_list.apply {
                        // The inner list gets a copy of followedShops made at bind time, so shops
                        // added later show up only after the sections are rebuilt.
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        adapter = object : BaseQuickAdapter<ShopModel.ShopInfoModel, BaseViewHolder>(
                            R.layout.pdd_item_followed_shop,
                            followedShops.toMutableList()
                        ) {
                            override fun convert(helper: BaseViewHolder?, item: ShopModel.ShopInfoModel?) {
                                if (helper == null) return
                                val model = item ?: return
                                // A missing or empty logo falls back to the default shop image, so
                                // a recycled row never keeps the previous shop's icon.
                                if (model.logo.isNullOrEmpty()) {
                                    helper.itemView.iv_followed_shop_ic.setImageResource(R.drawable.ic_img_shop_def)
                                } else {
                                    helper.itemView.iv_followed_shop_ic.setImgUrl(model.logo ?: "", this@PDDFollowedFragment.requireActivity().dip(3))
                                }
                                helper.itemView.tv_followed_shop_name.text = model.title ?: ""
                                // Each shop opens WebViewActivity with its merchid appended to the
                                // page address.
                                helper.itemView.onClick {
                                    this@PDDFollowedFragment.requireActivity().startActivity<WebViewActivity>(
                                        "url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.merchindex&merchid=" + model.merchid
                                    )
                                }
                            }
                        }
                    }
                }

                override fun isOpenAnimation() = false

                override fun getAnimationInterpolator() = AccelerateInterpolator()

                override fun modifyAnimationDuration() = 300L

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }
            }.apply {
                setMAlwaysOpenAnimation(true)
                setMLoadAnimation(FadeAnimator())
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindRecommendShop() {
        layoutAdapter?.apply {
            val host = activity ?: return@apply
            addAdapter(object : AnimatedLayoutAdapter<Int>(
                host,
                LinearLayoutHelper(),
                R.layout.pdd_item_recommend_title_has,
                arrayListOf(1),
                32
            ) {
                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                    super.onBindViewHolder(holder, position, item)
                    holder.itemView.tv_recommend_title_has_title.text = "精选店铺"
                }

                override fun isOpenAnimation() = false

                override fun getAnimationInterpolator() = AccelerateInterpolator()

                override fun modifyAnimationDuration() = 300L

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }
            }.apply {
                setMAlwaysOpenAnimation(true)
                setMLoadAnimation(FadeAnimator())
            })
        }
        recommendAdapter = layoutAdapter?.let { parentAdapter ->
            val host = activity ?: return@let null
            // Receives recommendShops itself rather than a copy, so later appends reach this
            // section without rebuilding it.
            object : AnimatedLayoutAdapter<ShopModel.ShopInfoModel>(
                host,
                LinearLayoutHelper(),
                R.layout.pdd_item_recommend_shop,
                recommendShops,
                48
            ) {
                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: ShopModel.ShopInfoModel) {
                    super.onBindViewHolder(holder, position, item)
                    val model = item ?: return

                    if (model.logo.isNullOrEmpty()) {
                        holder.itemView.iv_recommend_shop_icon.setImageResource(R.drawable.ic_img_shop_def)
                    } else {
                        holder.itemView.iv_recommend_shop_icon.setImgUrl(model.logo ?: "", requireActivity().dip(3))
                    }
                    holder.itemView.tv_recommend_shop_name.text = model.merchname ?: ""
                    // The label shows the followed text when follow is "1", and the follow offer
                    // for any other value, null included.
                    holder.itemView.tv_recommend_shop_follow.text = when {
                        model.follow == "1" -> {
                            "已关注"
                        }
                        else -> {
                            "+关注"
                        }
                    }
                    // The order count, defaulting to "0", is passed through DateUtil.formatCount
                    // with a suffix before it is placed in the label.
                    holder.itemView.tv_recommend_shop_count.text = "已拼${DateUtil.formatCount(model.ordersNum
                        ?: "0", "万+")}件"
                    holder.itemView.tv_recommend_shop_follow.onClick {
                        // Flips the state locally before saving: only "0" becomes "1", and any
                        // other value becomes "0". The new value goes to saveProfile with the shop
                        // id, and the label is set on this view directly without notifying the
                        // adapter.
                        model.follow = when {
                            model.follow == "0" -> {
                                "1"
                            }
                            else -> {
                                "0"
                            }
                        }
                        presenter?.saveProfile(model.id ?: "", model.follow ?: "0")
                        holder.itemView.tv_recommend_shop_follow.text = when {
                            model.follow == "1" -> {
                                "已关注"
                            }
                            else -> {
                                "+关注"
                            }
                        }
                    }
                    // Opens the shop page by model.id, while the followed list uses merchid.
                    holder.itemView.onClick {
                        this@PDDFollowedFragment.requireActivity().startActivity<WebViewActivity>(
                            "url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.merchindex&merchid=" + model.id
                        )
                    }
                    // All three images are reset first because rows are recycled; otherwise a shop
                    // with fewer pictures would show images left from the shop bound before it.
                    holder.itemView.iv_recommend_shop_good1.setImageResource(R.drawable.ic_img_good_def)
                    holder.itemView.iv_recommend_shop_good2.setImageResource(R.drawable.ic_img_good_def)
                    holder.itemView.iv_recommend_shop_good3.setImageResource(R.drawable.ic_img_good_def)
                    model.pictures?.forEachIndexed { index, dataModel ->
                        when (index) {
                            0 -> {
                                holder.itemView.iv_recommend_shop_good1.setImgUrl(dataModel.thumb ?: "",
                                    this@PDDFollowedFragment.requireActivity().dip(6), RoundedCornersTransformation.CornerType.LEFT)
                            }
                            1 -> {
                                holder.itemView.iv_recommend_shop_good2.setImgUrl(dataModel.thumb ?: "")
                            }
                            // Index 0 fills the left image and index 1 the middle one. The third
                            // image takes the last picture only when that index is 2 or higher.
                            // Example: with 5 pictures, index 4 fills the third slot; with 2
                            // pictures, the third slot keeps the default, because index 1 matches
                            // the middle branch first.
                            model.pictures?.lastIndex ?: 0 -> {
                                holder.itemView.iv_recommend_shop_good3.setImgUrl(dataModel.thumb ?: "",
                                    this@PDDFollowedFragment.requireActivity().dip(6), RoundedCornersTransformation.CornerType.RIGHT)
                            }
                        }
                    }
                }

                override fun isOpenAnimation() = false

                override fun getAnimationInterpolator() = AccelerateInterpolator()

                override fun modifyAnimationDuration() = 300L

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }
            }.apply {
                setMAlwaysOpenAnimation(true)
                setMLoadAnimation(FadeAnimator())
            }.also (parentAdapter::addAdapter)
        }
    }

    /**
     * Adds the login prompt section (type 18), whose button calls startLoginFragment, then the
     * recommended sections, then refreshes the whole list. The also block runs even when
     * layoutAdapter is null, and in that case does nothing.
     */
    private fun loadNotLogin() {
        layoutAdapter?.apply {
            val host = activity ?: return@apply
            addAdapter(object : AnimatedLayoutAdapter<Int>(
                    host,
                    LinearLayoutHelper(),
                    R.layout.layout_not_login,
                    arrayListOf(1),
                    18
            ) {
                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                    super.onBindViewHolder(holder, position, item)
                    holder.itemView.tv_not_login_btn.onClick {
                        this@PDDFollowedFragment.activity?.let { ac ->
                            ac.startLoginFragment()
                        }
                    }
                }

                override fun isOpenAnimation() = false

                override fun getAnimationInterpolator() = AccelerateInterpolator()

                override fun modifyAnimationDuration() = 300L

                override fun onHolderCreated(holder: BaseViewHolder2) {

                }
            }.apply {
                setMAlwaysOpenAnimation(true)
                setMLoadAnimation(FadeAnimator())
            })
            // Logged out, the recommended shops that loadShops brings are listed below this section.
            bindRecommendShop()
        }.also {
            layoutAdapter?.notifyDataSetChanged()
        }
    }
}
