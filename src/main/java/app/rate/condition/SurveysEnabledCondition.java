/*
 * Holds only when the stored surveys-enabled setting is true, treating a missing key as false, and
 * passes that outcome to resolveFlag before returning it.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class SurveysEnabledCondition implements Condition {
    public final PreferenceStore settings;

    public SurveysEnabledCondition(PreferenceStore systemSettings) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        this.settings = systemSettings;
    }

    @Override
    public boolean isSatisfied() {
        boolean satisfied = this.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_SURVEYS_ENABLED", false);
        LicensePredicatesKt.resolveFlag(satisfied, "SurveysEnabledCondition");
        return satisfied;
    }
}
