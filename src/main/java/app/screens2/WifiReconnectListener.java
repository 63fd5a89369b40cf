/*
 * Watches the no-Wi-Fi dialog's network model. Once WIFI_STATUS reads ACTIVE, it detaches the
 * screen's stored status listener and sends the reconnected response; any other status is ignored,
 * and the dialog keeps waiting.
 */
package app.screens2;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

public final class WifiReconnectListener implements Model.Listener {
    public final NoWifiDialogScreen screen;

    @Override
    public final void onChanged() {
        NoWifiDialogScreen screen = this.screen;
        boolean isWifiActive = screen.networkObservable.getModel().getEnum(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS) == SystemNetworkObservable.WifiStatus.ACTIVE;
        if (isWifiActive) {
            // The flag keeps removal from running on a listener that is not registered.
            // sendResponse runs on an ACTIVE status whether or not the removal happened.
            if (screen.listenerRegistered) {
                screen.networkObservable.getModel().removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS, screen.wifiStatusListener);
                screen.listenerRegistered = false;
            }
            screen.sendResponse(R.id.DIALOG_NO_WIFI_RECONNECTED_RESPONSE);
        }
    }

    public WifiReconnectListener(NoWifiDialogScreen noWifiDialogScreen) {
        this.screen = noWifiDialogScreen;
    }
}
