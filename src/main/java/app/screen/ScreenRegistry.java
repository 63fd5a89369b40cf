/*
 * Groups MapSource registrations by kind, keys them within each kind by the theme key of the
 * source's settings, and returns them in registration order.
 */
package app.screen;

import app.settings.MapSources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScreenRegistry implements MapSources {
    public final Map<MapSource.MapSourceKind, LinkedHashMap<String, MapSource>> subscriptions = new HashMap<>();

    public List<MapSource> getListeners(MapSource.MapSourceKind settingsKind) {
        LinkedHashMap<String, MapSource> linkedHashMap = this.subscriptions.get(settingsKind);
        if (linkedHashMap == null) {
            // A kind with no registrations gives an empty list, never null.
            return Collections.emptyList();
        }
        // A new list is returned, so callers may change it without touching the registry.
        return new ArrayList<>(linkedHashMap.values());
    }

    public void register(MapSource.MapSourceKind settingsKind, MapSource settingsSubscription) {
        // Within a kind, a second source with the same theme key replaces the first but keeps the
        // first one's position in the order.
        if (this.subscriptions.get(settingsKind) == null) {
            this.subscriptions.put(settingsKind, new LinkedHashMap<>());
        }
        // Only SettingsHolder subscriptions are accepted; any other type fails the cast.
        this.subscriptions.get(settingsKind).put(((SettingsHolder) settingsSubscription).settings.themeKey, settingsSubscription);
    }
}
