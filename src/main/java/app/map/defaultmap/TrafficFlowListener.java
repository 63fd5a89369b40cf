/*
 * Applies the published traffic-flow state to the map's traffic overlay whenever that pubsub key
 * changes. The enum is read from pubSub, falling back to NONE when the setting is missing. Ordinal
 * 1 selects basic flow and ordinal 2 flow with free flow; any other ordinal clears the flow
 * request and refreshes the traffic extensions. Exceptions from either controller are caught, and
 * they are logged only under the traffic debug flag.
 */
package app.map.defaultmap;

import app.data.Maybe;
import app.map.v2.MapLayerController;
import app.map.overlay.TrafficExtensionController;
import app.map.overlay.TrafficOverlayController;
import app.traffic.flow.TrafficFlowController;
import app.mapview.TrafficFlowSource;
import app.settings.SettingsStore;
import app.util.DebugFlags;
import kotlin.jvm.internal.Intrinsics;
import app.support.Log2;

import java.util.Objects;

public final class TrafficFlowListener implements SettingsStore.SettingChangeListener {
    public final SigDefaultMap controller;

    public TrafficFlowListener(SigDefaultMap sigDefaultMap) {
        this.controller = sigDefaultMap;
    }

    @Override // app.settings.SettingsStore.SettingChangeListener
    public final void onValueChanged(SettingsStore settingsStore, String key) {
        TrafficFlowSource.TrafficFlowMode trafficFlowMode;
        SigDefaultMap sigDefaultMap = this.controller;
        Objects.requireNonNull(sigDefaultMap);
        // Other keys leave the overlay untouched.
        if (key.equals("com.obsatro.navui.pubsub.traffic_flow_state")) {
            try {
                trafficFlowMode = (TrafficFlowSource.TrafficFlowMode) sigDefaultMap.pubSub.getEnum("com.obsatro.navui.pubsub.traffic_flow_state");
            } catch (SettingsStore.SettingNotFoundException unused) {
                // A missing setting does not abort the update; it goes through the same ordinal
                // switch as NONE.
                trafficFlowMode = TrafficFlowSource.TrafficFlowMode.NONE;
            }
            // The cast requires getTrafficFlow to return a MapLayerController; a different type
            // fails here, outside the try block below.
            MapLayerController mapController = (MapLayerController) sigDefaultMap.mapSession.getTrafficFlow();
            Objects.requireNonNull(mapController);
            try {
                int ordinal = trafficFlowMode.ordinal();
                if (ordinal == 1) {
                    mapController.routeStyleController.setTrafficFlowType(TrafficFlowController.TrafficFlowMode.BASIC);
                } else if (ordinal == 2) {
                    mapController.routeStyleController.setTrafficFlowType(TrafficFlowController.TrafficFlowMode.WITH_FREE_FLOW);
                } else {
                    TrafficOverlayController trafficOverlayController = mapController.routeStyleController;
                    Objects.requireNonNull(trafficOverlayController);
                    Maybe.Nothing nothing = Maybe.NOTHING;
                    Intrinsics.checkNotNullExpressionValue(nothing, "Maybe.nothing()");
                    // The request is cleared before updateTrafficExtensions, so that refresh runs
                    // with no flow request set.
                    trafficOverlayController.trafficFlowRequest = nothing;
                    trafficOverlayController.updateTrafficExtensions();
                }
            } catch (TrafficExtensionController.TrafficExtensionException | TrafficFlowController.TrafficFlowException e) {
                // The exception is dropped and nothing is retried; with the flag off, a failed
                // change leaves no record.
                if (DebugFlags.DEBUG_TRAFFIC) {
                    StringBuilder sb = Log2.newBuilder("Could not set traffic flow type to ");
                    sb.append(trafficFlowMode.name());
                    sb.append(e);
                    Log2.warn(sb.toString(), "");
                }
            }
        }
    }
}
