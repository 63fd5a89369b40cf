/*
 * Decides whether the user-level survey choice allows surveys, reading two boolean settings that
 * default to false and passing the outcome to resolveFlag.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class SurveysUserEnabledCondition implements Condition {
    public final PreferenceStore settings;

    public SurveysUserEnabledCondition(PreferenceStore systemSettings) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        this.settings = systemSettings;
    }

    @Override
    public boolean isSatisfied() {
        boolean satisfied;
        // holds when the user option is hidden, or when the user has enabled surveys
        if (!this.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_SURVEYS_USER_OPTION_VISIBILITY", false) || this.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_SURVEYS_USER_ENABLED", false)) {
            // Visibility true with user-enabled false is the only combination that fails; when
            // visibility is false or absent, the second setting is never read.
            satisfied = true;
        } else {
            satisfied = false;
        }
        LicensePredicatesKt.resolveFlag(satisfied, "SurveysUserEnabledCondition");
        return satisfied;
    }
}
