/*
 * Listener that copies the Bluetooth seeking state of MainMenuScreen2's bluetoothModel into the
 * BLUETOOTH_VIEW_STATE key of its model3, so the main menu view follows whether discovery is
 * running.
 */
package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBluetoothObservable;
import com.obsatro.navui.viewkit.NavMainMenuView;
import com.obsatro.navui.viewkit.NavStatusBarView;

public final class BluetoothStateListener implements Model.Listener {
    public final MainMenuScreen2 screen;

    @Override
    public final void onChanged() {
        // Changes that arrive while the screen has no view are dropped.
        if (this.screen.hasView()) {
            // The cast assumes getEnum returns a BluetoothSeekingState for this attribute.
            SystemBluetoothObservable.BluetoothSeekingState mobileSeekState = (SystemBluetoothObservable.BluetoothSeekingState) this.screen.bluetoothModel.getEnum(SystemBluetoothObservable.BluetoothAttribute.BLUETOOTH_SEEKING_STATE);
            // DISCOVERING maps to SEEKING and OFF maps to ON; any other seeking state leaves the
            // stored view state as it was.
            if (SystemBluetoothObservable.BluetoothSeekingState.DISCOVERING.equals(mobileSeekState)) {
                this.screen.model3.putEnum(NavMainMenuView.MainMenuKey.BLUETOOTH_VIEW_STATE, NavStatusBarView.BluetoothState.SEEKING);
            } else if (SystemBluetoothObservable.BluetoothSeekingState.OFF.equals(mobileSeekState)) {
                this.screen.model3.putEnum(NavMainMenuView.MainMenuKey.BLUETOOTH_VIEW_STATE, NavStatusBarView.BluetoothState.ON);
            }
        }
    }

    public BluetoothStateListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }
}
