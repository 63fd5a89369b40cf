/*
 * Value consumer that casts each received value to Integer and stores it in the owning main menu
 * screen's model as the Wi-Fi signal strength; a value of any other type throws
 * ClassCastException.
 */
package app.screens;

import com.obsatro.navui.viewkit.NavMainMenuView;

import app.data.ValueConsumer;

public final class WifiSignalStrengthListener implements ValueConsumer {
    public final MainMenuScreen2 owner;

    public WifiSignalStrengthListener(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        ScreenBase screen = this.owner;
        Integer strength = (Integer) value;
        screen.model3.putInt(NavMainMenuView.MainMenuKey.WIFI_SIGNAL_STRENGTH, strength);
    }
}
