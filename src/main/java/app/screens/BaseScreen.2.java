package app.screens;

import android.os.Bundle;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;

public abstract class BaseScreen extends BaseFragment {

    public VehicleProfileTask vehicleProfileTask;

    public BaseScreen(final AppContext appContext) {
        super(appContext);
    }

    /**
     * Clears the named location from the arguments, and the destination pin, if present.
     */
    public void handleLocationArgument() {
        final Bundle arguments = getArguments();
        // Needs both a non-empty bundle and the key; nothing happens otherwise.
        if (arguments != null && arguments.size() > 0 && arguments.containsKey("navui-appscreen-location")) {
            final String locationName = arguments.getString("navui-appscreen-location");
            NavTextUtils.deleteNamedLocation(host.getStorage(), locationName);
            final MapPresenter mapPresenter = (MapPresenter) host.getRouteState();
            final SigDefaultMap sigDefaultMap = mapPresenter.map;
            if (sigDefaultMap != null) {
                sigDefaultMap.clearDestinationPin();
            }
        }
    }

    /**
     * Runs the pending task once and drops the reference, so later calls do nothing.
     */
    public void releaseVehicleProfileTask() {
        if (vehicleProfileTask != null) {
            vehicleProfileTask.execute();
            vehicleProfileTask = null;
        }
    }

}
