package com.garderio.maiduopi.ui.main.mine.redpacket

import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.RedPacketView
import com.garderio.maiduopi.mvp.contract.StateView
import com.garderio.maiduopi.presenter.RedPacketPresenter2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.RedPacketModel
import com.garderio.maiduopi.newnet.model.UserModel
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Screen for an opened red packet: a header showing the amount with a withdraw button, followed by
 * the list of award records.
 */
class PacketOpenFragment : BaseFragment(R.layout.fragment_packet_open), RedPacketView {

    private var presenter: StateView? = null

    // 开红包成功
    private var packetOpenModel: RedPacketModel.PacketOpenModel? = null

    // 奖励记录
    private val userInfoList: ArrayList<UserModel> =
        ArrayList()

    private var delegateAdapter: DelegateAdapter? = null

    override val title: String
        get() = packetOpenModel?.id ?: ""

    override fun initViews() {
        // RedPacketPresenter2(this) calls setPresenter, so presenter is non-null after the first
        // run and this setup happens only once per fragment instance.
        if (presenter != null) {
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_packet_open_toolbar).let {
            ToolbarHelper.setupToolbar(it)
        }
        requireView().findViewById<ImageView>(R.id.iv_packet_open_toolbar_back).onClick {
            activity?.finish()
        }
        val viewPool = RecyclerView.RecycledViewPool()
        // Stays null when the fragment has no activity, and then setupAdapters adds nothing.
        delegateAdapter = activity?.run {
            val rv = requireView().findViewById<RecyclerView>(R.id.rv_packet_open)
            bindVLayout(rv, viewPool)
        }
        // Caps the shared pool per view type: one spare header view and up to twelve spare record
        // rows.
        viewPool.setMaxRecycledViews(HEADER_TYPE, 1)
        viewPool.setMaxRecycledViews(RECORD_TYPE, 12)

        // The presenter registers itself through setPresenter
        RedPacketPresenter2(this)
        // The fragment's own loading indicator is shown before the presenter is asked to start, so
        // every callback below begins by dismissing it.
        showLoading()
        presenter?.showLoading()
    }

    private fun setupAdapters() {
        // 开红包成功头部信息
        val headerContext = activity
        if (headerContext != null) {
            delegateAdapter?.addAdapter(
                object : AnimatedLayoutAdapter<Any?>(
                    headerContext, LinearLayoutHelper(), R.layout.item_packet_open_header,
                    arrayListOf(1), HEADER_TYPE
                ) {
                    private val interpolator = AccelerateInterpolator()

                    override fun onBindViewHolder(
                        holder: BaseViewHolder2,
                        position: Int,
                        type: Any?
                    ) {
                        super.onBindViewHolder(holder, position, type)
                        @Suppress("UNUSED_VARIABLE")
                        val header = type as Int
                        holder.itemView.findViewById<TextView>(R.id.tv_packet_open_header_money).text =
                            DecimalUtil.formatDecimal(packetOpenModel?.firstMoney?.toDouble() ?: 0.0)

                        holder.itemView.findViewById<TextView>(R.id.tv_packet_open_header_withdraw)
                            .run {
                                onClick {
                                    // An absent recordId is sent as an empty string rather than
                                    // skipping the call.
                                    showLoading()
                                    presenter?.showMessage(packetOpenModel?.recordId ?: "")
                                }
                                startAnimation(
                                    AnimationUtils.loadAnimation(
                                        activity,
                                        R.anim.scale_btn_anim
                                    )
                                )
                            }
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }
                }.apply {
                    setMAlwaysOpenAnimation(true)
                    setMLoadAnimation(FadeAnimator())
                })
        }

        // 奖励记录
        val recordContext = activity
        if (recordContext != null) {
            delegateAdapter?.addAdapter(
                object : AnimatedLayoutAdapter<Any?>(
                    recordContext, LinearLayoutHelper(), R.layout.item_red_packet_awards,
                    userInfoList, RECORD_TYPE
                ) {
                    private val interpolator = AccelerateInterpolator()

                    override fun onBindViewHolder(
                        holder: BaseViewHolder2,
                        position: Int,
                        type: Any?
                    ) {
                        super.onBindViewHolder(holder, position, type)
                        // The items are the UserModel entries held in userInfoList, which
                        // showPacketOpened refills.
                        val data = type as UserModel
                        holder.itemView.findViewById<TextView>(R.id.tv_red_packet_awards_title)
                            .text = data.nickname ?: ""
                        holder.itemView.findViewById<TextView>(R.id.tv_red_packet_awards_time).text =
                            DateUtil.formatTimestamp(data.withdraw_time)
                        holder.itemView.findViewById<ImageView>(R.id.iv_red_packet_awards_ic)
                            .setImgUrl(data.avatar ?: "", requireActivity().dip(3))
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)
                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {

                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }
                }.apply {
                    setMAlwaysOpenAnimation(true)
                    setMLoadAnimation(FadeAnimator())
                })
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }

    override fun setPresenter(presenter: StateView) {
        this.presenter = presenter
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    /**
     * Called on the success path. The loading indicator is dismissed, then the screen is popped
     * back.
     */
    override fun showToast(money: String) {
        dismissLoading()
        activity?.onBackPressed()
    }

    override fun showRedPacketFailed(code: Int, msg: String) {
        dismissLoading()
        // Negative codes are shown with their number, for example "-1:msg". Other codes show only
        // the message.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showCouponFailed(code: Int, msg: String) {
        dismissLoading()
        // Code 6 goes back and code 0 finishes the activity. In both cases the toast below is
        // still shown.
        when (code) {
            6 -> activity?.onBackPressed()
            0 -> activity?.finish()
        }
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun isActive(): Boolean {
        // Reports the fragment as active only while it is attached, so work is expected to stop
        // once it is removed.
        return isAdded
    }

    override fun showPacketOpened(openModel: RedPacketModel.PacketOpenModel) {
        dismissLoading()
        this.packetOpenModel = openModel
        // The existing list is replaced rather than appended to. A null userInfo leaves it empty.
        userInfoList.clear()
        userInfoList.addAll(packetOpenModel?.userInfo ?: arrayOf())
        // Adapters are only built once data has arrived, so the header binds with a loaded
        // packetOpenModel.
        setupAdapters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        fun newInstance(): PacketOpenFragment {
            return PacketOpenFragment()
        }

        /**
         * Distinct view-type ids, also used as keys for the recycled-view pool limits.
         */
        private const val HEADER_TYPE = 16
        private const val RECORD_TYPE = 32
    }

}
