/*
 * Listens for vehicle capacity results on the vehicle profile task through one shared INSTANCE.
 * When DEBUG_UI is set, it builds a message containing the error code and the profile; otherwise
 * each callback does nothing.
 */
package app.screens;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.util.DebugFlags;

/**
 * Listener that builds a debug message for vehicle profile updates.
 */
public final class VehicleProfileErrorLogger implements VehicleProfileTask.VehicleCapacityListener
{

    /**
     * The Constant INSTANCE.
     */
    public static final VehicleProfileErrorLogger INSTANCE = new VehicleProfileErrorLogger();

    @Override
    public void onCapacity( final VehicleProfileTask.VehicleProfile currentVehicleProfile, final int errorCode )
    {
        if ( DebugFlags.DEBUG_UI )
        {
            String eM = "onVehicleProfileUpdatedAndActive errorCode[" + errorCode + "] profile[" + currentVehicleProfile
                    + "]";

        }
    }
}
