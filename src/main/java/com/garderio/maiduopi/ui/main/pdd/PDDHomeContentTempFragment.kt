/*
 * Builds a shop home page from sections stacked in one RecyclerView, which a vlayout
 * DelegateAdapter drives, and fills the bottom of it with recommended goods one page at a time.
 * initViews wires the list and the refresh and load-more gestures, creates the presenter and calls
 * refreshData, which resets paging and clears every section. The presenter answers through the
 * HomeView2 callbacks: showHome adds the fixed sections and asks for goods, showGoods appends each
 * page, and the failure callbacks close the refresh or load-more spinner. The page counter, the
 * accumulated goods rows and the goods adapter are shared state that refreshData resets before
 * each reload.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.AppView
import com.garderio.maiduopi.mvp.contract.HomeView2
import com.garderio.maiduopi.presenter.HomePresenter2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.addListLayoutAdapter
import com.garderio.maiduopi.ui.bindHomeGoods
import com.garderio.maiduopi.ui.main.home.IndexFragment
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import com.garderio.maiduopi.ui.main.home.flashsale.NewMemberFragment
import kotlin.jvm.internal.Ref
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

@Deprecated("临时启用，等待iOS上线")
class PDDHomeContentTempFragment : BaseFragment(R.layout.pdd_fragment_home_content), HomeView2 {

    /**
     * Set only through setPresenter. Every call on it is null-safe, so until it is set,
     * refreshData, loadMore and the new-member callbacks send nothing.
     */
    private var presenter: AppView? = null

    /**
     * Created in initViews by bindVLayout. Each bind method appends its section adapter to it, and
     * refreshData clears it.
     */
    private var layoutAdapter: DelegateAdapter? = null

    /**
     * Null after each refreshData. appendRecommendPage uses that null to choose between building
     * the goods section and notifying it of inserted rows.
     */
    private var multiRecommendAdapter: AnimatedLayoutAdapter<IndexFragment.MultiRecommendGoodModel>? = null
    /**
     * Starts at 0. refreshData sets it to 1 and appendRecommendPage adds one for each page
     * received; getPage reports it.
     */
    private var page: Int = 0

    internal var isNewMember = false
    /**
     * Holds at most five goods once showFlashSaleGoods has stored them.
     */
    internal var flashSaleGoods: Array<FlashSaleModel.FlashSaleGoodModel>? = null
    private var flashSaleAdapter: AnimatedLayoutAdapter<*>? = null

    internal var flashSaleQuickAdapter: BaseQuickAdapter<FlashSaleModel.FlashSaleGoodModel, BaseViewHolder>? = null

    private var newMemberAdapter: AnimatedLayoutAdapter<*>? = null

    /**
     * Grows across pages until refreshData clears it. Indexes in this list are the positions the
     * goods adapter is notified with.
     */
    private var recommendGoods: ArrayList<IndexFragment.MultiRecommendGoodModel> = ArrayList()


    private fun bindPinXiaoQuan() {
        // If the fragment is detached, `activity ?: return` leaves the function and the section is
        // never added. The single placeholder in the list makes the layout render exactly once.
        val host = activity ?: return
        PinXiaoQuanLayoutAdapter(true, 300L, AccelerateInterpolator(),
                host, LinearLayoutHelper(), R.layout.pdd_item_home_pinxiaoquan, arrayListOf(1), 16,
                host, LinearLayoutHelper(), R.layout.pdd_item_home_pinxiaoquan, arrayListOf(1), 16, this).apply {
            mAlwaysOpenAnimation = false
            mLoadAnimation = FadeAnimator()
        }?.let { layoutAdapter?.addAdapter(it) }
    }

    /**
     * Registers the category section under view type 32, which matches one of the single-holder
     * entries in the recycled view pool.
     */
    private fun bindCategory() {
        // The category grid is built on the first bind only; the flag is new for every refresh.
        CategoryAnimatedAdapter(true, 300L, AccelerateInterpolator(),
                activity ?: return, LinearLayoutHelper(), R.layout.pdd_item_home_category, arrayListOf(1), 32,
                this, Ref.BooleanRef()).apply {
            mAlwaysOpenAnimation = false
            mLoadAnimation = FadeAnimator()
        }?.let { layoutAdapter?.addAdapter(it) }
    }

    /**
     * The defaults allow a model with no arguments. icon holds a drawable resource id, and goods
     * may be null.
     */
    class MaiCaiModel(val title: String? = "", val hint: String? = "", val icon: Int = 0, val goods: Array<GoodModel>? = null)

    /**
     * Builds a two-card section from fixed data. Each card has a title, a hint, an icon and four
     * goods made of a price string and an image link, and none of it comes from the presenter.
     */
    private fun bindMaiCai() {
        val list = arrayListOf(MaiCaiModel("多批买菜", "次日达", R.mipmap.pdd_img_maicai,
                arrayOf(
                        GoodModel(finalPrice = "0.96", imgUrl = "http://img.shop.example/image/app/fakepdd/good_5.png"),
                        GoodModel(finalPrice = "0.98", imgUrl = "http://img.shop.example/image/app/fakepdd/good_6.png"),
                        GoodModel(finalPrice = "0.89", imgUrl = "http://img.shop.example/image/app/fakepdd/good_7.png"),
                        GoodModel(finalPrice = "0.66", imgUrl = "http://img.shop.example/image/app/fakepdd/good_8.png")
                )),
                MaiCaiModel("百亿补贴", "大牌正品", R.mipmap.pdd_img_baiyibutie,
                        arrayOf(
                                GoodModel(finalPrice = "29.8", imgUrl = "http://img.shop.example/image/app/fakepdd/good_1.png"),
                                GoodModel(finalPrice = "2099", imgUrl = "http://img.shop.example/image/app/fakepdd/good_2.png"),
                                GoodModel(finalPrice = "1499", imgUrl = "http://img.shop.example/image/app/fakepdd/good_3.png"),
                                GoodModel(finalPrice = "169", imgUrl = "http://img.shop.example/image/app/fakepdd/good_4.png")
                        ))
        )

        /**
         * Returns before any adapter is created when the fragment has no activity, so the section
         * is left out of that bind.
         */
        val host = activity ?: return
        MaiCaiLayoutAdapter(true, 300L, AccelerateInterpolator(),
                host, LinearLayoutHelper(), R.layout.pdd_item_home_maicai, list, 48,
                host, LinearLayoutHelper(), R.layout.pdd_item_home_maicai, list, 48, this).apply {
            mAlwaysOpenAnimation = false
            mLoadAnimation = FadeAnimator()
        }?.let { layoutAdapter?.addAdapter(it) }
    }

    /**
     * Adds the header row above the recommended goods under view type 80. bindItemView does
     * nothing because the layout is static.
     */
    private fun bindRecommendTitle() {
        addListLayoutAdapter(initInitItem = true,
                itemAnimDelayMillis = 300L,
                interpolator = AccelerateInterpolator(),
                context = activity ?: return,
                helper = LinearLayoutHelper(),
                vhLayoutId = R.layout.pdd_item_recommend_title,
                vhList = arrayListOf(1),
                vhViewType = 80,
                bindItemView = { _, _, _, _ -> })?.apply {
            // Runs only when addListLayoutAdapter returns an adapter; on null, nothing is added to
            // the layout.
            mAlwaysOpenAnimation = false
            mLoadAnimation = FadeAnimator()
        }?.let { layoutAdapter?.addAdapter(it) }
    }

    /**
     * Resets everything a reload rebuilds. With page back at 1, an empty row list and a null goods
     * adapter, the next showGoods call builds the goods section again instead of appending to rows
     * that are gone.
     */
    private fun refreshData() {
        page = 1
        recommendGoods.clear()
        multiRecommendAdapter = null
        layoutAdapter?.clear()
        // start and then onBack are sent in this order on every refresh, including the first one
        // made from initViews.
        presenter?.start()
        presenter?.onBack()
    }

    private fun bindBackTopButton() {
        requireView().findViewById<ImageView>(R.id.iv_index_back_top).onClick {
            requireView().findViewById<RecyclerView>(R.id.rv_home_content).scrollToPosition(0)
        }
        // The threshold is 800 dp converted to pixels for this device; at a density of 3 that is
        // 2400 px of scroll.
        val bound = requireActivity().dip(800)
        val contentView = requireView().findViewById<RecyclerView>(R.id.rv_home_content)
        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Reads the absolute offset of the list instead of summing dy, so the button state
            // stays right after the jump from scrollToPosition(0).
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Show the back-to-top button once the list has scrolled past the bound
                requireView().findViewById<ImageView>(R.id.iv_index_back_top).visibility =
                        if (contentView.computeVerticalScrollOffset() > bound) View.VISIBLE else View.GONE
            }
        })
    }

    private fun loadMore() {
        presenter?.onChange()
    }

    /**
     * The order of these calls is the order of the sections, top to bottom, and all four are added
     * before the goods adapter that the first showGoods creates.
     */
    private fun bindAllSections() {
        bindPinXiaoQuan()
        bindCategory()
        bindMaiCai()
        bindRecommendTitle()
    }

    override fun showHome(homeModel: HomeModel) {
        // Closes a pull-to-refresh spinner as successful when the home data arrives.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).isRefreshing) requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).finishRefresh(true)
        bindAllSections()
        // While a load-more gesture is already running, no second request is made, because that
        // request will deliver the goods.
        if (!requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).isLoading) loadMore()
    }


    override fun showGoods(code: Int, goods: Array<GoodModel>) {
        // Closes a running load-more spinner as successful before the page is appended.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).isLoading) requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).finishLoadMore(true)
        appendRecommendPage(goods)
    }

    override fun getPage(): Int = page

    override fun showFlashSaleGoods(goods: Array<FlashSaleModel.FlashSaleGoodModel>) {
        dismissLoading()
        // sliceArray(0..4) takes indexes 0 through 4, so a list of 8 goods keeps 5, and a list of
        // 3 is kept whole.
        flashSaleGoods = if (goods.size > 4) goods.sliceArray(0..4) else goods
        // With no flash sale adapter, the function returns after storing the goods. Otherwise only
        // the adapter's first item is redrawn.
        flashSaleAdapter?.notifyItemChanged(0) ?: return
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showToast(this, getString(R.string.str_no_network))
    }

    /**
     * Stores the result, redraws the first item of the new-member section, then asks the presenter
     * to reload.
     */
    override fun showIsNewMemberSucceed() {
        isNewMember = true
        newMemberAdapter?.notifyItemChanged(0)
        presenter?.onReload()
    }

    /**
     * Takes the same path as the success callback but stores false; status and msg are not used.
     */
    override fun showIsNewMemberFailed(status: Int, msg: String) {
        isNewMember = false
        newMemberAdapter?.notifyItemChanged(0)
        presenter?.onReload()
    }

    override fun onResume() {
        super.onResume()
        // An empty or null cookie counts as logged out, which shows the login hint bar with its
        // background image and a click that opens SingleActivity with the flash sale fragment
        // name.
        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_home_login_hint_bar).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_home_login_hint_bg).setImgUrl("http://img.shop.example/image/wxmini/bg_home_new_member_login_hint.png")
            requireView().findViewById<ConstraintLayout>(R.id.cl_home_login_hint_bar).onClick {
                activity?.startActivity<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                        "FragmentBundle" to null
                )
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_home_login_hint_bar).visibility = View.GONE
            // Replaces the earlier click handler with an empty one, so a hidden bar kept from a
            // logged-out visit no longer opens anything.
            requireView().findViewById<ConstraintLayout>(R.id.cl_home_login_hint_bar).onClick {
            }
        }
    }

    internal fun getNavModels(): Array<HomeModel.NavModel> {
        return arrayOf(
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_xianshimiaosha.png", bgColorStart = "16", title = "限时秒杀", link = "local://www.shop.example/flash_sale"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_yueka.png", bgColorStart = "25", title = "省钱年卡", link = "local://www.shop.example/vip_card"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_faxianhaohuo.png", bgColorStart = "26", title = "发现好货", link = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_qiandao.png", bgColorStart = "21", title = "签到", link = "local://www.shop.example/sign_in"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_9_9_temai.png", bgColorStart = "24", title = "9块9特卖", link = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_dianqi.png", bgColorStart = "25", title = "电器城", link = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2617"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_hongbao.png", bgColorStart = "25", title = "天天领现金", link = "local://www.shop.example/red_packet"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_genhaopingmai.png", bgColorStart = "25", title = "跟着好评买", link = "local://www.shop.example/one_buy"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_guoyuan.png", bgColorStart = "22", title = "免费领水果", link = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2684"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_zhuanqian.png", bgColorStart = "23", title = "直播广场", link = "local://www.shop.example/live_player"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_xiaochu.png", bgColorStart = "26", title = "直播中心", link = "local://www.shop.example/live"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_kanjia.png", bgColorStart = "25", title = "砍价免费拿", link = "local://www.shop.example/one_buy"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_chongzhi.png", bgColorStart = "19", title = "充值中心", link = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=1912"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_adidas.png", bgColorStart = "18", title = "断码清仓", link = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=1973"),
                HomeModel.NavModel(iconUrl = "http://img.shop.example/image/app/fakepdd/pdd_ic_yiyaoguan.png", bgColorStart = "17", title = "医药馆", link = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2404")
        )
    }

    override fun showListFailed(code: Int, msg: String) {
        dismissLoading()
        // Negative codes are shown with the code in front, for example -1 with "timeout" shows
        // "-1:timeout"; other codes show only the message.
        if (code < 0) {
            ToastUtil.showToast(this, "${code}:${msg}")
            return
        }
        ToastUtil.showToast(this, msg)
    }

    override fun showHomeFailed(code: Int, msg: String) {
        // Closes a pull-to-refresh spinner as failed; code and msg are not shown.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).isRefreshing) requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).finishRefresh(false)
    }

    override fun showBannerFailed(code: Int, msg: String) {
        // Closes a running load-more spinner as failed before the toast uses the same
        // negative-code rule as showListFailed.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).isLoading) requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).finishLoadMore(false)
        if (code < 0) {
            ToastUtil.showToast(this, "${code}:${msg}")
            return
        }
        ToastUtil.showToast(this, msg)
    }

    /**
     * Reports the fragment as active only while it is added to an activity.
     */
    override fun isActive(): Boolean = isAdded

    override fun getViewContext(): FragmentActivity? = activity

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Sets up the status bar again each time the fragment becomes visible.
            activity?.let { ToolbarHelper.initStatusBar(it) }
        }
    }

    override fun initViews() {
        // Returns once a presenter exists, so the listeners, the layout and the first refresh are
        // set up once.
        if (presenter != null) return
        requireView().findViewById<ImageView>(R.id.iv_home_flash_sale_ic).onClick {
            activity?.let {
                val pairs = arrayOf<Pair<String, Any?>>(
                        "The class name of a class that extends BaseFragment" to NewMemberFragment::class.java.name,
                        "FragmentBundle" to null
                )
                // A logged-out user goes to login; otherwise SingleActivity opens with the new
                // member fragment name and a null bundle.
                if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                    it.startLoginFragment()
                } else {
                    it.startActivity<SingleActivity>(*pairs)
                }
            }
        }
        layoutAdapter = activity?.let {
            bindVLayout(it, requireView().findViewById(R.id.rv_home_content),
                    RecyclerView.RecycledViewPool().apply {
                        // Keeps one spare holder for each section type that appears once, such as
                        // 16, 32, 48 and 80.
                        setMaxRecycledViews(16, 1)
                        setMaxRecycledViews(32, 1)
                        setMaxRecycledViews(33, 1)
                        setMaxRecycledViews(34, 1)
                        setMaxRecycledViews(35, 1)
                        setMaxRecycledViews(48, 1)
                        setMaxRecycledViews(64, 1)
                        setMaxRecycledViews(80, 1)
                        // Type 96 is the recommended goods type passed to bindHomeGoods, which
                        // repeats for every row, so up to twelve holders are kept.
                        setMaxRecycledViews(96, 12)
                    })
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).setOnRefreshListener {
            refreshData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_content).setOnLoadMoreListener {
            loadMore()
        }
        bindBackTopButton()
        // Without an item animator, notifyItemChanged and inserts redraw at once with no default
        // change animation.
        requireView().findViewById<RecyclerView>(R.id.rv_home_content).itemAnimator = null
        // refreshData comes next, so the first load starts as soon as the views are wired.
        HomePresenter2(this)
        refreshData()
    }

    // Every six goods become three single rows followed by one row of three
    private fun addRecommendGoods(models: Array<GoodModel>) {
        (0 until (models.size / 6)).forEach {
            (it * 6 until (it * 6) + 3).forEach {
                // For group 1 the single rows take goods 6, 7 and 8, and the row of three takes
                // goods 9, 10 and 11. With 14 goods there are two groups and eight rows, and goods
                // 12 and 13 are not added.
                recommendGoods.add(IndexFragment.MultiRecommendGoodModel(arrayOf(models[it]), 1))
            }
            recommendGoods.add(IndexFragment.MultiRecommendGoodModel(arrayOf(
                    models[(it * 6) + 3],
                    models[(it * 6) + 4],
                    models[(it * 6) + 5]
            ), 2))
        }
    }

    private fun appendRecommendPage(models: Array<GoodModel>) {
        // The counter moves forward before the rows are added, so after a refresh the first page
        // received leaves page at 2.
        page++
        val start = recommendGoods.size
        addRecommendGoods(models)
        // refreshData nulls the adapter, so the first page after a refresh takes the run branch
        // and builds it against the cleared layout. Later pages only notify the existing adapter,
        // because notifyItemRangeInserted returns a non-null Unit.
        multiRecommendAdapter?.notifyItemRangeInserted(start, recommendGoods.size - start)
                ?: kotlin.run {
                    // The goods section is created once per refresh with view type 96 and shares
                    // the recommendGoods list, so later pages only notify it.
                    multiRecommendAdapter = bindHomeGoods(
                            96,
                            layoutAdapter,
                            recommendGoods)
                }
    }

    /**
     * Stores the presenter that every later presenter call in this class goes through.
     */
    override fun setPresenter(presenter: AppView) {
        this.presenter = presenter
    }

    /**
     * Only calls the base class; nothing here resets presenter or layoutAdapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores categoryId in the arguments bundle under the key
         * "HomeContentFragment.CATEGORY_ID".
         */
        fun newInstance(categoryId: String): PDDHomeContentTempFragment {
            return PDDHomeContentTempFragment().apply {
                arguments = Bundle().apply { putString("HomeContentFragment.CATEGORY_ID", categoryId) }
            }
        }
    }
}
