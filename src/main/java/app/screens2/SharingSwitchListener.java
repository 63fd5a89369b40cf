/*
 * Handles a switch change on the services settings screen. The switch kind's id picks one of four
 * effects, and the right side counts as on. Id 1 either opens the information-sharing consent
 * screen or stores the live-services setting, and id 2 drives the toggle-drive action. Ids 3 and 4
 * store the online-search and online-routing enum settings; any other id does nothing.
 */
package app.screens2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obsatro.navui.appkit.InformationSharingConsentScreen;
import com.obsatro.navui.appkit.action.ToggleMyDriveAction;
import com.obsatro.navui.controlport.NavSwitchButton;

import app.action2.ActionHost;
import app.context.FlowType;
import app.reporting.ScreenHost;
import app.settings.SettingsConstants.RoutingMode;
import app.settings.SettingsConstants.RoutingPreference;
import app.screen.NavUtils;
import app.text.SwitchButtonListener;

public final class SharingSwitchListener implements SwitchButtonListener {
    public final TomTomServicesScreenFragment screen;
    public final LocationItem switchType;

    @Override
    public final void onSwitchButtonChange(View view, NavSwitchButton.Side side) {
        TomTomServicesScreenFragment screen = this.screen;
        LocationItem switchType = this.switchType;
        boolean isRight = NavSwitchButton.Side.RIGHT.equals(side);
        switch(switchType.id) {
            case 1:
                // Turning on without stored data-usage consent opens the consent screen in the
                // settings flow and leaves LiveServicesEnabled unchanged. Turning off, or turning
                // on once consent exists, writes isRight directly.
                if(isRight && !screen.settings.getBoolean("com.obsatro.navui.setting.DataUsageConsent", false)) {
                    Intent intent = new Intent(InformationSharingConsentScreen.class.getSimpleName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("flow-mode", FlowType.SETTINGS_FLOW).putExtra("show-info-sharing-consent-question", true);
                    screen.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
                } else {
                    screen.settings.putBoolean("com.obsatro.navui.setting.LiveServicesEnabled", isRight);
                }
                break;
            case 2:
                // The action is resolved from its URI and given the new switch state before
                // isEnabled is called on it.
                ActionHost action = screen.appContext.resolveItem(Uri.parse("action://ToggleMyDrive"));
                action.setValue(ToggleMyDriveAction.toggleDriveKey, isRight);
                action.isEnabled();
                break;
            case 3:
                // Right maps to HYBRID and left to ONBOARD_ONLY, stored under the online-search
                // key together with the enum class.
                RoutingMode routingMode = isRight?RoutingMode.HYBRID:RoutingMode.ONBOARD_ONLY;
                NavUtils.putEnumSetting(screen.settings, "com.obsatro.navui.setting.feature.plan.use.online.search", routingMode, RoutingMode.class);
                break;
            case 4:
                // Uses the same right-to-HYBRID mapping, here for the online-routing setting.
                RoutingPreference routingPref = isRight?RoutingPreference.HYBRID:RoutingPreference.ONBOARD_ONLY;
                NavUtils.putEnumSetting(screen.settings, "com.obsatro.navui.setting.feature.plan.use.online.routing", routingPref, RoutingPreference.class);
        }

    }

    public SharingSwitchListener(TomTomServicesScreenFragment screen, LocationItem switchType) {
        this.screen = screen;
        this.switchType = switchType;
    }
}
