/*
 * Keeps a cached snapshot of which map operations are active and which are currently required, and
 * tells listeners which types changed. Each operation type has one MapOperation object in an array
 * indexed by enum ordinal. Its answers depend on cached preference values, the live network model
 * and the global pub-sub store. The constructor reads those values and registers this object on
 * each source. Every change callback re-reads the relevant value and calls refreshOperations,
 * which compares fresh answers against the cached arrays.
 */
package app.maps.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.context.AppContext;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsConstants.ConnectivityMode;
import app.settings.SettingsStore;
import app.util.Preconditions;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of which map operations are active and which of them can be performed right now,
 * and notifies listeners when this changes.
 */
public class MapRegionManager
    implements PreferenceStore.PreferenceChangeListener, Model.Listener, SettingsStore.SettingChangeListener {
    /** Listener that is notified when map operations change. */
    public static interface MapOperationListener {
        /**
         * @param changedOperations the operations that changed.
         */
        void onOperationsChanged(EnumSet<MapOperationType> changedOperations);
    }

    /** Enumeration of possible map operations the region manager manages. */
    public enum MapOperationType {
        /** Add new map regions */
        ADD_MAP_REGIONS,

        /** Remove map regions */
        REMOVE_MAP_REGIONS,

        /** Update a single region */
        UPDATE_MAP_REGION,

        /** Update all regions */
        UPDATE_ALL_MAP_REGIONS,

        /** Display the internet connection warning */
        DISPLAY_INTERNET_CONNECTION_WARNING,

        /** Display the WiFi connection warning */
        DISPLAY_WIFI_CONNECTION_WARNING,

        /** Display the incremental update and map management screens */
        DISPLAY_INCREMENTAL_UPDATE_AND_MAP_MANAGEMENT_SCREENS
    }

    /**
     * One object per operation type. Its answers are polled only in refreshOperations and then
     * cached, so the manager's isActive and isRequired return the last polled values.
     */
    public interface MapOperation {
        /**
         * @return {@code true} if the map operation is active
         */
        boolean isActive();

        /**
         * @return {@code true} if the map operation can be performed right now
         */
        boolean isRequired();

        /**
         * refreshOperations indexes the cache by array slot but reports changes by this value, so
         * the two agree only when each object sits at its own type's ordinal.
         */
        MapOperationType getOperationType();
    }

    /**
     * Indexed by MapOperationType ordinal. The constructor fills all seven slots before the first
     * refresh.
     */
    public final MapOperation[] operations = new MapOperation[MapOperationType.values().length];
    /**
     * Last polled answers per ordinal. Everything starts false, so the first refresh records every
     * operation that is active or required as changed.
     */
    public final boolean[] activeStates = new boolean[MapOperationType.values().length];
    public final boolean[] requiredStates = new boolean[MapOperationType.values().length];

    /**
     * A HashSet, so listeners are notified in no fixed order.
     */
    public final Set<MapOperationListener> listeners = new HashSet<MapOperationListener>();

    public final SettingsStore pubSubStore;
    public final PreferenceStore settings;
    public final SystemNetworkObservable networkObservable;

    /**
     * Cached copies of observed settings, updated in the change callbacks before the operations
     * are polled again.
     */
    public boolean regionManagementEnabled;
    public boolean updateAllEnabled;
    /**
     * Parsed from the required connection type setting, with null passed as the default.
     */
    public EnumSet<SettingsConstants.ConnectivityMode> connectivityTypes;
    public boolean ndsMapLocal;

    public MapRegionManager(AppContext appContext) {
        // The check fails before any service lookup or listener registration.
        Preconditions.requireNonNullWithMessage(appContext, "appContext");

        pubSubStore = appContext.getSystemPort().getGlobalSettings();
        settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        networkObservable = appContext.getSystemPort().getService(SystemNetworkObservable.class);

        operations[MapOperationType.ADD_MAP_REGIONS.ordinal()] = new AddRegionsOperation();
        operations[MapOperationType.REMOVE_MAP_REGIONS.ordinal()] = new RemoveRegionsOperation();
        operations[MapOperationType.UPDATE_MAP_REGION.ordinal()] = new UpdateRegionOperation();
        operations[MapOperationType.UPDATE_ALL_MAP_REGIONS.ordinal()] = new UpdateAllOperation();
        operations[MapOperationType.DISPLAY_INTERNET_CONNECTION_WARNING.ordinal()] =
            new InternetWarningOperation();
        operations[MapOperationType.DISPLAY_WIFI_CONNECTION_WARNING.ordinal()] = new WifiWarningOperation();
        operations[MapOperationType.DISPLAY_INCREMENTAL_UPDATE_AND_MAP_MANAGEMENT_SCREENS.ordinal()] =
            new ManagementAllowedOperation();

        // Fill settings cache
        settings.addListener(this, "com.obsatro.navui.setting.feature.map.region.management");
        // Each listener is registered before its value is read, so a change that arrives between
        // the two still reaches a callback.
        regionManagementEnabled =
            settings.getBoolean("com.obsatro.navui.setting.feature.map.region.management", false);
        settings.addListener(this, "com.obsatro.navui.setting.feature.map.management.update.all");
        updateAllEnabled = settings.getBoolean("com.obsatro.navui.setting.feature.map.management.update.all", false);
        settings.addListener(this,
            "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type");
        connectivityTypes =
            ConnectivityMode.parseConnectivity(settings.getStringOrDefault(
                    "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type", null));

        // Network changes arrive through onChanged. Network state is not cached; the operations
        // read it live.
        networkObservable.getModel().addModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS,
            this);
        networkObservable.getModel().addModelChangedListener(
            SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, this);

        // Only ndsMapLocal is cached. nds_map_management_allowed is read from the store each time
        // ManagementAllowedOperation is polled.
        pubSubStore.addListener(this, "com.obsatro.navui.pubsub.nds_map_local");
        ndsMapLocal = pubSubStore.getBoolean("com.obsatro.navui.pubsub.nds_map_local", false);

        pubSubStore.addListener(this, "com.obsatro.navui.pubsub.nds_map_management_allowed");

        // No listener can be registered yet, so this only seeds the cached state arrays. Later
        // changes are measured against this seed.
        refreshOperations();
    }

    /**
     * A null listener fails the precondition, and adding the same listener twice throws
     * IllegalArgumentException.
     */
    public void addListener(MapOperationListener listener) {
        Preconditions.requireNonNullWithMessage(listener, "listener");
        if (listeners.contains(listener)) {
            throw new IllegalArgumentException("Listener already added");
        }
        listeners.add(listener);
    }

    /**
     * @param mapOperation the map operation type to check for being active
     * @return {@code true} if the operation is active
     */
    public boolean isActive(MapOperationType mapOperation) {
        // Returns the cached result of the last refresh without polling the operation.
        Preconditions.requireNonNullWithMessage(mapOperation, "mapOperation");
        return this.activeStates[mapOperation.ordinal()];
    }

    /**
     * @param mapOperation the map operation type to check for being required
     * @return {@code true} if the operation is required right now
     */
    public boolean isRequired(MapOperationType mapOperation) {
        Preconditions.requireNonNullWithMessage(mapOperation, "mapOperation");
        return this.requiredStates[mapOperation.ordinal()];
    }

    /**
     * Notifies all listeners about any changes in the current operations state.
     */
    public final void refreshOperations() {
        // Both flags of each operation are compared. A type is added only once even if both flags
        // flipped, since the set is an EnumSet.
        EnumSet<MapOperationType> changedOperations = EnumSet.noneOf(MapOperationType.class);
        for (int i = 0; i < MapOperationType.values().length; i++) {
            final MapOperation updateOperation = this.operations[i];

            final boolean active = updateOperation.isActive();
            final boolean allowed = updateOperation.isRequired();
            if (this.activeStates[i] != active) {
                changedOperations.add(updateOperation.getOperationType());
                this.activeStates[i] = active;
            }
            if (this.requiredStates[i] != allowed) {
                changedOperations.add(updateOperation.getOperationType());
                this.requiredStates[i] = allowed;
            }
        }

        // Only notify when states are altered.
        if (!changedOperations.isEmpty()) {
            for (MapOperationListener listener : listeners) {
                listener.onOperationsChanged(changedOperations);
            }
        }
    }

    /**
     * Called for Wi-Fi and connection status changes. Since no network state is cached, polling
     * again is all that is needed.
     */
    @Override
    public void onChanged() {
        refreshOperations();
    }

    /**
     * Throws IllegalArgumentException for a listener that was never added.
     */
    public void removeListener(MapOperationListener listener) {
        Preconditions.requireNonNullWithMessage(listener, "listener");
        if (!listeners.contains(listener)) {
            throw new IllegalArgumentException("Unknown listener");
        }

        listeners.remove(listener);
    }

    /**
     * True when the map is local, or when the setting contains ALL and a network connection is up,
     * or when the setting lacks NONE and Wi-Fi is active. Example: with modes {WIFI}, a non-local
     * map and Wi-Fi inactive, all three terms are false; turning Wi-Fi on makes the last term
     * true.
     */
    public static boolean isNdsMapAvailable(MapRegionManager manager) {
        // Operations are possible if the map is local or when the connection mode allows
        // the connection type which is available.
        return (manager.ndsMapLocal || (manager.connectivityTypes.contains(ConnectivityMode.ALL) && manager.networkObservable
            .getModel().getEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS) == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED))
            || (!manager.connectivityTypes.contains(ConnectivityMode.NONE) && manager.networkObservable.getModel()
                .getEnum(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS) == SystemNetworkObservable.WifiStatus.ACTIVE);
    }

    /**
     * Only the three registered keys update a cached value, but any key still triggers a refresh.
     */
    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
        if (key.equals("com.obsatro.navui.setting.feature.map.region.management")) {
            regionManagementEnabled =
                settings.getBoolean("com.obsatro.navui.setting.feature.map.region.management", false);
        } else if (key.equals("com.obsatro.navui.setting.feature.map.management.update.all")) {
            updateAllEnabled = settings.getBoolean(key, false);
        } else if (key
            .equals("com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type")) {
            connectivityTypes =
                ConnectivityMode.parseConnectivity(settings.getStringOrDefault(
                        "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type", null));
        }
        refreshOperations();
    }

    /**
     * Handles both pub-sub keys. A change to nds_map_management_allowed needs no caching, because
     * the refresh reads it straight from the store.
     */
    @Override
    public void onValueChanged(SettingsStore store, String key) {
        if (key.equals("com.obsatro.navui.pubsub.nds_map_local")) {
            ndsMapLocal = pubSubStore.getBoolean("com.obsatro.navui.pubsub.nds_map_local", false);
        }
        refreshOperations();
    }

    /**
     * True only for a set of exactly one mode that is WIFI. For example, {WIFI, ALL} is not Wi-Fi
     * only.
     */
    public static boolean isWifiOnly(EnumSet connectivityTypes) {
        return connectivityTypes.size() == 1 && connectivityTypes.contains(ConnectivityMode.WIFI);
    }

    /**
     * Active whenever region management is enabled, and required only when the NDS map is also
     * available.
     */
    public final class AddRegionsOperation implements MapOperation {
        @Override
        public boolean isActive() {
            return regionManagementEnabled;
        }

        @Override
        public boolean isRequired() {
            return regionManagementEnabled && isNdsMapAvailable(MapRegionManager.this);
        }

        @Override
        public MapOperationType getOperationType() {
            return MapOperationType.ADD_MAP_REGIONS;
        }
    }

    /**
     * Unlike adding, this needs no live network. It is required when region management is enabled
     * and either the map is local or the setting does not contain NONE.
     */
    public final class RemoveRegionsOperation implements MapOperation {
        @Override
        public boolean isActive() {
            return regionManagementEnabled;
        }

        @Override
        public boolean isRequired() {
            return regionManagementEnabled
                    && (ndsMapLocal || !connectivityTypes.contains(ConnectivityMode.NONE));
        }

        @Override
        public MapOperationType getOperationType() {
            return MapOperationType.REMOVE_MAP_REGIONS;
        }
    }

    /**
     * Both answers use the same availability check, so this operation is active exactly when it is
     * required.
     */
    public final class UpdateRegionOperation implements MapOperation {
        @Override
        public boolean isActive() {
            return isNdsMapAvailable(MapRegionManager.this);
        }

        @Override
        public boolean isRequired() {
            return isNdsMapAvailable(MapRegionManager.this);
        }

        @Override
        public MapOperationType getOperationType() {
            return MapOperationType.UPDATE_MAP_REGION;
        }
    }

    /**
     * Follows the same pattern as adding regions, but is driven by the update-all setting.
     */
    public final class UpdateAllOperation implements MapOperation {
        @Override
        public boolean isActive() {
            return updateAllEnabled;
        }

        @Override
        public boolean isRequired() {
            return updateAllEnabled && isNdsMapAvailable(MapRegionManager.this);
        }

        @Override
        public MapOperationType getOperationType() {
            return MapOperationType.UPDATE_ALL_MAP_REGIONS;
        }
    }

    /**
     * Active when the map is not local, the setting allows a connection and is not Wi-Fi only, and
     * neither a network connection nor Wi-Fi is up. Example: with modes {ALL}, a non-local map and
     * both links down, it is active; once Wi-Fi is active, it is not.
     */
    public final class InternetWarningOperation implements MapOperation {
        @Override
        public boolean isActive() {
            return !connectivityTypes.contains(ConnectivityMode.NONE) && !ndsMapLocal
                    && !isWifiOnly(connectivityTypes)
                    && !(networkObservable.getModel().getEnum(
                            SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS) == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED ||
                            networkObservable.getModel().getEnum(
                                    SystemNetworkObservable.NetworkAttribute.WIFI_STATUS) == SystemNetworkObservable.WifiStatus.ACTIVE);
        }

        @Override
        public boolean isRequired() {
            return isActive();
        }

        @Override
        public MapOperationType getOperationType() {
            return MapOperationType.DISPLAY_INTERNET_CONNECTION_WARNING;
        }
    }

    /**
     * Active under a Wi-Fi-only setting while Wi-Fi is not active. The result does not depend on
     * ndsMapLocal.
     */
    public final class WifiWarningOperation implements MapOperation {
        @Override
        public boolean isActive() {
            return isWifiOnly(connectivityTypes) && networkObservable.getModel().getEnum(
                            SystemNetworkObservable.NetworkAttribute.WIFI_STATUS) != SystemNetworkObservable.WifiStatus.ACTIVE;
        }

        @Override
        public boolean isRequired() {
            return isActive();
        }

        @Override
        public MapOperationType getOperationType() {
            return MapOperationType.DISPLAY_WIFI_CONNECTION_WARNING;
        }
    }

    /**
     * Reads the pub-sub flag on each poll and defaults to true when it is unset, so both answers
     * always match.
     */
    public final class ManagementAllowedOperation implements MapOperation {
        @Override
        public boolean isActive() {
            return pubSubStore.getBoolean("com.obsatro.navui.pubsub.nds_map_management_allowed", true);
        }

        @Override
        public boolean isRequired() {
            return pubSubStore.getBoolean("com.obsatro.navui.pubsub.nds_map_management_allowed", true);
        }

        @Override
        public MapOperationType getOperationType() {
            return MapOperationType.DISPLAY_INCREMENTAL_UPDATE_AND_MAP_MANAGEMENT_SCREENS;
        }
    }
}
