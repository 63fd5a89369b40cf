/*
 * Road-sign state that starts as Maybe.NOTHING and then holds the latest RoadSign the task reports
 * through a PositionListener2; disposal removes that listener from the task.
 */
package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.RoadSign;
import app.data.Maybe;
import app.model.StateHolder;

public class PositionStateSource extends StateHolder<Maybe<RoadSign>> {

    public PositionStateSource(CurrentPositionTask task) {
        super(Maybe.NOTHING);

        CurrentPositionTask.PositionInfoListener listener = new PositionListener2(this);
        task.addInfoListener(listener);
        disposables.add(() -> task.removeInfoListener(listener));
    }

}
