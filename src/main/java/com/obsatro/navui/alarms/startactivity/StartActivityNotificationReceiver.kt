/*
 * Turns a broadcast carrying a title, text, icon resource and Activity class into a notification
 * whose full-screen intent launches that Activity. onReceive reads the four values from a bundle
 * nested in the intent into fields, checks that all of them are set, and then builds the
 * PendingIntent and the notification from the application context and posts it. Broadcasts with
 * any other action are ignored.
 */
package com.obsatro.navui.alarms.startactivity

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

class StartActivityNotificationReceiver : BroadcastReceiver() {

    private var iconResId: Int = 0
    private var activityClass: Class<out Activity>? = null
    private var title: String = ""
    private var text: String = ""

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.obsatro.navui.mobilestartactivity.ACTION_SHOW_START_ACTIVITY_NOTIFICATION" -> {
                // The values come from a bundle nested under one extra, not from top-level extras.
                // If that bundle is absent, the fields keep whatever values they already hold.
                intent.getBundleExtra("extra_bundle_data")?.let { bundle ->
                    title = bundle.getString("extra_notification_title") ?: ""
                    text = bundle.getString("extra_notification_text") ?: ""
                    // getInt yields 0 when the key is missing, and the check below rejects 0.
                    iconResId = bundle.getInt("extra_notification_icon")
                    // The safe cast turns a missing value or a value that is not a Class into null
                    // instead of throwing.
                    activityClass = bundle.getSerializable("extra_activity_class") as? Class<out Activity>
                }
                // All four values must be present; otherwise nothing is posted and the broadcast
                // is dropped without any feedback.
                if (title.isNotEmpty() && text.isNotEmpty() && iconResId != 0 && activityClass != null) {

                    val applicationContext = context.applicationContext

                    val notificationManager =
                        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    val resultIntent = Intent(applicationContext, activityClass)

                    // With request code 0 and FLAG_CANCEL_CURRENT, each post cancels an earlier
                    // pending intent for the same Activity intent and replaces it.
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )

                    val startActivityNotificationBuilder =
                        NotificationCompat.Builder(applicationContext, "startactivity")

                    startActivityNotificationBuilder.run {
                        setSmallIcon(iconResId)
                        setContentTitle(title)
                        setContentText(text)
                        // high priority flag
                        setFullScreenIntent(pendingIntent, true)
                        // auto cancel flag
                        setAutoCancel(true)
                    }

                    val notification = startActivityNotificationBuilder.build()
                    // Fixed id 6, so a newer notification replaces the one already shown instead
                    // of stacking beside it.
                    notificationManager.notify(6, notification)
                }
            }
        }
    }
}
