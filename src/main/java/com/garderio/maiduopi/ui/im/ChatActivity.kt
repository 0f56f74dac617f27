package com.garderio.maiduopi.ui.im

import android.Manifest
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.getColorByRes
import com.garderio.maiduopi.newbase.startFragment
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.util.PermissionHelper

/**
 * Hosts one BaseFragment chosen at runtime from the intent, and handles its own permission
 * results.
 */
class ChatActivity : AppCompatActivity() , PermissionHelper.PermissionCallback {

    private var dialog: Dialog? = null
    private var fragment: BaseFragment? = null
    private var permissionCallback: PermissionHelper.PermissionCallback? = null
    companion object{
        /**
         * This text is the extra's key. Its value must be the fully qualified name of a
         * BaseFragment subclass with a no-argument constructor.
         */
        const val FRAGMENT_CLASS_NAME = "The class name of a class that extends BaseFragment"
        const val FRAGMENT_BUNDLE = "FragmentBundle"
    }

    private fun initStatusBar(){
        window?.let {
            it.addFlags(
                WindowManager.LayoutParams
                .FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // statusBarColor exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.statusBarColor = getColorByRes(
                    R.color.colorFgLight)
            }
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        initStatusBar()
        val className: String? = intent.getStringExtra(FRAGMENT_CLASS_NAME)
        // With no class name, the activity falls back to the main screen and closes. The return
        // keeps Class.forName from receiving a null or empty name.
        if (className.isNullOrEmpty()) {
            startMain()
            finish()
            return
        }
        // An unknown name throws ClassNotFoundException, and a class that is not a BaseFragment
        // fails the cast below.
        val aClass = Class.forName(className)
        fragment = aClass.newInstance() as BaseFragment
        fragment?.arguments = intent.getBundleExtra(FRAGMENT_BUNDLE)
        fragment?.let { startFragment(this, R.id.fl_content, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
            permissionCallback)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the request repeats each time the activity returns to the
        // foreground.
        requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA),
            257, this)
    }

    fun requestPermissions(permissions: Array<out String>, requestCode: Int, permissionCallback: PermissionHelper.PermissionCallback) {
        // The latest caller's callback replaces any earlier one and receives every later result.
        this.permissionCallback = permissionCallback
        return PermissionHelper.requestPermissions(this, permissions, requestCode, permissionCallback)
    }

    override fun onAllPermissionsGranted(requestCode: Int) {
    }

    override fun onPermissionsDenied(requestCode: Int, permissions: MutableList<String>) {
    }

    override fun onPermissionsRationale(requestCode: Int, permissions: MutableList<String>) {
    }
}
