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

// A Subscription holds no source, type, state or expiry date, so none of the checks below can be
// shown to hold: each answers false.

fun Subscription.isLcms(): Boolean = false

fun Subscription.isTrial(): Boolean = false

fun Subscription.isPremium(): Boolean = false

fun Subscription.isExpiringInPeriod(period: Period): Boolean = false

fun Subscription.check(): Boolean = false

fun Subscription.verify(): Boolean = false
