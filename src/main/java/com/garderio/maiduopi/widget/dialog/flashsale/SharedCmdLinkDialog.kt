/*
 * Shows a dialog that previews one shared good and lets the recipient open its detail page. The
 * Builder creates the dialog, attaches its layout and fills in the sharer line. A req call then
 * records the activity type and asks the presenter for the good. The presenter answers through the
 * GoodDetailView callbacks, which fill in the thumb, title and price and wire up the button. The
 * activity type set by the req call picks both the price shown and the extras passed on click.
 * Failures show a toast and close the dialog.
 */
package com.garderio.maiduopi.widget.dialog.flashsale

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.referrer
import com.garderio.maiduopi.mvp.contract.GoodDetailView
import com.garderio.maiduopi.mvp.contract.ShareView
import com.garderio.maiduopi.presenter.HomePresenter
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.good.GoodDetailFragment
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 分享一个宝贝
 */
class SharedCmdLinkDialog(context: Context) : HintDialog(context), GoodDetailView {
    override fun getPage(): Int {
        return super<GoodDetailView>.getPage()
    }

    override fun getViewContext(): Context {
        return context
    }

    override fun isActive(): Boolean {
        return isShowing
    }

    /**
     * The init block sets this through setPresenter. If the presenter never registers, it stays
     * null and both req calls do nothing. It must stay above the init block: Kotlin runs
     * initializers in text order, so moving it below init would reset the registered presenter to
     * null.
     */
    private var mPresenter: ShareView? = null
    /**
     * Holds either 限时秒杀 or 新人首单 and picks the price field and the click branch. The click handler
     * reads it at click time, so a later req call changes what an already wired button does.
     */
    private var mActiveType: String = "限时秒杀"

    init {
        // the presenter registers itself through setPresenter
        HomePresenter(this)
    }

    fun reqFlashSaleGood(goodId: String, snapUpId: String) {
        mActiveType = "限时秒杀"
        // The flash-sale request sends both ids, and the detail callbacks below handle the reply.
        mPresenter?.showShareResult(goodId, snapUpId)
    }

    fun reqNewMemberGood(goodId: String) {
        mActiveType = "新人首单"
        // The new-member request needs only the good id; no snap-up id is sent.
        mPresenter?.showShareLink(goodId)
    }

