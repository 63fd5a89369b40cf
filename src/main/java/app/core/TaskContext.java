/*
 * Central context that controllers and trackers get their services from. It reports whether it is
 * active and lets StateListener objects follow success, map-state and failure events;
 * MapStatusTracker and observeTaskContextState both build on those. It also carries license
 * listeners and info, task lookup by name or by interface, and enable, clear and shutdown calls.
 * ContextServices bundles settings, feature flags, the host formatter and a run queue, where
 * BaseController2 posts with postAtFront or postToToken and later removes work by passing the same
 * token object to clearToken.
 */
package app.core;

import app.map.selection.MapSelectionItem;
import app.mapview.MapViewComponent;
import app.screen.SystemComponentsFactory;
import app.settings.ConnectionMarker;
import app.settings.ModelHolder;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.ReportSink;
import app.settings.SettingsMarker;
import app.settings.SettingsStore;
import app.util.Action;

import java.util.List;

public interface TaskContext {

    /**
     * Always 0, since initialPriority returns 0; CancelAction reads it, and BaseController2 treats
     * a ListenerEvent priority of 0 as ordinary.
     */
    int INITIAL_PRIORITY = initialPriority();

    static int initialPriority() {
        return 0;
    }

    void addStatusListener(LicenseStatus licenseStatus);

    void removeStatusListener(LicenseStatus licenseStatus);

    MapViewComponent.ListenerSet getMapState();

    boolean isActive();

    void addListener(StateListener stateListener);

    void removeListener(StateListener stateListener);

    void setEnabled(boolean enabled);

    /**
     * Takes a name and returns a Location2; this is unrelated to the Class overload below, which
     * delegates to getService.
     */
    Location2 getTask(String nameTask);

    void clear();

    void shutdown();

    ContextServices getServices();

    void addLicenseListener(LicenseStatus.LicenseInfo licenseInfo);

    LicenseStatus.LicenseInfo getLicenseStatus();

    <T extends MscContext> T getService(Class<T> klass);

    /** Creates a task of the given interface; the name that the screens and controllers call. */
    default <T extends MscContext> T newTask(Class<T> klass) {
        return getService(klass);
    }

    /** Same as {@link #newTask}. */
    default <T extends MscContext> T getTask(Class<T> klass) {
        return getService(klass);
    }

    public interface LicenseStatus {

        enum LicenseState {
            UNDETERMINED,
            INVALID,
            PENDING_ACTIVATION,
            ACTIVE,
            INACTIVE,
        }

        public interface LicenseInfo {

            LicenseState getState();

            MapSelectionItem getMapItem();

            String getName();

            String getLicenseId();

            String getLicenseKey();

            Integer getVersion();
        }

        void onStatusUnknown();

        void onStatusChanged();

        void onLicensesUpdated(List<LicenseInfo> list);
    }

    public interface Cancelable {
        void cancel();
    }

    public interface StateListener {

        /**
         * MapStatusTracker ignores this reason and maps only the recoverable flag.
         */
        enum ConnectionLostReason {
            NONE,
            INTERFACE_DROPPED,
            HEARTBEAT_LOST,
            CONNECTION_NEVER_HAPPENS,
            RESET
        }

        void onSuccess();

        void onMapState(MapState mapState);

        /**
         * recoverable is a boxed Boolean; MapStatusTracker unboxes it, so a null value would throw
         * there.
         */
        void onFailure(Boolean recoverable, ConnectionLostReason reason);
    }

    public enum MapState {
        NO_MAP,
        REQUESTED_NO_MAP,
        MAPS_UPDATED,
        AUTO_MAP_SWITCH
    }

    interface ContextServices extends Action {

        ConnectionMarker getConnectionMarker();

        SettingsStore getSettingsStore();

        SettingsMarker getSettingsMarker();

        String getName();

        HostFormatter getHostFormatter();

        SystemComponentsFactory getSystemComponentsFactory();

        boolean isFeatureEnabled(String key);

        void addFlagListener(NavigationHost.FlagListener flagListener);

        ReportSink getReportSink();

        boolean hasSetting(String key);

        PreferenceStore getSettings(String componentName);

        <T extends ModelHolder<?>> T getComponent(Class<T> klass);

        void post(Runnable runnable);

        /**
         * Front-of-queue post; the token lets clearToken remove it later.
         */
        void postAtFront(Runnable runnable, Object token);

        void postIdle(Runnable runnable);

        /**
         * Ordinary post under a token; it is removable with clearToken like postAtFront work.
         */
        void postToToken(Runnable runnable, Object token);

        void clearToken(Object token);

        /**
         * Delay is in milliseconds.
         */
        void postDelayed(Runnable runnable, long delayMillis);

        void removeCallbacks(Runnable runnable);

        Thread getThread();

        boolean isOnMainThread();
    }
}
