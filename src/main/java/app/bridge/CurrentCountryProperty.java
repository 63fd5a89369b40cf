/*
 * Mirrors the position task's last position as TripStatus state: seeded from getLastPosition, then
 * updated on position changes by a PositionCountryListener that receives both this property and
 * the task.
 */
package app.bridge;

import app.core.value.TripStatus;
import app.model.StateHolder;
import app.util.Action;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public class CurrentCountryProperty extends StateHolder<TripStatus> {
    public CurrentCountryProperty(CurrentPositionTask positionTask) {
        super(positionTask.getLastPosition());

        CurrentPositionTask.PositionChangeListener listener = new PositionCountryListener(this, positionTask);
        positionTask.addPositionChangeListener(listener);

        Action cleanup = () -> positionTask.removePositionChangeListener(listener);
        disposables.add(cleanup);
    }
}
