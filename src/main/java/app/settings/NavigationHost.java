package app.settings;

import app.context.ObservableContext;

import android.content.Context;
import android.content.res.Resources;

import app.core.TaskContext;
import app.mapview.MapViewComponent;
import app.reporting.Destroyable;

/**
 * The system port that a screen host gives the app: its context, settings stores, components and
 * the map view of the current activity. The app's code reaches the same members under several
 * names; those are defaults that hand on to the members an implementation writes.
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

    SettingsTarget getHandler();

    ConnectionMarker getConnectionMarker();

    /** The named settings store. */
    PreferenceStore getSettings(String name);

    void registerTag(Tag tag);

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);

    MapSources getRouteSession();

    void resetState();

    boolean supports(TaskContext.StateListener.ConnectionLostReason reason);

    void clear();

    void setFlag(boolean locked);

    boolean isActive();

    void resetAll();

    /** The app's own settings, "com.obsatro.navui.settings". */
    PreferenceStore getDefaultSettings();

    String getName();

    NetworkInfoHolder getNetworkInfo();

    <T> T getComponent(Class<T> type);

    /** The settings held in memory for this run (publish/subscribe values). */
    SettingsStore getGlobalSettings();

    ProfileStore getProfileStore();

    <T extends Destroyable> T getViewModel(Class<T> type);

    Context getContext();

    SettingsListeners getSettingListeners();

    // ---- the same members under the names the callers use -------------------------------------

    /** A component or view model of the given type, whichever kind the type is. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <T> T get(Class<T> type) {
        if (Destroyable.class.isAssignableFrom(type)) {
            return (T) getViewModel((Class) type);
        }
        if (ModelHolder.class.isAssignableFrom(type)) {
            return (T) getComponent((Class) type);
        }
        // Kits are not held at this level: a kit lookup finds none, and its callers read the
        // result as a Maybe (ProfileCallable).
        if (ObservableContext.class.isAssignableFrom(type)) {
            return null;
        }
        throw new IllegalArgumentException("No system component of type " + type.getName());
    }

    default <T> T getService(Class<T> type) {
        return get(type);
    }

    default <T> T getFeature(Class<T> type) {
        return get(type);
    }

    default <T> T getController(Class<T> type) {
        return get(type);
    }

    default <T> T getPort(Class<T> type) {
        return get(type);
    }

    default <T> T getHost(Class<T> type) {
        return get(type);
    }

    default <T> T getSystemComponent(Class<T> type) {
        return get(type);
    }

    default <T> T getSystemObservable(Class<T> type) {
        return get(type);
    }

    default <T> T getObservable(Class<T> type) {
        return get(type);
    }

    default <T> T findService(Class<T> type) {
        return get(type);
    }

    default <T> T resolve(Class<T> type) {
        return get(type);
    }

    default <T> T getScreenHost(Class<T> type) {
        return get(type);
    }

    default <T> T getSystemService(Class<T> type) {
        return get(type);
    }

    default <T> T getUiController(Class<T> type) {
        return get(type);
    }

    default <T> T getPopup(Class<T> type) {
        return get(type);
    }

    default <T> T getNotificationFactory(Class<T> type) {
        return get(type);
    }

    default <T> T newBuilder(Class<T> type) {
        return get(type);
    }

    default <T> T createBuilder(Class<T> type) {
        return get(type);
    }

    default Context getApplicationContext() {
        return getContext();
    }

    default Context getAndroidContext() {
        return getContext();
    }

    default Context getHostContext() {
        return getContext();
    }

    default Context getThemedContext() {
        return getContext();
    }

    default Context getAudioPort() {
        return getContext();
    }

    default Resources getResources() {
        return getContext().getResources();
    }

    default PreferenceStore getPreferenceStore(String name) {
        return getSettings(name);
    }

    default PreferenceStore getPreferences(String name) {
        return getSettings(name);
    }

    default PreferenceStore getSettingsStore(String name) {
        return getSettings(name);
    }

    default PreferenceStore getStore(String name) {
        return getSettings(name);
    }

    default PreferenceStore getSettingsGroup(String name) {
        return getSettings(name);
    }

    default PreferenceStore getNamedSettings(String name) {
        return getSettings(name);
    }

    default PreferenceStore getDefaultPreferences() {
        return getDefaultSettings();
    }

    default PreferenceStore getFeatureSettings() {
        return getDefaultSettings();
    }

    default PreferenceStore getSystemSettings() {
        return getDefaultSettings();
    }

    default SettingsStore getSettingsStore() {
        return getGlobalSettings();
    }

    default SettingsStore getPubSub() {
        return getGlobalSettings();
    }

    default SettingsStore getPubSubManager() {
        return getGlobalSettings();
    }

    default SettingsStore getStateStore() {
        return getGlobalSettings();
    }

    default SettingsStore getSettingsProvider() {
        return getGlobalSettings();
    }

    /** The handler that runs posted work on the host's thread. */
    default SettingsTarget getPreferences() {
        return getHandler();
    }

    default SettingsListeners getSettingsListeners() {
        return getSettingListeners();
    }

    default SettingsListeners getVolumeController() {
        return getSettingListeners();
    }

    default NetworkInfoHolder getNetworkInfoHolder() {
        return getNetworkInfo();
    }

    default ProfileStore getApplication() {
        return getProfileStore();
    }

    default ProfileStore getServices() {
        return getProfileStore();
    }

    default MapSources getMapSources() {
        return getRouteSession();
    }

    default MapSources getSystemMapConfigurationManager() {
        return getRouteSession();
    }

    default String getKey() {
        return getName();
    }

    default String getDataDirectory() {
        return getName();
    }
}
