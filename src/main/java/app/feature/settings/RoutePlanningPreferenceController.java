/*
 * Each time the task context reports success, normalises the car route preference so that it holds
 * no bicycle or walking criterion, then checks the vehicle profile from VehicleProfileTask. The
 * listener is added in onCreate and its removal is tracked in disposables, on which onDestroy
 * calls execute. onFailure and onMapState do nothing.
 */
package app.feature.settings;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.RouteRequest.RouteOptions.RouteCriterion;
import app.vehicle.profile.VehicleProfile;
import app.settings.PreferenceStore;
import app.util.Action;
import app.util.CompositeReleasable;

public final class RoutePlanningPreferenceController implements Lifecycle {
    public final AppContext appContext;
    public final CompositeReleasable disposables;
    public final TaskContext.StateListener listener;

    public RoutePlanningPreferenceController(AppContext appContext) {
        this.appContext = appContext;
        this.disposables = new CompositeReleasable();
        this.listener = new TaskContext.StateListener() {
            @Override
            public void onSuccess() {
                RouteCriterion fastest = RouteCriterion.FASTEST;
                PreferenceStore store = appContext.getSystemPort().getDefaultSettings();
                String carPreference = store.getStringOrDefault("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.car", null);
                // Without a stored car preference nothing is changed and VehicleProfileTask is
                // never requested, so there is nothing to release.
                if (carPreference == null) {
                    return;
                }
                RouteCriterion bicycleRoute = RouteCriterion.BICYCLE_ROUTE;
                // Bicycle and walking criteria are replaced by FASTEST; for example, a stored
                // WALKING_ROUTE settings value becomes FASTEST's settings value, and other values
                // are left as they are.
                if (carPreference.equals(bicycleRoute.getSettingsValue()) || carPreference.equals(RouteCriterion.WALKING_ROUTE.getSettingsValue())) {
                    store.putString("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.car", fastest.getSettingsValue());
                }
                // The service obtained here is released at the end of this callback, after the
                // profile has been read.
                MscContext newTask = appContext.getStorage().getService(VehicleProfileTask.class);
                VehicleProfileTask task = (VehicleProfileTask) newTask;
                VehicleProfileTask.VehicleProfile profile = task.getProfile();
                // The profile is cast to VehicleProfile to read its vehicleType field; any other
                // profile class makes the cast throw ClassCastException.
                VehicleProfileTask.VehicleProfile.VehicleType vehicleType = ((VehicleProfile) profile).vehicleType;
                // Only bicycle and pedestrian profiles trigger the writes below; any other type
                // keeps the value set above.
                if (vehicleType == VehicleProfileTask.VehicleProfile.VehicleType.BICYCLE || vehicleType == VehicleProfileTask.VehicleProfile.VehicleType.PEDESTRIAN) {
                    store.putString("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.car", bicycleRoute.getSettingsValue());
                    store.putString("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.car", fastest.getSettingsValue());
                }
                task.release();
            }

            @Override
            public void onFailure(Boolean connected, TaskContext.StateListener.ConnectionLostReason reason) {
            }

            @Override
            public void onMapState(TaskContext.MapState status) {
            }
        };
    }

    @Override
    public void onCreate() {
        TaskContext taskContext = this.appContext.getStorage();
        taskContext.addListener(this.listener);
        // Captures the same task context the listener was added to, so the removal targets that
        // instance.
        this.disposables.track(new Action() {
            @Override
            public final void execute() {
                taskContext.removeListener(RoutePlanningPreferenceController.this.listener);
            }
        });
    }

    @Override
    public void onDestroy() {
        this.disposables.execute();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
