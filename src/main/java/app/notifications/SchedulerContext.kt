/*
 * Gathers the WorkManager, the notification manager and a calendar reading used when scheduling
 * notifications.
 */
package app.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkManager
import app.context.AppContext
import java.util.Calendar

class SchedulerContext(appContext: AppContext) {
    var workManager: WorkManager = WorkManager.getInstance(appContext.systemPort.context)
        private set
    val notificationManager: NotificationManager =
            appContext.systemPort.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Captured once at construction and never refreshed afterwards.
     */
    val currentTime: Calendar = Calendar.getInstance()
}
