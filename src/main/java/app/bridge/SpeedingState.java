/*
 * Speeding status derived from the current-position service of the TaskContext. The constructor
 * creates three sub-states on that task (a motion value, a speed-limit value and the position
 * source), adds the task and each sub-state to disposables, and attaches one shared listener to
 * all three. The status starts as NOT_SPEEDING and is recomputed only when a sub-state notifies.
 */
package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.TaskContext;
import app.model.StateHolder;
import app.navigation.guidance.SpeedingChecker;
import app.navigation.guidance.SpeedingChecker.SpeedingStatus;

import javax.measure.unit.NavUnit;

import org.jscience.physics.amount.Amount;

public final class SpeedingState extends StateHolder<SpeedingStatus> {

    public final CurrentPositionTask positionTask;
    public final CurrentHeadingProperty currentMotionStateSource;
    public final CurrentSpeedProperty currentSpeedLimitStateSource;
    public final PositionSourceState sensorSpeedStateSource;

    public SpeedingState(TaskContext taskContext) {
        super(SpeedingStatus.NOT_SPEEDING);

        positionTask = taskContext.getService(CurrentPositionTask.class);
        disposables.add(positionTask);

        currentMotionStateSource = new CurrentHeadingProperty(positionTask);
        disposables.add(currentMotionStateSource);

        currentSpeedLimitStateSource = new CurrentSpeedProperty(positionTask);
        disposables.add(currentSpeedLimitStateSource);

        sensorSpeedStateSource = new PositionSourceState(positionTask);
        disposables.add(sensorSpeedStateSource);

        // One listener instance serves all three sources and reads every value fresh, so any
        // change recomputes from the latest motion, limit and position source.
        StateHolder.StateListener stateListener = new StateHolder.StateListener() {
            @Override
            public void onChanged() {
                SpeedingStatus newStatus;

                // While the position source is SENSOR, the status is NOT_SPEEDING and the speed
                // values are not read.
                if (sensorSpeedStateSource.value == CurrentPositionTask.PositionSourceHandler.PositionSource.SENSOR) {
                    newStatus = SpeedingStatus.NOT_SPEEDING;
                } else {
                    // Both raw numbers become Amounts in METERS_PER_HOUR; for example, an end
                    // index of 50000 and a priority of 60000 are compared as 50000 m/h against
                    // 60000 m/h by SpeedingChecker.checkSpeeding.
                    Amount currentSpeed = Amount.valueOf(currentMotionStateSource.value.getEndIndex(), NavUnit.METERS_PER_HOUR);
                    Amount speedLimit = Amount.valueOf(currentSpeedLimitStateSource.value.getPriority(), NavUnit.METERS_PER_HOUR);
                    newStatus = SpeedingChecker.checkSpeeding(currentSpeed, speedLimit);
                }

                setValue(newStatus);
            }
        };

        currentMotionStateSource.listeners.add(stateListener);
        disposables.add(() -> currentMotionStateSource.listeners.remove(stateListener));

        currentSpeedLimitStateSource.listeners.add(stateListener);
        disposables.add(() -> currentSpeedLimitStateSource.listeners.remove(stateListener));

        sensorSpeedStateSource.listeners.add(stateListener);
        disposables.add(() -> sensorSpeedStateSource.listeners.remove(stateListener));
    }
}
