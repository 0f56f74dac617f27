/*
 * No-argument callback that turns the turntable, or does nothing when it is null.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import com.garderio.maiduopi.widget.TurntableViewGroup

private class TurntableTurnAction(private val turntable: TurntableViewGroup?) : () -> Unit {
    override fun invoke() {
        turntable?.turn()
    }
}
