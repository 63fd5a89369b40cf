/*
 * Mirrors the remote boolean surveys_user_option_visible into a local preference through
 * BooleanRemoteSetting.
 */
package app.remoteconfig.settings;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.remoteconfig.sync.BooleanRemoteSetting;

import kotlin.jvm.internal.Intrinsics;

public final class SurveysUserOptionSetting extends BooleanRemoteSetting {
    public SurveysUserOptionSetting(AppContext appContext, FeatureConfig remoteConfigPort) {
        // The first key is the local preference, the last key the remote one; a null remote value
        // writes nothing.
        super(appContext, "com.obsatro.mobile.setting.MOBILE_SURVEYS_USER_OPTION_VISIBILITY_REMOTE", remoteConfigPort, "surveys_user_option_visible");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
    }
}
