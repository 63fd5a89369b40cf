/*
 * Serves as one of two callbacks for a CountrySpeedCameraBanner, with kind choosing the branch.
 * Kind 0 obtains a CurrentPositionTask from the task context and registers the banner's listener
 * on it. It seeds the banner's current country from the last position, and turns the Germany
 * banner setting on when that position is in Germany and the Germany warnings feature is enabled.
 * Kind 1 unregisters the listener and releases the task; any other kind does nothing.
 */
package app.alerts;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.data.ValueConsumer;
import app.util.CountryCodes;
import app.util.Releasable;

public final class CountryListener implements ValueConsumer<TaskContext> {

    /**
     * 0 selects the start branch and 1 the stop branch; for either one, owner must be a
     * CountrySpeedCameraBanner.
     */
    public final int kind;
    public final Object owner;

    @Override
    public void accept(TaskContext taskContext) {
        if (kind == 0) {
            CountrySpeedCameraBanner banner = (CountrySpeedCameraBanner) owner;

            MscContext service = taskContext.newTask(CurrentPositionTask.class);
            banner.currentPositionTask = (CurrentPositionTask) service;
            banner.currentPositionTask.addSnapshotListener(banner.positionListener);

            // Seeding currentCountry here gives the banner's listener a previous country to
            // compare with, so its first update can tell an entry into Germany from an exit.
            TripStatus lastPosition = banner.currentPositionTask.getLastPosition();
            banner.currentCountry = lastPosition;
            if (lastPosition.getSourceKind() == CountryCodes.CountryCode.COUNTRY_DEU && banner.systemSettings
                    .getBoolean("com.obsatro.navui.setting.feature.SpeedCamGermanyWarningsVisibility", false)) {
                banner.systemSettings.putBoolean(
                        "com.obsatro.navui.setting.feature.SpeedCamerasBannerInGermanyVisibility", true);
            }

        }
        else if (kind == 1) {
            CountrySpeedCameraBanner banner = (CountrySpeedCameraBanner) owner;
            // Relies on the kind 0 branch having run first; until it does, currentPositionTask is
            // not set.
            banner.currentPositionTask.removeSnapshotListener(banner.positionListener);

            Releasable action = banner.currentPositionTask;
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
