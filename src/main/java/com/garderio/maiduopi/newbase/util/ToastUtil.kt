/*
 * Shows one custom toast at a time, centred and long, built from a layout whose text view receives
 * the message. Every Context, Fragment and View variant routes to showToast, and a null message is
 * shown as the text "null".
 */
package com.garderio.maiduopi.newbase.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds

object ToastUtil {
    /**
     * Shared across calls so that each new toast can cancel the previous one.
     */
    private var currentToast: Toast? = null
    fun showToast(context: Context?, text: String) {
        // A null context, including a Fragment that is not attached to an activity, shows nothing.
        if (context == null) {
            return
        }
        //保证同时只有一个Toast
        currentToast?.cancel()
        currentToast = Toast(context)
        currentToast?.setGravity(Gravity.CENTER, 0, 0)
        currentToast?.duration = Toast.LENGTH_LONG

        // Inflated with no parent, so the layout params of the layout file's root are not applied.
        val rootView = LayoutInflater.from(context)
                .inflate(R.layout.pdd_layout_toast, null)
        val textView = rootView.findViewById<TextView>(ViewIds.tv_toast_title)
        textView.text = text
        currentToast?.view = rootView
        // The replaced toast was already cancelled above, so only this one remains on screen.
        currentToast?.show()
    }

    fun Context.showMsg(s: String?) {
        showToast(this, s ?: "null")
    }

    fun Fragment.showMsg(s: String?) {
        showToast(activity, s ?: "null")
    }

    fun View.showMsg(s: String?) {
        showToast(context, s ?: "null")
    }

    fun Fragment.showMessage(s: String?) = showMsg(s)

    @JvmName("showMsgTo")
    fun showMsg(context: Context?, s: String?) = showToast(context, s ?: "null")

    @JvmName("showMsgToFragment")
    fun showMsg(fragment: Fragment, s: String?) = showToast(fragment.activity, s ?: "null")

    fun showToast(fragment: Fragment, text: String) = showToast(fragment.activity, text)

    fun showMsgFromFragment(fragment: Fragment, s: String?) = showMsg(fragment, s)

    fun toastMsgFromFragment(fragment: Fragment, s: String?) = showMsg(fragment, s)

    fun show(fragment: Fragment, s: String?) = showMsg(fragment, s)

    fun toast(fragment: Fragment, s: String?) = showMsg(fragment, s)
}
