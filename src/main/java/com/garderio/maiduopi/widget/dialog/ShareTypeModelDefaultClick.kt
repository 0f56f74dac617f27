/*
 * Click handler that ignores its ShareModel argument, null included, and has no effect.
 */
package com.garderio.maiduopi.widget.dialog

import com.garderio.maiduopi.entity.ShareModel

object ShareTypeModelDefaultClick : ((ShareModel?) -> Unit) {
    override fun invoke(p1: ShareModel?) {
        //默认函数啥也不做
    }
}
