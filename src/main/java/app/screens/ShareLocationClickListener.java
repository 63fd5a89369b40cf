/*
 * Runs the debug button on the main home screen, as chosen in the debug button setting, whose
 * default is DISABLED. The setting's ordinal picks the action. Ordinal 1 starts the passenger
 * display activity and 2 starts the mini app activity. Ordinal 3 does nothing, while 4 and 5 open
 * the share location panel with fixed sample texts for arrival info and current location. Any
 * other ordinal throws. Both panels use a callback that ignores the answer.
 */
package app.screens;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.LaunchShareLocationPanelAction;

import app.action2.ActionHost;
import app.screen.NavUtils;
import app.settings.SettingsConstants;
import app.text.ClickListener;

public final class ShareLocationClickListener implements ClickListener {
    /**
     * Gives access to settings, context, host and home view.
     */
    public final MainHomeScreen screen;

    @Override
    public final void onClick(View view) {
        MainHomeScreen screen = this.screen;
        SettingsConstants.PassengerDisplayAction function = NavUtils.getEnumSetting(screen.settings, "com.obsatro.navui.settings.debug.button.functionality",
                SettingsConstants.PassengerDisplayAction.DISABLED);
        // Action of the debug button, as chosen in the debug settings
        int ordinal = function.ordinal();
        // Nested checks, from the outside in: 1 is the passenger display, 2 the mini app, 4
        // arrival info and 5 current location.
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    // Ordinal 3 reaches neither inner branch, so the click does nothing.
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Reached for ordinal 0 and for any ordinal above 5.
                            throw new IllegalStateException("Unknown button state" + function);
                        }
                        Resources resources = screen.context.getResources();
                        // The panel is resolved as an action by URI, given its values through
                        // setValue, and then run with execute.
                        ActionHost action = screen.host.resolveItem(Uri.parse("action://LaunchShareLocationPanel"));
                        action.setValue(LaunchShareLocationPanelAction.Keys.parentViewIdKey, screen.homeScreenView.getSuggestionsPanelViewId());
                        action.setValue(LaunchShareLocationPanelAction.Keys.typeKey, LaunchShareLocationPanelAction.Type.CURRENT_LOCATION);
                        action.setValue(LaunchShareLocationPanelAction.Keys.titleKey,
                                resources.getString(R.string.navui_current_location_panel_title));
                        action.setValue(LaunchShareLocationPanelAction.Keys.contactButtonTextKey,
                                resources.getString(R.string.navui_share_location_panel_contact_button_text));
                        action.setValue(LaunchShareLocationPanelAction.Keys.callbackKey, new SharePanelCallback());
                        // Fixed sample name and address, not taken from the current position.
                        action.setValue(LaunchShareLocationPanelAction.Keys.poiNameKey, "Example Street 1");
                        action.setValue(LaunchShareLocationPanelAction.Keys.poiAddressKey, "1000, AA, Example City");
                        action.execute();
                    } else {
                        Resources resources = screen.context.getResources();
                        ActionHost action = screen.host.resolveItem(Uri.parse("action://LaunchShareLocationPanel"));
                        action.setValue(LaunchShareLocationPanelAction.Keys.parentViewIdKey, screen.homeScreenView.getSuggestionsPanelViewId());
                        action.setValue(LaunchShareLocationPanelAction.Keys.typeKey, LaunchShareLocationPanelAction.Type.ARRIVAL_INFO);
                        action.setValue(LaunchShareLocationPanelAction.Keys.titleKey,
                                resources.getString(R.string.navui_arrival_info_panel_title));
                        action.setValue(LaunchShareLocationPanelAction.Keys.contactButtonTextKey,
                                resources.getString(R.string.navui_share_location_panel_contact_button_text));
                        action.setValue(LaunchShareLocationPanelAction.Keys.callbackKey, new SharePanelCallback());
                        // Fixed sample arrival time and destination, not computed from a route.
                        action.setValue(LaunchShareLocationPanelAction.Keys.etaKey, "11:14 am");
                        action.setValue(LaunchShareLocationPanelAction.Keys.destinationKey, "Sample Road 26, 1000, AA Example City");
                        action.execute();
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("com.obsatro.navapp.ACTION_LAUNCH_MINIAPP");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // NEW_TASK lets startActivity be called from a context that is not an activity;
                // SINGLE_TOP keeps the mini app from stacking on top of itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                screen.context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("com.obsatro.navapp.ACTION_LAUNCH_PASSENGER_DISPLAY");
            // This intent has only NEW_TASK, without SINGLE_TOP.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            screen.context.startActivity(intent);
        }
    }

    public ShareLocationClickListener(MainHomeScreen screen) {
        this.screen = screen;
    }

    /** The debug panel's answer goes nowhere: the panel is opened only to be looked at. */
    public static final class SharePanelCallback implements LaunchShareLocationPanelAction.ShareLocationCallback {
        @Override
        public void onAccept() {
        }

        @Override
        public void onDecline() {
        }
    }
}
