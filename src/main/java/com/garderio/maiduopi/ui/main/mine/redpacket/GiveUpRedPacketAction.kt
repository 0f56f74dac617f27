/*
 * A private callback object whose invocation does nothing.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

private object GiveUpRedPacketAction : () -> Unit {
    override fun invoke() {
    }
}
