/*
 * When the lifecycle reports the dead state, this handler looks at the currently selected map from
 * the registry's map selection controller. For two map ordinals it adds the context as a traffic
 * callback and then removes it again. Otherwise it marks the service failed and tells state
 * listeners the heartbeat was lost.
 */
package app.tasks;

import app.core.TaskContext.StateListener.ConnectionLostReason;
import app.map.events.MapManagerCoordinator;
import app.route.manager.MapSelectionController;
import d.a.a.l.lifecycle.LifecycleState;

public final class LifecycleStateHandler implements Runnable {
    public final TaskContext taskContext;
    public final LifecycleState lifecycleState;

    public LifecycleStateHandler(TaskContext taskContext, LifecycleState lifecycleState) {
        this.taskContext = taskContext;
        this.lifecycleState = lifecycleState;
    }

    @Override
    public final void run() {
        TaskContext taskContext = this.taskContext;
        LifecycleState lifecycleState = this.lifecycleState;
        // Every other lifecycle state makes run a no-op.
        if (lifecycleState.equals(LifecycleState.LIFECYCLE_STATE_DEAD)) {
            int ordinal = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(MapSelectionController.class).getSelectedMap().ordinal();
            switch (ordinal) {
                case 1:
                case 3:
                    taskContext.heartbeatMonitor.addTrafficCallback(taskContext);
                    taskContext.heartbeatMonitor.removeTrafficCallback(taskContext);
                    return;
                default:
                    // The guard means a repeated dead signal neither sets the state again nor
                    // notifies listeners a second time.
                    if (!ServiceState.FAILED.equals(taskContext.state)) {
                        taskContext.setState(ServiceState.FAILED);
                        taskContext.notifyStateListeners(ConnectionLostReason.HEARTBEAT_LOST);
                        return;
                    }
                    return;
            }
        }
    }
}
