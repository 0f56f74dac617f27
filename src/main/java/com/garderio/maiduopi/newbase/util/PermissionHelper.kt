/*
 * Requests runtime permissions for an Activity and sorts the system's answers into three outcomes
 * for a PermissionCallback. requestPermissionsHelper asks only for permissions not yet granted, or
 * reports success at once if nothing is missing. onRequestResult is meant to be called from the
 * Activity's result handler with the same callback and request code. It reports outright denials
 * first, then permissions that may be asked for again, and otherwise full success. Both functions
 * do nothing when callback is null.
 */
package com.garderio.maiduopi.newbase.util

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {
    /**
     * 申请权限
     *
     * @param permissions  需要申请的权限组
     * @param requestCode  请求code
     * @param callback     权限回调用于接收申请成功或失败的后续操作
     * @param msg          权限解释
     */
    fun Activity.requestPermissionsHelper(
            permissions: Array<String>,
            requestCode: Int = 0x101,
            callback: PermissionCallback? = null,
            msg: String = "请开通相关权限，否则无法正常使用相关功能！"
    ) {
        // A null callback makes the whole call do nothing: no check and no request.
        if (callback == null) return

        val requestPermissions = ArrayList<String>()
        permissions.forEach {
            // -1 is PackageManager.PERMISSION_DENIED, so permissions that are already granted are
            // left out of the request.
            if (ContextCompat.checkSelfPermission(this, it) == -1) {
                requestPermissions.add(it)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !requestPermissions.isEmpty()) {
            //如果需要申请的权限（未设置为允许）大于0
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, requestPermissions[0])) {
                //需要说明理由时先提示用户
                with(ToastUtil) { this@requestPermissionsHelper.showMsg(msg) }
            }
            // The request goes out whether or not msg was shown, and its answer arrives later
            // through onRequestResult.
            ActivityCompat.requestPermissions(this, requestPermissions.toTypedArray(), requestCode)
        } else {
            // Reached when nothing is missing or the device is below API 23, so success is
            // reported with no system dialog.
            callback.onAllPermissionsGranted(requestCode)
        }
    }

    //处理回调
    fun Activity.onRequestResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray,
            callback: PermissionCallback?
    ) {
        if (callback == null) return
        //对回调涉及的所有权限
        //被拒绝且不能再次申请的权限
        val deniedPermissions = ArrayList<String>()
        //被拒绝但可以主动再次申请的权限
        val rationalePermissions = ArrayList<String>()
        //各权限是否应显示申请理由
        val tempPermissionsShouldShowRequestPermissionRationale = ArrayList<Boolean>(permissions.size)
        // These flags are read after the dialog has closed, so for a denied permission false means
        // it cannot simply be requested again.
        permissions.forEach {
            //记录每个权限是否应显示申请理由
            tempPermissionsShouldShowRequestPermissionRationale.add(ActivityCompat.shouldShowRequestPermissionRationale(this, it))
        }
        var index = 0
        // Results are matched to permissions by index, so both arrays must share length and order.
        // Empty results mean the request was interrupted, so no outcome is reported.
        if (grantResults.isEmpty()) return
        grantResults.forEach {
            when {
                //被拒绝但可以再次申请的权限
                it != PackageManager.PERMISSION_GRANTED && tempPermissionsShouldShowRequestPermissionRationale[index] -> {
                    rationalePermissions.add(permissions[index])
                }
                //被拒绝且不能再次申请的权限
                it != PackageManager.PERMISSION_GRANTED -> deniedPermissions.add(permissions[index])

            }
            index++
        }
        when {
            //是否有权限被拒绝
            deniedPermissions.size > 0 -> {
                // Outright denials take priority: if any exist, askable ones are not reported, and
                // each result triggers only one callback.
                callback.onPermissionsDenied(requestCode, deniedPermissions)
            }
            //是否有权限可以主动再次申请
            rationalePermissions.size > 0 -> {
                callback.onPermissionsRationale(requestCode, rationalePermissions)
            }
            else -> {
                // Reached only when every result in grantResults is granted.
                callback.onAllPermissionsGranted(requestCode)
            }
        }

    }

    interface PermissionCallback {
        /**
         * 有权限被拒绝，无法再次申请请提示用户主动通过系统设置授权
         * @param permissions 未通过的权限
         */
        fun onPermissionsDenied(requestCode: Int, permissions: List<String>) {}

        /**
         * 有权限被拒绝（权限未通过），并且没有禁止访问，那么可以第二次申请
         */
        fun onPermissionsRationale(requestCode: Int, permissions: List<String>) {}

        /**
         * 所有权限都通过了申请
         */
        fun onAllPermissionsGranted(requestCode: Int) {}
    }
}
