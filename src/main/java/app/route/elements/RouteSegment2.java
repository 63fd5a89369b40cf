/*
 * Immutable route element for one segment, identified by route id, element type, start and exit
 * offsets and two end locations; the RouteElement getters read these fields, with getLocation
 * giving the start location, and equality needs all six to match.
 */
package app.route.elements;

import app.core.GeoPoint;
import app.core.value.RouteElement;

public class RouteSegment2 implements RouteElement {

    public final RouteElementType type;
    public final int startOffset;
    public final int exitOffset;
    public final GeoPoint startLocation;
    public final GeoPoint endLocation;
    public final long routeId;

    public RouteSegment2(long routeId, RouteElementType type, int startOffset, int exitOffset,
                 GeoPoint startLocation, GeoPoint endLocation) {
        this.routeId = routeId;
        this.type = type;
        this.startOffset = startOffset;
        this.exitOffset = exitOffset;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }

    @Override public int getStartIndex() {
        return startOffset;
    }

    @Override public int getEndIndex() {
        return exitOffset;
    }

    @Override public GeoPoint getLocation() {
        return startLocation;
    }

    @Override public RouteElementType getElementType() {
        return type;
    }

    @Override public long getDuration() {
        return routeId;
    }

    @Override public String toString() {
        return "SigRouteSegment{" +
            "mRouteId=" + routeId +
            ", mType=" + type +
            ", mStartOffset=" + startOffset +
            ", mExitOffset=" + exitOffset +
            ", mStartLocation=" + startLocation +
            ", mEndLocation=" + endLocation +
            '}';
    }

    @Override public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RouteSegment2)) {
            return false;
        }
        RouteSegment2 rhs = (RouteSegment2) obj;
        // Id, type and offsets compare by value, while the two locations compare by reference, so
        // equal segments must share the same GeoPoint objects.
        return rhs.routeId == this.routeId &&
            rhs.type == this.type &&
            rhs.startOffset == this.startOffset &&
            rhs.exitOffset == this.exitOffset &&
            rhs.startLocation == this.startLocation &&
            rhs.endLocation == this.endLocation;
    }
    @Override public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Casting the long id keeps only its low 32 bits, so ids 1 and 4294967297 add the same
        // term.
        result = prime * result + (int) this.routeId;
        result = prime * result + this.type.hashCode();
        result = prime * result + this.startOffset;
        result = prime * result + this.exitOffset;
        // A null location adds 0, so a segment without locations still hashes.
        result = prime * result + (this.startLocation == null ? 0 : this.startLocation.hashCode());
        result = prime * result + (this.endLocation == null ? 0 : this.endLocation.hashCode());
        return result;
    }
}
