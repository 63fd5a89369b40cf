/*
 * Handler callback for a shop screen. A message whose what equals MESSAGE_DIALOG_PURCHASE starts
 * the screen's startup settings flow and is reported as handled. Any other message returns false,
 * so the Android Handler goes on to its own handleMessage.
 */
package app.screens2;

import android.os.Handler;
import android.os.Message;

import com.obsatro.gplay.navapp.nds.R;

import app.context.FlowType;

import java.util.Objects;

public final class PurchaseMessageHandler implements Handler.Callback {

    public final TomTomShopScreen2 screen;

    public PurchaseMessageHandler(final TomTomShopScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        final TomTomShopScreen2 shopScreen = this.screen;
        Objects.requireNonNull(shopScreen);
        int what = message.what;
        boolean b = true;
        if (what == R.id.MESSAGE_DIALOG_PURCHASE) {
            shopScreen.launchSettingsFlow(FlowType.STARTUP_FLOW, true);
        } else {
            b = false;
        }
        return b;
    }
}
