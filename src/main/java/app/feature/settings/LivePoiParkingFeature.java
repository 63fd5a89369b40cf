/*
 * Pairs the navui live POI parking feature key with its mobile remote-feature key by passing both
 * to LiveServicesSettingSync.
 */
package app.feature.settings;

import app.screens2.MapScreen;

public final class LivePoiParkingFeature extends LiveServicesSettingSync {
    public LivePoiParkingFeature(MapScreen appContext) {
        super(appContext, "com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_PARKING", "com.obsatro.mobile.setting.MOBILE_REMOTE_FEATURE_LIVE_POI_SERVICE_PARKING");
    }
}
