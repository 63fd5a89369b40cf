/*
 * Extends a BasicRouteItem with a Place2 and fulfils FuelStationWaypoint, mostly with empty or
 * null defaults. It is built from an existing BasicRouteItem whose fields it copies, paired with a
 * new PoiRepository. Its description comes from the source address's sub-locality. equals and
 * hashCode add the Place2 to the base comparison, so copy() still gives an equal object for the
 * index lookup in toPersistentString.
 */
package app.route;

import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import app.core.Access;
import app.core.Attribute;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.core.PaymentMethod;
import app.core.PaymentProvider2;
import app.core.Place2;
import app.core.PoiAttributes;
import app.core.PoiOpeningHoursDetails;
import app.route.poi.PoiRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VehicleRouteItem extends BasicRouteItem implements FuelStationWaypoint {
    public final Place2 vehicle;
    public final PoiRepository metricsSource;
    public final String profileId;

    public VehicleRouteItem(Location2 location, Place2 vehicle, PoiRepository poiRepository) {
        // location must be a BasicRouteItem, or this throws ClassCastException. Its source must be
        // non-null because getSubLocality is called on it right after.
        super(((BasicRouteItem) location).source, ((BasicRouteItem) location).start, ((BasicRouteItem) location).poi, poiRepository, ((BasicRouteItem) location).label, ((BasicRouteItem) location).kind);
        this.profileId = this.source.getSubLocality();
        this.vehicle = vehicle;
        // metricsSource and the inherited metrics field hold the same repository, and copy()
        // passes metricsSource on.
        this.metricsSource = poiRepository;
    }

    @Override
    public List<VehicleType> getVehicleRestrictions() {
        // getVehicleRestrictions and getTolls return a new mutable list on each call, while
        // getViaPoints and getPaymentProviders return the immutable shared empty list.
        return new ArrayList();
    }

    @Override
    public Access getSummary() {
        return null;
    }

    @Override
    public List<FuelProfile> getTrafficEvents() {
        return null;
    }

    @Override
    public PoiOpeningHoursDetails getVehicleProfile() {
        return null;
    }

    @Override
    public int getDistance() {
        return 0;
    }

    @Override
    public String getDescription() {
        return this.profileId;
    }

    @Override
    public Place2 getTimes() {
        return this.vehicle;
    }

    @Override
    public PoiAttributes getRouteProfile() {
        return null;
    }

    @Override
    public Location2 copy() {
        return new VehicleRouteItem(this, this.vehicle, this.metricsSource);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VehicleRouteItem)) {
            return false;
        }
        // Compares the vehicle first and then defers to the base fields. poi and both repository
        // fields are still left out of the comparison.
        Place2 vehicle = this.vehicle;
        Place2 otherVehicle = ((VehicleRouteItem) obj).vehicle;
        if (vehicle != null ? !vehicle.equals(otherVehicle) : otherVehicle != null) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int getTravelTime() {
        return 0;
    }

    @Override
    public int hashCode() {
        // The base hash is multiplied by 31 and the vehicle's hash is added, using 0 when the
        // vehicle is null, which matches the fields that equals compares.
        int hashCode = super.hashCode() * 31;
        Place2 vehicle = this.vehicle;
        return hashCode + (vehicle != null ? vehicle.hashCode() : 0);
    }

    public String getZipCode() {
        return null;
    }

    @Override
    public List<PaymentMethod> getViaPoints() {
        return Collections.emptyList();
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public List<PaymentProvider2> getPaymentProviders() {
        return Collections.emptyList();
    }

    @Override
    public List<Attribute> getTolls() {
        return new ArrayList();
    }
}
