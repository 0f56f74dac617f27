/*
 * Binds the single header row of the PDD mine screen, wiring each header child view to a
 * navigation method on the owning fragment. Animation settings come straight from the constructor
 * into the AnimatedLayoutAdapter overrides. Binding also hands the fragment references to the
 * header root and the invite code text, then calls refreshHeader last so the fragment can fill in
 * the header after those references are set.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.openVipPage
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Each animation override returns its constructor value unchanged, so one instance's animation
 * behaviour is fixed once created.
 */
class PDDMineHeaderAdapter(
    private val isOpenAnimation: Boolean,
    private val animDuration: Long,
    private val interpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    viewType: Int,
    data: ArrayList<Any?>,
    layoutResId: Int,
    private val fragment: PDDMineFragment
) :
    AnimatedLayoutAdapter<Any?>(context, layoutHelper, viewType, data, layoutResId) {

    override fun isOpenAnimation(): Boolean {
        return isOpenAnimation
    }

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun modifyAnimationDuration(): Long {
        return animDuration
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // The item must be an Int; any other value, null included, makes this cast throw.
        item as Int
        // Reassigned on every bind, so the fragment always refers to the view of the holder bound
        // most recently.
        fragment.headerView = holder.itemView
        val tvHeaderName = holder.itemView.findViewById<TextView>(ViewIds.tv_personal_header_name)
        tvHeaderName.onClick { fragment.openMemberWebPage() }
        val ivRedPacket = holder.itemView.findViewById<TextView>(ViewIds.iv_personal_header_red_packet)
        ivRedPacket.onClick { fragment.openRedPacketPage() }
        // The whole header row opens the second member page, but a tap on a child that has its own
        // listener runs that child's handler instead.
        holder.itemView.onClick { fragment.openMemberWebPageSecond() }
        val tvHeaderNameNotLogin = holder.itemView.findViewById<TextView>(ViewIds.tv_personal_header_name_un_login)
        tvHeaderNameNotLogin.onClick { fragment.openLoginPage() }
        val clVipHint = holder.itemView.findViewById<ConstraintLayout>(ViewIds.cl_personal_header_vip_open_hint)
        clVipHint.onClick { fragment.context?.openVipPage(fragment.vipSigned) }

        val tvSignIn = holder.itemView.findViewById<TextView>(ViewIds.tv_personal_header_sign_in)
        tvSignIn.onClick {
            // If the fragment is detached and has no activity, the tap does nothing.
            fragment.activity?.also { activity ->
                val pairs = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                    "FragmentBundle" to null
                )
                val token = MdpApplication.getInstance().token
                // Not logged in: go to login instead of the sign-in page
                if (token.isNullOrEmpty()) {
                    startLoginFragment(activity)
                } else {
                    AnkoInternals.internalStartActivity(activity, SingleActivity::class.java, pairs)
                }
            }
        }

        // The same text view is looked up again below for its click listener, so text and click
        // handling act on one view.
        fragment.inviteCodeView = holder.itemView.findViewById<TextView>(ViewIds.tv_personal_header_pinxiaoquan_txt)
        fragment.inviteCodeView?.text = "邀请码：${PDDMineFragment.inviteCode} [复制]"
        val tvPinxiaoquan = holder.itemView.findViewById<TextView>(ViewIds.tv_personal_header_pinxiaoquan_txt)
        tvPinxiaoquan.onClick {
            // The boolean result of copyText decides which message appears; without an activity
            // the copy is skipped and the failure message is shown.
            val enabled = fragment?.activity?.let {
               ClipboardHelper.copyText(it, PDDMineFragment.inviteCode)
            } ?: false
            val msg = if (enabled) "复制成功" else "复制失败"
            ToastUtil.showMsgFromFragment(fragment, msg)
        }

        // This runs last because refreshHeader can depend on headerView and inviteCodeView, which
        // are assigned earlier in this bind.
        fragment.refreshHeader()
    }
}
