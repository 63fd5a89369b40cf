/*
 * Pairs a fuel-station waypoint with a list of fuel profiles and presents both as one
 * FuelStationWaypoint. getTrafficEvents answers with the stored fuel list, while every other
 * interface method forwards unchanged to the wrapped waypoint. As a result, id, position, labels,
 * persistence, copy and the save/delete lifecycle all behave exactly as the wrapped waypoint's do,
 * and the wrapper holds no other state.
 */
package d.a.a.a.e.fuel;

import app.core.AddressFields;
import app.core.Access;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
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
     * Target of every forwarded call; each method except getTrafficEvents reads from it.
     */
    public final FuelStationWaypoint poi;
    /**
     * The same list object the constructor received, not a copy, so later changes made through the
     * caller's reference show up here and in getTrafficEvents.
     */
    public final List<FuelProfile> fuelDetails;

    /**
     * Throws through the Kotlin null checks when either argument is null; an empty fuel list is
     * accepted as is.
     */
    public FuelPoi(FuelStationWaypoint fuelStationPoi, List<? extends FuelProfile> fuelDetails) {
        Intrinsics.checkNotNullParameter(fuelStationPoi, "poi");
        Intrinsics.checkNotNullParameter(fuelDetails, "fuelDetails");
        Intrinsics.checkNotNullParameter(fuelStationPoi, "poi");
        this.poi = fuelStationPoi;
        // The unchecked cast only changes the static type, so the wildcard list can be stored and
        // returned as List<FuelProfile>; it is still the caller's list object.
        this.fuelDetails = (List<FuelProfile>) fuelDetails;
    }

    /**
     * The one method not forwarded: it answers with the fuel profiles instead of asking the
     * wrapped waypoint.
     */
    @Override
    public List<FuelProfile> getTrafficEvents() {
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
    public int getTravelTime() {
        return this.poi.getTravelTime();
    }

    @Override
    public List getPaymentProviders() {
        return this.poi.getPaymentProviders();
    }

    @Override
    public void save() {
        // save and delete (release) go straight to the wrapped POI, so whoever balances them on
        // this wrapper balances them on the wrapped one.
        this.poi.save();
    }

    @Override
    public GeoPoint getMapMatchedPosition() {
        return this.poi.getMapMatchedPosition();
    }

    @Override
    public Location2.LocationType getType() {
        return this.poi.getType();
    }

    @Override
    public long getId() {
        // Same id as the wrapped waypoint, so code that matches by id treats the wrapper and the
        // wrapped one alike.
        return this.poi.getId();
    }

    @Override
    public GeoPoint getPosition() {
        return this.poi.getPosition();
    }

    @Override
    public String getLabel() {
        return this.poi.getLabel();
    }

    @Override
    public AddressFields getAddressFields() {
        return this.poi.getAddressFields();
    }

    @Override
    public List getViaPoints() {
        return this.poi.getViaPoints();
    }

    @Override
    public String getFolder() {
        return this.poi.getFolder();
    }

    @Override
    public PoiOpeningHoursDetails getVehicleProfile() {
        return this.poi.getVehicleProfile();
    }

    /**
     * Forwarded as is, so the persistent string describes only the wrapped waypoint and holds none
     * of the fuel details.
     */
    @Override
    public String toPersistentString() {
        return this.poi.toPersistentString();
    }

    @Override
    public void delete() {
        this.poi.delete();
    }

    @Override
    public String getDescription() {
        return this.poi.getDescription();
    }

    @Override
    public List getPhotoIds() {
        return this.poi.getPhotoIds();
    }

    /**
     * Returns whatever the wrapped waypoint's copy returns; no new wrapper is built around it, so
     * this wrapper's fuel list is not carried over.
     */
    @Override
    public Location2 copy() {
        return this.poi.copy();
    }

    @Override
    public PoiAttributes getRouteProfile() {
        return this.poi.getRouteProfile();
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
    public Access getSummary() {
        return this.poi.getSummary();
    }

    @Override
    public List getTolls() {
        return this.poi.getTolls();
    }

    @Override
    public List getVehicleRestrictions() {
        return this.poi.getVehicleRestrictions();
    }

    @Override
    public boolean isVisible() {
        return this.poi.isVisible();
    }

    @Override
    public long getTimestamp() {
        return this.poi.getTimestamp();
    }

    @Override
    public Place2 getTimes() {
        return this.poi.getTimes();
    }

    @Override
    public int getDistance() {
        return this.poi.getDistance();
    }
}
