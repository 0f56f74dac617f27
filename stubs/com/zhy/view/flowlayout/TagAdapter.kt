// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), which no registry serves: only the
// members this app calls.
package com.zhy.view.flowlayout

import android.view.View

abstract class TagAdapter<T>(private val datas: List<T>) {

    val count: Int get() = datas.size

    fun getItem(position: Int): T = datas[position]

    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View
}
