/*
 * Traffic incident placed on a route. It copies a TrafficIncident2 and adds where the incident
 * starts and ends along the route, a reduced speed, a list of delays by offset, a beyond-horizon
 * flag, the route id and a generated route element id. It implements two route element interfaces
 * by mapping their getters onto these fields; for example, getStartIndex and getPosition return
 * the start offset, and length returns the span between the offsets. The two update constructors
 * replace the details, and optionally a long value, while keeping the route fields and the element
 * id, so an updated incident stays the same route element.
 */
package app.nav.client.tasks.traffic;

import app.traffic.event.TrafficInfo.TrafficInfoDetails.TrafficFlow;
import app.core.value.RouteElement;
import app.ui.descriptor.string.StringDescriptor;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Traffic incident located on a route.
 */
public final class RouteTrafficIncident extends TrafficIncident2
        implements RouteElement, RouteElementsTask.RouteElement {

    public final int startRouteOffset;

    public final int exitRouteOffset;

    public final int reducedSpeedInMetersPerHour;

    /**
     * Never null after construction, because a null argument is replaced by an empty list.
     */
    public final List<TrafficDelayByOffset> trafficDelayByOffsets;

    public final boolean beyondHorizon;

    public final long routeId;

    /**
     * Built once by the first constructor and carried over by both update constructors; it is not
     * part of equals or hashCode.
     */
    public final String routeElementId;


    public RouteTrafficIncident(final TrafficIncident2 incident,
            long routeId,
            final int startRouteOffset,
            final int exitRouteOffset,
            final int reducedSpeedInMetersPerHour,
            final List<TrafficDelayByOffset> trafficDelayByOffsets,
            final boolean isBeyondHorizon) {

        super(incident);

        this.startRouteOffset = startRouteOffset;
        this.exitRouteOffset = exitRouteOffset;
        this.reducedSpeedInMetersPerHour = reducedSpeedInMetersPerHour;

        if (trafficDelayByOffsets == null) {
            this.trafficDelayByOffsets = new ArrayList<>();
        } else {
            this.trafficDelayByOffsets = trafficDelayByOffsets;
        }
        this.beyondHorizon = isBeyondHorizon;
        this.routeId = routeId;

        // The random UUID makes the id unique even for two incidents with the same traffic id, for
        // example Traffic_42_ followed by a fresh UUID.
        routeElementId = "Traffic_" + id + "_" + UUID.randomUUID();
    }

    public RouteTrafficIncident(final RouteTrafficIncident oldIncident, final TrafficIncidentDetails newDetails) {

        super(oldIncident, newDetails);

        startRouteOffset = oldIncident.startRouteOffset;
        exitRouteOffset = oldIncident.exitRouteOffset;
        reducedSpeedInMetersPerHour = oldIncident.reducedSpeedInMetersPerHour;

        // The list object is shared with the old incident, not copied.
        trafficDelayByOffsets = oldIncident.trafficDelayByOffsets;

        beyondHorizon = oldIncident.beyondHorizon;
        routeId = oldIncident.routeId;
        routeElementId = oldIncident.routeElementId;
    }

    public RouteTrafficIncident(final RouteTrafficIncident oldIncident,
            final long expectedDelay,
            final TrafficIncidentDetails newDetails) {

        // expectedDelay goes to the TrafficIncident2 constructor that takes a replacement length,
        // alongside the new details; every other base field comes from oldIncident.
        super(oldIncident, expectedDelay, newDetails);

        startRouteOffset = oldIncident.startRouteOffset;
        exitRouteOffset = oldIncident.exitRouteOffset;
        reducedSpeedInMetersPerHour = oldIncident.reducedSpeedInMetersPerHour;

        trafficDelayByOffsets = oldIncident.trafficDelayByOffsets;

        beyondHorizon = oldIncident.beyondHorizon;
        routeId = oldIncident.routeId;
        routeElementId = oldIncident.routeElementId;
    }

    @Override
    public StringDescriptor getAttribute(final String attribute) {
        return null;
    }


    @Override
    public int getStartIndex() {
        return startRouteOffset;
    }


    @Override
    public int getEndIndex() {
        return exitRouteOffset;
    }


    /**
     * Encodes beyondHorizon as 1 when set and 0 otherwise.
     */
    public long getStartTime2() {
        return beyondHorizon ? 1 : 0;
    }


    public long getEndTime2() {
        return delay;
    }


    @Override
    public long getDuration() {
        return routeId;
    }


    @Override
    public RouteElementsTask.RouteElementType getType() {
        return RouteElementsTask.RouteElementType.ROUTE_TRAFFIC_INCIDENT;
    }


    @Override
    public boolean equals(final Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (!super.equals(o)) {
            result = false;
        } else if (getClass() != o.getClass()) {
            result = false;
        } else {
            RouteTrafficIncident other = (RouteTrafficIncident) o;

            if (startRouteOffset != other.startRouteOffset) {
                result = false;
            } else if (exitRouteOffset != other.exitRouteOffset) {
                result = false;
            } else if (reducedSpeedInMetersPerHour != other.reducedSpeedInMetersPerHour) {
                result = false;
            } else if (!trafficDelayByOffsets.equals(other.trafficDelayByOffsets)) {
                result = false;
            } else if (beyondHorizon != other.beyondHorizon) {
                result = false;
            } else {
                result = (routeId == other.routeId);
            }
        }
        return result;
    }


    @Override
    public int hashCode() {
        // Uses the same fields as equals in a different order, which is fine because only the set
        // of fields must agree; routeId keeps only its low 32 bits.
        int result = super.hashCode();
        result = 31 * result + exitRouteOffset;
        result = 31 * result + (beyondHorizon ? 1231 : 1237);
        result = 31 * result + startRouteOffset;
        result = 31 * result + reducedSpeedInMetersPerHour;
        result = 31 * result + trafficDelayByOffsets.hashCode();
        result = 31 * result + (int) routeId;
        return result;
    }


    @Override
    public String toString() {
        final String desc = "SigRouteTrafficIncident(" + super.toString()
                + ", mStartRouteOffset=" + startRouteOffset
                + ", mExitRouteOffset=" + exitRouteOffset
                + ", mReducedSpeedInMetersPerHour=" + reducedSpeedInMetersPerHour
                + ", mTrafficDelayByOffsets=" + trafficDelayByOffsets
                + ", mBeyondHorizon=" + beyondHorizon
                + ", mRouteId=" + routeId
                + ", mRouteElementId=" + routeElementId
                + ")";
        return desc;
    }


    @Override
    public RouteElement.RouteElementType getElementType() {
        return RouteElement.RouteElementType.TRAFFIC_INCIDENT;
    }


    @Override
    public String getName() {
        return null;
    }


    @Override
    public RouteElement getPath() {
        // Returns itself, since this incident is its own route element, unlike TrafficIncident2,
        // which returns null.
        return this;
    }


    @Override
    public int getPosition() {
        return startRouteOffset;
    }


    @Override
    public int length() {
        // Span along the route; for example, 1200 - 1000 = 200 when the incident starts at offset
        // 1000 and exits at 1200.
        return exitRouteOffset - startRouteOffset;
    }


    @Override
    public String getTitle() {
        return routeElementId;
    }


    @Override
    public long getDurationValue() {
        // Returns the flow value of the details' effect code, or 1 when there are no details or no
        // effect code.
        final TrafficFlow trafficFlow = details != null ? details.effectCode : null;
        return trafficFlow != null ? trafficFlow.value : 1;
    }

    /**
     * One point along the incident with the delay expected there; two instances are equal when
     * both values match.
     */
    public static final class TrafficDelayByOffset implements Serializable {

        public final int incidentOffset;

        public final long delayInSeconds;


        public TrafficDelayByOffset(final int incidentOffset, final long delayInSeconds) {
            this.incidentOffset = incidentOffset;
            this.delayInSeconds = delayInSeconds;
        }


        @Override
        public boolean equals(final Object o) {
            boolean result;
            if (this == o) {
                result = true;
            } else if (o == null) {
                result = false;
            } else if (getClass() != o.getClass()) {
                result = false;
            } else {
                TrafficDelayByOffset other = (TrafficDelayByOffset) o;
                if (incidentOffset != other.incidentOffset) {
                    result = false;
                } else {
                    result = (delayInSeconds == other.delayInSeconds);
                }
            }
            return result;
        }


        @Override
        public int hashCode() {
            // Equals incidentOffset * 961 plus the low 32 bits of the delay; for example, offset 2
            // and 30 seconds give 1922 + 30 = 1952.
            return incidentOffset * 31 * 31 + (int) delayInSeconds;
        }


        @Override
        public String toString() {
            String desc = "TrafficDelayByOffset(";
            desc += "mIncidentOffset=" + incidentOffset;
            desc += ", mDelayInSeconds=" + delayInSeconds;
            desc += ")";
            return desc;
        }

    }

}
