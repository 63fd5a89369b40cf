/*
 * Calls onWifiStatusChanged on each WifiListener it receives, passing the monitor's isWifiActive
 * value, which is read anew on every call.
 */
package app.mapupdate;

import app.data.ValueConsumer;

public final class StateListenerNotifier implements ValueConsumer {
    public final WifiStatusMonitor state;

    public StateListenerNotifier(WifiStatusMonitor state) {
        this.state = state;
    }

    @Override
    public final void accept(Object o) {
        ((WifiStatusMonitor.WifiListener) o).onWifiStatusChanged(this.state.isWifiActive());
    }
}
