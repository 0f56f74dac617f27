/*
 * The post builder's shared callback; invoking it does nothing.
 */
package com.garderio.maiduopi.widget.dialog

object PostBuilderSharedCallback : (() -> Unit) {
    override fun invoke() {}
}
