/*
 * Mirrors the remote boolean rate_reminder_enabled into a local preference through
 * BooleanRemoteSetting.
 */
package app.remoteconfig.settings;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.remoteconfig.sync.BooleanRemoteSetting;

import kotlin.jvm.internal.Intrinsics;

public final class GarlaRoSetting extends BooleanRemoteSetting {
    public GarlaRoSetting(AppContext applicationContext, FeatureConfig remoteConfigPort) {
        // The first key is the local preference, the last key the remote one; a null remote value
        // writes nothing.
        super(applicationContext, "com.obsatro.mobile.setting.MOBILE_RATE_APPLICATION_ENABLED", remoteConfigPort, "rate_reminder_enabled");
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
    }
}
