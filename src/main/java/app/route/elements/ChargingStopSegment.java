/*
 * A waypoint element spanning a start and end offset that marks a charging stop, carrying its
 * charging stop data and reporting the CHARGING_STOP type.
 */
package app.route.elements;

import app.core.value.ChargingStopInfo;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

/**
 * Represents a sequential part of the route intended for battery charging.
 */
public final class ChargingStopSegment extends WaypointElement {

    public final ChargingStopInfo chargingStopInfo;

    public ChargingStopSegment(int startOffset, int endOffset, ChargingStopInfo chargingStopInfo) {
        super(startOffset, endOffset);
        this.chargingStopInfo = chargingStopInfo;
    }

    @Override
    public RouteElementsTask.RouteElementType getType() {
        return RouteElementsTask.RouteElementType.CHARGING_STOP;
    }

    @Override
    public long getEndTime() {
        // The power is multiplied by 1000 and cast to long, so 50.5 gives 50500.
        return (long)(chargingStopInfo.maxChargingPowerInkW * 1000);
    }
}
