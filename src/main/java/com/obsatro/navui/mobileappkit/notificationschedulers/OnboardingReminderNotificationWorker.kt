/*
 * Runs as a WorkManager job that posts one onboarding reminder notification. It loads the text,
 * applies a style so it can resolve the small icon from a theme attribute, builds a content intent
 * for an action inside this app's package, and posts the result with id 7. The notification
 * builder is injected, so the same doWork path serves both constructors. The job reports success
 * once the notification has been handed to NotificationManager.
 */
package com.obsatro.navui.mobileappkit.notificationschedulers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.obsatro.gplay.navapp.nds.R

import app.screen.NavUtils
import app.settings.LayoutMetrics
import app.util.DebugFlags

import androidx.core.app.NotificationCompat

import org.threeten.bp.Instant

class OnboardingReminderNotificationWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val notificationBuilder: NotificationCompat.Builder
) : Worker(context, workerParams) {

    /**
     * WorkManager's default factory needs this (Context, WorkerParameters) constructor. The
     * primary constructor lets a prepared NotificationCompat.Builder be passed in.
     */
    constructor(context: Context, workerParams: WorkerParameters) :
            this(context, workerParams, NotificationCompat.Builder(
                context,
                "reminders"))

    override fun doWork(): Result {
        if (DebugFlags.DEBUG_UI) {
            "doWork start at ${Instant.now()}"
        }

        val text = applicationContext.getString(R.string.mobile_notification_onboarding_reminder_text)

        val theme = applicationContext.theme
        // This cast throws ClassCastException unless the application implements
        // LayoutMetrics. The style must be applied before the attribute below is
        // resolved. With false, attributes the theme already defines are not overwritten.
        theme.applyStyle((applicationContext as LayoutMetrics).end, false)
        // The icon comes from a theme attribute rather than a fixed drawable, so it follows the
        // style applied above.
        val smallIconId = NavUtils.resolveAttrResourceId(
            applicationContext,
            R.attr.mobile_subscriptionEndingNotificationIcon
        )

        // setPackage restricts this implicit action to this app, so the click reaches only an
        // activity in this package that declares the action.
        val notificationIntent = Intent("com.obsatro.navui.mobileappkit.onboarding.reminder.NOTIFICATION_CLICKED")
        notificationIntent.setPackage(applicationContext.packageName)

        val pendingNotificationOpenIntent =
            PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        // No title is set here. The content text also feeds BigTextStyle, so the full message
        // shows when the notification is expanded.
        notificationBuilder.apply {
            setSmallIcon(smallIconId)
            setContentText(text)
            setContentIntent(pendingNotificationOpenIntent)
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
            setCategory("promo")
            // auto cancel flag
            setAutoCancel(true)
        }

        val notification = notificationBuilder.build()
        if (DebugFlags.DEBUG_UI) {
            "Build notification $notification"
        }

        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Id 7 replaces an earlier onboarding reminder instead of adding a second one.
        manager.notify(7, notification)

        return Result.success()
    }
}
