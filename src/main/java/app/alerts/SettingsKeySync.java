/*
 * Keeps the destination-suggestion and trip-learning settings consistent whenever either one
 * changes, writing through the observer's settings store.
 */
package app.alerts;

import app.settings.PreferenceStore;
import support.text.StringBuilders;

public final class SettingsKeySync implements PreferenceStore.PreferenceChangeListener {
    public final RoutePlanningSettingsObserver suggestionSettings;

    public SettingsKeySync(RoutePlanningSettingsObserver suggestionSettings) {
        super();
        this.suggestionSettings = suggestionSettings;
    }


    @Override   // app.settings.PreferenceStore.PreferenceChangeListener
    public final void onSettingChanged(PreferenceStore store, String key) {
        RoutePlanningSettingsObserver observer = suggestionSettings;
        // Destination suggestions need trip learning, so the two settings are kept in step
        switch (key) {
            case "com.obsatro.navui.setting.RoutePlanningSuggestDestinations":
                // Turning suggestions on forces learning on; turning them off leaves learning as
                // it is.
                if (observer.settings.getBoolean(key, false)) {
                    // If this listener also watches the learning key, the call this write causes
                    // reads true and returns at once, so the writes settle.
                    observer.settings.putBoolean("com.obsatro.navui.setting.feature.track.learning", true);
                    return;
                }
                return;

            case "com.obsatro.navui.setting.feature.track.learning":
                // Turning learning off forces suggestions off; turning it on leaves suggestions
                // unchanged.
                if (observer.settings.getBoolean(key, false)) {
                    return;
                }
                observer.settings.putBoolean("com.obsatro.navui.setting.RoutePlanningSuggestDestinations", false);
                return;

            default:
                // Only the two keys above are handled, and any other key this listener receives
                // throws.
                throw new IllegalArgumentException(StringBuilders.concat("Unknown key = ", key));

        }
    }
}
