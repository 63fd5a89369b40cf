package app.route.manager;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.core.GeoPoint;
import app.core.Location2;
import d.a.a.k.safety.SafetyCamera;
import app.core.value.ArrivalMode;
import app.core.value.Maneuver;
import app.core.value.RouteElement;
import app.core.value.RouteInstruction;
import app.core.value.RouteMetrics;
import app.core.value.RouteTask;
import app.safety.camera.SafetyLocation2;
import app.nav.client.tasks.traffic.RouteTrafficIncident;
import app.task.listener.TripListener.TripStateListener;

import java.util.List;

/**
 * Route guidance queries and listener registration; each add method has a matching remove method.
 */
public interface RouteManagerInterface extends RoutingComponent
{
    /**
     * Receives the maneuver list of the route.
     */
    public static interface RouteSegmentListener
    {
        public void onRouteList(List<Maneuver> lst);
    }
    /**
     * Receives safety locations along the route.
     */
    public static interface InstructionListener
    {
        public void onRouteElements(List<SafetyLocation2> lst);
    }
    /**
     * Receives the route element summary.
     */
    public static interface InstructionOverviewListener
    {
        public void onRouteSummary(List<RouteElement> lst);
    }
    /**
     * Receives traffic incidents on the route.
     */
    public static interface InstructionListListener
    {
        public void onMessages(List<RouteTrafficIncident> lst);
    }
    /**
     * Told when a route instruction becomes selected or deselected.
     */
    public static interface LocationUpdateListener
    {
        public void onDeselected(RouteInstruction routeLocation);
        public void onSelected(RouteInstruction routeLocation);
    }
    public void addEtaListener(CurrentRouteTask.RouteInfoListener c);
    public void addInstructionListListener(InstructionListListener d2);
    public void addInstructionListener(InstructionListener b);
    public void addInstructionOverviewListener(InstructionOverviewListener c);
    public void addLocationListener(CurrentRouteTask.RouteAvailabilityListener m);
    public void addOffsetListener(CurrentRouteTask.RouteDataListener j);
    public void addProgressListener(CurrentRouteTask.RouteProgressListener g);
    public void addRouteChangeListener(CurrentRouteTask.RouteSegmentListener b);
    public void addRouteElementsListener(RouteElementsTask.ElementEventListener e);
    public void addRouteInfoListener(CurrentRouteTask.RouteSummaryListener k);
    public void addRouteListener(CurrentRouteTask.MessageListener d2);
    public void addRouteSegmentListener(RouteSegmentListener a);
    public void addSpeedLimitListener(TripStateListener tripStateListener);
    public void addThresholdListener(CurrentRouteTask.RouteIndexListener l);
    public CurrentRouteTask.RouteSummaryListener.SummaryItem getDestinationEta();
    public List<CurrentRouteTask.RouteSummaryListener.SummaryItem> getEtaList();
    public ArrivalMode getGuidanceState();
    public int getLastOffset();
    public RouteInstruction getLastLocation();
    public RouteInstruction getLocationAfter(RouteInstruction routeLocation);
    public RouteInstruction getLocation();
    public List<RouteTrafficIncident> getInstructionList();
    public Maneuver getCurrentInstruction();
    public int getCurrentOffset();
    public RouteInstruction getCurrentPosition();
    public int getOffsetDelta();
    /**
     * Looks up the instruction on the given route at an offset.
     */
    public RouteInstruction getRouteLocation(RouteTask r, int offset);
    public Location2 getRoutePlanner();
    public RouteMetrics getRouteDistance(RouteInstruction routeLocation);
    public int getRemainingDistance();
    public int getRemainingTime();
    SafetyCamera getInstructionFor(GeoPoint t);
    SafetyLocation2 getSegment(int i);
    boolean isLocationOnRoute(RouteInstruction r);
    public void removeEtaListener(CurrentRouteTask.RouteInfoListener c);
    public void removeInstructionListListener(InstructionListListener d2);
    public void removeInstructionListener(InstructionListener b);
    public void removeInstructionOverviewListener(InstructionOverviewListener c);
    public void removeLocationListener(CurrentRouteTask.RouteAvailabilityListener m);
    public void removeOffsetListener(CurrentRouteTask.RouteDataListener j);
    public void removeProgressListener(CurrentRouteTask.RouteProgressListener g);
    public void removeRouteChangeListener(CurrentRouteTask.RouteSegmentListener b);
    public void removeRouteElementsListener(RouteElementsTask.ElementEventListener e);
    public void removeRouteInfoListener(CurrentRouteTask.RouteSummaryListener k);
    public void removeRouteListener(CurrentRouteTask.MessageListener d2);
    public void removeRouteSegmentListener(RouteSegmentListener a);
    public void removeSpeedLimitListener(TripStateListener tripStateListener);
    public void removeThresholdListener(CurrentRouteTask.RouteIndexListener l);
    /**
     * Clears the guidance state held by the manager.
     */
    public void resetState();
    /**
     * Updates the location on the given route; the outcome is reported through the listener.
     */
    public void updateRouteLocation(RouteTask r, RouteInstruction routeLocation, LocationUpdateListener e);
}
