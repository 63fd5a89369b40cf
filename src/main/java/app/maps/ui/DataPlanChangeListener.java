/*
 * Copies a boolean setting into the map app context's detection flag, then resumes or pauses
 * detection to match, each time the setting changes.
 */
package app.maps.ui;

import app.settings.SettingsStore;

/**
 * Resumes or pauses detection when the observed value changes.
 */
public final class DataPlanChangeListener implements SettingsStore.SettingChangeListener {
    public final MapAppContext context;

    public DataPlanChangeListener(MapAppContext context) {
        this.context = context;
    }

    @Override
    public final void onValueChanged(final SettingsStore store, final String prefId) {
        MapAppContext context = this.context;
        // A missing value reads as true, so detection resumes by default.
        context.detectionEnabled = store.getBoolean(prefId, true);

        if (context.detectionEnabled) {
            context.resumeDetection();
        } else {
            context.pauseDetection();
        }
    }
}
