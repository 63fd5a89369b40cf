package app.location.lookup;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.TaskException;
import app.location.info.LocationInfoAttribute;
import app.reflection.MalformedParameterException;
import app.route.manager.RouteLocationProvider;
import app.screen.NavUtils;

import java.util.Collections;
import java.util.List;

/**
 * Emits only the vehicle types from the first row and ignores all other attributes.
 */
public class VehicleProfileRequestHandler implements LocationQueries.ResultCollector, LocationQueries.CancelCallback, LocationQueries.QueryCompleteListener {
    public final m0.a.k<RouteLocationProvider.VehicleProfileParams> observer;

    public VehicleProfileRequestHandler(m0.a.k<RouteLocationProvider.VehicleProfileParams> emitter) {
        this.observer = emitter;
    }

    @Override
    public void onCancel(int i) {
        // A cancel that arrives after disposal is ignored.
        if (((m0.a.h0.e.c.d_2.a) this.observer).h0()) {
            return;
        }
        ((m0.a.h0.e.c.d_2.a) this.observer).d();
    }

    @Override
    public void onQueryComplete(LocationQueries.LocationInfoQuery locationInfoQuery) {
        if (((m0.a.h0.e.c.d_2.a) this.observer).h0()) {
            return;
        }
        ((m0.a.h0.e.c.d_2.a) this.observer).d();
    }

    @Override
    public boolean collectResult(LocationInfoAttribute[] locationInfoAttributeArr, LocationQueries.LocationInfoQuery locationInfoQuery) {
        try {
            // The row count is checked before the first row is read.
            LocationInfoUtils.checkQueryRows(locationInfoAttributeArr, 1);
            RouteLocationProvider.VehicleProfileParams routeParams;
            List<VehicleProfileTask.VehicleTypes.VehicleType> parseVehicleTypes = AttributeMapper.parseVehicleTypes(locationInfoAttributeArr[0]);
            // When no vehicle types are found, an empty value is emitted instead of an error.
            if (!NavUtils.isNullOrEmptyCollection(parseVehicleTypes)) {
                routeParams = RouteLocationProvider.VehicleProfileParams.createFromVehicleTypes(parseVehicleTypes);
            } else {
                routeParams = new RouteLocationProvider.VehicleProfileParams(null, Collections.emptyList(), null, Collections.emptyList());
            }
            ((m0.a.h0.e.c.d_2.a) this.observer).g(routeParams);
            return true;
        } catch (MalformedParameterException e) {
            ((m0.a.h0.e.c.d_2.a) this.observer).e(new TaskException(e));
            return false;
        } catch (IllegalArgumentException e2) {
            ((m0.a.h0.e.c.d_2.a) this.observer).e(e2);
            return false;
        }
    }
}
