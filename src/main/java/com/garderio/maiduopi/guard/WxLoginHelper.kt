/*
 * Turns two server error codes into opening the WeChat login screen inside SingleActivity. Code 24
 * opens it in verify mode and code 22 in bind mode. The shared SingleActivity.currentFragmentName
 * is both checked and set, so a second trigger is skipped while the name already matches.
 */
package com.garderio.maiduopi.guard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.WXLoginFragment

/**
 * Returns true only for 24 or 22, so the caller can tell the code was handled; any other code
 * gives false.
 */
fun Context.errorCodeCheck(code: Int): Boolean {
    return when (code) {
        24 -> startWXVerifyActivity()
        22 -> startWXBindActivity()
        else -> false
    }
}

fun Context.startWXVerifyActivity(): Boolean {
    val bundle = Bundle().apply {
        putString("WXLoginFragment.KEY_WX_TYPE", "微信验证")
    }
    // Once the name is set, later calls open nothing until currentFragmentName changes.
    if (SingleActivity.currentFragmentName != WXLoginFragment::class.java.simpleName) {   //防连点
        SingleActivity.currentFragmentName = WXLoginFragment::class.java.simpleName
        val intent = Intent(this, SingleActivity::class.java)
        // Needed because the receiver may be a non-Activity Context, which cannot start an
        // activity without NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("The class name of a class that extends BaseFragment", WXLoginFragment::class.java.name)
        intent.putExtra("FragmentBundle", bundle)
        startActivity(intent)
    }
    // Returns true even when the screen was not opened again.
    return true
}

fun Context.startWXBindActivity(): Boolean {
    val bundle = Bundle().apply {
        putString("WXLoginFragment.KEY_WX_TYPE", "微信绑定")
    }
    if (SingleActivity.currentFragmentName != WXLoginFragment::class.java.simpleName) {   //防连点
        SingleActivity.currentFragmentName = WXLoginFragment::class.java.simpleName
        val intent = Intent(this, SingleActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("The class name of a class that extends BaseFragment", WXLoginFragment::class.java.name)
        intent.putExtra("FragmentBundle", bundle)
        startActivity(intent)
    }
    return true
}
