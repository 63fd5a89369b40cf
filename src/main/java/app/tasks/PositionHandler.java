/*
 * Forwards each sensor status report to every listener in the owning position's
 * headingChangeListeners set, queuing one HeadingNotifier per listener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.RouteDisplayState;

public final class PositionHandler implements CurrentPositionTask.SensorStatusListener {
    public final CurrentPosition owner;

    public PositionHandler(CurrentPosition currentPosition) {
        this.owner = currentPosition;
    }

    @Override
    public final void onSensorStatus(RouteDisplayState routeDisplayState) {
        CurrentPosition position = this.owner;
        for (CurrentPositionTask.SensorStatusListener listener : position.headingChangeListeners) {
            // Every notifier carries the same state object and a reference to the set it came
            // from.
            position.notifyListener(new CurrentPosition.HeadingNotifier(listener, routeDisplayState, position.headingChangeListeners));
        }
    }
}
