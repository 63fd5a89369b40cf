/*
 * Declares a controller for a vehicle horizon feed. start takes the segments listener and the
 * parameters together, setParameters and setEventListener change them separately, and isRunning
 * reports whether it is running.
 */
package com.obsatro.navui.vehiclehorizonkit;

import app.core.MscContext;
import app.horizon.VehicleHorizonListener;
import app.horizon.VehicleHorizonParameters;
import app.horizon.VehicleHorizonSegmentsListener;

public interface VehicleHorizonTask extends MscContext {
    void clearHorizon();

    boolean isRunning();

    void setEventListener(VehicleHorizonListener vehicleHorizonListener);

    void setParameters(VehicleHorizonParameters vehicleHorizonParameters);

    void start(VehicleHorizonSegmentsListener vehicleHorizonSegmentsListener, VehicleHorizonParameters vehicleHorizonParameters);

    void stop();
}
