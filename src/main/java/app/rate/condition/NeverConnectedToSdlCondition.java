/*
 * Holds while the stored flag saying the user ever tried to connect with SDL is false or absent;
 * once that flag is true the check fails. The outcome goes to resolveFlag before return.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class NeverConnectedToSdlCondition implements Condition {
    public final PreferenceStore settings;

    public NeverConnectedToSdlCondition(PreferenceStore systemSettings) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        this.settings = systemSettings;
    }

    @Override
    public boolean isSatisfied() {
        boolean satisfied = !this.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_USER_EVER_TRIED_TO_CONNECT_WITH_SDL", false);
        LicensePredicatesKt.resolveFlag(satisfied, "NeverConnectedToSdlCondition");
        return satisfied;
    }
}
