/*
 * Three inputs drive the badge copy: changes to the two local badge keys and to CAR_APP_ACTIVE in
 * the global store, and changes to the NETWORK_ACTIVE flag of the mobile network model. Each input
 * calls notifyBadgeState for the key pairs it affects. notifyBadgeState asks isMigrationPending
 * first; it writes fixed values when that returns true and copies the local value otherwise.
 * Registrations and their undo actions are handed to disposables in onCreate, and onDestroy calls
 * execute on it.
 */
package app.feature.settings;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;

import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.TaskContext;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.NetworkSetting;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.CompositeReleasable;
import unnamed.CarAppPubSubPublisher;

/**
 * Copies the map update badge values to the mobile pubsub keys, and publishes the
 * update-available badge instead while a map migration is pending.
 */
public final class MapUpdateBadgeController implements Lifecycle {
    public final NavigationHost systemContext;
    /**
     * Holds the cleanup objects tracked in onCreate; calling execute on it is the only work
     * onDestroy does.
     */
    public final CompositeReleasable disposables;
    public final TaskContext taskContext;
    /**
     * Source of the NETWORK_ACTIVE flag, which isMigrationPending reads and modelListener watches.
     */
    public final SystemMobileNetworkObservable networkObservable;
    public Model.Listener modelListener;
    public final SettingsStore.SettingChangeListener pubSubListener;

