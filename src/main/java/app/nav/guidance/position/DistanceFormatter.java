/*
 * Publishes which distance formatter type to use, derived from the distance unit setting and the
 * country of the last known position. The constructor reads both values once and publishes a first
 * type. A setting listener and a position snapshot listener then keep the values current, and each
 * change recomputes the type with DistanceFormatterType.fromUnits. The position task and both
 * listener removals are tracked in the inherited disposables, so releasing the holder detaches
 * everything.
 */
package app.nav.guidance.position;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.model.StateHolder;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.Action;
import app.util.DistanceFormatter.DistanceFormatterType;

/**
 * Provides the current distance formatter type based on the distance unit setting
 * and the current country.
 */
public final class DistanceFormatter

        extends StateHolder<DistanceFormatterType> {

    public final PreferenceStore systemSettings;

    public final CurrentPositionTask.SnapshotListener countryListener;

    public final PreferenceStore.PreferenceChangeListener settingListener;

    public TripStatus currentCountry;

    public SettingsConstants.DistanceUnit distanceSetting;

    public DistanceFormatter(PreferenceStore systemSettings, TaskContext taskContext) {
        // Placeholder value until the last statement of the constructor computes the real one.
        super(DistanceFormatterType.FORMATTER_METER_OR_KM);
        this.systemSettings = systemSettings;
        countryListener = new CurrentPositionTask.SnapshotListener() {
            @Override
            public final void onLocationReady(TripStatus country) {
                DistanceFormatter formatter = DistanceFormatter.this;
                // The country is stored so that a later setting change can recompute the type with
                // it.
                formatter.currentCountry = country;
                formatter.setValue(DistanceFormatterType.fromUnits(formatter.distanceSetting,
                        country.getSourceKind()));
            }
        };
        settingListener = new PreferenceStore.PreferenceChangeListener() {
            @Override
            public final void onSettingChanged(PreferenceStore store, String key) {
                DistanceFormatter formatter = DistanceFormatter.this;
                SettingsConstants.DistanceUnit unit = NavUtils.getEnumSettingOrNull(formatter.systemSettings,
                        "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
                // When the lookup returns null, AUTOMATIC is used, the same as in the constructor.
                formatter.distanceSetting = unit == null ? SettingsConstants.DistanceUnit.AUTOMATIC : unit;
                DistanceFormatter current = DistanceFormatter.this;
                // Relies on currentCountry being non-null; it is set from the task's last position
                // before this listener is registered.
                current.setValue(DistanceFormatterType.fromUnits(current.distanceSetting,
                        current.currentCountry.getSourceKind()));
            }
        };
        MscContext task = taskContext.newTask(CurrentPositionTask.class);
        CurrentPositionTask currentPositionTask = (CurrentPositionTask) task;
        // Tracking the task ties its release to the holder's disposables.
        disposables.track(currentPositionTask);
        TripStatus country = currentPositionTask.getLastPosition();
        currentCountry = country;
        SettingsConstants.DistanceUnit unit = NavUtils.getEnumSettingOrNull(systemSettings,
                "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
        distanceSetting = unit == null ? SettingsConstants.DistanceUnit.AUTOMATIC : unit;
        // Each listener is registered just before the action that removes it is tracked, so every
        // registration has a matching removal.
        systemSettings.addListener(settingListener, "com.obsatro.navui.setting.Distance");
        Action settingRemoval = new Action() {
            @Override
            public final void execute() {
                DistanceFormatter formatter = DistanceFormatter.this;
                formatter.systemSettings.removeListener(formatter.settingListener, "com.obsatro.navui.setting.Distance");
            }
        };
        disposables.track(settingRemoval);
        currentPositionTask.addSnapshotListener(countryListener);
        Action countryRemoval = new Action() {
            @Override
            public final void execute() {
                currentPositionTask.removeSnapshotListener(DistanceFormatter.this.countryListener);
            }
        };
        disposables.track(countryRemoval);
        // Replaces the placeholder from the super call with the type for the setting and country
        // read above.
        setValue(DistanceFormatterType.fromUnits(distanceSetting, currentCountry.getSourceKind()));
    }
}
