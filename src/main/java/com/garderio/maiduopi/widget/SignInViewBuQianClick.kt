/*
 * Callback of type (Int) -> Boolean that returns false for every day.
 */
package com.garderio.maiduopi.widget

internal object SignInViewBuQianClick : (Int) -> Boolean {
    override fun invoke(day: Int): Boolean {
        return false
    }
}
