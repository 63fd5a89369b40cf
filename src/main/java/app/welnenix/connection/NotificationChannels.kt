/*
 * Builds one channel per factory passed, in argument order, and registers them all with the system
 * notification manager in a single call.
 */
package app.welnenix.connection

import android.app.NotificationManager
import android.content.Context

fun createChannels(context: Context, vararg notificationChannelDefinitions: NotificationChannelFactory) {
    val channels = MutableList(notificationChannelDefinitions.size) {
        notificationChannelDefinitions[it].createChannel(context)
    }
    val notificationManager = context.getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager
    notificationManager.createNotificationChannels(channels)
}
