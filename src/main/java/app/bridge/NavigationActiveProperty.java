/*
 * Boolean state that starts false and is driven by a PositionListener on the position task's
 * source changes, with the matching removal kept in disposables.
 */
package app.bridge;

import app.model.StateHolder;
import app.util.Action;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public class NavigationActiveProperty extends StateHolder<Boolean> {
    public NavigationActiveProperty(CurrentPositionTask positionTask) {
        super(false);

        CurrentPositionTask.SourceChangeListener listener = new PositionListener(this);
        positionTask.addSourceListener(listener);

        Action cleanup = () -> positionTask.removeSourceListener(listener);
        disposables.add(cleanup);
    }
}
