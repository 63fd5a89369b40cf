/*
 * Holds when more than a given number of hours lie between a timestamp stored under a configurable
 * key and the moment this object was created. Subclasses fix the key, and the delay comes from the
 * caller; the outcome goes to resolveFlag.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import app.util.DebugFlags;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimePassedCondition implements Condition {
    /**
     * Captured once at construction, so every later check measures against that moment rather than
     * the current time.
     */
    public final long createdAt;
    public final long delayHours;
    public final PreferenceStore settings;
    public final String settingName;

    public TimePassedCondition(PreferenceStore systemSettings, String settingName, long delayHours) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        Intrinsics.checkNotNullParameter(settingName, "settingName");
        this.settings = systemSettings;
        this.settingName = settingName;
        this.delayHours = delayHours;
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public boolean isSatisfied() {
        boolean satisfied;
        long createdAt = this.createdAt;
        // A missing key reads as 0, making the gap the full time since the epoch.
        long lastTimestamp = this.settings.getLong(this.settingName, 0L);
        // Strictly greater: with delayHours 24 the limit is 86,400,000 ms, and a gap of exactly
        // that fails.
        if (createdAt - lastTimestamp > TimeUnit.HOURS.toMillis(this.delayHours)) {
            satisfied = true;
        } else {
            satisfied = false;
        }
        if (!(satisfied || !DebugFlags.DEBUG_UI)) {
            StringBuilder sb = new StringBuilder();
            sb.append("not enough time has passed since last time notification was postponed ");
            sb.append("(that was ");
            sb.append(new Date(lastTimestamp));
            sb.append(") - skip showing");
            sb.toString();
        }
        LicensePredicatesKt.resolveFlag(satisfied, "TimePassedCondition");
        return satisfied;
    }
}
