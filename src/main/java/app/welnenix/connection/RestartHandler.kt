/*
 * Sets up a navigation activity host that wires power saving, component registrations, a map
 * update listener, shutdown handling and, from API 24, a multi-window crash callback. Each
 * teardown goes into one releasable that clear() runs before the parent clears. supports() decides
 * whether to schedule a relaunch after a lost connection. It records the reason and refuses once
 * the stored restart count reaches 5. Otherwise it arms a one-shot alarm 3 seconds out that either
 * broadcasts to a notification receiver (API 29+) or starts the activity directly, then resets
 * settings.
 */
package app.welnenix.connection

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import app.launch.LaunchHost
import d.a.a.p1.powersaving.PowerSavingConfig
import d.a.a.p1.powersaving.PowerSavingController
import app.navview.ViewHost
import app.navigation.fragments.ScreenNavigator
import app.report.IntentRelay
import app.report.MultiWindowCrashHandler
import app.reporting.ScreenHost
import app.core.TaskContext.StateListener.ConnectionLostReason
import app.screen.NavActivityHost
import app.screen.NavUtils
import app.ui.descriptor.string.ResourceStringDescriptor
import app.ui.descriptor.string.StringDescriptor
import app.util.Action
import app.util.CompositeReleasable
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.alarms.startactivity.StartActivityNotificationReceiver
import com.obsatro.navui.mobilesystemport.PowerShutdownHandler
import app.settings.ErrorHandler
import app.settings.ProfileStore
import app.settings.SupportLevel

open class RestartHandler(
    context: Context,
    viewHost: ViewHost,
    application: NavApplication,
) : NavActivityHost(context, viewHost, application) {

    /**
     * Collects every teardown registered in init; executed together in clear().
     */
    private val disposables = CompositeReleasable()

    init {
        val powerSaving = PowerSavingController(this, PowerSavingConfig(renderPerformance))
        disposables.track(powerSaving)

        val componentRegistry = componentRegistry

        componentRegistry.registerComponent(LaunchHost::class.java, IntentRelay())
        componentRegistry.registerComponent(ScreenHost::class.java, ScreenNavigator(this, context))

        val updateListener = UpdateListener(powerSaving)

        mapListeners.add(updateListener)
        // When a renderer already exists, it becomes the frame cap target at once, and the frame
        // cap is recomputed immediately only in ADVANCED power mode.
        mapRenderer?.also { renderer ->
            val owner = updateListener.owner
            owner.frameCapTarget = renderer
            if (owner.powerMode == SupportLevel.ADVANCED) {
                owner.updateFrameCap()
            }
        }
        // Tracked so the listener removal runs when clear() executes the disposables.
        disposables.track(ListenerRemover(this, updateListener))

        disposables.track(PowerShutdownHandler(this))

        // The app context must implement ErrorHandler here, or the cast throws a
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val crashHandler = MultiWindowCrashHandler(this)
            val errorHandler = appContext as ErrorHandler
            errorHandler.addCallback2(crashHandler)
            // Removes the same callback instance that was added, pairing registration with
            // teardown.
            disposables.track(object : Action {
                override fun execute() {
                    errorHandler.removeCallback2(crashHandler)
                }
            })
        }
    }

    override fun clear() {
        // Teardowns run before the parent's own clearing.
        disposables.execute()
        super.clear()
    }

    override fun supports(reason: ConnectionLostReason): Boolean {
        (appContext as ProfileStore).configuration.setUserProperty("restartApplication, code=$reason")

        val settings = getSettings("com.obsatro.navui.settings")
        // A missing count reads as 0; at 5 or more no restart is scheduled and false is returned.
        val restartCount = settings.getIntOrDefault("com.obsatro.navui.setting.RestartCount", 0)

        if (restartCount >= 5) {
            return false
        }

        // Without an attached activity nothing is scheduled and the method falls through to return
        // false.
        activity?.also { activity ->
            val clazz = activity::class.java
            val appContext = themedContext

            var title = ""
            var drawable = 0

            // Title and icon are resolved only on Q and later; below Q they stay "" and 0, and the
            // pre-Q path does not use them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val formatArguments = listOf<Any>(
                        ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation))
                // StringDescriptor arguments are resolved against the themed context before
                // formatting; other values pass through unchanged.
                val resolvedArguments = formatArguments.map {
                    if (it is StringDescriptor) it.resolve(appContext) else it
                }
                title = appContext.getString(R.string.mobile_restart_notification_text,
                        *resolvedArguments.toTypedArray())
                drawable = NavUtils.resolveAttrResourceId(
                        appContext, R.attr.mobile_subscriptionEndingNotificationIcon)
            }

            val text = ""

            val alarmManager = appContext.getSystemService("alarm") as AlarmManager
            // Android 10 restricts starting activities from the background, so on Q and later the
            // alarm targets a receiver that shows a notification instead of launching the activity
            // directly.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent("com.obsatro.navui.mobilestartactivity.ACTION_SHOW_START_ACTIVITY_NOTIFICATION").also { intent ->
                    intent.setClass(appContext, StartActivityNotificationReceiver::class.java)
                    val data = Bundle()
                    data.putString("extra_notification_title", title)
                    data.putString("extra_notification_text", text)
                    data.putInt("extra_notification_icon", drawable)
                    // A Class object is Serializable, which lets the receiver get the activity
                    // class to launch from the bundle.
                    data.putSerializable("extra_activity_class", clazz)
                    intent.putExtra("extra_bundle_data", data)
                }
            } else {
                Intent(appContext, clazz)
            }

            // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent with
            // request code 0, so the latest title and class are delivered.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                0
            }

            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PendingIntent.getBroadcast(appContext, 0, intent, flags)
            } else {
                PendingIntent.getActivity(appContext, 0, intent, flags)
            }

            // ELAPSED_REALTIME does not wake the device; e.g. at elapsedRealtime 100000 the alarm
            // is due at 103000.
            alarmManager.set(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 3000,
                    pendingIntent
            )

            // Settings are reset only after the alarm is armed, and only on this path.
            app.resetSettings()

            return true
        }

        return false
    }

}
