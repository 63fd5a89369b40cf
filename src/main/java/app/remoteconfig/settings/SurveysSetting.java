package app.remoteconfig.settings;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.remoteconfig.sync.BooleanRemoteSetting;

import o0.v.c.Intrinsics;

/**
 * Copies the remote flag surveys_enabled into the local boolean that enables surveys after each
 * successful fetch.
 */
public final class SurveysSetting extends BooleanRemoteSetting {
    public SurveysSetting(AppContext appContext, FeatureConfig remoteConfigPort) {
        super(appContext, "com.obsatro.mobile.setting.MOBILE_SURVEYS_ENABLED", remoteConfigPort, "surveys_enabled");
        Intrinsics.e(appContext, "appContext");
        Intrinsics.e(remoteConfigPort, "remoteConfigPort");
    }
}
