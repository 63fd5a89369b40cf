/*
 * Turns a location-info query's outcome into at most one VehicleProfileParams for a Maybe emitter.
 * collectResult parses the first row as parking details, fuel prices, vehicle types and a charging
 * station, then picks one of them by a fixed precedence. It emits a success, or an error if one of
 * the caught exceptions is thrown. Cancellation and query completion both end the Maybe without a
 * value, unless the emitter is already disposed.
 */
package app.location.lookup;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.Access;
import app.core.FuelProfile;
import app.core.PoiAttributes;
import app.core.TaskException;
import app.location.info.LocationInfoAttribute;
import app.reflection.MalformedParameterException;
import app.route.manager.LocationInfoManager;
import app.screen.NavUtils;

import java.util.Collections;
import java.util.List;

public class RouteRequestHandler implements LocationQueries.ResultCollector, LocationQueries.CancelCallback, LocationQueries.QueryCompleteListener {
    public final io.reactivex.MaybeEmitter<LocationInfoManager.VehicleProfileParams> observer;

    public RouteRequestHandler(io.reactivex.MaybeEmitter<LocationInfoManager.VehicleProfileParams> emitter) {
        this.observer = emitter;
    }

    @Override
    public void onCancel(int i) {
        // The disposed check keeps a subscriber that has already gone from being signalled.
        if (((io.reactivex.MaybeEmitter) this.observer).isDisposed()) {
            return;
        }
        ((io.reactivex.MaybeEmitter) this.observer).onComplete();
    }

    @Override
    public void onQueryComplete(LocationQueries.LocationInfoQuery locationInfoQuery) {
        if (((io.reactivex.MaybeEmitter) this.observer).isDisposed()) {
            return;
        }
        ((io.reactivex.MaybeEmitter) this.observer).onComplete();
    }

    @Override
    public boolean collectResult(LocationInfoAttribute[] locationInfoAttributeArr, LocationQueries.LocationInfoQuery locationInfoQuery) {
        LocationInfoManager.VehicleProfileParams vehicleProfileParams;
        try {
            // The row count is checked before index 0 is read. Exceptions of the two caught types
            // are turned into onError calls instead of leaving this method.
            LocationInfoUtils.checkQueryRows(locationInfoAttributeArr, 1);
            // All four parses run before any choice is made. A malformed field in any of them
            // therefore fails the whole result, even when a higher-priority part parsed correctly.
            PoiAttributes parseParkingDetails = AttributeMapper.parseParkingDetails(LocationInfoUtils.toStringMap(locationInfoAttributeArr[0]));
            List<FuelProfile> parseFuelPrices = AttributeMapper.parseFuelPrices(LocationInfoUtils.toStringMap(locationInfoAttributeArr[0]));
            List<VehicleProfileTask.VehicleProfile.VehicleType> parseVehicleTypes = AttributeMapper.parseVehicleTypes(locationInfoAttributeArr[0]);
            Access parseChargingStation = AttributeMapper.parseChargingStation(LocationInfoUtils.toStringMap(locationInfoAttributeArr[0]));
            // Parking details take precedence. When present, the result carries only them, with
            // empty lists and no charging data, even if fuel or vehicle data exists too.
            if (parseParkingDetails != null) {
                vehicleProfileParams = new LocationInfoManager.VehicleProfileParams(parseParkingDetails, Collections.emptyList(), null, Collections.emptyList());
            } else if (NavUtils.isEmptyCollection(parseFuelPrices) && NavUtils.isEmptyCollection(parseVehicleTypes)) {
                vehicleProfileParams = parseChargingStation != null ? new LocationInfoManager.VehicleProfileParams(null, Collections.emptyList(), parseChargingStation, Collections.emptyList()) : new LocationInfoManager.VehicleProfileParams(null, Collections.emptyList(), null, Collections.emptyList());
            } else {
                // Example: with no parking, some fuel prices and an empty vehicle type list, this
                // branch is still reached. The branch is skipped only when both lists are empty.
                vehicleProfileParams = LocationInfoManager.VehicleProfileParams.createFromFuelDetails(parseFuelPrices, parseVehicleTypes);
            }
            ((io.reactivex.MaybeEmitter) this.observer).onSuccess(vehicleProfileParams);
            return true;
        } catch (MalformedParameterException e) {
            ((io.reactivex.MaybeEmitter) this.observer).onError(new TaskException(e));
            return false;
        } catch (IllegalArgumentException e2) {
            ((io.reactivex.MaybeEmitter) this.observer).onError(e2);
            return false;
        }
    }
}
