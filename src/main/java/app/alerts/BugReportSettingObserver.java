/*
 * Keeps three bug-report boolean settings consistent by reacting to changes of each of them in the
 * controller's settings store. Switching system log storage off clears the other two flags.
 * Switching local keeping of bug report data on sets log storage. A change of the report-a-bug
 * flag is handed to the controller to sync.
 */
package app.alerts;

import java.util.Objects;

import app.settings.PreferenceStore;

public final class BugReportSettingObserver implements PreferenceStore.PreferenceChangeListener {
    public final BugReportSettingsController controller;

    public BugReportSettingObserver(BugReportSettingsController bugReportSettingsController) {
        this.controller = bugReportSettingsController;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        BugReportSettingsController bugReportSettingsController = this.controller;
        Objects.requireNonNull(bugReportSettingsController);
        key.hashCode();
        // Keys other than these three are ignored, and a missing value reads as false.
        switch (key) {
            case "com.obsatro.navui.setting.feature.NAVUI_FEATURE_REPORT_A_BUG_ENABLED":
                bugReportSettingsController.syncBugReportSetting();
                return;
            // Only the off state acts, writing both dependent flags false; switching log storage
            // on leaves them as they are.
            case "com.obsatro.navui.setting.NAVUI_FEATURE_STORING_SYSTEM_LOGS_ENABLED":
                if (!bugReportSettingsController.settings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_STORING_SYSTEM_LOGS_ENABLED", false)) {
                    bugReportSettingsController.settings.putBoolean("com.obsatro.navui.setting.feature.NAVUI_FEATURE_REPORT_A_BUG_ENABLED", false);
                    bugReportSettingsController.settings.putBoolean("com.obsatro.navui.setting.feature.NAVUI_FEATURE_KEEP_BUG_REPORTS_DATA_LOCALLY_ENABLED", false);
                    return;
                }
                return;
            case "com.obsatro.navui.setting.feature.NAVUI_FEATURE_KEEP_BUG_REPORTS_DATA_LOCALLY_ENABLED": {
                boolean keepLocally = bugReportSettingsController.settings.getBoolean("com.obsatro.navui.setting.feature.NAVUI_FEATURE_KEEP_BUG_REPORTS_DATA_LOCALLY_ENABLED", false);
                // The controller's cached storingLogsEnabled holds the last seen value of this
                // key, so a repeat notification with the same value does nothing, and a change to
                // false only updates the cache.
                if (bugReportSettingsController.storingLogsEnabled != keepLocally) {
                    bugReportSettingsController.storingLogsEnabled = keepLocally;
                    if (keepLocally) {
                        // Keeping bug report data locally turns on storing of system logs.
                        bugReportSettingsController.settings.putBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_STORING_SYSTEM_LOGS_ENABLED", true);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
