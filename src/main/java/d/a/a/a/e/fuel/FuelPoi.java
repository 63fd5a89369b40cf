package d.a.a.a.e.fuel;

import app.core.AddressFields;
import app.core.Access;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.nav.main.core.Location2;
import app.nav.main.core.Place2;
import app.core.PoiAttributes;
import app.core.PoiOpeningHoursDetails;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a POI and adds its fuel details; everything else is delegated to the wrapped POI.
 */
public final class FuelPoi implements FuelStationWaypoint {
    /**
     * The wrapped POI; every method except getFuelDetails forwards to it unchanged.
     */
    public final FuelStationWaypoint poi;
    /**
     * Held as given and not copied, so later changes to the caller's list show up here.
     */
    public final List<FuelProfile> fuelDetails;

    /**
     * Both arguments must be non-null; the checks throw before any field is set.
     */
    public FuelPoi(FuelStationWaypoint fuelStationPoi, List<? extends FuelProfile> fuelDetails) {
        Intrinsics.checkNotNullParameter(fuelStationPoi, "poi");
        Intrinsics.checkNotNullParameter(fuelDetails, "fuelDetails");
        Intrinsics.checkNotNullParameter(fuelStationPoi, "poi");
        this.poi = fuelStationPoi;
        // The cast only widens the element type; the list stays read-only to this class in spirit,
        // since no method here changes it.
        this.fuelDetails = (List<FuelProfile>) fuelDetails;
    }

    @Override
    public List<FuelProfile> getFuelDetails() {
        // The stored list itself is returned, not a copy.
        return this.fuelDetails;
    }

    @Override
    public Map getProperties() {
        return this.poi.getProperties();
    }

    @Override
    public Location2.LocationType getLocationType() {
        return this.poi.getLocationType();
    }

    @Override
    public int getCategoryCode() {
        return this.poi.getCategoryCode();
    }

    @Override
    public List getContacts() {
        return this.poi.getContacts();
    }

    @Override
    public void acquire() {
        // acquire and release go straight to the wrapped POI, so whoever balances them on this
        // wrapper balances them on the wrapped one.
        this.poi.acquire();
    }

    @Override
    public GeoPoint getEntryPoint() {
        return this.poi.getEntryPoint();
    }

    @Override
    public Location2.LocationType getSourceLocationType() {
        return this.poi.getSourceLocationType();
    }

    @Override
    public long getPoiId() {
        return this.poi.getPoiId();
    }

    @Override
    public GeoPoint getNavigationPoint() {
        return this.poi.getNavigationPoint();
    }

    @Override
    public String getPhoneNumber() {
        return this.poi.getPhoneNumber();
    }

    @Override
    public AddressFields getAddress() {
        return this.poi.getAddress();
    }

    @Override
    public List getCategories() {
        return this.poi.getCategories();
    }

    @Override
    public String getBrandName() {
        return this.poi.getBrandName();
    }

    @Override
    public PoiOpeningHoursDetails getOpeningHours() {
        return this.poi.getOpeningHours();
    }

    @Override
    public String getWebsite() {
        return this.poi.getWebsite();
    }

    @Override
    public void release() {
        this.poi.release();
    }

    @Override
    public String getDescription() {
        return this.poi.getDescription();
    }

    @Override
    public List getImages() {
        return this.poi.getImages();
    }

    @Override
    public Location2 getLocation() {
        return this.poi.getLocation();
    }

    @Override
    public String getFormattedAddress() {
        return this.poi.getFormattedAddress();
    }

    @Override
    public PoiAttributes getAttributes() {
        return this.poi.getAttributes();
    }

    @Override
    public GeoPoint getCoordinate() {
        return this.poi.getCoordinate();
    }

    @Override
    public String getName() {
        return this.poi.getName();
    }

    @Override
    public Access getAccess() {
        return this.poi.getAccess();
    }

    @Override
    public List getAlternativeNames() {
        return this.poi.getAlternativeNames();
    }

    @Override
    public List getChildren() {
        return this.poi.getChildren();
    }

    @Override
    public boolean isVerified() {
        return this.poi.isVerified();
    }

    @Override
    public long getTimestamp() {
        return this.poi.getTimestamp();
    }

    @Override
    public Place2 getPlace() {
        return this.poi.getPlace();
    }

    @Override
    public int getDistance() {
        // Distance comes from the wrapped POI; fuel details do not change it.
        return this.poi.getDistance();
    }
}
