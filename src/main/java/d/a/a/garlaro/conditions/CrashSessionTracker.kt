/*
 * Counts sessions since the last crash in default settings. Each onCreate increments the stored
 * count and registers an error callback in the REPORTING phase. On an error, that callback zeroes
 * the count and stores the throwable's message. onDestroy unregisters the callback, so errors
 * after that are not recorded.
 */
package d.a.a.garlaro.conditions

import app.context.AppContext
import d.a.a.route.lifecycle.Lifecycle
import app.settings.ErrorHandler

class CrashSessionTracker(appContext: AppContext) : Lifecycle {

    /**
     * The profile store must implement ErrorHandler, or construction throws a ClassCastException.
     */
    private val crashReporter = appContext.systemPort.profileStore as ErrorHandler

    private val settings = appContext.systemPort.defaultSettings

    private val listener = object : ErrorHandler.ErrorCallback {
        override fun getPhase(): ErrorHandler.ErrorPhase = ErrorHandler.ErrorPhase.REPORTING

        override fun handleError(thread: Thread, throwable: Throwable): Boolean {
            settings.putInt("com.obsatro.mobile.MOBILE_CRASH_FREE_SESSIONS_COUNT", 0)
            // A throwable with a null message is stored as "Unknown message".
            settings.putString("com.obsatro.mobile.MOBILE_LAST_CRASH_CAUSE", throwable.message ?: "Unknown message")
            return false
        }
    }

    override fun onCreate() {
        // A missing key counts as 0, so the first session stores 1.
        settings.putInt("com.obsatro.mobile.MOBILE_CRASH_FREE_SESSIONS_COUNT",
                settings.getIntOrDefault("com.obsatro.mobile.MOBILE_CRASH_FREE_SESSIONS_COUNT", 0) + 1)
        crashReporter.addCallback2(listener)
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        crashReporter.removeCallback2(listener)
    }
}
