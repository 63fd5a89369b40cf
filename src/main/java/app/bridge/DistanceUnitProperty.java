/*
 * Keeps a distance formatter type derived from the stored distance unit setting and the current
 * country's source kind, caching both inputs in fields. A setting listener re-reads the unit and a
 * snapshot listener replaces the country; each then recomputes from its refreshed input plus the
 * other cached one. The constructor fills both caches before registering either listener, because
 * each listener reads the field the other one maintains, and every registration has its removal
 * placed in disposables.
 */
package app.bridge;

import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.model.StateHolder;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.Action;
import app.util.DistanceFormatter;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import kotlin.jvm.internal.Intrinsics;

public final class DistanceUnitProperty extends StateHolder<DistanceFormatter.DistanceFormatterType> {
    public final PreferenceStore systemSettings;
    /**
     * Cached unit; it is never null after construction, since a missing setting becomes AUTOMATIC.
     */
    public SettingsConstants.DistanceUnit distanceUnit;
    /**
     * Cached country; settingListener dereferences it, so it has to be set before that listener
     * can fire.
     */
    public TripStatus currentCountry;
    public final CurrentPositionTask.SnapshotListener countryListener;
    public final PreferenceStore.PreferenceChangeListener settingListener;

    public DistanceUnitProperty(PreferenceStore systemSettings, TaskContext taskContext) {
        // Placeholder only; the constructor's last step replaces it with the computed type.
        super(DistanceFormatter.DistanceFormatterType.FORMATTER_METER_OR_KM);
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        Intrinsics.checkNotNullParameter(taskContext, "taskContext");
        this.systemSettings = systemSettings;
        this.countryListener = new CurrentPositionTask.SnapshotListener() {
            @Override
            public final void onLocationReady(TripStatus country) {
                Intrinsics.checkNotNullParameter(country, "country");
                DistanceUnitProperty property = DistanceUnitProperty.this;
                property.currentCountry = country;
                property.setValue(DistanceFormatter.DistanceFormatterType.fromUnits(property.distanceUnit, country.getSourceKind()));
            }
        };
        this.settingListener = new PreferenceStore.PreferenceChangeListener() {
            @Override
            public final void onSettingChanged(PreferenceStore store, String key) {
                DistanceUnitProperty property = DistanceUnitProperty.this;
                // Ignores the callback's store and key and re-reads the fixed distance key from
                // systemSettings, so the result is the same whichever store reported the change.
                Enum storedUnit = (Enum) NavUtils.getEnumSettingOrNull(property.systemSettings, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
                if (storedUnit == null) {
                    storedUnit = SettingsConstants.DistanceUnit.AUTOMATIC;
                }
                // Cannot fail here, because a null result was already replaced by AUTOMATIC.
                Intrinsics.checkNotNullExpressionValue(storedUnit, "systemSettings.getListSe\u2026anceSpeedUnits.AUTOMATIC)");
                property.distanceUnit = (SettingsConstants.DistanceUnit) storedUnit;
                DistanceUnitProperty updated = DistanceUnitProperty.this;
                updated.setValue(DistanceFormatter.DistanceFormatterType.fromUnits(updated.distanceUnit, updated.currentCountry.getSourceKind()));
            }
        };
        MscContext newTask = taskContext.getService(CurrentPositionTask.class);
        Intrinsics.checkNotNullExpressionValue(newTask, "newTask(T::class.java)");
        CurrentPositionTask currentPositionTask = (CurrentPositionTask) newTask;
        disposables.add(currentPositionTask);
        // Seeds the country before any listener exists; a null last position throws here rather
        // than later inside a callback.
        TripStatus country = currentPositionTask.getLastPosition();
        Intrinsics.checkNotNullExpressionValue(country, "currentPositionTask.currentCountry");
        this.currentCountry = country;
        Enum storedUnit = (Enum) NavUtils.getEnumSettingOrNull(systemSettings, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
        if (storedUnit == null) {
            storedUnit = SettingsConstants.DistanceUnit.AUTOMATIC;
        }
        Intrinsics.checkNotNullExpressionValue(storedUnit, "systemSettings.getListSe\u2026anceSpeedUnits.AUTOMATIC)");
        this.distanceUnit = (SettingsConstants.DistanceUnit) storedUnit;
        // Registered only after distanceUnit and currentCountry are both set.
        systemSettings.addListener(this.settingListener, "com.obsatro.navui.setting.Distance");
        Action removeSettingListener = new Action() {
            @Override
            public final void execute() {
                DistanceUnitProperty property = DistanceUnitProperty.this;
                property.systemSettings.removeListener(property.settingListener, "com.obsatro.navui.setting.Distance");
            }
        };
        disposables.add(removeSettingListener);
        currentPositionTask.addSnapshotListener(this.countryListener);
        Action removeCountryListener = new Action() {
            @Override
            public final void execute() {
                currentPositionTask.removeSnapshotListener(DistanceUnitProperty.this.countryListener);
            }
        };
        disposables.add(removeCountryListener);
        // Computes the real initial value; for example, when no unit is stored, AUTOMATIC is
        // combined with the current country's source kind.
        setValue(DistanceFormatter.DistanceFormatterType.fromUnits(this.distanceUnit, this.currentCountry.getSourceKind()));
    }
}
