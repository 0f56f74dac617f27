package com.garderio.maiduopi.widget.dialog.redpacket

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.file.ShareHelper2
import com.garderio.maiduopi.widget.dialog.HintDialog
import lib.qrcode.core.encode.util.QrCodeUtils
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Each builder below makes its own dialog and inflates its layout once; every later call on that
 * builder changes that same dialog.
 */
class RedPacketGetMoneyDialog(context: Context) : HintDialog(context) {
    class Builder(context: Context) {
        private val mDialog: RedPacketGetMoneyDialog = RedPacketGetMoneyDialog(context)
        private val mLayout: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_get_money, null)
        /**
         * A no-op default lets the button work even if addGetListener is never called.
         */
        private var mGetListener: (() -> Unit) = {}

        init {
            mDialog.addContentView(
                mLayout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // The listener runs before dismiss, so it still sees the dialog on screen. The dialog
            // closes even when no listener was set.
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_get_money_btn).onClick {
                mGetListener()
                mDialog.dismiss()
            }
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_get_money_btn)
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))
            // Only outside touches are blocked here; the button and other cancel paths can still
            // close it.
            mDialog.setCanceledOnTouchOutside(false)
        }

        fun addGetListener(listener: () -> Unit): Builder {
            this.mGetListener = listener
            return this
        }

        /**
         * Both strings are shown exactly as given, with no formatting.
         */
        fun setMoney(getMoney: String, totalMoney: String): Builder {
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_get_money_total).text = totalMoney
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_get_money_get_money).text =
                getMoney
            return this
        }

        /**
         * Returns the same instance every time, so builder calls made afterwards still change what
         * is shown.
         */
        fun create(): RedPacketGetMoneyDialog {
            return mDialog
        }
    }

    class BuilderFinish(context: Context) {
        private val mDialog: RedPacketGetMoneyDialog = RedPacketGetMoneyDialog(context)
        private val mLayout: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_finish, null)
        private var mListener: (() -> Unit) = {}

        init {
            mDialog.addContentView(
                mLayout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // The QR code is built once, here, so it uses the user info at the moment the builder
            // is made.
            encodingQR()
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_share_btn).onClick {
                share(context = mDialog.context)
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_finish_close).onClick {
                mDialog.dismiss()
            }
            // This fires on every dismiss, not only on the close button.
            mDialog.setOnDismissListener {
                mListener()
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_share_btn)
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))
            mDialog.setCanceledOnTouchOutside(false)
        }

        /**
         * Any failure is only printed, and the QR image stays empty. The size is 140dp in pixels
         * and square; at density 3 that is 420 x 420.
         */
        private fun encodingQR() {
            try {
                val width = mDialog.context.dip(140)
                val height = width
                val userInfo = MdpApplication.getInstance().userInfo
                val shareUrl =
                    "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=" +
                        userInfo.mobile + "&identification=2"
                val logo = BitmapFactory.decodeResource(
                    mDialog.context.resources,
                    R.mipmap.ic_launcher
                )
                val bitmap =
                    QrCodeUtils.createQrCode(shareUrl, width, height, logo)
                mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_finish_share_q)
                    .setImageBitmap(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The shared layout is captured when a target is tapped, so the image matches what is on
         * screen then. Ids other than the two below do nothing.
         */
        private fun share(context: Context) {
            MdpApplication.getInstance().showShareDialog(context, View.OnClickListener { v ->
                when (v.id) {
                    R.id.wx_chat -> {
                        ShareHelper2.shareImage(
                            context,
                            context.getString(R.string.app_name),
                            context.getString(R.string.app_name),
                            ShareHelper2.captureLayout(mLayout.findViewById<ConstraintLayout>(ViewIds.cl_red_packet_finish_shared_bg)),
                            0
                        )
                    }
                    R.id.wx_qun -> {
                        ShareHelper2.shareImage(
                            context,
                            context.getString(R.string.app_name),
                            context.getString(R.string.app_name),
                            ShareHelper2.captureLayout(mLayout.findViewById<ConstraintLayout>(ViewIds.cl_red_packet_finish_shared_bg)),
                            1
                        )
                    }
                }
            })
        }

        /**
         * The listener set here runs when the dialog is dismissed, not on a click.
         */
        fun addClickListener(listener: () -> Unit): BuilderFinish {
            this.mListener = listener
            return this
        }

        fun create(): RedPacketGetMoneyDialog {
            return mDialog
        }
    }
}
