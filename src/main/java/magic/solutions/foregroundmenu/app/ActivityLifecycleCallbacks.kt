/*
 * Gives the seven abstract activity lifecycle callbacks empty default bodies, so implementers
 * override only the events they handle.
 */
package magic.solutions.foregroundmenu.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Because this is an interface rather than a class, an implementer can keep another superclass and
 * still get these no-op defaults.
 */
interface ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
