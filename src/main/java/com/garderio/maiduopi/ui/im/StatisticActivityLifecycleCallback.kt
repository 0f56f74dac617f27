package com.garderio.maiduopi.ui.im

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garderio.maiduopi.newbase.util.LogUtil

/**
 * Counts the started activities and logs when the app comes to the foreground (first one
 * started) and goes to the background (last one stopped).
 */
class StatisticActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

    private var foregroundActivities = 0

    override fun onActivityStarted(activity: Activity) {
        foregroundActivities++
        if (foregroundActivities == 1) LogUtil.logInfo("应用进入前台")
    }

    override fun onActivityStopped(activity: Activity) {
        foregroundActivities--
        if (foregroundActivities == 0) LogUtil.logInfo("应用进入后台")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
