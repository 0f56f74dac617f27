/*
 * Reads the installed package's versionCode through the package manager of the application
 * instance.
 */
package base.lib.app.util

import com.garderio.maiduopi.MdpApplication

object VersionCodeProvider {
    // 本应用的 versionCode
    fun getVersionCode(): Int {
        val app = MdpApplication.getInstance()
        return app.packageManager.getPackageInfo(app.packageName, 0).versionCode
    }
}
