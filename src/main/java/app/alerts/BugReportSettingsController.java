/*
 * Keeps the report-a-bug preference in step with the log-storing preference: when report-a-bug
 * turns true, log storing is written true as well. onCreate registers a listener on three
 * preference keys and runs one sync, and onDestroy removes that listener. Both steps are skipped
 * when no ScheduledTask kit is present. Turning report-a-bug off later changes nothing else.
 */
package app.alerts;

import app.kit2.KitProvider;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.PreferenceStore;
import app.tasks2.ScheduledTask;

import java.util.Arrays;
import java.util.List;

/**
 * Watches the bug report settings and switches on storing of system logs
 * when bug reporting gets enabled.
 */
public class BugReportSettingsController implements Lifecycle {

    /**
     * Keys the listener is added and removed for; the same list goes to both calls so they stay
     * paired.
     */
    public static final List<String> featureKeys = Arrays.asList(
            "com.obsatro.navui.setting.feature.NAVUI_FEATURE_REPORT_A_BUG_ENABLED",
            "com.obsatro.navui.setting.NAVUI_FEATURE_STORING_SYSTEM_LOGS_ENABLED",
            "com.obsatro.navui.setting.feature.NAVUI_FEATURE_KEEP_BUG_REPORTS_DATA_LOCALLY_ENABLED");

    public final KitProvider componentContext;
    public final PreferenceStore settings;
    /**
     * Last report-a-bug value seen by syncBugReportSetting; it starts false, so a stored true
     * triggers a write on the first sync.
     */
    public boolean reportBugEnabled;
    public boolean storingLogsEnabled;

    public final PreferenceStore.PreferenceChangeListener settingsListener = new BugReportSettingObserver(this);

    public BugReportSettingsController(KitProvider componentContext, PreferenceStore settings) {
        this.componentContext = componentContext;
        this.settings = settings;
    }

    @Override
    public void onCreate() {
        if (!componentContext.getKitAsync(ScheduledTask.class).isPresent()) {
            return;
        }

        settings.addListeners(settingsListener, featureKeys);

        // Reads the stored value now rather than waiting for a change.
        syncBugReportSetting();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onDestroy() {
        if (!componentContext.getKitAsync(ScheduledTask.class).isPresent()) {
            return;
        }

        settings.removeListeners(settingsListener, featureKeys);
    }

    public final void syncBugReportSetting() {
        boolean cur = settings.getBoolean("com.obsatro.navui.setting.feature.NAVUI_FEATURE_REPORT_A_BUG_ENABLED", false);
        // Acts only on a change. For example, a first sync with stored true compares false to
        // true, records true and writes the log key; a repeated true does nothing.
        if (reportBugEnabled != cur) {
            reportBugEnabled = cur;
            if (cur) {
                // Enabling bug reporting also enables storing of system logs.
                settings.putBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_STORING_SYSTEM_LOGS_ENABLED", true);
            }
        }
    }
}
