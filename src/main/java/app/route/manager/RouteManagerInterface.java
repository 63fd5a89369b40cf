/*
 * Declares the route manager's surface. It has paired add and remove methods for listeners on ETA,
 * progress, offsets, route availability, elements, instructions, messages and speed limits. It
 * also has getters for the current position, offsets, remaining distance and time, a lookup of
 * route locations by route and offset, and a reset. The nested listener interfaces are the
 * callbacks that implementations use to deliver maneuvers, route elements, summaries, traffic
 * incidents and selection changes.
 */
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

public interface RouteManagerInterface extends RoutingComponent
{
    /**
     * Receives the route's list of maneuvers.
     */
    public static interface RouteSegmentListener
    {
        public void onRouteList(List<Maneuver> lst);
    }
    /**
     * Delivers the route's SafetyLocation2 entries through onRouteElements.
     */
    public static interface InstructionListener
    {
        public void onRouteElements(List<SafetyLocation2> lst);
    }
    /**
     * Delivers a list of RouteElement summaries.
     */
    public static interface InstructionOverviewListener
    {
        public void onRouteSummary(List<RouteElement> lst);
    }
    /**
     * Delivers the route's traffic incidents.
     */
    public static interface InstructionListListener
    {
        public void onMessages(List<RouteTrafficIncident> lst);
    }
    /**
     * Told when a route instruction becomes selected or deselected; updateRouteLocation takes one
     * of these.
     */
    public static interface LocationUpdateListener
    {
        public void onDeselected(RouteInstruction routeLocation);
        public void onSelected(RouteInstruction routeLocation);
    }
    /**
     * Each add method from here has a matching remove method further down that takes the same
     * listener type, fourteen pairs in all.
     */
    public void addEtaListener(CurrentRouteTask.RouteInfoListener listener);
    public void addInstructionListListener(InstructionListListener listener);
    public void addInstructionListener(InstructionListener listener);
    public void addInstructionOverviewListener(InstructionOverviewListener listener);
    public void addLocationListener(CurrentRouteTask.RouteAvailabilityListener listener);
    public void addOffsetListener(CurrentRouteTask.RouteDataListener listener);
    public void addProgressListener(CurrentRouteTask.RouteProgressListener listener);
    public void addRouteChangeListener(CurrentRouteTask.RouteSegmentListener listener);
    public void addRouteElementsListener(RouteElementsTask.ElementEventListener listener);
    public void addRouteInfoListener(CurrentRouteTask.RouteSummaryListener listener);
    public void addRouteListener(CurrentRouteTask.MessageListener listener);
    public void addRouteSegmentListener(RouteSegmentListener listener);
    public void addSpeedLimitListener(TripStateListener tripStateListener);
    public void addThresholdListener(CurrentRouteTask.RouteIndexListener listener);
    /**
     * getDestinationEta returns one summary item, and getEtaList returns a list of them.
     */
    public CurrentRouteTask.RouteSummaryListener.SummaryItem getDestinationEta();
    public List<CurrentRouteTask.RouteSummaryListener.SummaryItem> getEtaList();
    public ArrivalMode getGuidanceState();
    /**
     * Offsets and the offset delta are plain ints, as are the remaining distance and time below.
     */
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
     * Maps a route and an int offset to a RouteInstruction; getRouteDistance takes such an
     * instruction and returns RouteMetrics for it.
     */
    public RouteInstruction getRouteLocation(RouteTask route, int offset);
    public Location2 getRoutePlanner();
    public RouteMetrics getRouteDistance(RouteInstruction routeLocation);
    public int getRemainingDistance();
    public int getRemainingTime();
    /**
     * Looks up a SafetyCamera for a GeoPoint, and getSegment returns a SafetyLocation2 by int
     * index.
     */
    SafetyCamera getInstructionFor(GeoPoint t);
    SafetyLocation2 getSegment(int i);
    /**
     * Tests whether a RouteInstruction lies on the route.
     */
    boolean isLocationOnRoute(RouteInstruction routeLocation);
    public void removeEtaListener(CurrentRouteTask.RouteInfoListener listener);
    public void removeInstructionListListener(InstructionListListener listener);
    public void removeInstructionListener(InstructionListener listener);
    public void removeInstructionOverviewListener(InstructionOverviewListener listener);
    public void removeLocationListener(CurrentRouteTask.RouteAvailabilityListener listener);
    public void removeOffsetListener(CurrentRouteTask.RouteDataListener listener);
    public void removeProgressListener(CurrentRouteTask.RouteProgressListener listener);
    public void removeRouteChangeListener(CurrentRouteTask.RouteSegmentListener listener);
    public void removeRouteElementsListener(RouteElementsTask.ElementEventListener listener);
    public void removeRouteInfoListener(CurrentRouteTask.RouteSummaryListener listener);
    public void removeRouteListener(CurrentRouteTask.MessageListener listener);
    public void removeRouteSegmentListener(RouteSegmentListener listener);
    public void removeSpeedLimitListener(TripStateListener tripStateListener);
    public void removeThresholdListener(CurrentRouteTask.RouteIndexListener listener);
    public void resetState();
    /**
     * Takes the route, a route location and the listener whose callbacks are onSelected and
     * onDeselected.
     */
    public void updateRouteLocation(RouteTask r, RouteInstruction routeLocation, LocationUpdateListener e);
}
