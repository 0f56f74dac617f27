/*
 * Returns each spec option string unchanged, as an identity String-to-String function.
 */
package com.garderio.maiduopi.ui.main.home.good

internal object SpecOptionIdentity : Function1<String, String> {
    override fun invoke(option: String): String {
        return option
    }
}
