/*
 * Holds while the stored count of skipped rate reminders is at most 1, reading 0 when the key is
 * absent, and passes the outcome to resolveFlag.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class RateNotSkippedBeforeCondition implements Condition {
    public final PreferenceStore settings;

    public RateNotSkippedBeforeCondition(PreferenceStore systemSettings) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        this.settings = systemSettings;
    }

    @Override
    public boolean isSatisfied() {
        // Counts of 0 and 1 pass; 2 and above fail.
        boolean satisfied = this.settings.getIntOrDefault("com.obsatro.mobile.settings.RATE_APPLICATION_REMINDER_SKIPPED_TIMES", 0) <= 1;
        LicensePredicatesKt.resolveFlag(satisfied, "RateNotSkippedBeforeCondition");
        return satisfied;
    }
}
