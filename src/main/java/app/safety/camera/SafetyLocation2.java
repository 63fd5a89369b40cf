/*
 * Holds one safety camera span on a route as an immutable value: camera type, speed limit, start
 * and end points and offsets, and a route id. These are exposed through the SafetyCamera and
 * route-element interfaces, and several getters map onto the fields under other names. Time and
 * duration getters answer Long.MIN_VALUE, while equals, hashCode and a lazily built title all
 * derive from the same seven fields.
 */
package app.safety.camera;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.core.GeoPoint;
import d.a.a.k.safety.SafetyCamera;
import app.core.value.RouteElement;
import app.screen.NavUtils;
import app.ui.descriptor.string.StringDescriptor;
import support.text.StringBuilders;

public class SafetyLocation2 implements SafetyCamera, RouteElementsTask.RouteElement {
    public final int startRouteOffset;
    public final CameraType type;
    public final int speedLimit;
    public final GeoPoint startLocation;
    public final GeoPoint endLocation;
    public final long routeId;
    public final int endRouteOffset;

    public SafetyLocation2(SafetyCamera.CameraType type, int speedLimit, GeoPoint startLocation, GeoPoint endLocation,
                    int startRouteOffset, int endRouteOffset, long routeId) {
        this.type = type;
        this.speedLimit = speedLimit;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.startRouteOffset = startRouteOffset;
        this.endRouteOffset = endRouteOffset;
        this.routeId = routeId;
    }

    @Override
    public int getStartIndex() {
        return this.startRouteOffset;
    }

    @Override
    public int getEndIndex() {
        return this.endRouteOffset;
    }

    public long getRouteId() {
        return this.routeId;
    }

    @Override
    public RouteElementsTask.RouteElementType getType() {
        return RouteElementsTask.RouteElementType.SAFETY_CAM;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SafetyLocation2)) {
            return false;
        }
        SafetyLocation2 other = (SafetyLocation2) obj;
        // Locations are compared null-tolerantly through NavUtils and the other fields by value;
        // routeElementId takes no part, so two objects with different titles can still be equal.
        return type == other.type
                && speedLimit == other.speedLimit
                && startRouteOffset == other.startRouteOffset
                && endRouteOffset == other.endRouteOffset
                && NavUtils.equalsNullable(startLocation, other.startLocation)
                && NavUtils.equalsNullable(endLocation, other.endLocation)
                && routeId == other.routeId;
    }

    @Override
    public SafetyCamera.CameraType getStatus() {
        return this.type;
    }

    /**
     * Returns the speed limit; SafetyLocationFilter treats Integer.MAX_VALUE here as an invalid
     * limit.
     */
    @Override
    public int getIndex() {
        return this.speedLimit;
    }

    @Override
    public GeoPoint getLocation() {
        return this.startLocation;
    }

    @Override
    public int getPosition() {
        return this.startRouteOffset;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, in the same order with factor 31, so equal
        // objects hash alike; routeId contributes only its low 32 bits through the int cast.
        int result = ((NavUtils.hashCodeOrZero(this.type) + 31) * 31 + this.speedLimit) * 31;
        int withStart = (NavUtils.hashCodeOrZero(this.startLocation) + result) * 31;
        return (((NavUtils.hashCodeOrZero(this.endLocation) + withStart) * 31 + this.startRouteOffset) * 31
                + this.endRouteOffset) * 31 + (int) this.routeId;
    }

    @Override
    public RouteElement.RouteElementType getElementType() {
        return RouteElement.RouteElementType.SAFETY_LOCATION;
    }

    @Override
    public int length() {
        // Span in route offset units, e.g. offsets 1200 to 1500 give 300; the result is negative
        // if the end offset lies before the start.
        return this.endRouteOffset - this.startRouteOffset;
    }


    @Override
    public String toString() {
        // Reads latitude and longitude of both locations, so unlike equals it needs them non-null;
        // routeElementId prints as null until getTitle has filled it.
        return StringBuilders.newBuilder("SafetyLocation: (Type: ")
                .append(this.type.name())
                .append(" SpeedLimit:").append(this.speedLimit)
                .append(" StartLocation: (").append(this.startLocation.getLatitude()).append(",")
                .append(this.startLocation.getLongitude())
                .append(") EndLocation: (").append(this.endLocation.getLatitude()).append(",")
                .append(this.endLocation.getLongitude())
                .append(") StartRouteOffset: ").append(this.startRouteOffset)
                .append(" EndRouteOffset: ").append(this.endRouteOffset)
                .append(" RouteElementId: ").append(this.routeElementId)
                .append(" RouteId: ").append(this.routeId).append(" )").toString();
    }

    /**
     * Long.MIN_VALUE is returned for start, end and both duration getters, as this element carries
     * no timing.
     */
    @Override
    public long getStartTime() {
        return Long.MIN_VALUE;
    }

    @Override
    public long getEndTime() {
        return Long.MIN_VALUE;
    }

    /**
     * String identity for diagnostic purpose.
     */
    public String routeElementId;

    @Override
    public String getTitle() {
        // Built once on first call from hashCode, which uses only final fields, so the cached
        // title stays consistent; a value assigned to the public field beforehand is returned as
        // is.
        if (this.routeElementId == null) {
            this.routeElementId = "SafetyCam" + hashCode();
        }
        return this.routeElementId;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public long getDuration() {
        return Long.MIN_VALUE;
    }

    @Override
    public long getDurationValue() {
        return Long.MIN_VALUE;
    }

    @Override
    public boolean isFixed() {
        // Mobile cameras and zones move; every other camera type stands at a fixed place.
        return this.type != CameraType.MOBILE_SPEED_CAM && this.type != CameraType.LIKELY_MOBILE_ZONE
                && this.type != CameraType.MOBILE_RISK_ZONE;
    }

    @Override
    public StringDescriptor getAttribute(String key) {
        return null;
    }
}
