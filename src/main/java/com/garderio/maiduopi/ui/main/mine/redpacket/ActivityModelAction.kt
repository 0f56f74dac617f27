package com.garderio.maiduopi.ui.main.mine.redpacket

/**
 * Default no-op action of a [RedPacketFragment.ActivityModel].
 */
internal object ActivityModelAction : () -> Unit {
    /**
     * Does nothing, so a model without its own handler can still be invoked.
     */
    override fun invoke() {
    }
}
