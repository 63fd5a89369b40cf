/*
 * Watches two route planning settings through a SettingsKeySync listener while the lifecycle is
 * created. On create it registers the listener for both keys and then calls it once per key, so
 * current values take effect without waiting for a change. On destroy it removes the listener for
 * the same keys.
 */
package app.alerts;

import java.util.Arrays;
import java.util.List;

import app.settings.PreferenceStore;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;

public class RoutePlanningSettingsObserver implements Lifecycle {
    public static final List<String> observedSettings = Arrays.asList("com.obsatro.navui.setting.RoutePlanningSuggestDestinations", "com.obsatro.navui.setting.feature.track.learning");
    /**
     * Built once in the field initializer with this, so the same instance is passed to both
     * addListeners and removeListeners.
     */
    public final PreferenceStore.PreferenceChangeListener settingListener = new SettingsKeySync(this);
    public final PreferenceStore settings;

    public RoutePlanningSettingsObserver(PreferenceStore preferenceStore) {
        this.settings = preferenceStore;
    }

    @Override
    public void onCreate() {
        this.settings.addListeners(this.settingListener, observedSettings);
        for (String key : observedSettings) {
            this.settingListener.onSettingChanged(this.settings, key);
        }
    }

    @Override
    public void onDestroy() {
        this.settings.removeListeners(this.settingListener, observedSettings);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }
}
