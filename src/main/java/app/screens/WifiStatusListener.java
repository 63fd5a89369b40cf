package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMainMenuView;
import com.obsatro.navui.viewkit.NavStatusBarView;

public final class WifiStatusListener implements Model.Listener {
    public final MainMenuScreen2 host;

    @Override
    public final void onChanged() {
        MainMenuScreen2 host = this.host;
        // Maps connectivity to the status-bar Wi-Fi icon: connected is ACTIVE, anything else is
        // INACTIVE.
        host.model.putEnum(NavMainMenuView.MainMenuKey.WIFI_STATUS, host.networkObservable.isConnected() ? NavStatusBarView.WifiState.ACTIVE : NavStatusBarView.WifiState.INACTIVE);
    }

    public WifiStatusListener(MainMenuScreen2 mainMenuScreenPresenter) {
        this.host = mainMenuScreenPresenter;
    }
}
