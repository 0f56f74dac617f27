// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), which no registry serves: only the
// members this app calls.
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** A FlowLayout of the adapter's tags, each in a TagView, reporting taps to its listener. */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlowLayout(context, attrs) {

    fun interface OnTagClickListener {
        fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean
    }

    private var onTagClickListener: OnTagClickListener? = null

    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            removeAllViews()
            value ?: return
            for (i in 0 until value.count) {
                @Suppress("UNCHECKED_CAST")
                val tag = (value as TagAdapter<Any?>).getView(this, i, value.getItem(i))
                val tagView = TagView(context)
                // The tag's margins go to its TagView, its size stays its own.
                val lp = tag.layoutParams as? MarginLayoutParams ?: generateDefaultLayoutParams() as MarginLayoutParams
                tagView.layoutParams = MarginLayoutParams(lp)
                tag.layoutParams = ViewGroup.LayoutParams(lp.width, lp.height)
                tagView.addView(tag)
                tagView.setOnClickListener { onTagClickListener?.onTagClick(tag, i, this) }
                addView(tagView)
            }
        }

    fun setOnTagClickListener(listener: OnTagClickListener) {
        onTagClickListener = listener
    }
}
