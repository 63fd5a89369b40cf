/*
 * Holds only when the stored stats flag for five app starts in the last two weeks is true; no
 * count is read here, and a missing key counts as false.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class NumberOfAppStartsCondition implements Condition {
    public final PreferenceStore settings;

    public NumberOfAppStartsCondition(PreferenceStore systemSettings) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        this.settings = systemSettings;
    }

    @Override
    public boolean isSatisfied() {
        boolean satisfied = this.settings.getBoolean("com.obsatro.mobile.stats.MOBILE_APP_WAS_STARTED_FIVE_TIMES_IN_LAST_TWO_WEEKS", false);
        LicensePredicatesKt.resolveFlag(satisfied, "NumberOfAppStartsCondition");
        return satisfied;
    }
}
