/*
 * Publishes the position task's sensor status as RouteDisplayState, starting from getSensorStatus
 * and replaced by every status the task reports afterwards.
 */
package app.bridge;

import app.core.value.RouteDisplayState;
import app.model.StateHolder;
import app.util.Action;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public class CurrentSpeedProperty extends StateHolder<RouteDisplayState> {
    public CurrentSpeedProperty(CurrentPositionTask positionTask) {
        super(positionTask.getSensorStatus());

        // Kept in a local variable so the cleanup action removes exactly this instance; an
        // anonymous listener could not be found again for removal otherwise.
        CurrentPositionTask.SensorStatusListener listener =
                new CurrentPositionTask.SensorStatusListener() {
                    @Override
                    public void onSensorStatus(RouteDisplayState status) {
                        CurrentSpeedProperty.this.setValue(status);
                    }
                };
        positionTask.addStatusListener(listener);

        Action cleanup = () -> positionTask.removeStatusListener(listener);
        disposables.add(cleanup);
    }
}
