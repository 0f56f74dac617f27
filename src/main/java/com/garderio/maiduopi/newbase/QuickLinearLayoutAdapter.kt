/*
 * Adapts BaseQuickAdapter with layout id 0 so that each bound row is passed to convertAction. A
 * null holder is skipped, and convertAction must be assigned before the first bind.
 */
package com.garderio.maiduopi.newbase

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class QuickLinearLayoutAdapter protected constructor() : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    lateinit var convertAction: (helper: BaseViewHolder, item: Any?) -> Unit

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        holder ?: return
        convertAction.invoke(holder, item)
    }
}
