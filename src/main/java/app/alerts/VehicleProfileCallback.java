/*
 * Serves as the connect or disconnect callback for VehicleProfileSync, picked by index; any other
 * index throws a NullPointerException.
 */
package app.alerts;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.data.ValueConsumer;
import app.util.Action;
import app.core.TaskContext;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleProfileCallback<T> implements ValueConsumer<T> {

    public final int index;
    public final Object owner;

    public VehicleProfileCallback(int index, Object owner) {
        super();
        this.index = index;
        this.owner = owner;
    }

    // index 0 handles a connected task kit, index 1 a disconnected one
    @Override
    public final void accept(T value) {
        switch (this.index) {
            case 0:
                TaskContext taskKit = (TaskContext)value;
                Intrinsics.checkNotNullParameter(taskKit, "it");
                VehicleProfileSync vehicleProfileSync = (VehicleProfileSync)this.owner;
                // A fresh task is created on each connect and the profile is applied at once, so
                // no setting change is needed to reach the initial state.
                vehicleProfileSync.vehicleProfileTask = taskKit.newTask(VehicleProfileTask.class);
                vehicleProfileSync.applyVehicleProfile();
                return;
            case 1:
                TaskContext taskKit2 = (TaskContext)value;
                Intrinsics.checkNotNullParameter(taskKit2, "it");
                VehicleProfileSync vehicleProfileSync2 = (VehicleProfileSync)this.owner;
                Action vehicleProfileTask = vehicleProfileSync2.vehicleProfileTask;
                if (vehicleProfileTask != null) {
                    // Executes the old task handle to release it, then clears the field so
                    // applyVehicleProfile does nothing while disconnected.
                    vehicleProfileTask.execute();
                }
                vehicleProfileSync2.vehicleProfileTask = null;
                return;
            default:
                throw null;
        }
    }
}
