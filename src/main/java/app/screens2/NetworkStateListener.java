package app.screens2;

import com.obsatro.navui.core.Model;

import app.settings.NetworkSetting;

/**
 * Calls back the no-internet screen whenever its network model changes and reports an active
 * network.
 */
public final class NetworkStateListener implements Model.Listener {
    public final NoInternetScreen screen;

    @Override
    public final void onChanged() {
        // A missing NETWORK_ACTIVE value counts as offline; repeated changes while online close
        // the dialog again each time.
        if (screen.networkObservable.getModel().getBoolean(NetworkSetting.NETWORK_ACTIVE, false)) {
            screen.closeDialog();
        }
    }

    public NetworkStateListener(NoInternetScreen noInternetScreen) {
        this.screen = noInternetScreen;
    }
}
