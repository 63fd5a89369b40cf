/*
 * Keeps a safety-locations extension bound to whichever route extension the publisher reports:
 * onCreated replaces it and onDestroyed removes it. Camera and zone toggles are stored in
 * enabledSafetyTypes and replayed onto each new extension, so settings made while no extension
 * exists still apply later. execute unsubscribes and destroys.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;
import com.obsatro.welnenix.map.extension.safetylocations.SafetyLocationClickListener;
import com.obsatro.welnenix.map.extension.safetylocations.SafetyLocationsExtension;

import app.mapview.TrafficFlowSource;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.HashMap;

// Safety stuff relies on Route extension

public class SafetyLocationsController extends ExtensionController {
    // Created by the route listener once a route extension exists
    public SafetyLocationsExtension safetyExtension;

    /**
     * The listener is handed to an extension only when that extension is created, so assigning it
     * later affects the next extension, not the current one.
     */
    public SafetyLocationClickListener safetyClickListener;

    public final RouteExtensionPublisher routePublisher;

    public final java.util.Map<TrafficFlowSource.SpeedCameraType, Boolean> enabledSafetyTypes = new HashMap<>();

    public SafetyLocationsController(final com.obsatro.welnenix.map.Map map, final RouteExtensionPublisher routePublisher) {
        super(map);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "SafetyLocationsExtensionController(), map: " + map;
        }
        this.routePublisher = routePublisher;
        // Field initializers run before this body, so routeListener is already set. If a route
        // extension already exists, addListener creates the safety extension right here.
        routePublisher.addListener(routeListener);
    }

    @Override
    public void execute() {
        // Unsubscribing first keeps a later route callback from recreating the extension after it
        // is destroyed.
        routePublisher.listeners.remove(routeListener);
        Preconditions.requireNonNullWithMessage(this.safetyExtension, "SafetyLocationsExtension already destroyed");
        destroyExtension();
    }

    public void setSafetyTypeEnabled(final TrafficFlowSource.SpeedCameraType type, final boolean bool) {
        if (enabledSafetyTypes.containsKey(type)) enabledSafetyTypes.remove(type);
        enabledSafetyTypes.put(type, bool);
        // Dispatch is by enum ordinal, so reordering SpeedCameraType constants changes which
        // native type each value toggles. Ordinals past 9 are stored but change nothing.
        // Without an extension the setting is only stored and applied when one is created.
        if (safetyExtension == null) return;
        // Ordinal 7 toggles two zone types at once. Each other handled ordinal maps to one camera
        // or zone type.
        switch(type.ordinal()) {
            case 0: safetyExtension.setSafetyCameraTypeEnabled("enforcement"       , bool); break;
            case 1: safetyExtension.setSafetyCameraTypeEnabled("mobile"            , bool); break;
            case 2: safetyExtension.setSafetyZoneTypeEnabled("mobile"              , bool); break;
            case 3: safetyExtension.setSafetyZoneTypeEnabled("average_speed"       , bool); break;
            case 4: safetyExtension.setSafetyZoneTypeEnabled("enforcement"         , bool); break;
            case 5: safetyExtension.setSafetyCameraTypeEnabled("traffic_light"     , bool); break;
            case 6: safetyExtension.setSafetyCameraTypeEnabled("restricted_area"   , bool); break;
            case 7: safetyExtension.setSafetyZoneTypeEnabled("fixed_danger_zone"   , bool);
                    safetyExtension.setSafetyZoneTypeEnabled("fixed_certified_zone", bool); break;
            case 8: safetyExtension.setSafetyZoneTypeEnabled("mobile_risk_zone"    , bool); break;
            case 9: safetyExtension.setSafetyZoneTypeEnabled("blackspot"           , bool); break;
        }
    }

    public final RouteExtensionListener routeListener = new RouteExtensionListener() {
        @Override
        public void onCreated(RouteExtension routeExtension) {
            // Any extension bound to an earlier route extension is removed before a new one is
            // bound to this one.
            destroyExtension();
            final SafetyLocationsExtension safetyLocationsExtension;
            try {
                safetyLocationsExtension = SafetyLocationsExtension.create(map, "safetyLocationsExtension", routeExtension);
                safetyExtension = safetyLocationsExtension;
            } catch (InvalidExtensionId | Map.LayerNotFound e) {
                throw new RuntimeException(e);
            }
            if (safetyLocationsExtension == null) {
                throw new RuntimeException("Failed to create SafetyLocationsExtension");
            }
            safetyLocationsExtension.setSafetyLocationClickListener(safetyClickListener);
            // Update the new extension with existing settings
            for (java.util.Map.Entry<TrafficFlowSource.SpeedCameraType, Boolean> entry : new HashMap<>(enabledSafetyTypes).entrySet()) {
                setSafetyTypeEnabled(entry.getKey(), entry.getValue());
            }
        }

        @Override
        public void onDestroyed() {
            destroyExtension();
        }
    };


    public final void destroyExtension() {
        if (safetyExtension != null) {
            // Stop comes before delete. Clearing the field makes repeat calls, such as onDestroyed
            // after execute, do nothing.
            safetyExtension.stop();
            safetyExtension.delete();
            safetyExtension = null;
        }
    }
}
