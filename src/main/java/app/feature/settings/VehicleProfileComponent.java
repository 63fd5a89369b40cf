/*
 * Reports the current vehicle profile's engine type under "Engine type" to the ReportSink tracker
 * and, when present, to the AnalyticsContext. Reporting needs a VehicleProfileTask, which is
 * created only once the task kit is active. onCreate binds at once if the kit is active, and
 * otherwise waits for the state listener's onSuccess. Binding reports once, and
 * VehicleProfileListener then re-reports on each category or engine change. Listener registrations
 * and the task release are tracked in one CompositeReleasable, which runs on connection failure
 * and in onDestroy.
 */
package app.feature.settings;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.context.AppContext;
import app.core.MscContext;
import app.core.TaskContext;
import app.analytics.core.AnalyticsContext;
import app.event.Event2;
import app.kit.NavAppContext;
import app.properties.StringPairProperty;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.ReportSink;
import support.text.StringBuilders;
import app.util.Action;
import app.util.CompositeReleasable;
import app.vehicle.profile.VehicleProfile;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks vehicle profile changes and reports them to analytics.
 */
public final class VehicleProfileComponent implements Lifecycle {

    public final TaskContext taskKit;

    /**
     * Null until bindVehicleProfileTask runs, so reportEngineType must not run before binding.
     */
    public VehicleProfileTask vehicleProfileTask;

    public final Lazy analyticsContextLazy;

    public final Lazy trackerLazy;

    public final CompositeReleasable lifecycleCallbacks;

    /**
     * Delays binding until the task kit reports success.
     */
    public final TaskContext.StateListener taskKitListener;

    public final VehicleProfileListener vehicleProfileListener;

    public VehicleProfileComponent(AppContext appContext) {
        super();
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        TaskContext taskKit = ((NavAppContext) appContext).taskKit;
        Intrinsics.checkNotNullExpressionValue(taskKit, "appContext.taskKit");
        this.taskKit = taskKit;
        analyticsContextLazy = kotlin.LazyKt.lazy(new AnalyticsContextSupplier(appContext));
        trackerLazy = kotlin.LazyKt.lazy(new AnalyticsTrackerSupplier(appContext));
        lifecycleCallbacks = new CompositeReleasable();
        vehicleProfileListener = new VehicleProfileListener();
        taskKitListener = new TaskContext.StateListener() {
            @Override
            public void onSuccess() {
                bindVehicleProfileTask();
            }

            @Override
            public void onFailure(Boolean successful, TaskContext.StateListener.ConnectionLostReason reason) {
                // Runs every tracked release action, which can include both the kit-listener
                // removal and the task release.
                lifecycleCallbacks.execute();
            }

            @Override
            public void onMapState(TaskContext.MapState mapState) {
            }
        };
    }

    public final void bindVehicleProfileTask() {
        MscContext service = taskKit.newTask(VehicleProfileTask.class);
        Intrinsics.checkNotNullExpressionValue(service, "taskKit.newTask(VehicleProfileTask::class.java)");
        vehicleProfileTask = (VehicleProfileTask) service;
        // Both registrations use the same VehicleProfileListener, so either kind of change leads
        // to a full re-report.
        vehicleProfileTask.addCategoryListener(vehicleProfileListener);
        // The engine listener is added at bind time and removed in the release action below.
        vehicleProfileTask.addEngineListener(vehicleProfileListener);
        // Removes both listeners first and then releases the task.
        lifecycleCallbacks.track(new Action() {
            @Override
            public final void execute() {
                vehicleProfileTask.removeEngineListener(vehicleProfileListener);
                vehicleProfileTask.removeCategoryListener(vehicleProfileListener);
                vehicleProfileTask.release();
            }
        });
        // Reports at bind time, so a value is sent before any change arrives.
        reportEngineType();
    }

    @Override
    public void onCreate() {
        // The kit is already active, so it binds immediately and no kit listener is registered.
        if (taskKit.isActive()) {
            bindVehicleProfileTask();
        } else {
            taskKit.addListener(taskKitListener);
            lifecycleCallbacks.track(new Action() {
                @Override
                public final void execute() {
                    taskKit.removeListener(taskKitListener);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        lifecycleCallbacks.execute();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    public final void reportEngineType() {
        VehicleProfileTask vehicleProfileTask = this.vehicleProfileTask;
        VehicleProfileTask.VehicleProfile currentProfile = vehicleProfileTask.getCurrentProfile();
        Intrinsics.checkNotNullExpressionValue(currentProfile, "vehicleProfile");
        VehicleProfile vehicleProfile = (VehicleProfile) currentProfile;
        // Every branch that does not throw overwrites this initial value.
        String engineType = "Electric";
        // Example: HYBRID preferring ELECTRIC_ENGINE gives "Hybrid - Electric", and COMBUSTION
        // gives "Combustion". Any other composition, or a hybrid with another preferred engine,
        // throws NoWhenBranchMatchedException, and nothing is reported.
        switch (vehicleProfile.engineComposition) {
            case ELECTRIC:
                engineType = "Electric";
                break;
            case COMBUSTION:
                engineType = "Combustion";
                break;
            case HYBRID:
                StringBuilder builder = StringBuilders.newBuilder("Hybrid - ");
                Object engineName;
                switch (vehicleProfile.preferredEngineType) {
                    case COMBUSTION_ENGINE:
                        engineName = "Combustion";
                        break;
                    case ELECTRIC_ENGINE:
                        engineName = "Electric";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                engineType = (String) engineName;
                engineType = builder.append(engineType).toString();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        ((ReportSink) trackerLazy.getValue()).track("Engine type", engineType);
        // The tracker always receives the value, but the analytics event is logged only when the
        // kit is available.
        AnalyticsContext analyticsContext = (AnalyticsContext) analyticsContextLazy.getValue();
        if (analyticsContext != null) {
            analyticsContext.logEvent(Event2.of(new StringPairProperty[]{new StringPairProperty("Engine type", engineType)}));
        }
    }

    /**
     * Ignores the new value passed in and rereads the whole profile, because the reported string
     * combines composition and preferred engine.
     */
    final class VehicleProfileListener implements VehicleProfileTask.VehicleCategoryListener, VehicleProfileTask.EngineListener {

        public VehicleProfileListener() {}

        @Override
        public void onCategory(VehicleProfileTask.VehicleProfile.PowerType newEngineComposition) {
            Intrinsics.checkNotNullParameter(newEngineComposition, "newEngineComposition");
            reportEngineType();
        }

        @Override
        public void onEngine(VehicleProfileTask.VehicleProfile.EngineKind newPreferredEngineType) {
            Intrinsics.checkNotNullParameter(newPreferredEngineType, "newPreferredEngineType");
            reportEngineType();
        }
    }

}
