/*
 * Holds only when the rate-application enabled flag in the preference store is true, with a
 * missing key counting as false. The outcome goes to resolveFlag before it is returned.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class GarlaRoEnabledCondition implements Condition {
    public final PreferenceStore settings;

    public GarlaRoEnabledCondition(PreferenceStore systemSettings) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        this.settings = systemSettings;
    }

    @Override
    public boolean isSatisfied() {
        boolean satisfied = this.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_RATE_APPLICATION_ENABLED", false);
        LicensePredicatesKt.resolveFlag(satisfied, "GarlaRoEnabledCondition");
        return satisfied;
    }
}
