/*
 * Supplies vehicle horizon task objects to the task framework and reports the module enabled
 * according to the VEHICLE_HORIZON feature toggle.
 */
package app.horizon;

import com.obsatro.navui.vehiclehorizonkit.VehicleHorizonTask;

import app.core.MapComponentException;
import app.core.MscContext;
import app.features.FeatureToggles;
import app.nav.NavClientManager;
import app.task.TaskProvider;
import app.task.TaskUtils;

/**
 * Provides access to VehicleHorizon task objects.
 */
public class VehicleHorizonTaskProvider implements TaskProvider {

    public final FeatureToggles features;

    public VehicleHorizonTaskProvider(FeatureToggles features) {
        this.features = features;
    }

    @Override
    public void shutdown() {
        TaskUtils.releaseTask(this);
    }

    @Override
    public boolean isEnabled() {
        return features.isFeatureEnabled(FeatureToggles.FeatureId.VEHICLE_HORIZON);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends MscContext> T getTask(Class<T> type) {
        // True when the requested type is VehicleHorizonTask or a subtype of it; each such call
        // builds a new VehicleHorizonTaskImpl, and the cast requires the feature toggles object to
        // be a NavClientManager.
        if (VehicleHorizonTask.class.isAssignableFrom(type)) {
            return (T) new VehicleHorizonTaskImpl((NavClientManager) features);
        }
        // Any other requested type is rejected with a MapComponentException naming it.
        throw new MapComponentException("task " + type.getSimpleName() + " not available in this module");
    }
}
