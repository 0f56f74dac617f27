/*
 * Shows a vertically scrolling vlayout list of twelve goods rows, each with the same fixed image,
 * title and prices, and opens goods detail or the login screen when a row is tapped. initViews
 * binds the RecyclerView to a DelegateAdapter that shares a recycled view pool, creates a
 * VipRechargeInitPresenter, then adds the animated row adapter. The presenter field acts as a
 * guard: once setPresenter has stored a value, later initViews calls return before rebuilding
 * anything.
 */
package com.garderio.maiduopi.ui.main.mine.area

import android.annotation.SuppressLint
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.EmptyPresenter
import com.garderio.maiduopi.mvp.contract.EmptyView
import com.garderio.maiduopi.presenter.VipRechargeInitPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.good.GoodDetailFragment
import kotlinx.android.synthetic.main.fragment_area_list.*
import kotlinx.android.synthetic.main.item_area_good_list.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class AreaListFragment : BaseFragment(R.layout.fragment_area_list), EmptyView {
    companion object {

        fun newInstance(): AreaListFragment {
            return AreaListFragment()
        }
    }

    /**
     * Set only through setPresenter; a non-null value makes initViews skip all setup.
     */
    private var presenter: EmptyPresenter? = null
    /**
     * Stays null when initViews runs without an activity, and setupListAdapter then adds no rows.
     */
    private var delegateAdapter: DelegateAdapter? = null

    @SuppressLint("SetTextI18n")
    private fun setupListAdapter() {
        val delegateAdapter = delegateAdapter ?: return
        val context = activity ?: return
        // The values only set the row count; onBindViewHolder never reads the item, so all 12 rows
        // look the same.
        val modelList = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
        val layoutHelper = LinearLayoutHelper()
        val scrollXAnim = FadeAnimator()
        val openInterpolator = AccelerateInterpolator()
        // The view type 16 passed here must match the type registered in the recycled pool in
        // initViews, or holders will not be reused from that pool.
        val adapter = object : AnimatedLayoutAdapter<Int>(
            context,
            layoutHelper,
            R.layout.item_area_good_list,
            modelList,
            // view type, matches the recycled view pool set up in initViews()
            16
        ) {
            override fun getAnimationInterpolator(): Interpolator {
                return openInterpolator
            }

            override fun isOpenAnimation(): Boolean {
                return false
            }

            override fun modifyAnimationDuration(): Long {
                return 300L
            }

            /**
             * 进行View的绑定
             */
            override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
                super.onBindViewHolder(holder, position, item)

                holder.itemView.iv_area_good_icon.setImgUrl(
                    "http://img.shop.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg",
                    requireActivity().dip(3)
                )
                holder.itemView.tv_area_good_title.text =
                    "剃球粘毛二合一剃球粘毛二合一剃球粘毛二合一剃球粘毛二合一剃球粘毛二合一剃球粘毛二合一剃球粘毛二合一"
                holder.itemView.tv_area_good_price_old.text = "拼团价：\uffe599.9"
                holder.itemView.tv_area_good_price.text = "年卡专享价：\uffe546.72"
                // Login is checked when the row is clicked rather than when it is bound, so a
                // login that happens later applies without rebinding the row.
                holder.itemView.onClick {
                    activity?.let {
                        // not logged in without a cookie
                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                            it.startLoginFragment()
                        } else {
                            // SingleActivity receives the GoodDetailFragment class name under this
                            // key and a null bundle, so the detail screen opens with no arguments.
                            it.startActivity<SingleActivity>(
                                "The class name of a class that extends BaseFragment" to GoodDetailFragment::class.java.name,
                                "FragmentBundle" to null
                            )
                        }
                    }
                }
            }

            override fun onHolderCreated(holder: BaseViewHolder2) {}

            override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                super.onViewAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                super.onViewDetachedFromWindow(holder)
            }
        }
        adapter.mAlwaysOpenAnimation = true
        adapter.mLoadAnimation = scrollXAnim
        delegateAdapter.addAdapter(adapter)
    }

    private fun initAreaList(){
        setupListAdapter()
    }

    override fun setPresenter(presenter: EmptyPresenter) {
        this.presenter = presenter
    }

    override fun showNoNetwork() {
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun initViews() {
        // Returns early on repeat calls, so the adapter and its rows are not added a second time.
        if (presenter != null) return

        val context = activity
        delegateAdapter = if (context != null) {
            val listView = rv_area_list
            val viewPool = RecyclerView.RecycledViewPool()
            // Keeps up to 16 recycled holders of view type 16, the type the row adapter reports.
            viewPool.setMaxRecycledViews(16, 16)
            context.bindVLayout(listView, viewPool)
        } else {
            null
        }

        VipRechargeInitPresenter(this)

        // Must run after delegateAdapter is assigned above, because setupListAdapter returns at
        // once when that field is null.
        initAreaList()
    }

    /**
     * Returns true only while the fragment is attached, so callers can skip view updates once it
     * has been removed.
     */
    override fun isActive(): Boolean = isAdded

    override fun getViewContext(): FragmentActivity? {
        return activity
    }
}
