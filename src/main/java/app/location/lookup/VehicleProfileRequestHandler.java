/*
 * Turns a location-info query's outcome into vehicle-type data for a Maybe emitter. collectResult
 * reads only the vehicle types in the first row and emits either a success or, for the caught
 * exception types, an error. Cancellation and query completion end the Maybe without a value,
 * unless the emitter is already disposed.
 */
package app.location.lookup;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.TaskException;
import app.location.info.LocationInfoAttribute;
import app.reflection.MalformedParameterException;
import app.route.manager.LocationInfoManager;
import app.screen.NavUtils;

import java.util.Collections;
import java.util.List;

public class VehicleProfileRequestHandler implements LocationQueries.ResultCollector, LocationQueries.CancelCallback, LocationQueries.QueryCompleteListener {
    public final io.reactivex.MaybeEmitter<LocationInfoManager.VehicleProfileParams> observer;

    public VehicleProfileRequestHandler(io.reactivex.MaybeEmitter<LocationInfoManager.VehicleProfileParams> emitter) {
        this.observer = emitter;
    }

    @Override
    public void onCancel(int i) {
        // The disposed check keeps an already-disposed subscriber from receiving a completion
        // signal.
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
        try {
            // The row count is checked before index 0 is read. Failures of the caught exception
            // types become onError calls.
            LocationInfoUtils.checkQueryRows(locationInfoAttributeArr, 1);
            LocationInfoManager.VehicleProfileParams routeParams;
            List<VehicleProfileTask.VehicleProfile.VehicleType> parseVehicleTypes = AttributeMapper.parseVehicleTypes(locationInfoAttributeArr[0]);
            // A non-empty vehicle type list yields a profile built from it. An empty list still
            // emits a success with every field empty, so this path never ends the Maybe without a
            // value.
            if (!NavUtils.isEmptyCollection(parseVehicleTypes)) {
                routeParams = LocationInfoManager.VehicleProfileParams.createFromVehicleTypes(parseVehicleTypes);
            } else {
                routeParams = new LocationInfoManager.VehicleProfileParams(null, Collections.emptyList(), null, Collections.emptyList());
            }
            ((io.reactivex.MaybeEmitter) this.observer).onSuccess(routeParams);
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
