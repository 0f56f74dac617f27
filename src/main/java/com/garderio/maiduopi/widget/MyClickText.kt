/*
 * Styles a clickable text span red from the app colour resource and without an underline, leaving
 * onClick to subclasses.
 */
package com.garderio.maiduopi.widget

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import com.garderio.maiduopi.R

/**
 * 协议文字里可点击的链接：红色、无下划线，点击由子类处理
 */
abstract class MyClickText(private val context: Context) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, which applies the default link colour and underline, so these values
        // win.
        ds.color = ContextCompat.getColor(context, R.color.colorMoneyRed)
        ds.isUnderlineText = false
    }
}
