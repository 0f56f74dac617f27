// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), which no registry serves: only the
// members this app calls.
package com.zhy.view.flowlayout

import android.content.Context
import android.widget.Checkable
import android.widget.FrameLayout

/** The checkable frame TagFlowLayout puts around each tag view. */
class TagView(context: Context) : FrameLayout(context), Checkable {

    private var checked = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val states = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(states, intArrayOf(android.R.attr.state_checked))
        return states
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        isChecked = !checked
    }
}
