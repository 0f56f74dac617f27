/*
 * A WebView whose constructors pass the incoming context through a helper before handing it to
 * WebView. On Android 5.0 and 5.1 the helper substitutes a configuration context built from a
 * fresh Configuration, and on every other version it keeps the original context.
 */
package com.garderio.maiduopi.widget

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * 修复WebView兼容性问题的WebView
 */
class FixedWebView : WebView {

    /**
     * When no style is given, the default is the platform's webViewStyle attribute, resolved by
     * name at runtime through the system resources.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
            Resources.getSystem().getIdentifier("webViewStyle", "attr", "android")) :
            super(getFixedContext(context), attrs, defStyleAttr)

    companion object{
        private fun getFixedContext(context: Context): Context {
            val version = Build.VERSION.SDK_INT
            // Android 5.x 额外处理
            return if (version in (Build.VERSION_CODES.LOLLIPOP)..Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Only API levels 21 and 22 take this branch, and the WebView is built on the
                // derived context instead of the caller's.
                context.createConfigurationContext(Configuration())
            }
            // 其他版本直接使用原context
            else {
                context
            }
        }
    }

    /**
     * The four-argument WebView constructor exists from API 21, and this one applies the same
     * context substitution.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(getFixedContext(context), attrs, defStyleAttr, defStyleRes)

}
