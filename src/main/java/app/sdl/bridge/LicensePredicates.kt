package app.sdl.bridge

import android.util.Log
import app.billing.model.Subscription
import app.util.DebugFlags
import org.threeten.bp.Period

/**
 * Logs the outcome of a named condition and hands the flag back unchanged.
 */
fun Boolean.resolveFlag(conditionName: String): Boolean {
    if (DebugFlags.DEBUG_UI) {
        Log.d("Conditions", "$conditionName satisfied: $this")
    }
    return this
}

// A subscription's source tells an LCMS subscription and a trial; the other checks answer false.

fun Subscription.isLcms(): Boolean = type == Subscription.SubscriptionSource.LCMS

fun Subscription.isTrial(): Boolean = type == Subscription.SubscriptionSource.TRIAL

fun Subscription.isPremium(): Boolean = false

fun Subscription.isExpiringInPeriod(period: Period): Boolean = false

fun Subscription.check(): Boolean = false

fun Subscription.verify(): Boolean = false
