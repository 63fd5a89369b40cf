package app.driving.monitor;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.TaskContext;
import app.analytics.feature.BelleRioFeature;
import app.util.CompositeReleasable;

/**
 * Base for monitors that detect driving states from the current route and position, and report
 * such with the appropriate driving category and action.
 */
public abstract class DrivingMonitor extends BelleRioFeature {

    /** Subscriptions for all this monitor's resources, released when the monitor's lifecycle ends. */
    public final CompositeReleasable subscriptions = new CompositeReleasable();

    /**
     * The {@link CurrentRouteTask} in use, or null when released.
     */
    public CurrentRouteTask routeTask;

    /**
     * The {@link CurrentPositionTask} in use, or null when released.
     */
    public CurrentPositionTask positionTask;

    /**
     * Constructor
     *
     * @param taskContext A general {@link TaskContext Context} for this monitor
     */
    public DrivingMonitor(TaskContext taskContext) { super(taskContext); }

    @Override
    public void onLifecycleStart(TaskContext taskContext)
    {
        if (routeTask == null) {
            routeTask = taskContext.getService(CurrentRouteTask.class);
            subscriptions.track(routeTask);
            subscriptions.track(new RouteClearer(this));
        }

        if (positionTask == null) {
            positionTask = taskContext.getService(CurrentPositionTask.class);
            subscriptions.track(positionTask);
            subscriptions.track(new PositionClearer(this));
        }

        if (simulationTask == null) {
            simulationTask = taskContext.getService(BelleRioTask.class);
            simulating = (simulationTask.getState() == BelleRioTask.SimulationState.NO_DEMO);
            simulationTask.addEventListener(simulationListener);
            if (simulating && !simulationActive) {
                simulationActive = true;
                onSimulationStart();
            }
        }
    }

    @Override
    public void onLifecycleStop()
    {
        if (simulationTask != null) {
            simulationTask.removeEventListener(simulationListener);
            simulationTask.release();
            simulationTask = null;
            onSimulationStop();
            simulationActive = false;
        }

        subscriptions.execute();
    }
}