    override fun showFlashSaleGoodDetailSucceed(goodDetail: FlashSaleModel.GoodDetailModel) {
        findViewById<ImageView>(ViewIds.iv_shared_good_thumb).setImgUrl(goodDetail.info?.thumb ?: "", context.dip(7))
        findViewById<TextView>(ViewIds.tv_shared_good_title).text =
                goodDetail.info?.title ?: ""
        // A missing price falls back to "0.00" before it becomes a Double, so a good without info
        // shows a formatted zero price.
        findViewById<TextView>(ViewIds.tv_shared_good_price).text =
                DecimalUtil.formatDecimal(
                        if (mActiveType == "限时秒杀") {
                            goodDetail.info?.snapup_price ?: "0.00"

                        } else {
                            goodDetail.info?.new_member_price ?: "0.00"

                        }.toDouble()
                )
        // This replaces any earlier click handler, so each successful response rewires the button
        // with that good's ids.
        findViewById<TextView>(ViewIds.tv_shared_good_btn).onClick {
            when (mActiveType) {
                "限时秒杀" -> {
                    // The flash-sale detail needs the snap-up id as well as the good id. Missing
                    // ids are passed as empty strings.
                    val bundle = Bundle()
                    arrayOf(
                            Pair("maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE", "限时秒杀"),
                            Pair("maiduopi.GoodDetailFragment.KEY_SNAP_UP_ID", goodDetail.info?.snapup_id ?: ""),
                            Pair("maiduopi.GoodDetailFragment.KEY_GOOD_ID", goodDetail.info?.gid ?: "")
                    ).forEach { bundle.putString(it.first, it.second) }
                    // The fragment class name and its bundle travel as Intent extras under these
                    // two keys.
                    val params = arrayOf<Pair<String, Any?>>(
                            Pair("The class name of a class that extends BaseFragment", GoodDetailFragment::class.java.name),
                            Pair("FragmentBundle", bundle)
                    )
                    // not logged in: go to login first
                    if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                        startLoginFragment(context)
                    } else {
                        // NEW_TASK lets the start work when the dialog's context is not an
                        // Activity.
                        context.startActivity(AnkoInternals.createIntent(context, SingleActivity::class.java, params)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }

                "新人首单" -> {
                    // Same as the flash-sale branch, but without the snap-up id.
                    val bundle = Bundle()
                    arrayOf(
                            Pair("maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE", "新人首单"),
                            Pair("maiduopi.GoodDetailFragment.KEY_GOOD_ID", goodDetail.info?.gid ?: "")
                    ).forEach { bundle.putString(it.first, it.second) }
                    val params = arrayOf<Pair<String, Any?>>(
                            Pair("The class name of a class that extends BaseFragment", GoodDetailFragment::class.java.name),
                            Pair("FragmentBundle", bundle)
                    )
                    // not logged in: go to login first
                    if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                        startLoginFragment(context)
                    } else {
                        context.startActivity(AnkoInternals.createIntent(context, SingleActivity::class.java, params)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            }
            // This runs after either branch, including the login redirect, so the dialog closes on
            // every click.
            dismiss()
        }
    }

    override fun showFlashSaleGoodDetailFailed(status: Int, msg: String) {
        ToastUtil.showMsg(context, msg)
        // Closing on failure keeps an empty preview from staying on screen.
        dismiss()

    }

    fun showRefreshFailed() {
        ToastUtil.showMsg(context, context.getString(R.string.str_refresh_failed))

    }

    override fun showNoNetwork() {
        ToastUtil.showMsg(context, context.getString(R.string.str_no_network))
    }

    override fun showRecommendSucceed(goods: Array<GoodModel>) {
        super<GoodDetailView>.showRecommendSucceed(goods)
    }

    override fun showRecommendFailed(status: Int, msg: String) {
        super<GoodDetailView>.showRecommendFailed(status, msg)
    }

    override fun showIsNewMemberSucceed() {
        super<GoodDetailView>.showIsNewMemberSucceed()
    }

    override fun showIsNewMemberFailed(status: Int, msg: String) {
        super<GoodDetailView>.showIsNewMemberFailed(status, msg)
    }

    @SuppressLint("SetTextI18n")
    class Builder(context: Context) {
        /**
         * This is set before mLayout because mLayout's apply block attaches the layout to this
         * dialog. Swapping the two would reach mDialog before it is set.
         */
        private var mDialog: SharedCmdLinkDialog = SharedCmdLinkDialog(context)
        /**
         * The view is attached when the Builder is built, so the findViewById calls in the detail
         * callbacks find their views whenever the response arrives.
         */
        private var mLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_shared_good_detail, null).apply {
            mDialog.addContentView(this, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ))

            findViewById<TextView>(ViewIds.tv_shared_good_user).text = "${hidePhone(referrer)} 给你分享了宝贝"

            findViewById<ImageView>(ViewIds.iv_shared_good_close).onClick { mDialog.dismiss() }
        }

        /**
         * Masks the middle four of the first eleven characters: 12345678901 becomes 123****8901.
         * Shorter strings come back unchanged, and characters past the eleventh are dropped.
         */
        private fun hidePhone(phone: String): String {
            return if (phone.length < 11) {
                phone
            } else {
                phone.substring(0, 3) + "****" + phone.substring(7, 11)
            }
        }

        /**
         * The dialog then closes through the close icon, the button or a failed response, not
         * through a stray tap outside it.
         */
        fun create(): SharedCmdLinkDialog {
            return mDialog.apply {
                setCanceledOnTouchOutside(false)
            }
        }

        /**
         * Returns the Builder so the request can be chained before create().
         */
        fun reqFlashSaleGood(goodId: String, snapUpId: String): Builder {
            mDialog.reqFlashSaleGood(goodId, snapUpId)
            return this
        }

        fun reqNewMemberGood(goodId: String): Builder {
            mDialog.reqNewMemberGood(goodId)
            return this
        }
    }

    override fun setPresenter(presenter: ShareView) {
        mPresenter = presenter
    }
}