    public MapUpdateBadgeController(NavigationHost systemContext, TaskContext taskContext) {
        this.systemContext = systemContext;
        this.taskContext = taskContext;
        this.disposables = new CompositeReleasable();
        this.networkObservable = this.systemContext.getComponent(SystemMobileNetworkObservable.class);
        // Network state feeds isMigrationPending for both badges, so a network change refreshes
        // both key pairs.
        this.modelListener = new Model.Listener() {
            @Override
            public final void onChanged() {
                MapUpdateBadgeController controller = MapUpdateBadgeController.this;
                controller.notifyBadgeState("com.obsatro.navui.pubsub.map_management_update_badge_icon",
                        "com.obsatro.mobile.pubsub.MOBILE_MAP_DOWNLOAD_BADGE_KEY");
                controller.notifyBadgeState("com.obsatro.navui.pubsub.map.update_available",
                        "com.obsatro.mobile.pubsub.MOBILE_MAP_UPDATE_AVAILABLE");
            }
        };
        this.pubSubListener = new SettingsStore.SettingChangeListener() {
            @Override
            public final void onValueChanged(SettingsStore pubSubManager, String key) {
                // A switch on a null String throws NullPointerException, so null keys are dropped
                // first.
                if (key == null) {
                    return;
                }
                switch (key) {
                    // CAR_APP_ACTIVE changes the pending result for both badges, so both pairs are
                    // refreshed; each local key below refreshes only its own pair.
                    case "com.obsatro.mobile.pubsub.CAR_APP_ACTIVE":
                        MapUpdateBadgeController.this.notifyBadgeState(
                                "com.obsatro.navui.pubsub.map_management_update_badge_icon",
                                "com.obsatro.mobile.pubsub.MOBILE_MAP_DOWNLOAD_BADGE_KEY");
                        MapUpdateBadgeController.this.notifyBadgeState(
                                "com.obsatro.navui.pubsub.map.update_available",
                                "com.obsatro.mobile.pubsub.MOBILE_MAP_UPDATE_AVAILABLE");
                        break;
                    case "com.obsatro.navui.pubsub.map.update_available":
                        MapUpdateBadgeController.this.notifyBadgeState(
                                "com.obsatro.navui.pubsub.map.update_available",
                                "com.obsatro.mobile.pubsub.MOBILE_MAP_UPDATE_AVAILABLE");
                        break;
                    case "com.obsatro.navui.pubsub.map_management_update_badge_icon":
                        MapUpdateBadgeController.this.notifyBadgeState(
                                "com.obsatro.navui.pubsub.map_management_update_badge_icon",
                                "com.obsatro.mobile.pubsub.MOBILE_MAP_DOWNLOAD_BADGE_KEY");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Returns true only when the migration feature flag is on, the network is active and
     * CAR_APP_ACTIVE is false or missing; the remaining check depends on whether the task context
     * is active.
     */
    public final boolean isMigrationPending(PreferenceStore systemSettings) {
        NetworkSetting condition_mask = NetworkSetting.NETWORK_ACTIVE;
        boolean mapMigrationEnabled = systemSettings.getBoolean("com.obsatro.mobile.setting.MAP_MIGRATION_FEATURE", false);
        if (!mapMigrationEnabled) {
            return false;
        }
        // With an inactive task, a MAP_MIGRATED value of true means the migration already
        // happened, so nothing is pending.
        if (!this.taskContext.isActive()) {
            if (!systemSettings.getBoolean("com.obsatro.mobile.setting.MAP_MIGRATION_FEATURE", false) || systemSettings.getBoolean("com.obsatro.mobile.MAP_MIGRATED", false)) {
                return false;
            }
            if (!this.networkObservable.getModel().getBoolean(condition_mask, false)) {
                return false;
            }
            SettingsStore globalSettings = this.systemContext.getGlobalSettings();
            // For example, feature on, not migrated, network active and CAR_APP_ACTIVE missing
            // returns true; CAR_APP_ACTIVE true returns false.
            if (!globalSettings.getBoolean("com.obsatro.mobile.pubsub.CAR_APP_ACTIVE", false)) {
                return true;
            }
            return false;
        }
        // With an active task kit the app id has to be 15464.
        Integer appId = NavUtils.getActiveMapId(this.taskContext);
        // An id of 41770 returns false before any other test.
        if (appId != null && appId.intValue() == 41770) {
            return false;
        }
        // Besides the id test, the network must be active to go on to the CAR_APP_ACTIVE check.
        if (appId == null || appId.intValue() != 15464 || !this.networkObservable.getModel().getBoolean(condition_mask, false)) {
            return false;
        }
        SettingsStore globalSettings = this.systemContext.getGlobalSettings();
        if (!globalSettings.getBoolean("com.obsatro.mobile.pubsub.CAR_APP_ACTIVE", false)) {
            return true;
        }
        return false;
    }

    /**
     * While a migration is pending, both mobile keys get fixed resource ids whatever pair was
     * asked for, and the method returns without copying.
     */
    public final void notifyBadgeState(String localKey, String remoteKey) {
        NavigationHost activity = this.systemContext;
        PreferenceStore systemSettings = activity.getDefaultSettings();
        if (isMigrationPending(systemSettings)) {
            SettingsStore globalSettings = this.systemContext.getGlobalSettings();
            SettingsStore pubSubManager = globalSettings;
            pubSubManager.putInt("com.obsatro.mobile.pubsub.MOBILE_MAP_UPDATE_AVAILABLE", R.string.navui_settings_downloadedmaps_updates_available);
            pubSubManager.putInt("com.obsatro.mobile.pubsub.MOBILE_MAP_DOWNLOAD_BADGE_KEY", R.attr.navui_brareMexRelevantRegionsOutdatedIcon);
            return;
        }
        SettingsStore globalSettings = activity.getGlobalSettings();
        SettingsStore pubSubManager = globalSettings;
        // Otherwise copies the local int to the remote key, using 0 when the local key is unset;
        // for example, a missing update_available writes 0 to MOBILE_MAP_UPDATE_AVAILABLE.
        int intOrDefault = this.systemContext.getGlobalSettings().getIntOrDefault(localKey, 0);
        pubSubManager.putInt(remoteKey, intOrDefault);
    }

    @Override
    public void onCreate() {
        SettingsStore globalSettings;
        NavigationHost activity = this.systemContext;
        PreferenceStore systemSettings = activity.getDefaultSettings();
        // Seeds the pending-migration badges at startup; when nothing is pending, onCreate itself
        // copies no values and leaves that to the listeners.
        if (isMigrationPending(systemSettings)) {
            globalSettings = this.systemContext.getGlobalSettings();
            SettingsStore pubSubManager = globalSettings;
            pubSubManager.putInt("com.obsatro.mobile.pubsub.MOBILE_MAP_UPDATE_AVAILABLE", R.string.navui_settings_downloadedmaps_updates_available);
            pubSubManager.putInt("com.obsatro.mobile.pubsub.MOBILE_MAP_DOWNLOAD_BADGE_KEY", R.attr.navui_brareMexRelevantRegionsOutdatedIcon);
        }
        globalSettings = this.systemContext.getGlobalSettings();
        SettingsStore pubSubManager = globalSettings;
        // Each listener registration is followed by tracking a CarAppPubSubPublisher built with an
        // index, this controller and the global store, so disposables holds one such entry per
        // watched key.
        pubSubManager.addListener(this.pubSubListener, "com.obsatro.navui.pubsub.map_management_update_badge_icon");
        this.disposables.track(new CarAppPubSubPublisher(0, this, pubSubManager));
        pubSubManager.addListener(this.pubSubListener, "com.obsatro.navui.pubsub.map.update_available");
        this.disposables.track(new CarAppPubSubPublisher(1, this, pubSubManager));
        pubSubManager.addListener(this.pubSubListener, "com.obsatro.mobile.pubsub.CAR_APP_ACTIVE");
        this.disposables.track(new CarAppPubSubPublisher(2, this, pubSubManager));
        // The model listener is added only for NETWORK_ACTIVE, and both a refresh call and the
        // matching removal are tracked for onDestroy.
        this.networkObservable.getModel().addModelChangedListener(NetworkSetting.NETWORK_ACTIVE, this.modelListener);
        this.disposables.track(() -> this.networkObservable.refresh());
        this.disposables.track(() -> this.networkObservable.getModel().removeModelChangedListener(NetworkSetting.NETWORK_ACTIVE, this.modelListener));
    }

    @Override
    public void onDestroy() {
        this.disposables.execute();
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
