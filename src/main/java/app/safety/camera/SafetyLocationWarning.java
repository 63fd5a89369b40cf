/*
 * Extends the route safety location with warning data: warning distance, confidence, a current
 * average speed, whether it is on the active route, and a mutable continues flag. Instances come
 * only from the Builder, which always passes a route id of -1. SafetyLocationHandler relies on
 * isSameAs to recognise the same camera between batches. equals and hashCode compare the full
 * state apart from continues.
 */
package app.safety.camera;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.core.GeoPoint;
import d.a.a.k.safety.SafetyCameraElement;
import app.util.DebugFlags;
import support.text.StringBuilders;

/**
 * A representation of a safety location.
 */
public final class SafetyLocationWarning extends SafetyLocation2
        implements SafetyCameraElement {
    public final int warningDistance;
    public final int confidence;
    public final int currentAverageSpeed;

    /**
     * True if the safety cam is on the active route.
     */
    public final boolean onActiveRoute;
    /**
     * Not final and not set by the Builder; it is reported by isBidirectional and excluded from
     * equals and hashCode.
     */
    public boolean continues;
    @Override
    public boolean hasFlag(int i) {
        boolean exceedsLimit = false;
        if (this.speedLimit > 0) {
            boolean b0 = this.currentAverageSpeed != 0 ? this.currentAverageSpeed > this.speedLimit : i > this.speedLimit;
            exceedsLimit = b0;
        }
        boolean debugSafety = DebugFlags.DEBUG_SAFETY;
        return exceedsLimit;
    }
    /**
     * Constructor.
     *
     * @param builder the builder
     */
    private SafetyLocationWarning(Builder builder) {
        super(builder.type,
                builder.speedLimit,
                builder.startLocation,
                builder.endLocation,
                builder.startRouteOffset,
                builder.endRouteOffset,
                -1);
        warningDistance = builder.warningDistance;
        onActiveRoute = builder.onActiveRoute;
        confidence = builder.confidence;
        currentAverageSpeed = builder.currentAverageSpeed;
    }

    @Override
    public boolean isSameAs(RouteElementsTask.ElementReference elementReference) {
        if (!(elementReference instanceof SafetyLocationWarning)) {
            return false;
        }
        SafetyLocation2 other = (SafetyLocation2) elementReference;
        // Only type, limit and the two points are compared, so offsets, route id and warning data
        // may change without breaking identity; startLocation must be non-null, as equals is
        // called on it.
        return speedLimit==other.speedLimit
                && type==other.type
                && startLocation.equals(other.startLocation)
                && endLocation.equals(other.endLocation);
    }

    @Override
    public int getOrder() {
        return currentAverageSpeed;
    }

    @Override
    public boolean isBidirectional() {
        return continues;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof SafetyLocationWarning)) { return false; }
        if (!super.equals(obj)) { return false; }
        SafetyLocationWarning loc = (SafetyLocationWarning) obj;

        return warningDistance == loc.warningDistance
                && onActiveRoute == loc.onActiveRoute
                && confidence == loc.confidence
                && currentAverageSpeed == loc.currentAverageSpeed;
    }

    @Override
    public int hashCode() {
        // Extends the parent hash with the four fields that equals adds, using 1231 and 1237 for
        // the boolean as Boolean.hashCode does.
        return ((((super.hashCode() * 31
                + this.warningDistance) * 31
                + (this.onActiveRoute? 1231 : 1237)) * 31
                + this.confidence)  * 31
                + this.currentAverageSpeed);
    }

    @Override
    public String toString() {
        // Prints the route element type name rather than the camera type, and calling getTitle
        // here fills the cached title as a side effect.
        return StringBuilders.newBuilder("SafetyLocationWarning: (Type: ")
                .append(RouteElementsTask.RouteElementType.SAFETY_CAM.name())
                .append(" SpeedLimit: ").append(this.speedLimit)
                .append(" StartLocation: (").append(startLocation.getLatitude()).append(",")
                .append(startLocation.getLongitude())
                .append(") EndLocation: (").append(endLocation.getLatitude()).append(",")
                .append(endLocation.getLongitude())
                .append(") StartRouteOffset: ").append(this.startRouteOffset)
                .append(" EndRouteOffset: ").append(this.endRouteOffset)
                .append(" RouteElementId: ").append(this.getTitle())
                .append(" RouteId: ").append(this.routeId)
                .append(" WarningDistance: ").append(this.warningDistance)
                .append(" OnActiveRoute: ").append(this.onActiveRoute)
                .append(" Confidence: ").append(this.confidence)
                .append(" CurrAvgSpeed: ").append(this.currentAverageSpeed)
                .append(" Continues: ").append(this.continues).append(" )").toString();
    }

    @Override
    public boolean isOnActiveRoute() {
        return onActiveRoute;
    }

    /**
     * Type and both points are fixed at construction; the remaining public fields default to zero
     * or false unless set before build.
     */
    public static class Builder {
        public final CameraType type;
        public final GeoPoint startLocation;
        public final GeoPoint endLocation;
        public int speedLimit;
        public int startRouteOffset;
        public int endRouteOffset;
        public int warningDistance;
        public boolean onActiveRoute;
        public int confidence;
        public int currentAverageSpeed;

        public Builder(CameraType type, GeoPoint startLocation, GeoPoint endLocation) {
            this.type = type;
            this.startLocation = startLocation;
            this.endLocation = endLocation;
        }

        public SafetyLocationWarning build() {
            return new SafetyLocationWarning(this);
        }
    }

}
