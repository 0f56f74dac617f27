/*
 * Shows live rooms in a two-column grid and pages through them with pull-to-refresh and load-more.
 * initViews wires the toolbar, the back icon, the vlayout DelegateAdapter with its view pool, and
 * the refresh listeners, then requests page 1. The presenter answers through showLiveRooms,
 * showLiveFailed or showNoNetwork, and each of these ends the spinner and any active refresh or
 * load-more gesture. The page field and the users list are shared state. Page 1 replaces the list,
 * and later pages append to it. The grid adapter is built on the first successful result, and
 * later results only notify it.
 */
package com.garderio.maiduopi.ui.live.home

import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.LivePresenter
import com.garderio.maiduopi.mvp.contract.LiveView
import com.garderio.maiduopi.mvp.presenter.LivePresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.LiveModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class LiveHomeFragment : BaseFragment(R.layout.fragment_live_home) , LiveView {
    companion object {
    }

    private var presenter : LivePresenter? = null

    private var delegateAdapter: DelegateAdapter? = null

    private val users = ArrayList<UserModel>()

    private var page: Int  = 1

    /**
     * Two spans with 8dp horizontal and vertical gaps, and 8dp margins on the left, top and right
     * but none at the bottom. For example, at density 2.0, dip(8) gives 16px for each gap.
     */
    private fun createGridLayout(): GridLayoutHelper {
        val horizontalMargin = requireActivity().dip(8)
        val verticalMargin = requireActivity().dip(8)
        val horizontalSpan = 2
        val result = GridLayoutHelper(horizontalSpan)
        result.setHGap(horizontalMargin)
        result.setVGap(horizontalMargin)
        result.setMargin(horizontalMargin, verticalMargin, horizontalMargin, 0)
        return result
    }

    /**
     * Does nothing when the DelegateAdapter was never created or the fragment has no activity. The
     * adapter is added to the DelegateAdapter, so it becomes index 0, which is the one
     * showLiveRooms later notifies.
     */
    private fun setupAdapter() {
        val d = delegateAdapter ?: return
        val context = activity
        val createGridLayout = createGridLayout()
        val myAnimation = FadeAnimator()
        val interpolator = AccelerateInterpolator()

        if (context != null) {
            object  : AnimatedLayoutAdapter<UserModel>(
                context = context,
                layoutHelper = createGridLayout,
                layoutResId = R.layout.item_live_home_room,
                data = users,
                viewType = 16
            ) {
                override fun getAnimationInterpolator(): Interpolator {
                    return interpolator
                }

                override fun isOpenAnimation(): Boolean = true

                /**
                 * Items fade in with an accelerating curve over 300 ms.
                 */
                override fun modifyAnimationDuration(): Long = 300

                override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: UserModel) {
                    super.onBindViewHolder(holder, position, data)
                    val user = data as UserModel?
                }

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }

                override fun onHolderCreated(holder: BaseViewHolder2) {}
            }.apply {
                setMAlwaysOpenAnimation(true)
                setMLoadAnimation(myAnimation)
                d.addAdapter(this)
            }
        }
    }


    /**
     * The page number is advanced before the request is sent. For example, after page 1 is shown,
     * a load-more requests page 2.
     */
    private fun loadNextPage() {
        page++
        presenter?.loadLiveRooms(page)
    }

    /**
     * Setting page back to 1 makes showLiveRooms clear the list before adding the new results.
     */
    private fun resetAndLoad() {
        page = 1
        presenter?.loadLiveRooms(page)
    }


    /**
     * Only the gesture that is in progress is finished, and it is marked as succeeded or failed
     * according to the flag.
     */
    private fun finishLoading(succeed:Boolean) {
        dismissLoading()
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_live_home).let {
            if (it.isRefreshing) {
                it.finishRefresh(succeed)
            }

            if (it.isLoading) {
                it.finishLoadMore(succeed)
            }
        }
    }


    override fun initViews() {
        // Returns early once a presenter is set, so a repeated call does not rebind listeners or
        // reload.
        if (presenter != null) { return }

        requireView().findViewById<ConstraintLayout>(ViewIds.cl_toolbar).let {
            ToolbarHelper.setupToolbar(it)
        }

        requireView().findViewById<ImageView>(ViewIds.iv_live_home_back).onClick {
            activity?.onBackPressed()
        }

        // Shared view pool for the room item view type (16)
        delegateAdapter = activity?.let {
            val pool = RecyclerView.RecycledViewPool()
            // At most 8 recycled room views of type 16 are kept in the pool.
            pool.setMaxRecycledViews(16, 8)
            it.bindVLayout(requireView().findViewById(ViewIds.rv_live_home), pool)
        }

        requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_live_home).apply {
            setOnRefreshListener {
                resetAndLoad()
            }

            setOnLoadMoreListener {
                loadNextPage()
            }

        }
        // The presenter field is filled only through setPresenter. The loads below use a safe
        // call, so they send nothing if that field is still null.
        LivePresenterImpl(this)

        showLoading()
        resetAndLoad()

    }

    override fun showLiveFailed(code: Int, msg: String) {
        finishLoading(false)

        // A negative code is shown together with the message. For example, code -1 with "timeout"
        // shows "-1:timeout", while a non-negative code shows only the message.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this,"$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this,msg)
        }
    }

    override fun showLiveRooms(liveRooms: LiveModel.LiveRoomsModel) {
        finishLoading(true)
        // A null userInfo is treated as an empty array. Page 1 replaces the list, and later pages
        // append to it. For example, 10 rooms on page 1 and then 6 on page 2 give 16 items.
        val d = liveRooms.userInfo ?: emptyArray()
        if (page == 1) {
            users.clear()
        }
        users.addAll(d)
        val delegate = delegateAdapter
        // The first successful result creates the grid adapter. After that, only the existing
        // adapter at index 0 is refreshed.
        if (delegate != null && delegate.adaptersCount > 0) {
            delegate.findAdapterByIndex(0)?.notifyDataSetChanged()
        } else {
            setupAdapter()
        }
    }

    override fun showNoNetwork() {
        // The loading indicator is dismissed and the refresh layout is told the load failed.
        finishLoading(false)
        ToastUtil.showMsgFromFragment(this,getString(R.string.str_no_network))
    }

    override fun setPresenter(presenter: LivePresenter) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * The view counts as active only while the fragment is added to its activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onResume() {
        super.onResume()

        // The status bar mode is applied again on every resume.
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
