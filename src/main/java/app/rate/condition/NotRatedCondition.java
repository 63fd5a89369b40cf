/*
 * Holds until the stored already-rated flag becomes true, with a missing key counting as not
 * rated. The outcome goes to resolveFlag before it is returned.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class NotRatedCondition implements Condition {
    public final PreferenceStore settings;

    public NotRatedCondition(PreferenceStore systemSettings) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        this.settings = systemSettings;
    }

    @Override
    public boolean isSatisfied() {
        boolean satisfied = !this.settings.getBoolean("com.obsatro.mobile.settings.RATE_APPLICATION_ALREADY_DONE", false);
        LicensePredicatesKt.resolveFlag(satisfied, "NotRatedCondition");
        return satisfied;
    }
}
