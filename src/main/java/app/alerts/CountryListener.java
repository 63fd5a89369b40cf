package app.alerts;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.data.ValueConsumer;
import app.util.CountryCodes;
import app.util.Releasable;

/**
 * Kind 0 subscribes the banner to position snapshots and kind 1 unsubscribes it; any other kind
 * does nothing.
 */
public final class CountryListener implements ValueConsumer<TaskContext> {

    public final int kind;
    public final Object owner;

    @Override
    public void accept(TaskContext taskContext) {
        if (kind == 0) {
            CountrySpeedCameraBanner owner1 = (CountrySpeedCameraBanner) owner;

            MscContext service = taskContext.newTask(CurrentPositionTask.class);
            // The task is stored on the banner so kind 1 can later remove the listener and release
            // it.
            owner1.currentPositionTask = (CurrentPositionTask) service;
            owner1.currentPositionTask.addSnapshotListener(owner1.positionListener);

            TripStatus lastPosition = owner1.currentPositionTask.getLastPosition();
            // Seeding the current country here means the first snapshot is compared with the real
            // start country, not with null.
            owner1.currentCountry = lastPosition;
            // Starting inside Germany shows no banner; only the visibility setting is turned on.
            if (lastPosition.getSourceKind() == CountryCodes.CountryCode.COUNTRY_DEU && owner1.systemSettings
                    .getBoolean("com.obsatro.navui.setting.feature.SpeedCamGermanyWarningsVisibility", false)) {
                owner1.systemSettings.putBoolean(
                        "com.obsatro.navui.setting.feature.SpeedCamerasBannerInGermanyVisibility", true);
            }

        }
        else if (kind == 1) {
            CountrySpeedCameraBanner owner1 = (CountrySpeedCameraBanner) owner;
            // The listener is removed before the task is released so no snapshot arrives on a
            // released task.
            owner1.currentPositionTask.removeSnapshotListener(owner1.positionListener);

            Releasable action = owner1.currentPositionTask;
            action.execute();

        }
    }


    public CountryListener(int kind, Object owner)
    {
        super();
        this.kind = kind;
        this.owner = owner;
    }


}
