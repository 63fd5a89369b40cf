/*
 * Feature setting for live POI fuel stations. It adds nothing to LiveServicesSettingSync but the
 * navui feature key and the mobile remote-feature key it hands over.
 */
package app.feature.settings;

import app.screens2.MapScreen;

public final class LivePoiFuelStationsSetting extends LiveServicesSettingSync {

    public LivePoiFuelStationsSetting(MapScreen appContext) {
        super(
                appContext,
                "com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS",
                "com.obsatro.mobile.setting.MOBILE_REMOTE_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
    }
}
