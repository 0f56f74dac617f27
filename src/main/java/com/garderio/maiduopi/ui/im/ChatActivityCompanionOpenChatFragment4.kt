/*
 * Singleton no-argument function object; invoke has no effect and returns Unit.
 */
package com.garderio.maiduopi.ui.im

object ChatActivityCompanionOpenChatFragment4 : Function0<Unit> {
    override fun invoke() {
    }
}
