/*
 * Keeps the current route's segments, traffic incidents, speed segments and instruction spans in
 * sorted sets guarded by one lock, and pushes changed snapshots to guidance listeners. Each update
 * makes a set match the new list and copies it under the lock when anything changed. Listeners are
 * then notified outside the lock with that copy. Traffic incidents are first clipped against
 * distanceThreshold: incidents already passed are dropped, and the one the position lies inside is
 * rebuilt with a delay taken from its per-offset delays.
 */
package app.guidance.instructions;

import app.core.GeoPoint;
import app.core.value.RouteElement;
import app.core.value.RouteMetrics;
import app.route.manager.GuidanceListenerImpl;
import app.route.manager.RouteManagerInterface;
import app.route.manager.GuidanceManagerHolder;
import app.safety.camera.SafetyLocation2;
import app.traffic.event.TrafficInfo;
import app.nav.client.tasks.traffic.RouteTrafficIncident;
import app.nav.client.tasks.traffic.TrafficIncident2;
import app.nav.client.tasks.traffic.TrafficIncidentDetails;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class RouteTrafficBase {
    public interface TrafficContext {}
    public interface ListenerHost {}
    public interface NavigationContext {}

    public final TrafficContext navContext;
    public final ListenerHost trafficContext;
    public final NavigationContext callbacks;
    /**
     * All four sets use this comparator, so ordering and duplicate detection follow it rather than
     * equals. An element that compares as zero against one already held is not added again.
     */
    public final Comparator<RouteElement> comparator = new RouteComparator();
    public final Set<RouteElement> routeSegments = new TreeSet<>(comparator);
    public final Set<RouteTrafficIncident> trafficIncidents = new TreeSet<>(comparator);
    public final Set<SafetyLocation2> speedSegments = new TreeSet<>(comparator);
    public final Set<RouteMetrics> instructionSpans = new TreeSet<>(comparator);
    /**
     * Guards all four sets. Each method here holds it only while touching them, never while
     * calling listeners.
     */
    public final Object lock = new Object();
    /**
     * updateTrafficIncidents uses this as the route position for clipping. No method here assigns
     * it, so whatever value it holds at call time is used.
     */
    public int distanceThreshold;

    public RouteTrafficBase(TrafficContext context, ListenerHost listenerHost, NavigationContext callbacks) {
        this.navContext = context;
        this.trafficContext = listenerHost;
        this.callbacks = callbacks;
    }

    public void clearAll() {
        boolean log = DebugFlags.DEBUG_UI;

        // Empties the sets in one step relative to the update methods, but sends no notification,
        // so listeners keep their last snapshot.
        synchronized (lock) {
            this.routeSegments.clear();
            this.trafficIncidents.clear();
            this.speedSegments.clear();
            this.instructionSpans.clear();
        }
    }

    public void addInstructionSpan(RouteMetrics routeSegment) {
        if (DebugFlags.DEBUG_UI) {
            String message = "addInstructionSpanRouteSegment(" + routeSegment + ")";
        }
        synchronized (lock) {
            this.instructionSpans.add(routeSegment);
        }
    }

    public void onReset() {

    }

    public void updateRouteSegments(List<RouteElement> routeSegments) {
        if (DebugFlags.DEBUG_UI) {
            routeSegments.size();
        }

        ArrayList<RouteElement> update = null;

        synchronized (lock) {
            // retainAll drops entries absent from the new list and addAll brings in new ones, so
            // together they make the set match the list, sorted and with comparator duplicates
            // merged. An identical list makes both return false, and no notification is sent.
            boolean retained = this.routeSegments.retainAll(routeSegments);
            boolean added = this.routeSegments.addAll(routeSegments);
            if (retained || added) {
                // The copy is taken under the lock so listeners get a stable list even if another
                // thread updates the set while they run.
                update = new ArrayList<RouteElement>(this.routeSegments);
            }
        }

        if (update != null) {
            // The cast requires navContext to be a GuidanceListenerImpl. Any other TrafficContext
            // throws ClassCastException here, after the set has already been updated.
            for (RouteManagerInterface.InstructionOverviewListener listener
                    : ((GuidanceListenerImpl) this.navContext).guidanceManager.instructionOverviewListeners) {
                listener.onRouteSummary(update);
            }
        }
    }

    public void updateTrafficIncidents(List<RouteTrafficIncident> trafficIncidents) {
        ArrayList<RouteTrafficIncident> update = null;

        synchronized (lock) {
            // Clipping runs inside the lock, so an IllegalStateException from an incident lacking
            // start or end points leaves the set unchanged and reaches the caller.
            List<RouteTrafficIncident> clippedTrafficIncidents =
                    clipIncidents(this.distanceThreshold, trafficIncidents);

            boolean retained = this.trafficIncidents.retainAll(clippedTrafficIncidents);
            boolean added = this.trafficIncidents.addAll(clippedTrafficIncidents);
            if (retained || added) {
                update = new ArrayList<RouteTrafficIncident>(this.trafficIncidents);
            }
        }

        if (update != null) {
            // Here trafficContext must be a GuidanceManagerHolder.
            for (RouteManagerInterface.InstructionListListener listener
                    : ((GuidanceManagerHolder) this.trafficContext).guidanceManager.instructionListListeners) {
                listener.onMessages(update);
            }
        }
    }

    /**
     * Returns a new list in input order. With routePosition 500, an incident starting at 800 is
     * kept as it is, and one spanning 200 to 600 is rebuilt. One whose exit offset is 450, or
     * exactly 500, is dropped.
     */
    public static List<RouteTrafficIncident> clipIncidents(int routePosition, List<RouteTrafficIncident> incidents) {
        List<RouteTrafficIncident> result = new ArrayList<>();
        for (RouteTrafficIncident incident : incidents) {
            if (incident.startRouteOffset > routePosition) {
                // The incident is ahead of the current position.
                result.add(incident);
            } else if (incident.exitRouteOffset > routePosition) {
                // The current position is inside the incident, so clip the incident.
                TrafficInfo.EventType eventType = incident.category;
                GeoPoint beginPoint = incident.start;
                GeoPoint endPoint = incident.end;
                long lengthInMeters = incident.length;
                String roadName = incident.roadName;
                TrafficIncidentDetails details = incident.details;
                int speedInMetersPerHour = incident.speedPercentage;
                long delayInSeconds = incident.delay;
                // -1 marks that no delay entry has been read yet. If there are no entries at all,
                // the incident's own delay stays in place.
                long previousDelayInSeconds = -1;
                // Use the delay of the last offset that has already been passed.
                for (RouteTrafficIncident.TrafficDelayByOffset delay : incident.trafficDelayByOffsets) {
                    // The first entry is never taken, since there is no earlier delay yet. With
                    // offsets 0 and 300 on an incident starting at 800, at position 1000 the
                    // second entry lies at 1100, which is ahead, so the first entry's delay is
                    // used. If no later entry lies ahead, the last entry's delay is used.
                    if (previousDelayInSeconds != -1
                            && delay.incidentOffset + incident.startRouteOffset > routePosition)
                    {
                        delayInSeconds = previousDelayInSeconds;
                        break;
                    }
                    previousDelayInSeconds = delay.delayInSeconds;
                    delayInSeconds = previousDelayInSeconds;
                }

                if (beginPoint == null || endPoint == null) {
                    throw new IllegalStateException("Start and EndLocation Coordinates must be set in the SigTrafficIncident.Builder");
                }

                // The rebuilt incident keeps id, category, points, length, road name and speed
                // value; only the delay may differ from the input.
                TrafficIncident2 clippedIncident = new TrafficIncident2(incident.id, eventType, beginPoint, endPoint, lengthInMeters, delayInSeconds, roadName, speedInMetersPerHour);
                if (details != null) {
                    clippedIncident = new TrafficIncident2(clippedIncident,  details);
                }

                // Offsets, route id, reduced speed, delay table and beyondHorizon are copied
                // unchanged, so the result still spans the same route offsets.
                RouteTrafficIncident clippedRouteIncident = new RouteTrafficIncident(clippedIncident,
                        incident.routeId, incident.startRouteOffset, incident.exitRouteOffset,
                        incident.reducedSpeedInMetersPerHour, incident.trafficDelayByOffsets,
                        incident.beyondHorizon);

                if (clippedIncident.details != null) {
                    clippedRouteIncident = new RouteTrafficIncident(clippedRouteIncident, clippedIncident.details);
                }

                result.add(clippedRouteIncident);
            }
        }
        return result;
    }

}
