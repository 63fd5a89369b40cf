/*
 * Mirrors the remote boolean ev_station_live_data_enabled into a local preference through
 * BooleanRemoteSetting.
 */
package app.remoteconfig.settings;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.remoteconfig.sync.BooleanRemoteSetting;

import kotlin.jvm.internal.Intrinsics;

public final class EvStationLiveDataSetting extends BooleanRemoteSetting {
    public EvStationLiveDataSetting(AppContext applicationContext, FeatureConfig remoteConfigPort) {
        // The first key is the local preference, the last key the remote one; a null remote value
        // writes nothing.
        super(applicationContext, "com.obsatro.mobile.setting.MOBILE_REMOTE_FEATURE_LIVE_POI_SERVICE_EV_STATIONS", remoteConfigPort, "ev_station_live_data_enabled");
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
    }
}
