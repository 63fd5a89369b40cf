/*
 * Ties log recording and bug-report support to a fixed set of user settings as a ScheduledTask.
 * setLocaleComponent must run first: it fetches the context and preferences, registers for the
 * setting keys, creates a LogcatRecorder (started only if storing is enabled) and, when a
 * BugReportConfig was given and info logging is on, a single LogExportController. onSettingChanged
 * then reacts per key: it starts, stops or restarts the recorder, or reloads log_writer_config to
 * apply the WelneNix log level. update() loads the same properties to start a log export, and
 * shutdown() stops the bug reporter and recorder and unregisters.
 */
package app.logging;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.data.Result2;
import app.tasks2.ScheduledTask;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

import java.util.Arrays;
import java.util.List;

public class LoggingFeatureController implements ScheduledTask, PreferenceStore.PreferenceChangeListener {

    /**
     * The same list goes to addListeners and removeListeners, so registration and removal cover
     * identical keys.
     */
    public static final List<String> loggingSettingKeys = Arrays.asList(
            "com.obsatro.navui.setting.NAVUI_FEATURE_STORING_SYSTEM_LOGS_ENABLED",
            "com.obsatro.navui.setting.feature.NAVUI_FEATURE_REPORT_A_BUG_ENABLED",
            "com.obsatro.navui.setting.NAVUI_FEATURE_APPEND_TIMESTAMP_TO_LOG_FILE_ENABLED",
            "com.obsatro.navui.setting.NAVUI_FEATURE_WELNENIX_LOGS_ENABLED",
            "com.obsatro.navui.setting.NAVUI_SETTING_WELNENIX_LOG_LEVEL"
    );

    @Nullable
    public final BugReportConfig bugReportConfig;

    @NonNull
    public LogConfiguration logsConfig;
    @Nullable
    public PreferenceStore settings;
    @Nullable
    public RouteContext componentManager;
    public boolean logsStoringEnabled;
    @Nullable
    public Context context;
    @Nullable
    public LogListener logRecorder;
    public final PreferenceStore.PreferenceChangeListener settingListener = this;

    public LoggingFeatureController(@Nullable BugReportConfig reportConfig, @NonNull LogConfiguration logsConfig) {
        this.bugReportConfig = reportConfig;
        this.logsConfig = logsConfig;
    }

    /**
     * Defaults to false when the key is unset; settings stays null until setLocaleComponent has
     * run.
     */
    public boolean isStoringSystemLogsEnabled() {
        return settings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_STORING_SYSTEM_LOGS_ENABLED", false);
    }

    @Override
    public void update() {
        // On a successful load the properties go to a LogExportStarter built on this controller; a
        // failure goes to NoOpExportErrorHandler.
        int resourceId = R.raw.log_writer_config;
        Resources resources = context.getResources();
        RawPropertiesLoader loader = new RawPropertiesLoader(resources, resourceId);
        Result2.of(loader)
                .ifPresent(new LogExportStarter(this))
                .onError(NoOpExportErrorHandler.INSTANCE);
    }

    @Override
    public void setLocaleComponent(@NonNull RouteContext componentManager) {
        this.componentManager = componentManager;

        this.context = componentManager.getMapProvider().getContext();
        this.settings = componentManager.getMapProvider().getPreferences();

        // Registered before the recorder starts, so any change to the five keys from here on
        // reaches onSettingChanged.
        settings.addListeners(settingListener, loggingSettingKeys);
        logsStoringEnabled = isStoringSystemLogsEnabled();
        LogcatRecorder recorder = new LogcatRecorder(componentManager);
        this.logRecorder = recorder;
        // The recorder is always created so later setting changes can start it; it starts now only
        // if storing is already enabled.
        if (logsStoringEnabled) {
            recorder.start();
        }

        // The null check keeps a single LogExportController across repeated setLocaleComponent
        // calls.
        if (bugReportConfig != null
                && bugReporter == null
                && DebugFlags.infoEnabled) {
            bugReporter = new LogExportController(
                    componentManager.getPlanner(),
                    componentManager.getMapProvider().getContext(),
                    bugReportConfig);
        }
    }

