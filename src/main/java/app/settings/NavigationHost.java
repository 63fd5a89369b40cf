package app.settings;

import app.context.ObservableContext;

import android.content.Context;
import android.content.res.Resources;

import app.core.TaskContext;
import app.mapview.MapViewComponent;
import app.reporting.Destroyable;

/**
 * The system port that a screen host gives the app: its context, settings stores, components and
 * the map view of the current activity.
 */
public interface NavigationHost extends ModelProvider {

    /** Told of each new map view. */
    interface ChangeListener {
        void onChanged(MapViewComponent.MapViewHolder holder);
    }

    /** Told when a flag of the host changes. */
    interface FlagListener {
        void onFlagChanged(boolean flag);
    }

    /** What waits for the application to come to the foreground (the map screen). */
    interface Tag {
    }

    SettingsTarget getPreferences();

    ConnectionMarker getConnectionMarker();

    /** The named settings store. */
    PreferenceStore getSettings(String name);

    void registerTag(Tag tag);

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);

    MapSources getSystemMapConfigurationManager();

    void resetState();

    boolean supports(TaskContext.StateListener.ConnectionLostReason reason);

    void clear();

    void setFlag(boolean locked);

    boolean isActive();

    void resetAll();

    /** The app's own settings, "com.obsatro.navui.settings". */
    PreferenceStore getDefaultSettings();

    String getName();

    NetworkInfoHolder getNetworkInfoHolder();

    <T> T getComponent(Class<T> type);

    /** The settings held in memory for this run (publish/subscribe values). */
    SettingsStore getGlobalSettings();

    ProfileStore getProfileStore();

    <T extends Destroyable> T getViewModel(Class<T> type);

    Context getContext();

    SettingsListeners getSettingsListeners();

    /** A component or view model of the given type, whichever kind the type is. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <T> T getService(Class<T> type) {
        if (Destroyable.class.isAssignableFrom(type)) {
            return (T) getViewModel((Class) type);
        }
        if (ModelHolder.class.isAssignableFrom(type)) {
            return (T) getComponent((Class) type);
        }
        // Kits are not held at this level: a kit lookup finds none.
        if (ObservableContext.class.isAssignableFrom(type)) {
            return null;
        }
        throw new IllegalArgumentException("No system component of type " + type.getName());
    }

    default Resources getResources() {
        return getContext().getResources();
    }
}
