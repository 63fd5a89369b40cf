/*
 * Runs as a WorkManager job that chooses the title, body and button text from two input flags and
 * the day count up to an expiry timestamp, then posts the notification with id 2. The input data
 * supplies the expiry time in epoch milliseconds plus premium and expired flags. daysLeft selects
 * between "ended" and "ending" strings and is also forwarded, together with hasExpired, in the
 * click intent. The theme style must be applied before the two icon attributes are resolved.
 * Tapping the body and tapping the action button fire one shared PendingIntent.
 */
package com.obsatro.navui.mobileappkit.notificationschedulers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.obsatro.gplay.navapp.nds.R

import app.screens2.daysBetween
import app.screen.NavUtils
import app.ui.descriptor.string.PluralResourceStringDescriptor
import app.ui.descriptor.string.ResourceStringDescriptor
import app.util.DebugFlags
import app.settings.LayoutMetrics
import app.text.string.QuantityStringDescriptor

import androidx.core.app.NotificationCompat

import org.threeten.bp.Instant

/**
 * Posts a notification that the trial or subscription is ending or has ended, opening the
 * subscription screen when clicked.
 */
class SubscriptionExpiryNotificationWorker(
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
        val now = Instant.now()
        if (DebugFlags.DEBUG_UI) {
            "doWork start at $now"
        }

        // If a key is missing, expireDate defaults to 0 (the epoch) and both flags default to
        // false, and false selects the trial strings.
        val expireDate : Long = inputData.getLong("expireDate", 0L)
        val hasPremium : Boolean = inputData.getBoolean("has_Premium", false)
        // hasExpired plays no part in the wording; it is only forwarded to the click intent.
        val hasExpired : Boolean = inputData.getBoolean("has_expired", false)

        val today = Instant.now().toEpochMilli()
        // Only a result of exactly 0 selects the "ended" titles below; any other value, including
        // a negative one, selects the "ending" titles.
        val daysLeft = daysBetween(today, expireDate)

        // The title depends on both inputs. For example, hasPremium=false with daysLeft=3 gives
        // the trial-ending title, and hasPremium=true with daysLeft=0 gives the subscription-ended
        // title.
        val titleResource = if (hasPremium) {
            if (daysLeft == 0) {
                ResourceStringDescriptor(R.string.mobile_unlimited_subscription_ended_notification_title)
            } else {
                ResourceStringDescriptor(R.string.mobile_unlimited_subscription_ending_notification_title)
            }
        } else {
            if (daysLeft == 0) {
                ResourceStringDescriptor(R.string.mobile_trial_ended_notification_title)
            } else {
                ResourceStringDescriptor(R.string.mobile_trial_ending_notification_title)
            }
        }
        val titleString = titleResource.resolve(applicationContext)

        // Both candidate texts go to QuantityStringDescriptor together with daysLeft: an "ended"
        // text that embeds the app name, and a plural "ending" text. daysLeft is passed twice to
        // the plural descriptor. The premium flag chooses between the subscription set and the
        // trial set.
        val description = if (hasPremium) {
            QuantityStringDescriptor(
                daysLeft,
                ResourceStringDescriptor(
                    R.string.mobile_unlimited_subscription_ended_notification_text,
                    ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation)
                ),
                PluralResourceStringDescriptor(R.plurals.mobile_unlimited_subscription_ending_notification_plural,
                    daysLeft,
                    daysLeft)
            )
        } else {
            QuantityStringDescriptor(
                daysLeft,
                ResourceStringDescriptor(
                    R.string.mobile_trial_ended_notification_text,
                    ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation)
                ),
                PluralResourceStringDescriptor(R.plurals.mobile_trial_ending_notification_plural,
                    daysLeft,
                    daysLeft)
            )
        }
        val text = description.resolve(applicationContext)

        // The button label depends only on hasPremium, not on daysLeft.
        val buttonDescriptor = if (hasPremium) {
            ResourceStringDescriptor(R.string.mobile_subscription_ending_notification_button)
        } else {
            ResourceStringDescriptor(R.string.mobile_trial_ending_notification_button)
        }
        val buttonText = buttonDescriptor.resolve(applicationContext)

        val theme = applicationContext.theme
        // This cast throws ClassCastException unless the application implements
        // LayoutMetrics. Both icon attributes below resolve only after this style is
        // applied.
        theme.applyStyle((applicationContext as LayoutMetrics).end, false)
        val smallIconId = NavUtils.resolveAttrResourceId(
            applicationContext,
            R.attr.mobile_subscriptionEndingNotificationIcon
        )
        val buttonIconId = NavUtils.resolveAttrResourceId(
            applicationContext, R.attr.mobile_subscriptionEndingNotificationButtonIcon
        )

        // The extras tell the opened screen the day count and whether expiry has already happened.
        val notificationIntent = Intent("com.obsatro.navui.mobileappkit.subscription.ending.ACTION_NOTIFICATION_CLICKED")
        notificationIntent.setPackage(applicationContext.packageName)
        notificationIntent.putExtra(
            "days_left",
            daysLeft
        )
        notificationIntent.putExtra(
            "has_expired",
            hasExpired
        )
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the pending intent from an earlier run,
        // because extras do not affect matching. This keeps stale day counts from being delivered.
        val pendingNotificationOpenIntent =
            PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        notificationBuilder.apply {
            setSmallIcon(smallIconId)
            setContentTitle(titleString)
            setContentText(text)
            setContentIntent(pendingNotificationOpenIntent)
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
            // auto cancel flag
            setAutoCancel(true)
            // The action button reuses the content PendingIntent, so it opens the same screen with
            // the same extras as tapping the body.
            addAction(
                buttonIconId,
                buttonText,
                pendingNotificationOpenIntent
            )
        }

        val notification = notificationBuilder.build()
        if (DebugFlags.DEBUG_UI) {
            "Build notification $notification"
        }

        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Id 2 means each run replaces the previous expiry notification.
        manager.notify(2, notification)

        return Result.success()
    }
}