    public LogExportController bugReporter;

    @Override
    public void onSettingChanged(@NonNull PreferenceStore preferenceStore, @NonNull String key) {
        // Only read for the WelneNix logs and log level keys; the other cases ignore it.
        boolean welneNixLoggingEnabled = false;
        switch (key) {
            case "com.obsatro.navui.setting.feature.NAVUI_FEATURE_REPORT_A_BUG_ENABLED":
                // enabling "Report a bug" also turns on WelneNix logs
                boolean isReportABug = preferenceStore.getBoolean("com.obsatro.navui.setting.feature.NAVUI_FEATURE_REPORT_A_BUG_ENABLED",false);
                // Switching the option off writes nothing, so WelneNix logs keep their current
                // state.
                if (isReportABug) {
                    // Writing this setting triggers onSettingChanged again for the WelneNix logs
                    // key, which then applies the level.
                    preferenceStore.putBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_WELNENIX_LOGS_ENABLED",
                            true);
                }
                break;
            case "com.obsatro.navui.setting.NAVUI_FEATURE_WELNENIX_LOGS_ENABLED":
            case "com.obsatro.navui.setting.NAVUI_SETTING_WELNENIX_LOG_LEVEL":
                // Both keys recompute the enabled flag and hand it, with the key, to
                // LogLevelApplier once log_writer_config loads; load errors go to
                // NoOpLogErrorHandler.
                welneNixLoggingEnabled = preferenceStore.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_WELNENIX_LOGS_ENABLED",false);

                Resources resources = context.getResources();
                RawPropertiesLoader rawPropertiesLoader = new RawPropertiesLoader(resources, R.raw.log_writer_config);
                LogLevelApplier logLevelApplier = new LogLevelApplier(this, preferenceStore, key, welneNixLoggingEnabled);
                Result2.of(rawPropertiesLoader)
                        .ifPresent(logLevelApplier)
                        .onError(NoOpLogErrorHandler.INSTANCE);
                break;
            case "com.obsatro.navui.setting.NAVUI_FEATURE_STORING_SYSTEM_LOGS_ENABLED":
                boolean storingEnabled = isStoringSystemLogsEnabled();

                // logRecorder is assigned in setLocaleComponent, so this case depends on that call
                // having run.
                if (storingEnabled) {
                    logRecorder.start();
                } else {
                    logRecorder.stop();
                }
                break;
            case "com.obsatro.navui.setting.NAVUI_FEATURE_APPEND_TIMESTAMP_TO_LOG_FILE_ENABLED":
                if (DebugFlags.debugEnabled) {
                    boolean hasLogsEnabled = preferenceStore.getBoolean(key, false);
                }
                // A restart makes start() rebuild the file name with or without the timestamp;
                // while storing is off nothing runs, and the next start() reads the setting
                // anyway.
                if (isStoringSystemLogsEnabled()) {
                    logRecorder.stop();
                    logRecorder.start();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void shutdown() {
        // The bug reporter's subscriptions are disposed before its WelneNix logger is stopped.
        if (bugReporter != null) {
            bugReporter.disposables.dispose();
            bugReporter.welnenixLogger.stop();
        }

        // LogcatRecorder.stop() only destroys a live process, so this call does nothing when
        // storing was never enabled.
        logRecorder.stop();

        settings.removeListeners(settingListener, loggingSettingKeys);
    }

    @Override
    public void setAppContext(@NonNull AppContext appContext) {
        ContextGuard.rejectAppContext(this, appContext);
    }

    @Override
    public void addListener(ObservableContext.ObservableContextListener listener) {

    }

    @Override
    public boolean isReady() {
        // Always reports ready; nothing here waits on other components.
        return true;
    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener listener) {

    }

    public static class BugReportConfig {
        public BugReportConfig(@NonNull String urlTemplate, @NonNull String apiKey, @NonNull String recipient, @NonNull String subjectTemplate, @NonNull String userAgentTemplate) {}
    }
}
