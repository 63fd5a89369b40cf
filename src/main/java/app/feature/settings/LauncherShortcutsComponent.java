/*
 * Builds the launcher shortcut list for SegmentDisplay from one shortcut preference and two global
 * work/home flags. If the display has no segments, both stores stay null, and onCreate and
 * onDestroy return early. Otherwise onCreate seeds the two booleans, publishes a first list and
 * then subscribes. Every later change to either flag or to the preference rebuilds and republishes
 * the whole list.
 */
package app.feature.settings;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.kit.NavAppContext;
import app.reporting.SegmentDisplay;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;

import java.util.ArrayList;

/**
 * The behavior of this controller:
 * 1. Only update shortcuts when the {@link SegmentDisplay} supports them.
 * 2. When shortcuts are enabled, only update them once all states (whether work is set and on map,
 *    whether home is set and on map) have been initialized.
 * 3. Update shortcuts when states change.
 * 4. Update shortcuts when shortcut preference changes.
 */
public class LauncherShortcutsComponent implements Lifecycle, SettingsStore.SettingChangeListener, PreferenceStore.PreferenceChangeListener {

    public final SegmentDisplay shortcutsComponent;
    public final SettingsStore pubSub;
    public final PreferenceStore settingsStore;
    /**
     * Both booleans record only that the key has been seen, present at create time or reported
     * changed, never its value. Nothing resets them to false.
     */
    public boolean workActive;
    public boolean homeActive;

    public LauncherShortcutsComponent(final AppContext appContext) {
        NavigationHost systemPort = ((NavAppContext) appContext).systemPort;
        shortcutsComponent = systemPort.getViewModel(SegmentDisplay.class);
        // The stores are fetched only when segments are supported. Code that uses them must sit
        // behind a hasSegments check; updateShortcuts relies on its callers having made it.
        if (shortcutsComponent.hasSegments()) {
            pubSub = systemPort.getGlobalSettings();
            settingsStore = systemPort.getSettings("com.obsatro.navui.settings");
        } else {
            pubSub = null;
            settingsStore = null;
        }
    }

    @Override
    public void onCreate() {
        if (!shortcutsComponent.hasSegments()) {
            return;
        }

        // Key presence, not value, marks the state as initialized. The actual boolean is read
        // later in updateShortcuts.
        if (pubSub.contains("com.obsatro.navui.pubsub.work_is_set_and_on_map_active")) {
            workActive = true;
        }
        if (pubSub.contains("com.obsatro.navui.pubsub.home_is_set_and_on_map_active")) {
            homeActive = true;
        }
        // The list is published before the listeners are added, so the first list reflects the
        // state at create time.
        updateShortcuts();

        pubSub.addListener(this, "com.obsatro.navui.pubsub.work_is_set_and_on_map_active");
        pubSub.addListener(this, "com.obsatro.navui.pubsub.home_is_set_and_on_map_active");
        settingsStore.addListener(this, "com.obsatro.mobile.setting.LAUNCHER_SHORTCUTS");
    }

    @Override
    public void onDestroy() {
        // This mirrors onCreate's guard, because the stores are null when segments are
        // unsupported.
        if (!shortcutsComponent.hasSegments()) {
            return;
        }

        pubSub.removeListener(this, "com.obsatro.navui.pubsub.work_is_set_and_on_map_active");
        pubSub.removeListener(this, "com.obsatro.navui.pubsub.home_is_set_and_on_map_active");
        settingsStore.removeListener(this, "com.obsatro.mobile.setting.LAUNCHER_SHORTCUTS");
    }

    public final void updateShortcuts() {
        final ArrayList<SegmentDisplay.SegmentInfo> segments = new ArrayList<>();
        // With the preference off (it defaults to false), an empty list is shown, which clears the
        // shortcuts.
        if (settingsStore.getBoolean("com.obsatro.mobile.setting.LAUNCHER_SHORTCUTS", false)) {
            // The preference is on but a state is not yet initialized, for example work seen but
            // home not. The method returns without calling showSegments, so the previous list
            // stays.
            if (!workActive || !homeActive) {
                return;
            }
            // Search and My Places are always included once the checks above pass. Example: with
            // the work flag true and home false, the list is search, my_places, drive_to_work.
            segments.add(new SegmentDisplay.SegmentInfo(
                    "search",
                    R.string.mobile_launcher_shortcut_search_short_label,
                    R.string.mobile_launcher_shortcut_search_long_label,
                    R.string.mobile_launcher_shortcut_search_disabled_message,
                    R.attr.mobile_launcherShortcutSearchIcon,
                    0,
                    "com.obsatro.mobile.launchershortcuts.ACTION_SEARCH"));

            segments.add(new SegmentDisplay.SegmentInfo(
                    "my_places",
                    R.string.mobile_launcher_shortcut_my_places_short_label,
                    R.string.mobile_launcher_shortcut_my_places_long_label,
                    R.string.mobile_launcher_shortcut_my_places_disabled_message,
                    R.attr.mobile_launcherShortcutMyPlacesIcon,
                    1,
                    "com.obsatro.mobile.launchershortcuts.ACTION_MY_PLACES"));

            // The value here is read live from the store, unlike workActive, which only marks that
            // the key exists.
            if (pubSub.getBoolean("com.obsatro.navui.pubsub.work_is_set_and_on_map_active", false)) {
                segments.add(new SegmentDisplay.SegmentInfo(
                        "drive_to_work",
                        R.string.mobile_launcher_shortcut_drive_to_work_short_label,
                        R.string.mobile_launcher_shortcut_drive_to_work_long_label,
                        R.string.mobile_launcher_shortcut_drive_to_work_disabled_message,
                        R.attr.mobile_launcherShortcutDriveToWorkIcon,
                        2,
                        "com.obsatro.mobile.launchershortcuts.ACTION_DRIVE_TO_WORK"));
            }

            if (pubSub.getBoolean("com.obsatro.navui.pubsub.home_is_set_and_on_map_active", false)) {
                segments.add(new SegmentDisplay.SegmentInfo(
                        "drive_home",
                        R.string.mobile_launcher_shortcut_drive_home_short_label,
                        R.string.mobile_launcher_shortcut_drive_home_long_label,
                        R.string.mobile_launcher_shortcut_drive_home_disabled_message,
                        R.attr.mobile_launcherShortcutDriveHomeIcon,
                        3,
                        "com.obsatro.mobile.launchershortcuts.ACTION_HOME"));
            }
        }
        // This is reached with an empty list when the preference is off, or with two to four
        // entries when it is on.
        shortcutsComponent.showSegments(segments);
    }

    @Override
    public void onValueChanged(final SettingsStore store, final String key) {
        // Any notice on a flag key marks that state initialized, whatever the new value. The list
        // is then rebuilt even when nothing was newly initialized.
        if (!workActive && "com.obsatro.navui.pubsub.work_is_set_and_on_map_active".equals(key)) {
            workActive = true;
        }
        if (!homeActive && "com.obsatro.navui.pubsub.home_is_set_and_on_map_active".equals(key)) {
            homeActive = true;
        }
        updateShortcuts();
    }

    @Override
    public void onSettingChanged(final PreferenceStore component, final String key) {
        // The key is not checked; only the shortcut preference key is registered on this store.
        updateShortcuts();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
