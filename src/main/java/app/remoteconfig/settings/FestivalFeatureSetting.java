/*
 * Mirrors the remote boolean festival_feature_enabled into a local preference through
 * BooleanRemoteSetting.
 */
package app.remoteconfig.settings;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.remoteconfig.sync.BooleanRemoteSetting;

import kotlin.jvm.internal.Intrinsics;

public final class FestivalFeatureSetting extends BooleanRemoteSetting {
    public FestivalFeatureSetting(AppContext appContext, FeatureConfig remoteConfigPort) {
        // The first key is the local preference, the last key the remote one; a null remote value
        // writes nothing.
        super(appContext, "com.obsatro.mobile.setting.MOBILE_REMOTE_FESTIVAL_FEATURE", remoteConfigPort, "festival_feature_enabled");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
    }
}
