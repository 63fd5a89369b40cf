/*
 * Passes Wi-Fi status changes on to UpdateCancellationController by re-running
 * cancelMobileUpdatesIfNeeded on each change. That method reads Wi-Fi state from the monitor
 * itself instead of using the active argument.
 */
package app.mapupdate;

import app.mapupdate.WifiStatusMonitor.WifiListener;

public final class WifiStateListener implements WifiListener {
    public final UpdateCancellationController controller;

    @Override // app.mapupdate.WifiStatusMonitor.WifiListener
    public final void onWifiStatusChanged(boolean active) {
        UpdateCancellationController.cancelMobileUpdatesIfNeeded(this.controller);
    }

    public WifiStateListener(UpdateCancellationController controller) {
        this.controller = controller;
    }
}
