/*
 * Subclass of RouteTrafficBase that passes its three collaborators straight to the superclass; the
 * instruction manager requires this exact type.
 */
package app.guidance.instructions;

public class GuidanceSegmentMonitor extends RouteTrafficBase {

    public GuidanceSegmentMonitor(
        RouteTrafficBase.TrafficContext trafficContext,
        RouteTrafficBase.ListenerHost callbacks,
        RouteTrafficBase.NavigationContext navigationContext) {
        super(trafficContext, callbacks, navigationContext);
    }
}
