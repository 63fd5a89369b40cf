/*
 * Static entry points for position simulation control (reset, pause, resume, stop and speed
 * change), each taking the task's SimulationEvents.
 */
package app.bellerio;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

/**
 * Position simulation actions; none of the operations has any effect.
 */
public final class BelleRioControls {

    public static void reset(final BelleRioTask.SimulationEvents i_simulationEvents) {
    }

    public static void pause(final BelleRioTask.SimulationEvents i_simulationEvents) {
    }

    /**
     * speedFactor is accepted but never read, so no range applies to it.
     */
    public static void setSpeed(final BelleRioTask.SimulationEvents i_simulationEvents,
            final short speedFactor) {
    }

    public static void resume(BelleRioTask.SimulationEvents i_simulationEvents) {
    }

    public static void stop(BelleRioTask.SimulationEvents i_simulationEvents) {
    }
}
