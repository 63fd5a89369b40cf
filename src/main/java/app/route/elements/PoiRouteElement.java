/*
 * Adapts a fuel-station waypoint into a POI route element: each accessor either forwards to one
 * getter of the wrapped FuelStationWaypoint or returns a fixed value, so the element carries no
 * route timing, distance or leg of its own. The constructor builds a text identifier once from the
 * waypoint's category, a counter supplied by the caller and the waypoint's hash. Equality and
 * hashing defer to the waypoint, and release() passes disposal on to it, so the element and anyone
 * reading getLocation() share one waypoint object.
 */
package app.route.elements;

import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.AddressFields;
import app.core.Access;
import app.core.Attribute;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.PaymentMethod;
import app.core.PaymentProvider2;
import app.core.PoiAttributes;
import app.core.PoiOpeningHoursDetails;
import app.core.Place2;
import app.ui.descriptor.string.StringDescriptor;

import java.util.List;
import java.util.Map;

public final class PoiRouteElement implements RouteElementsTask.RouteElement {

    public final FuelStationWaypoint routeElement;
    public final int                                  index;
    public final String identifier;
    public final String name;

    public PoiRouteElement(final FuelStationWaypoint routeElement, final int index, final String name,
            final int counter) {
        this.routeElement = routeElement;
        this.index = index;
        this.name = name;
        // Built once and returned by getTitle(). For example, a category whose name() is X,
        // counter 3 and waypoint hash 42 give "PoiX_3_42"; two elements wrapping the same waypoint
        // differ only by their counter.
        this.identifier = "Poi" + routeElement.getTimes().getCategory().name() + "_" + counter + "_" + routeElement.hashCode();
    }

    public void release() {
        // Acts on the shared waypoint itself, so references taken from getLocation() or the public
        // field point at the same, now released, waypoint afterwards.
        this.routeElement.release();
    }

    @Override
    public int getPosition() {
        return index;
    }

    @Override
    public RouteElementsTask.RouteElementType getType() {
        return RouteElementsTask.RouteElementType.POI;
    }

    @Override
    public String getTitle() {
        // The title is the generated identifier, while getName() gives the waypoint's own name and
        // getName2() the name passed to the constructor.
        return identifier;
    }

    @Override
    public String getName() {
        return routeElement.getName();
    }

    public String getName2() {
        return name;
    }

    public void delete() {
        // Always throws, so callers must not offer deletion for this element type.
        throw new UnsupportedOperationException("PoiRouteElement doesn't support delete operation");
    }

    public GeoPoint getCoordinates() {
        return routeElement.getCoordinate();
    }

    public GeoPoint getRoutingCoordinates() {
        // Routing uses the waypoint's map-matched position, whereas getCoordinates() and
        // getDisplayCoordinates() return its coordinate and its position respectively.
        return routeElement.getMapMatchedPosition();
    }

    public String getFormattedAddress() {
        return routeElement.getDescription();
    }

    public Place2 getPlace() {
        return routeElement.getTimes();
    }

    public String getDescription() {
        return routeElement.getDescription();
    }

    public AddressFields getAddressFields() {
        return routeElement.getAddressFields();
    }

    @Override
    public boolean equals(final Object object) {
        // Another PoiRouteElement is equal when the wrapped waypoints are equal; any other object
        // goes to the waypoint's own equals, so an element can equal a bare waypoint, and hashCode
        // returns the waypoint's hash to match.
        if (object == this) {
            return true;
        }
        if (object instanceof PoiRouteElement) {
            return routeElement.equals(((PoiRouteElement) object).routeElement);
        }
        return routeElement.equals(object);
    }

    @Override
    public int hashCode() {
        return routeElement.hashCode();
    }

    public Map<String, String> getProperties() {
        // No properties are kept: callers get null rather than an empty map, and likewise from
        // getAttribute() and getTags().
        return null;
    }

    /**
     * A copy of the wrapped waypoint, owned (and released) by the caller.
     */
    public Location2 toLocation() {
        return routeElement.copy();
    }

    public Location2 getLocation() {
        // Returns the wrapped waypoint itself, not a copy; unlike the result of toLocation(), it
        // stays owned by this element and is released through release().
        return routeElement;
    }

    public Location2.LocationType getLocationType() {
        // Always reports ADDRESS, whatever the waypoint's kind; getOriginalLocationType() gives
        // the waypoint's own type.
        return Location2.LocationType.ADDRESS;
    }

    public Location2.LocationType getOriginalLocationType() {
        return routeElement.getLocationType();
    }

    public Access getAccess() {
        return routeElement.getSummary();
    }

    @Override
    public StringDescriptor getAttribute(final String key) {
        return null;
    }

    public long getDistance() {
        return 0;
    }

    @Override
    public long getStartTime() {
        // Start, end and duration are the fixed value Long.MIN_VALUE, and distance, length and
        // time offset are 0, because the element holds no timing or route extent; getLegIndex()
        // likewise returns -1.
        return Long.MIN_VALUE;
    }

    @Override
    public long getEndTime() {
        return Long.MIN_VALUE;
    }

    @Override
    public long getDurationValue() {
        return Long.MIN_VALUE;
    }

    @Override
    public int length() {
        return 0;
    }

    public int getLegIndex() {
        return -1;
    }

    public boolean isValid() {
        return true;
    }

    public GeoPoint getDisplayCoordinates() {
        return routeElement.getPosition();
    }

    public  List<FuelProfile> getFuelProfiles() {
        return routeElement.getTrafficEvents();
    }

    public  List<PaymentMethod> getAcceptedPaymentMethods() {
        return routeElement.getViaPoints();
    }

    public  List<PaymentProvider2> getPaymentProviders() {
        return routeElement.getPaymentProviders();
    }

    public String getBrandName() {
        return routeElement.getLabel();
    }

    public  List<Attribute> getAttributes() {
        return routeElement.getTolls();
    }

    public  List<String> getTags() {
        return null;
    }

    public PoiOpeningHoursDetails getOpeningHours() {
        return routeElement.getVehicleProfile();
    }

    public long getTimeOffset() {
        return 0;
    }

    public  List<VehicleProfileTask.VehicleProfile.VehicleType> getVehicleTypes() {
        return routeElement.getVehicleRestrictions();
    }

    public PoiAttributes getPoiAttributes() {
        return routeElement.getRouteProfile();
    }


}
