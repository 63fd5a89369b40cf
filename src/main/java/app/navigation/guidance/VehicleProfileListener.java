/*
 * Receives vehicle weight callbacks through one shared INSTANCE; only when DebugFlags.DEBUG_UI is
 * set does a callback format the error code and profile into a message string.
 */
package app.navigation.guidance;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.util.DebugFlags;

public final class VehicleProfileListener implements VehicleProfileTask.VehicleWeightListener {
    public static final VehicleProfileListener INSTANCE = new VehicleProfileListener();

    @Override
    public final void onWeight(VehicleProfileTask.VehicleProfile vehicleProfile, int errorCode) {
        if (DebugFlags.DEBUG_UI) {
            StringBuilder sb = new StringBuilder();
            sb.append("onVehicleProfileUpdated errorCode[");
            sb.append(errorCode);
            sb.append("] profile[");
            sb.append(vehicleProfile);
            sb.append(']');
            String message = sb.toString();
        }
    }
}
