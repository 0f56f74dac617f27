/*
 * Builds a full-screen hint dialog whose layout is inflated and wired when the builder is
 * constructed, so create() only hands back the already configured instance. The close image
 * dismisses the dialog. The hint image dismisses it and then takes one of two paths: if the
 * application's cookie value is null or empty, it routes to login and shows the dialog again;
 * otherwise it starts SingleActivity with extras naming RedPacketFragment and a null bundle.
 */
package com.garderio.maiduopi.widget.dialog.redpacket

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class RedPacketHomeHintDialog(context: Context) : HintDialog(context) {
    class Builder(context: Context) {

        /**
         * 开启状态
         */
        private var mIsOpened: Boolean = false //是否开启

        /**
         * Kotlin initialises properties and init blocks in declaration order, so the dialog and
         * mLayout already exist when init adds the view and attaches the click handlers.
         */
        private val mDialog = RedPacketHomeHintDialog(context)

        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_home_hint, null)

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_home_close).onClick {
                mDialog.dismiss()
            }

            //通知
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_home_hint).onClick {
                mDialog.dismiss()
                // These pairs become intent extras for SingleActivity and are read only on the
                // logged-in branch; the fragment is identified by its fully qualified class name.
                val pairs = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to RedPacketFragment::class.java.name,
                    "FragmentBundle" to null
                )
                // 未登录时先跳转登录，并重新显示弹窗
                if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                    context.startLoginFragment()
                    // show() runs right after the login screen is started and brings back the same
                    // dialog instance that was dismissed above.
                    mDialog.show()
                } else {
                    AnkoInternals.internalStartActivity(context, SingleActivity::class.java, pairs)
                }
            }
        }

        fun create(): RedPacketHomeHintDialog {
            return mDialog
        }

        /**
         * @param isOpened 是否开启
         */
        fun openStatus(isOpened: Boolean): Builder {
            mIsOpened = isOpened
            return this
        }
    }

}
