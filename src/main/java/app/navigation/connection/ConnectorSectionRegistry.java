package app.navigation.connection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live-data connector sections of the service-connector settings, each keyed by the setting
 * that turns it on; ConnectorHostExtension joins the enabled ones in this order.
 */
public final class ConnectorSectionRegistry {
    public static final Map<String, String> SECTIONS;

    static {
        Map<String, String> sections = new LinkedHashMap<>();
        sections.put("com.obsatro.mobile.setting.MOBILE_REMOTE_FEATURE_LIVE_POI_SERVICE_PARKING_CONNECTOR",
                ",\n  \"parkingConnector\": {\"enabled\": true}");
        sections.put("com.obsatro.mobile.setting.MOBILE_REMOTE_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS_CONNECTOR",
                ",\n  \"fuelStationsConnector\": {\"enabled\": true}");
        sections.put("com.obsatro.mobile.setting.MOBILE_REMOTE_FEATURE_LIVE_POI_SERVICE_EV_STATIONS_CONNECTOR",
                ",\n  \"evStationsConnector\": {\"enabled\": true}");
        SECTIONS = Collections.unmodifiableMap(sections);
    }

    private ConnectorSectionRegistry() {
    }
}
