/*
 * Receives a status bar view and gives it a model that reads from the main menu's model, so the
 * status bar shows the menu's battery, Bluetooth, Wi-Fi, traffic and cloud service, download,
 * record and page-offset values. Each status bar key is mapped to one main menu key through
 * addFilter calls chained on a FilterModel created for the StatusBarKey type.
 */
package app.navui.binding;

import app.data.ValueConsumer;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavMainMenuView;
import com.obsatro.navui.viewkit.NavStatusBarView;

public final class StatusBarMenuBinder implements ValueConsumer {
    public final SigMainMenuView mainMenuView;

    public StatusBarMenuBinder(SigMainMenuView mainMenuView) {
        this.mainMenuView = mainMenuView;
    }

    @Override
    public void accept(Object value) {
        // The value must be a NavStatusBarView, or the cast throws ClassCastException. Each call
        // builds a new filter model over the main menu view's model that covers the ten listed
        // keys. Key names can differ between the two sides: BATTERY_VIEW_STATE reads the menu's
        // BATTERY_STATUS. A status bar key not listed here gets no mapping from this binder.
        ModelBackedComponent v = mainMenuView;

        ((NavStatusBarView) value).setModel(
                FilterModel.create(v.model, NavStatusBarView.StatusBarKey.class)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.BATTERY_LEVEL,
                                NavMainMenuView.MainMenuKey.BATTERY_LEVEL)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.BATTERY_VIEW_STATE,
                                NavMainMenuView.MainMenuKey.BATTERY_STATUS)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.BLUETOOTH_VIEW_STATE,
                                NavMainMenuView.MainMenuKey.BLUETOOTH_VIEW_STATE)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.TRAFFIC_SERVICE_STATUS,
                                NavMainMenuView.MainMenuKey.TRAFFIC_SERVICE_STATUS)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.CLOUD_SERVICE_STATUS,
                                NavMainMenuView.MainMenuKey.CLOUD_SERVICE_STATUS)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.DOWNLOAD_STATUS,
                                NavMainMenuView.MainMenuKey.DOWNLOAD_STATUS)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.RECORD_STATUS,
                                NavMainMenuView.MainMenuKey.RECORD_STATUS)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.PAGE_BUTTONS_TOP_OFFSET,
                                NavMainMenuView.MainMenuKey.PAGE_BUTTONS_TOP_OFFSET)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.WIFI_STATUS,
                                NavMainMenuView.MainMenuKey.WIFI_STATUS)
                        .addFilter(
                                NavStatusBarView.StatusBarKey.WIFI_SIGNAL_STRENGTH,
                                NavMainMenuView.MainMenuKey.WIFI_SIGNAL_STRENGTH));
    }
}
