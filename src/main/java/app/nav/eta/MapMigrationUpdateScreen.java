/*
 * Decides how the update-regions screen is opened. Two flags come from the default settings,
 * network activity comes from the mobile network service's model, and a car-app flag comes from
 * the global settings. When the migration feature is on, the map is not yet migrated, the network
 * is active and the car-app flag is off, it builds an inner launch action for the same
 * update-regions URI. That action adds a prompt message, a button label and a restart action as
 * extras. Otherwise it resolves the plain URI through the app context. Both paths return true.
 */
package app.nav.eta;

import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.action.ActionHandlerBase;
import app.action.LaunchScreenAction2;
import app.settings.NavigationHost;
import app.settings.NetworkSetting;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.ui.descriptor.string.ResourceStringDescriptor;

public final class MapMigrationUpdateScreen extends ActionHandlerBase implements ActionHost {

    /**
     * Global settings, read here only for the car-app-active flag.
     */
    public final SettingsStore pubSubManager;
    /**
     * Default settings holding the migration feature flag and the migrated flag.
     */
    public final PreferenceStore settings;
    /**
     * Mobile network service whose model supplies NETWORK_ACTIVE.
     */
    public final SystemMobileNetworkObservable networkObservable;

    public MapMigrationUpdateScreen(AppContext appContext, Uri uri) {
        super(appContext, uri);

        final NavigationHost systemPort = appContext.getSystemPort();
        final PreferenceStore preferenceStore = systemPort.getDefaultSettings();
        this.settings = preferenceStore;

        final NavigationHost appContextSystemPort = appContext.getSystemPort();
        this.pubSubManager = appContextSystemPort.getGlobalSettings();

        final NavigationHost appContextSystemPort1 = appContext.getSystemPort();
        this.networkObservable =
                appContextSystemPort1.getService(SystemMobileNetworkObservable.class);
    }

    @Override
    public boolean execute() {
        // Both reads default to false, so a missing feature flag disables the flow. A missing
        // migrated flag counts as not migrated. For example, feature=true and migrated=false gives
        // true.
        boolean isMapMigrationFlowEnabled =
                settings.getBoolean("com.obsatro.mobile.setting.MAP_MIGRATION_FEATURE", false) &&
                        !settings.getBoolean("com.obsatro.mobile.MAP_MIGRATED", false);

        // A missing NETWORK_ACTIVE entry counts as no network, and a missing car-app entry counts
        // as the car app not active.
        if (isMapMigrationFlowEnabled
                && networkObservable.getModel().getBoolean(NetworkSetting.NETWORK_ACTIVE, false)
                && !pubSubManager.getBoolean("com.obsatro.mobile.pubsub.CAR_APP_ACTIVE", false)) {
            Uri regionsActionUri =
                    Uri.parse("action://LaunchScreen/UpdateRegionsScreen");

            // The primary message is a resource string that takes a second resource string as its
            // argument.
            ResourceStringDescriptor primaryMessage = new ResourceStringDescriptor(R.string.mobile_map_migration_startup_screen_label,
                    new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation));
            ResourceStringDescriptor actionButtonMessage = new ResourceStringDescriptor(R.string.mobile_button_update);

            // The button action is passed as a raw action URI string and is stored only as an
            // extra.
            RestartPromptScreen restartPromptScreen = new RestartPromptScreen(regionsActionUri,
                    primaryMessage,
                    actionButtonMessage,
                    "action://RestartAppAndUpdateMap");
            // Each branch calls isEnabled on the action it obtains and returns true regardless of
            // the result.
            restartPromptScreen.isEnabled();
            return true;
        } else {
            appContext.resolveItem(Uri.parse("action://LaunchScreen/UpdateRegionsScreen")).isEnabled();
            return true;
        }
    }

    /**
     * A launch-screen action bound to the outer instance's app context that attaches three extras
     * to the inherited intent.
     */
    public final class RestartPromptScreen extends LaunchScreenAction2 {

        public final ResourceStringDescriptor primaryMessage;
        public final ResourceStringDescriptor actionButtonMessage;
        public final String actionButtonAction;

        public RestartPromptScreen(Uri uri, ResourceStringDescriptor primaryMessage,
                ResourceStringDescriptor actionButtonMessage, String actionButtonAction) {
            super(MapMigrationUpdateScreen.this.appContext, uri);
            this.primaryMessage = primaryMessage;
            this.actionButtonMessage = actionButtonMessage;
            this.actionButtonAction = actionButtonAction;
        }

        @Override
        public boolean execute() {
            // The extras must be on the intent before super.execute() runs. The superclass result
            // is ignored and true is always returned.
            intent.putExtra("PRIMARY_MESSAGE_KEY", primaryMessage);
            intent.putExtra("TOP_BANNER_ACTION_BUTTON_MESSAGE", actionButtonMessage);
            intent.putExtra("TOP_BANNER_ACTION_BUTTON_ACTION", actionButtonAction);
            super.execute();
            return true;
        }
    }
}
