/*
 * Stateless vehicle weight listener whose callback does nothing, for calls that require a listener
 * when the result is not needed.
 */
package app.screens;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import javax.measure.quantity.Length;
import javax.measure.unit.Unit;

public final class NoOpProfileListener implements VehicleProfileTask.VehicleWeightListener {

    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final NoOpProfileListener INSTANCE = new NoOpProfileListener();

    @Override
    public final void onWeight(VehicleProfileTask.VehicleProfile profile, int errorCode) {
        // The update result is ignored.
    }
}
