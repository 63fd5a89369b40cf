package app.screens;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.LaunchShareLocationPanelAction;

import app.util.Action;
import app.screen.NavUtils;
import app.settings.SettingsConstants;
import app.text.ClickListener;

public final class ShareLocationClickListener implements ClickListener {
    public final HomeScreen2 screen;

    @Override
    public final void onClick(View view) {
        HomeScreen2 screen = this.screen;
        // The debug button falls back to DISABLED when the setting is unset.
        SettingsConstants.ButtonFunction function = NavUtils.getEnumSetting(screen.settings, "com.obsatro.navui.settings.debug.button.functionality",
                SettingsConstants.ButtonFunction.DISABLED);
        // Action of the debug button, as chosen in the debug settings
        int ordinal = function.ordinal();
        // Ordinal 1 opens the passenger display, 2 the mini app, 4 the arrival info panel, 5 the
        // current location panel; 3 does nothing, and any other value, DISABLED included, throws.
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            throw new IllegalStateException("Unknown button state" + function);
                        }
                        Resources resources = screen.context.getResources();
                        Action action = screen.appContext.newAction(Uri.parse("action://LaunchShareLocationPanel"));
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.LOCATION, screen.locationProvider.getCurrentLocation());
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.PANEL_TYPE, LaunchShareLocationPanelAction.PanelType.CURRENT_LOCATION);
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.TITLE,
                                resources.getString(R.string.navui_current_location_panel_title));
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.CONTACT_BUTTON_TEXT,
                                resources.getString(R.string.navui_share_location_panel_contact_button_text));
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.CALLBACK, new HomeScreen2.SharePanelCallback(null));
                        // The address lines are fixed sample text, not taken from the current
                        // location.
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.ADDRESS_LINE_1, "Example Street 1");
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.ADDRESS_LINE_2, "1000, AA, Example City");
                        action.dispatch();
                    } else {
                        Resources resources = screen.context.getResources();
                        Action action = screen.appContext.newAction(Uri.parse("action://LaunchShareLocationPanel"));
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.LOCATION, screen.locationProvider.getCurrentLocation());
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.PANEL_TYPE, LaunchShareLocationPanelAction.PanelType.ARRIVAL_INFO);
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.TITLE,
                                resources.getString(R.string.navui_arrival_info_panel_title));
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.CONTACT_BUTTON_TEXT,
                                resources.getString(R.string.navui_share_location_panel_contact_button_text));
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.CALLBACK, new HomeScreen2.SharePanelCallback(null));
                        // Arrival time and destination are fixed sample text for this panel.
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.ARRIVAL_TIME, "11:14 am");
                        action.addParameter(LaunchShareLocationPanelAction.Parameters.DESTINATION_ADDRESS, "Sample Road 26, 1000, AA Example City");
                        action.dispatch();
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("com.obsatro.navapp.ACTION_LAUNCH_MINIAPP");
                // Bring the existing activity to the front rather than stacking a new one.
                intent.addFlags(536870912);
                // NEW_TASK is needed because the intent is started from a non-activity context.
                intent.addFlags(268435456);
                screen.context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("com.obsatro.navapp.ACTION_LAUNCH_PASSENGER_DISPLAY");
            intent.addFlags(268435456);
            screen.context.startActivity(intent);
        }
    }

    public ShareLocationClickListener(HomeScreen2 screen) {
        this.screen = screen;
    }
}
