/*
 * Shows the signed-in user's referral QR code and lets the user go back, share a capture of the
 * page, or long-press the code to save it to the gallery. initViews builds the QR image from the
 * user's mobile number and wires up the clicks. A long press opens a bottom dialog whose save
 * action checks storage permissions before saveQrCode regenerates, compresses and stores the
 * bitmap. Sharing goes through the application's share dialog, which hands back the tapped view so
 * the fragment can capture the cl_spread_share layout for ShareHelper.
 */
package com.garderio.maiduopi.ui.main.mine.spread

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.file.GallerySaver
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.widget.dialog.CommonDialog
import com.zxy.tiny.Tiny
import lib.qrcode.core.encode.util.QrCodeUtils
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick

class SpreadFragment:BaseFragment(R.layout.fragment_spread) {
    /**
     * Stays null until the first long press builds it, and is then reused for every later long
     * press.
     */
    private var commonDialog: CommonDialog? = null
    /**
     * Every lookup goes through requireView, so this must run only while the fragment's view
     * exists.
     */
    override fun initViews() {
        ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
        loadQrCode()
        requireView().findViewById<ImageView>(ViewIds.iv_spread_back).onClick {
            activity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(ViewIds.iv_spread_share).onClick {
            shareToWeChat()
        }
    }

    private fun loadQrCode() {
        // Any exception while reading user info or encoding the code is only printed, which leaves
        // the ImageView unchanged; the long-press listener below is attached either way.
        try {
            val imageSpreadQrCode = requireView().findViewById<ImageView>(ViewIds.iv_spread_qr_code)
            val userInfo = MdpApplication.getInstance().userInfo
            // Encodes an 800 by 800 pixel code with the launcher icon passed as the logo bitmap;
            // the URL ends with the user's mobile number as the recommend value.
            val qrBitmap = QrCodeUtils.createQrCode(
                "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=${userInfo.mobile}",
                800,
                800,
                BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            )
            imageSpreadQrCode.setImageBitmap(qrBitmap)
        }catch (e:Exception){
            e.printStackTrace()
        }

        requireView().findViewById<ImageView>(ViewIds.iv_spread_qr_code).onLongClick {
            showSaveDialog()
        }
    }

    /**
     * When both storage permissions are already held, this saves at once; otherwise it requests
     * them and saves only from the granted callback.
     */
    private fun checkPermissionAndSave() {
        // With no attached activity nothing happens, so neither the permission check nor the save
        // runs.
        val currentActivity = activity ?: return
        if (PermissionsUtil.hasPermission(
                currentActivity,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
        ) {
            saveQrCode()
        } else {
            activity?.let {
                PermissionsUtil.requestPermission(it, object : PermissionListener {
                    override fun permissionDenied(permission: Array<String>) {
                        // A denial only shows a toast, so the user must long-press and choose save
                        // again to retry.
                        ToastUtil.showMsgFromFragment(this@SpreadFragment, "请打开读写权限")
                    }

                    override fun permissionGranted(permission: Array<String>) {
                        saveQrCode()
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            }
        }
    }

    /**
     * Rebuilds the same QR bitmap instead of reading it from the ImageView, so saving does not
     * depend on loadQrCode having succeeded.
     */
    private fun saveQrCode() {
        showLoading()
        val userInfo = MdpApplication.getInstance().userInfo
        val qrBitmap = QrCodeUtils.createQrCode(
            "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=${userInfo.mobile}",
            800,
            800,
            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        )
        // Tiny compresses in the background; the loading indicator shown above is dismissed in
        // this callback whether compression succeeds or fails.
        Tiny.getInstance().source(qrBitmap).asBitmap().compress { success: Boolean, bitmap: Bitmap?, e: Throwable? ->
            if (success) {
                // Runs only when compression reports success, and passes on the compressed bitmap
                // rather than the original.
                GallerySaver.saveImage(activity, bitmap)
                ToastUtil.showMsgFromFragment(this@SpreadFragment, "保存成功")
            } else {
                ToastUtil.showMsgFromFragment(this@SpreadFragment, "保存失败")
            }
            dismissLoading()
        }
    }

    /**
     * The layout is captured when a share target is tapped, so the shared image matches the page
     * as it is drawn at that moment.
     */
    private fun shareToWeChat() {
        val application = MdpApplication.getInstance()
        activity?.let {
            application.showShareDialog(it, object : View.OnClickListener {
                override fun onClick(v: View) {
                    when (v.id) {
                        // Both branches use the same title, description and captured image and
                        // differ only in the last argument; taps on any other view id do nothing.
                        R.id.wx_chat -> ShareHelper.shareImageToWX(
                            resources.getString(R.string.app_name),
                            resources.getString(R.string.app_name),
                            ShareHelper.captureLayout(requireView().findViewById<ConstraintLayout>(ViewIds.cl_spread_share)),
                            0
                        )
                        R.id.wx_qun -> ShareHelper.shareImageToWX(
                            resources.getString(R.string.app_name),
                            resources.getString(R.string.app_name),
                            ShareHelper.captureLayout(requireView().findViewById<ConstraintLayout>(ViewIds.cl_spread_share)),
                            1
                        )
                    }
                }
            })
        }
    }


    private fun showSaveDialog() {
        // The dialog is built once with cancel and save actions; later calls only show it again if
        // it is hidden.
        if (commonDialog == null) {
            if (activity == null) {
                return
            }
            commonDialog = CommonDialog.Builder(activity!!)
                .fullWidth().fromBottom()
                .setView(R.layout.dialog_select_savefile)
                .apply {
                    setOnClickListener(
                        R.id.tv_cell,
                        View.OnClickListener { commonDialog!!.dismiss() })
                    setOnClickListener(
                        R.id.tv_save,
                        View.OnClickListener {
                            // The dialog is dismissed first; the permission check may then save at
                            // once or wait for the user's answer.
                            commonDialog?.dismiss()
                            checkPermissionAndSave()
                        })
                }
                .create()
            commonDialog?.show()
        } else if (!commonDialog!!.isShowing) {
            commonDialog?.show()
        }
    }

    /**
     * Only delegates to the base class, and the cached dialog reference is kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
