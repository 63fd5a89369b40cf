package app.search.myplaces;

/**
 * Marker interface implemented by {@link MyPlacesShortcuts}.
 */
public interface ShortcutProvider {
}
