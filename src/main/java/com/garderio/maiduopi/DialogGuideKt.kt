/*
 * Shows guide dialogs picked by an integer type. showDialogByType maps each known type to one show
 * helper, and each helper builds its dialog through that dialog's Builder, shows it at once and
 * returns it so the caller can keep or dismiss it. An unknown type shows nothing and yields null.
 * currentIndex starts at -1 and is read and written only through its getter and setter. The show
 * helpers leave it unchanged.
 */
package com.garderio.maiduopi

import android.app.Dialog
import android.content.Context
import com.garderio.maiduopi.widget.dialog.guide.BonusGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.CouponAreaGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.InvitationGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.NewMsgGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.OneBuyGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.RedPacketGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.SignInGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.VipGuideDialog

private val list = ArrayList<Dialogs>()

// 0：红包, 1：签到, 2成为VIP, 3：0元购引导, 4优惠券, 5：邀请注册, 6：添加消息
private val typeList = arrayListOf(RedPacket, SignIn, Coupon, Invitation, OneBuy)

// 当前显示的弹窗的
private var currentIndex = -1
fun getCurrentIndex() = currentIndex

fun setCurrentIndex(index: Int) {
    currentIndex = index
}

/**
 * The callback reaches only the VipCard dialog. Every other type ignores it.
 */
fun Context.showDialogByType(type: Int, callback: () -> Unit = {}): Dialog? {
    return when (type) {
        RedPacket -> showRedPacketDialog()
        SignIn -> showSignInDialog()
        VipCard -> showVipDialog(callback)
        OneBuy -> showOneBuyDialog()
        Coupon -> showCouponAreaDialog()
        Invitation -> showInvitationDialog()
        NewMsg -> showNewMsgDialog()
        Bonus -> showBonusDialog()
        else ->  null
    }
}

@JvmName("showDialogByTypeFor")
fun showDialogByType(context: Context, type: Int, callback: () -> Unit = {}): Dialog? = context.showDialogByType(type, callback)

fun Context.showRedPacketDialog(): Dialog {
    val dialog = RedPacketGuideDialog.Builder(this).create()
    dialog.show()
    return dialog
}

fun Context.showSignInDialog(): Dialog {
    val dialog = SignInGuideDialog.Builder(this).create()
    dialog.show()
    return dialog
}

fun Context.showVipDialog(callback: () -> Unit): Dialog {
    // The callback runs from the dialog's click callback, not when the dialog is shown.
    val dialog = VipGuideDialog.Builder(this).setOnClickCallback { callback() }.create()
    dialog.show()
    return dialog
}

fun Context.showOneBuyDialog(): Dialog {
    val dialog = OneBuyGuideDialog.Builder(this).create()
    dialog.show()
    return dialog

}

fun Context.showCouponAreaDialog(): Dialog {
    val dialog = CouponAreaGuideDialog.Builder(this).create()
    dialog.show()
    return dialog

}

fun Context.showInvitationDialog(): Dialog {
    val dialog = InvitationGuideDialog.Builder(this).create()
    dialog.show()
    return dialog

}

fun Context.showNewMsgDialog(): Dialog {
    val dialog = NewMsgGuideDialog.Builder(this).create()
    dialog.show()
    return dialog

}


fun Context.showBonusDialog(): Dialog? {
    val dialog = BonusGuideDialog.Builder(this).create()
    dialog.show()
    return dialog
}
