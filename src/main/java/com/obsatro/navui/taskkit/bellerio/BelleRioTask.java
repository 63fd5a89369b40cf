/*
 * Simulates positions: callers register SimulationEvents listeners, drive the run with start,
 * pause, speed, repeat and coordinate setters, and read back a SimulationState. startSimulation
 * takes a RouteTask, an int and a SimulationListener that receives each Location2 position.
 */
package com.obsatro.navui.taskkit.bellerio;

import app.core.Location2;
import app.core.MscContext;
import app.core.value.RouteTask;

public interface BelleRioTask extends MscContext {
    void addEventListener(SimulationEvents simulationEvents);

    SimulationState getState();

    boolean isRunning();

    void pause();

    void removeEventListener(SimulationEvents simulationEvents);

    void setCoordinates(int x, int y);

    void setRepeat(boolean z);

    void setSpeed(short s);

    void start();

    void startSimulation(RouteTask routeTask, int i, SimulationListener simulationListener);

    public interface SimulationEvents {
        void onPause();

        void onPositionFixed();

        void onResume();

        void onSpeedChange(short s);

        void onStart();

        void onStop();
    }

    public interface SimulationListener {
        void onPosition(Location2 location2);
    }

    /**
     * Each constant except NO_DEMO has a matching SimulationEvents callback, while onResume has no
     * constant of its own.
     */
    public enum SimulationState {
        NO_DEMO,
        STARTED,
        PAUSED,
        STOPPED,
        SPEED_CHANGE,
        POSITION_FIXED
    }
}
