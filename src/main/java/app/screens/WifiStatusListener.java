package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMainMenuView;
import com.obsatro.navui.viewkit.NavStatusBarView;

public final class WifiStatusListener implements Model.Listener {
    public final MainMenuScreen2 host;

    @Override
    public final void onChanged() {
        MainMenuScreen2 host = this.host;
        // Maps the Wi-Fi status to the status-bar Wi-Fi icon: active is ACTIVE, anything else is
        // INACTIVE.
        host.model3.putEnum(NavMainMenuView.MainMenuKey.WIFI_STATUS, host.networkObservable.isWifiActive() ? NavStatusBarView.WifiState.ACTIVE : NavStatusBarView.WifiState.INACTIVE);
    }

    public WifiStatusListener(MainMenuScreen2 mainMenuScreenPresenter) {
        this.host = mainMenuScreenPresenter;
    }
}
