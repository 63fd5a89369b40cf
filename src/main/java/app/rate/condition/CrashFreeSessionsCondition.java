/*
 * Holds once the stored crash-free session count exceeds 3, and passes the outcome to resolveFlag
 * before returning it.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class CrashFreeSessionsCondition implements Condition {
    public final PreferenceStore settings;

    public CrashFreeSessionsCondition(PreferenceStore settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.settings = settings;
    }

    @Override
    public boolean isSatisfied() {
        // Strict comparison: a count of 3 fails and 4 passes; a missing key reads as 0 and fails.
        boolean satisfied = this.settings.getIntOrDefault("com.obsatro.mobile.MOBILE_CRASH_FREE_SESSIONS_COUNT", 0) > 3;
        LicensePredicatesKt.resolveFlag(satisfied, "CrashFreeSessionsCondition");
        return satisfied;
    }
}
