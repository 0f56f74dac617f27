/*
 * Returns each result string unchanged, as an identity String-to-String function.
 */
package com.garderio.maiduopi.ui.main.home.good

internal object SpecResultIdentity : Function1<String, String> {
    override fun invoke(result: String): String {
        return result
    }
}
