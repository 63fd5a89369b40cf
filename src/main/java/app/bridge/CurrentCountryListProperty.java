/*
 * Holds an optional position sample that starts as Maybe.NOTHING and is updated by a
 * CountryChangeListener on the position task's update events; the matching removal is kept in
 * disposables.
 */
package app.bridge;

import app.core.value.PositionSample;
import app.data.Maybe;
import app.model.StateHolder;
import app.util.Action;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public class CurrentCountryListProperty extends StateHolder<Maybe<PositionSample>> {
    public CurrentCountryListProperty(CurrentPositionTask positionTask) {
        // No initial reading is taken from the task, so the value stays empty until the first
        // update arrives.
        super(Maybe.NOTHING);

        CurrentPositionTask.PositionUpdateListener listener = new CountryChangeListener(this);
        positionTask.addUpdateListener(listener);

        Action cleanup = () -> positionTask.removeUpdateListener(listener);
        disposables.add(cleanup);
    }
}
