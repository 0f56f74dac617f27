/*
 * Checks the promotion screen's QR code and the invitation screen with the demo login. The first
 * test decodes the displayed bitmap with ZXing to read the register link it carries. It then saves
 * the code through the long-press dialog and looks for an insert into the external images store.
 * The second compares the invite reward shown with the one the server returns, then opens and
 * closes the share dialog.
 */
package com.garderio.maiduopi.ui.main.mine.spread

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.loginDemo
import com.garderio.maiduopi.open
import com.garderio.maiduopi.widget.dialog.ShareChooseDialog
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SpreadJobTest {

    @Test
    fun spreadPageShowsTheRegisterQrCodeAndSavesIt() {
        Jobs.loginDemo()
        // The storage permissions are granted first so that saving runs without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Jobs.open(SpreadFragment::class.java)
        val qr = activity.findViewById<ImageView>(ViewIds.iv_spread_qr_code)!!
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        // getPixels fills one ARGB int per pixel, row by row with a stride equal to the width,
        // which is the layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // HybridBinarizer turns the luminance into black and white for QRCodeReader, whose decode
        // throws if it finds no code.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=13000000000", code.text)

        qr.performLongClick()
        Jobs.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_save)!!.performClick()
        Jobs.waitUntil { Jobs.lastToast() == "保存成功" }
        // The shadow content resolver records every insert, and one under the external images URI
        // shows that the bitmap was saved to the media store.
        assertTrue(shadowOf(activity.contentResolver).insertStatements.any { it.uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) })
    }

    @Test
    fun invitationPageShowsTheRewardAndOpensTheShareDialog() {
        val session = Jobs.loginDemo()
        // This call passes the session returned by loginDemo under its own parameter name rather
        // than through Jobs.session().
        val money = Jobs.call("mdp_api.user.get_invite_reward", "__ewei_shopv2_member_session_1" to session)["result"].asJsonObject["money"].asString
        val activity = Jobs.open(InvitationActiveFragment::class.java)
        // The reward is shown with a 元 suffix, so a money value of "5" is displayed as "5元".
        Jobs.waitUntil { activity.findViewById<TextView>(ViewIds.tv_invitation_total_money)!!.text.toString() == "${money}元" }

        activity.findViewById<ImageView>(ViewIds.iv_invitation_btn_invitation)!!.performClick()
        Jobs.waitUntil { ShadowDialog.getLatestDialog().let { it is ShareChooseDialog && it.isShowing } }
        // closed, so the app lets go of it (the next share builds its own)
        ShadowDialog.getLatestDialog().dismiss()
        // Idling the main looper runs the work the dismiss queued before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
