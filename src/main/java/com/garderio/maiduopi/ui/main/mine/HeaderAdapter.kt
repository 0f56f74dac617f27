/*
 * Binds a header item of a vlayout list: each bind passes the item view to MineFragment, attaches
 * click handlers to its child views, and finally asks the fragment to refresh user info. Handlers
 * either call MineFragment callbacks or start SingleActivity or WebViewActivity with extras. The
 * coupon handler checks the application token first, and the store, collection and history
 * handlers stop early unless needActivityPrivilege passes. Animation settings come in through the
 * constructor and reach AnimatedLayoutAdapter only through the three getter overrides.
 */
package com.garderio.maiduopi.ui.main.mine

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.coupon.CouponFragment
import com.garderio.maiduopi.ui.web.WebViewActivity

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The three leading constructor values are stored only so the animation overrides can return them;
 * the remaining arguments go straight to AnimatedLayoutAdapter.
 */
class HeaderAdapter(
    private val openAnimation: Boolean, private val animationDuration: Long, private val interpolator: Interpolator,
    context: Context, layoutHelper: LayoutHelper, viewTypeItem: Int, data: ArrayList<Any?>, viewOrientation: Int
    , private val fragment: MineFragment) :
    AnimatedLayoutAdapter<Any?>(context, layoutHelper, viewTypeItem, data, viewOrientation) {

    override fun isOpenAnimation(): Boolean { return this.openAnimation }

    override fun modifyAnimationDuration(): Long { return this.animationDuration }

    override fun getAnimationInterpolator(): Interpolator { return this.interpolator }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) { super.onViewAttachedToWindow(holder) }
    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) { super.onViewDetachedFromWindow(holder) }

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    /**
     * Runs on every bind, so each listener below is set again, replacing the view's previous
     * listener rather than adding one.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)

        // The cast throws ClassCastException for any item that is not an Int; the value is not
        // used afterwards.
        item as Int
        // The fragment receives the bound view on every bind, so it holds the most recently bound
        // header view.
        fragment.setHeaderView(holder.itemView)


        fun toSearch(tvKeyword: View) {
            // Only TextView text is read; any other view type yields an empty keyword.
            val kw = if (tvKeyword is TextView) {
                tvKeyword.text.toString()
            } else ""
            // The keyword goes into a ParameterField, and its generate() result becomes the params
            // of the SingleActivity launch.
            val keyword = ParameterField<String?>()
            keyword.putField("keyword", kw)

            activity(
                fragment.requireActivity(),
                SingleActivity::class.java
                , params = keyword.generate()
            )
        }
        // onClick delivers a nullable View; the !! throws if it is null, and the other handlers
        // using it!! behave the same way.
        holder.itemView.findViewById<ImageView>(R.id.iv_personal_header_search).onClick { toSearch(it!!) }

        fun tovipToolbarIcon(search: View) { fragment.openMineVip() }
        holder.itemView.findViewById<ImageView>(R.id.iv_personal_header_vip_icon).onClick { tovipToolbarIcon(it!!) }

        fun toVipProtocol(it: View) {
            // Delegated property keyed "privilegeCentreUrl" with the literal as its default; the
            // value becomes the url extra for WebViewActivity.
            val mPrivilegeCentreUrl by PreferenceField1<String>("privilegeCentreUrl", "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diydesigner.user&kv_value=4")
            activity(fragment.requireActivity(), WebViewActivity::class.java, params=*arrayOf("url" to mPrivilegeCentreUrl))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_personal_header_money).onClick { toVipProtocol(it!!) }
        holder.itemView.findViewById<TextView>(R.id.tv_personal_header_money_title).onClick { toVipProtocol(it!!) }

        // These four handlers pass the possibly null view to the fragment callbacks unchanged,
        // with no null check here.
        holder.itemView.findViewById<ImageView>(R.id.iv_personal_header_img_head).onClick { fragment.onHeadClick(it) }
        holder.itemView.findViewById<TextView>(R.id.tv_personal_header_name_un_login).onClick { fragment.onUnLoginClick(it) }
        holder.itemView.findViewById<ConstraintLayout>(R.id.cl_personal_header_vip_open_hint).onClick { fragment.onVipOpenHintClick(it) }
        holder.itemView.findViewById<TextView>(R.id.tv_personal_header_sign_in).onClick { fragment.onSignInClick(it) }


        // Opens the coupon page, or the login page while no token is stored
        holder.itemView.findViewById<TextView>(R.id.tv_personal_header_coupon_count).onClick {
            // A detached fragment has no activity, in which case the click does nothing.
            val activity = fragment.activity
            if (activity != null) {
                // Built before the token check, so it goes unused on the login path; it names the
                // fragment class for SingleActivity and gives it a null bundle.
                val params = arrayOf(
                    "The class name of a class that extends BaseFragment" to CouponFragment::class.java.name,
                    "FragmentBundle" to null
                )
                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    startLoginFragment(activity)
                } else {
                    AnkoInternals.internalStartActivity(activity, SingleActivity::class.java, params)
                }
            }
        }


        fun toUserStore(view: View) {
            // When needActivityPrivilege returns false for the view's context, nothing is opened;
            // the collection and history handlers below use the same gate.
            if (!needActivityPrivilege(view.context)) return

            val mUserStore by PreferenceField1<String>("userStore", "https://shop.example/app/index.php?i=1&c=entry&m=bd_goods&do=store&r=sub&storeid=8&userid=2255")
            activity(fragment.requireActivity(), WebViewActivity::class.java, params=*arrayOf("url" to mUserStore))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_personal_header_shop_follow_count).onClick { toUserStore(it!!) }


        fun toCollection(view: View) {
            if (!needActivityPrivilege(view.context)) return

            val mFavoriteList by PreferenceField1<String>("favoriteList", "https://shop.example/app/index.php?i=1&m=bd_goods&c=entry&do=favorites&r=favorite.showList")
            activity(fragment.requireActivity(), WebViewActivity::class.java, params=*arrayOf("url" to mFavoriteList))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_personal_header_collection_count).onClick { toCollection(it!!) }


        fun toBrowsingHistory(view: View) {
            if (!needActivityPrivilege(view.context)) return

            val mScanRecordList by PreferenceField1<String>("scanRecordList", "https://shop.example/app/index.php?i=1&m=bd_goods&c=entry&do=favorites&r=scanrecord.showList")
            activity(fragment.requireActivity(), WebViewActivity::class.java, params=*arrayOf("url" to mScanRecordList))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_personal_header_history_count).onClick { toBrowsingHistory(it!!) }


        // Called last, after every listener is in place, so a refresh is requested on each bind of
        // the header.
        fragment.invokeRefreshUserInfo()
    }
}
