/*
 * Starts activities with extras through Anko and gates pages behind login by checking the
 * application's cookie value.
 */
package com.garderio.maiduopi.ui.main.mine

import android.app.Activity
import android.content.Context
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 打开页面并携带参数
 */
fun activity(context: Context, clazz: Class<out Activity>, vararg params: Pair<String, Any?>) {
    AnkoInternals.internalStartActivity(context, clazz, params)
}

/**
 * 需要登录的页面：未登录时打开登录页并返回 false
 */
fun needActivityPrivilege(context: Context): Boolean {
    // A null or empty cookie value counts as logged out.
    if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
        context.startLoginFragment()
        return false
    }
    return true
}
