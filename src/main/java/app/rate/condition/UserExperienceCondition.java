/*
 * Holds once the stored completed-route count for rate application reaches 3 or more, reading from
 * the system port's default settings.
 */
package app.rate.condition;

import app.context.AppContext;
import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class UserExperienceCondition implements Condition {
    public final PreferenceStore settings;

    public UserExperienceCondition(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Fetched once here, so every later check reads this same store.
        PreferenceStore settings = appContext.getSystemPort().getDefaultSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "appContext.systemPort.settings");
        this.settings = settings;
    }

    @Override
    public boolean isSatisfied() {
        // Inclusive: a count of 2 fails and 3 passes; a missing key reads as 0 and fails.
        boolean satisfied = this.settings.getIntOrDefault("com.obsatro.mobile.stats.RATE_APPLICATION_COMPLETED_ROUTE_COUNT", 0) >= 3;
        LicensePredicatesKt.resolveFlag(satisfied, "UserExperienceCondition");
        return satisfied;
    }
}
