package app.task.listener;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.core.value.RouteTask;

/**
 * Pause, resume and tuning of position simulation; listeners are added and removed by instance.
 */
public interface BelleRioListener extends BaseListener {
    
    /** Pause simulation */
    void pauseSimulation();
    
    /** Resume simulation */
    void resumeSimulation();

    /** Add simulation listener */
    void addSimulationListener(BelleRioTask.SimulationEvents callback);
    
    /** Set simulation speed */
    void setSimulationSpeed(int speed, int interval, short transport, int navigationMode);
    
    /** Set simulation route */
    void setSimulationRoute(RouteTask task);
    
    /** Set simulation mode */
    void setSimulationMode(short mode);
    
    /** Remove simulation listener */
    void removeSimulationListener(BelleRioTask.SimulationEvents callback);
}
