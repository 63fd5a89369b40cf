/*
 * Bundles the host, task context, observer group, settings store and vehicle engine type provider
 * into one holder of public final fields. Its single constructor takes a bit mask that lets
 * callers leave out the last three and have defaults built from the host and task context.
 */
package app.alerts;

import app.core.TaskContext;
import app.poi.category.VehicleEngineTypeProvider;
import app.settings.ApplicationHost;
import app.settings.SettingsStore;
import o0.v.c.Intrinsics;

public final class ApplicationContextHolder {
    public final ApplicationHost globalSystemContext;

    public final TaskContext taskContext;

    public final ObserverGroup globalObserverController;

    public final SettingsStore pubSubManager;

    public final VehicleEngineTypeProvider currentVehicleEnginesProvider;

    /**
     * Defaults are resolved before the five arguments are checked and stored, so an argument whose
     * bit is set may be passed as null. Bits 1 and 2 are never read, so the host and task context
     * are always taken as given. With i = 24, for example, the store becomes the host's global
     * settings, and a new provider is built from the task context and those same global settings.
     */
    public ApplicationContextHolder(ApplicationHost applicationHost, TaskContext taskContext, ObserverGroup observerGroup, SettingsStore settingsStore, VehicleEngineTypeProvider vehicleEngineTypeProvider, int i) {
        // Set bits in i replace the matching arguments with their defaults.
        if ((i & 4) != 0) {
            observerGroup = new ObserverGroup();
        }
        if ((i & 8) != 0) {
            settingsStore = applicationHost.getGlobalSettings();
        }
        if ((i & 16) != 0) {
            vehicleEngineTypeProvider = new VehicleEngineTypeProvider(taskContext, applicationHost.getGlobalSettings());
        }
        Intrinsics.e(applicationHost, "globalSystemContext");
        Intrinsics.e(taskContext, "taskContext");
        Intrinsics.e(observerGroup, "globalObserverController");
        Intrinsics.e(settingsStore, "pubSubManager");
        Intrinsics.e(vehicleEngineTypeProvider, "currentVehicleEnginesProvider");
        this.globalSystemContext = applicationHost;
        this.taskContext = taskContext;
        this.globalObserverController = observerGroup;
        this.pubSubManager = settingsStore;
        this.currentVehicleEnginesProvider = vehicleEngineTypeProvider;
    }
}
