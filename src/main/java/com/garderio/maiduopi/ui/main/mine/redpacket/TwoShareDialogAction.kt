/*
 * Callback that shows the fragment's copy-command dialog, passing a lambda that hides the
 * presenter's loading, counts one more invite and updates the button label.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketSurpriseBoxDialog

private class TwoShareDialogAction(private val share: RedPacketSurpriseBoxDialog.BuilderTwoShare, private val fragment: RedPacketFragment) : () -> Unit {
    override fun invoke() {
        fragment.showCopyCmdDialog(true) {
            fragment.presenter?.hideLoading()
            fragment.inviteCount++
            share.setBtnText("分享群聊(${fragment.inviteCount}/2)")
            // The count is never reset here: starting from 0, the first run shows (1/2) and keeps
            // the dialog open, and the second shows (2/2) and dismisses it.
            if (fragment.inviteCount >= 2) {
                share.dismiss()
            }
        }
    }
}
