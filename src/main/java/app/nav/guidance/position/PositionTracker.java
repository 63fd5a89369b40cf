/*
 * Keeps three values current for readers that poll its fields: the latest position sample, the
 * country of the last snapshot and the distance unit setting. The constructor seeds the country
 * and unit, then registers a setting listener and two position task listeners. Every registration
 * is tracked in taskHelper, so execute releases them all at once.
 */
package app.nav.guidance.position;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;


import app.core.TaskContext;
import app.core.value.PositionSample;
import app.core.value.TripStatus;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.Action;
import app.util.CompositeReleasable;

import kotlin.Unit;

/**
 * Keeps track of the latest position sample, the current country and the
 * distance unit setting.
 */
final public class PositionTracker implements Action {

    /**
     * Null until the first position update arrives, since the constructor does not seed it.
     */
    public PositionSample lastSample;

    public final PreferenceStore systemSettings;

    public final CompositeReleasable taskHelper;

    public final CurrentPositionTask.PositionUpdateListener positionListener;

    public final CurrentPositionTask.SnapshotListener snapshotListener;

    public TripStatus currentCountry;

    public SettingsConstants.DistanceUnit distanceSetting;

    public PositionTracker(PreferenceStore systemSettings, TaskContext taskContext) {
        this.systemSettings = systemSettings;
        taskHelper = new CompositeReleasable();
        positionListener = new CurrentPositionTask.PositionUpdateListener() {
            @Override
            public final void onPositionUpdated(PositionSample sample) {
                PositionTracker.this.lastSample = sample;
            }
        };
        snapshotListener = new CurrentPositionTask.SnapshotListener() {
            @Override
            public final void onLocationReady(TripStatus country) {
                PositionTracker.this.currentCountry = country;
            }
        };
        CurrentPositionTask task = taskContext.newTask(CurrentPositionTask.class);
        CurrentPositionTask currentPositionTask = task;
        // Tracking the task ties its release to execute.
        taskHelper.track(currentPositionTask);
        TripStatus country = currentPositionTask.getLastPosition();
        // Seeded here so readers have a country before the first snapshot arrives.
        currentCountry = country;
        SettingsConstants.DistanceUnit unit = NavUtils.getEnumSettingOrNull(systemSettings,
                "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
        distanceSetting = unit == null ? SettingsConstants.DistanceUnit.AUTOMATIC : unit;
        // The lambda repeats the constructor's lookup, so a null setting again becomes AUTOMATIC.
        NavUtils.addReleasable(taskHelper, NavUtils.listenSettingChanges(systemSettings,
                "com.obsatro.navui.setting.Distance", () -> {
                    SettingsConstants.DistanceUnit changed = NavUtils.getEnumSettingOrNull(this.systemSettings,
                            "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
                    distanceSetting = changed == null ? SettingsConstants.DistanceUnit.AUTOMATIC : changed;
                    return Unit.INSTANCE;
                }));
        currentPositionTask.addSnapshotListener(snapshotListener);
        // TaskCallback index 0 removes the snapshot listener and index 1 below removes the update
        // listener; each is tracked right after its registration.
        taskHelper.track(new TaskCallback(0, this, currentPositionTask));
        currentPositionTask.addUpdateListener(positionListener);
        taskHelper.track(new TaskCallback(1, this, currentPositionTask));
    }

    @Override
    public void execute() {
        // Runs every release tracked in taskHelper: the task, the setting subscription and both
        // listener removals.
        taskHelper.execute();
    }
}
