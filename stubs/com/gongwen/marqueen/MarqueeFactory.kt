// Stand-in for marqueen (com.gongwen.marqueen), which no registry serves: only the members this app
// calls.
package com.gongwen.marqueen

import android.content.Context
import android.view.View

/** Makes one marquee item view per data element. */
abstract class MarqueeFactory<T : View, E>(protected val mContext: Context) {

    internal var marqueeViews: List<T> = emptyList()

    fun setData(datas: List<E>) {
        marqueeViews = datas.map { generateMarqueeItemView(it) }
    }

    abstract fun generateMarqueeItemView(data: E?): T
}
