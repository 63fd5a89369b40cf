/*
 * Reports to a report sink whether external storage is removable, once on create and again on
 * every change of that setting key. updateState reads the stored string, maps it through the
 * RemovableState enum and tracks the enum's label. onCreate runs it before registering as a
 * listener, so the current value is sent even if the key never changes. onDestroy unregisters from
 * the same key.
 */
package app.feature.settings;

import app.kit.NavAppContext;
import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.RemovableState;
import app.settings.ReportSink;
import app.util.DebugFlags;

public class ExternalStorageSetting implements Lifecycle, PreferenceStore.PreferenceChangeListener {
    public final ReportSink reportSink;
    public final PreferenceStore settingsStore;

    public final void updateState() {
        ReportSink sink = reportSink;
        // Without a report sink, nothing is read or sent.
        if (sink != null) {
            try {
                String removableKey = "com.obsatro.mobile.setting.MOBILE_EXTERNAL_STORAGE_REMOVABLE";
                // valueOf throws IllegalArgumentException for a stored string that names no
                // constant. Both that and a store read failure are caught, so that update tracks
                // nothing.
                sink.track("external storage removable", RemovableState.valueOf(settingsStore.getString(removableKey)).label);
            } catch (PreferenceStore.PreferenceException ex) {
                if (DebugFlags.DEBUG_SETTINGS) {
                }
            } catch (IllegalArgumentException ex) {
                if (DebugFlags.DEBUG_ENUM) {
                }
            }
        }
    }

    @Override
    public void onCreate() {
        updateState();
        settingsStore.addListener(this, "com.obsatro.mobile.setting.MOBILE_EXTERNAL_STORAGE_REMOVABLE");
    }

    @Override
    public void onDestroy() {
        settingsStore.removeListener(this, "com.obsatro.mobile.setting.MOBILE_EXTERNAL_STORAGE_REMOVABLE");
    }

    @Override
    public void onSettingChanged(PreferenceStore settingStore, String key) {
        updateState();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    public ExternalStorageSetting(AppContext appContext) {
        NavigationHost systemPort = ((NavAppContext) appContext).systemPort;
        reportSink = systemPort.getProfileStore().getReportSink();
        settingsStore = systemPort.getSettings("com.obsatro.navui.settings");
    }
}
