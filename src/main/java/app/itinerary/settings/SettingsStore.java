package app.itinerary.settings;

/**
 * Marker interface implemented by {@link ItinerarySettingsStore}.
 */
public interface SettingsStore {
}
