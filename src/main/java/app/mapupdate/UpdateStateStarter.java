/*
 * On each Model change, notifies the listeners registered on the WifiStatusMonitor through a
 * StateListenerNotifier, which passes each one the monitor's current Wi-Fi activity.
 */
package app.mapupdate;

import com.obsatro.navui.core.Model;

import app.common.collections.CollectionUtils;

public final class UpdateStateStarter implements Model.Listener {
    public final WifiStatusMonitor state;

    public UpdateStateStarter(WifiStatusMonitor state) {
        this.state = state;
    }

    @Override
    public final void onChanged() {
        WifiStatusMonitor state = this.state;
        CollectionUtils.forEach(state.listeners, new StateListenerNotifier(state));
    }
}
