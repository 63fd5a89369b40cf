/*
 * Tracks the task's current position source. The start value is derived from the ordinal of the
 * task's traffic mode. Later values arrive through a source handler, which an action in
 * disposables unregisters.
 */
package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.model.StateHolder;
import app.util.Action;

public class PositionSourceState extends StateHolder<CurrentPositionTask.PositionSourceHandler.PositionSource> {
    // maps the ordinal of the current traffic mode to the initial position source
    private static CurrentPositionTask.PositionSourceHandler.PositionSource sourceFrom(int mode) {
        // Case 1 shares the default branch, so any ordinal outside 0 to 3, such as 4, also gives
        // SENSOR.
        switch (mode) {
            case 0:
                return CurrentPositionTask.PositionSourceHandler.PositionSource.GPS;
            case 1:
            default:
                return CurrentPositionTask.PositionSourceHandler.PositionSource.SENSOR;
            case 2:
                return CurrentPositionTask.PositionSourceHandler.PositionSource.SIMULATED;
            case 3:
                return CurrentPositionTask.PositionSourceHandler.PositionSource.NO_POSITION;
        }
    }

    public PositionSourceState(CurrentPositionTask positionTask) {
        super(sourceFrom(positionTask.getPositionData().getTrafficMode().ordinal()));

        // The handler is kept in a local so the removal lambda passes the same instance; a second
        // this::setValue would be a new object.
        CurrentPositionTask.PositionSourceHandler handler = this::setValue;
        positionTask.addSourceHandler(handler);

        Action action = () -> positionTask.removeSourceHandler(handler);

        disposables.add(action);
    }
}
