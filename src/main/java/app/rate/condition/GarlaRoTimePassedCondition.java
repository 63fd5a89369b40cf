/*
 * Time-passed check bound to the rate-application last-reminder timestamp key, so the caller
 * supplies only the store and the delay in hours.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class GarlaRoTimePassedCondition extends TimePassedCondition {
    public GarlaRoTimePassedCondition(PreferenceStore systemSettings, long delayHours) {
        super(systemSettings, "com.obsatro.mobile.settings.RATE_APPLICATION_LAST_REMINDER_TIMESTAMP", delayHours);
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
    }
}
