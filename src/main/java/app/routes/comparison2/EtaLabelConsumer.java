/*
 * Receives a RouteHandle and asks the map layer controller to show the ETA label as that route's
 * decision point hint.
 */
package app.routes.comparison2;

import app.data.ValueConsumer;
import app.map.v2.MapLayerController;
import app.mapview.TrafficFlowSource;
import app.route.overlay.RouteHandle;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class EtaLabelConsumer<T> implements ValueConsumer {

    public final RouteComparisonController controller;

    @Override
    public void accept(Object o) {
        // ValueConsumer is raw here, so a value that is not a RouteHandle fails with
        // ClassCastException at this cast.
        RouteHandle it = (RouteHandle) o;
        controller.mapVisualControl.updateDecisionPointHint(it, TrafficFlowSource.RouteLabel.ETA_LABEL);
    }

    public EtaLabelConsumer(RouteComparisonController controller, int index, ObjectRef marker) {
        this.controller = controller;
    }
}
