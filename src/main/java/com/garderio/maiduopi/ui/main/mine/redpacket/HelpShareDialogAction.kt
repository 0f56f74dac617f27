/*
 * Callback that asks the fragment to show its copy-command dialog, passing a lambda that dismisses
 * the help dialog builder.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketHelpDialog

private class HelpShareDialogAction(private val builder: RedPacketHelpDialog.Builder, private val fragment: RedPacketFragment) : () -> Unit {
    override fun invoke() {
        fragment.showCopyCmdDialog(true) { builder.dismiss() }
    }
}
