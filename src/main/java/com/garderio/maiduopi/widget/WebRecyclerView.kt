/*
 * Declares a RecyclerView subclass that adds no behaviour, only the standard three view
 * constructors.
 */
package com.garderio.maiduopi.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class WebRecyclerView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
