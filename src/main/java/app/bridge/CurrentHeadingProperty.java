/*
 * Holds the task's current position as RouteRange state, seeded at construction and updated by a
 * PositionListener3 on source changes; that same listener instance is removed on cleanup.
 */
package app.bridge;

import app.core.value.RouteRange;
import app.model.StateHolder;
import app.util.Action;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public class CurrentHeadingProperty extends StateHolder<RouteRange> {
    public CurrentHeadingProperty(CurrentPositionTask positionTask) {
        super(positionTask.getCurrentPosition());

        CurrentPositionTask.SourceChangeListener listener = new PositionListener3(this);
        positionTask.addSourceListener(listener);

        Action cleanup = () -> positionTask.removeSourceListener(listener);
        disposables.add(cleanup);
    }
}
