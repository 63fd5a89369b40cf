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

/**
 * Wraps a fuel station waypoint as a POI route element. Most calls go to the wrapped waypoint, and
 * the route-specific calls return fixed values.
 */
public final class PoiRouteElement implements RouteElementsTask.RouteElement, FuelStationWaypoint {

    public final FuelStationWaypoint routeElement;
    public final int                                  index;
    public final String identifier;
    public final String name;

    public PoiRouteElement(final FuelStationWaypoint routeElement, final int index, final String name,
            final int counter) {
        this.routeElement = routeElement;
        this.index = index;
        this.name = name;
        // The title joins the place category, a counter from the caller and the waypoint's hash,
        // so the waypoint must have a place with a category. For example, counter 3 with category
        // FUEL gives "PoiFUEL_3_<hash>".
        this.identifier = "Poi" + routeElement.getPlace().getCategory().name() + "_" + counter + "_" + routeElement.hashCode();
    }

    @Override
    public void release() {
        // Releases the wrapped waypoint, which this object does not own apart from that call.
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
        return identifier;
    }

    @Override
    public String getName() {
        // getName comes from the waypoint, while getName2 returns the name passed to the
        // constructor.
        return routeElement.getName();
    }

    @Override
    public String getName2() {
        return name;
    }

    @Override
    public void delete() {
        // POI elements cannot be removed from the route through this element.
        throw new UnsupportedOperationException("PoiRouteElement doesn't support delete operation");
    }

    @Override
    public GeoPoint getCoordinates() {
        return routeElement.getCoordinates();
    }

    @Override
    public GeoPoint getRoutingCoordinates() {
        return routeElement.getRoutingCoordinates();
    }

    @Override
    public String getFormattedAddress() {
        return routeElement.getFormattedAddress();
    }

    @Override
    public Place2 getPlace() {
        return routeElement.getPlace();
    }

    @Override
    public String getPhoneNumber() {
        return routeElement.getPhoneNumber();
    }

    @Override
    public String getDescription() {
        return routeElement.getDescription();
    }

    @Override
    public String getWebsite() {
        return routeElement.getWebsite();
    }

    @Override
    public AddressFields getAddressFields() {
        return routeElement.getAddressFields();
    }

    @Override
    public boolean equals(final Object object) {
        // Equality and hash both go to the wrapped waypoint, so this wrapper counts as equal to
        // objects the waypoint treats as equal.
        return routeElement.equals(object);
    }

    @Override
    public int hashCode() {
        return routeElement.hashCode();
    }

    @Override
    public Map<String, String> getProperties() {
        return null;
    }

    @Override
    public Location2 getLocation() {
        return routeElement.getLocation();
    }

    @Override
    public Location2.LocationType getLocationType() {
        // Always reports ADDRESS, whatever the waypoint's own type; getOriginalLocationType still
        // returns the waypoint's type.
        return Location2.LocationType.ADDRESS;
    }

    @Override
    public Location2.LocationType getOriginalLocationType() {
        return routeElement.getOriginalLocationType();
    }

    @Override
    public Access getAccess() {
        return routeElement.getAccess();
    }

    @Override
    public StringDescriptor getAttribute(final String key) {
        return null;
    }

    @Override
    public long getDistance() {
        return 0;
    }

    @Override
    public long getStartTime() {
        // Long.MIN_VALUE stands for "no value" in the three timing getters.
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

    @Override
    public int getLegIndex() {
        // -1 means this element belongs to no route leg.
        return -1;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public GeoPoint getDisplayCoordinates() {
        return routeElement.getDisplayCoordinates();
    }

    @Override
    public  List<FuelProfile> getFuelProfiles() {
        return routeElement.getFuelProfiles();
    }

    @Override
    public  List<PaymentMethod> getAcceptedPaymentMethods() {
        return routeElement.getAcceptedPaymentMethods();
    }

    @Override
    public  List<PaymentProvider2> getPaymentProviders() {
        return routeElement.getPaymentProviders();
    }

    @Override
    public String getBrandName() {
        return routeElement.getBrandName();
    }

    @Override
    public  List<Attribute> getAttributes() {
        return routeElement.getAttributes();
    }

    @Override
    public  List<String> getTags() {
        return null;
    }

    @Override
    public PoiOpeningHoursDetails getOpeningHours() {
        return routeElement.getOpeningHours();
    }

    @Override
    public long getTimeOffset() {
        return 0;
    }

    @Override
    public  List<VehicleProfileTask.VehicleProfile.VehicleType> getVehicleTypes() {
        return routeElement.getVehicleTypes();
    }

    @Override
    public int getRating() {
        return routeElement.getRating();
    }

    @Override
    public PoiAttributes getPoiAttributes() {
        return routeElement.getPoiAttributes();
    }


}
