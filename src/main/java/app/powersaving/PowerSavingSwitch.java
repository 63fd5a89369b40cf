/*
 * Turns each combined flag into a local broadcast limited to the app's own package: true sends
 * positioning stop and false sends positioning start.
 */
package app.powersaving;

import android.content.Intent;

import java.util.Objects;

public final class PowerSavingSwitch implements io.reactivex.functions.Consumer {
    public final PowerSavingController app;

    public PowerSavingSwitch(final PowerSavingController app) {
        this.app = app;
    }

    @Override // m0.a.g0.f
    public final void accept(final Object e) {
        PowerSavingController controller = this.app;
        boolean enabled = (Boolean) e;
        Objects.requireNonNull(controller);
        Intent intent;

        if (enabled) {
            intent = new Intent("com.obsatro.positioning.mobile.stop");
        } else {
            intent = new Intent("com.obsatro.positioning.mobile.start");
        }

        // Restricting the intent to the app's package keeps the broadcast within the app.
        intent.setPackage(controller.app.getSystemPort().getContext().getPackageName());
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(controller.app.getSystemPort().getContext()).sendBroadcast(intent);
    }
}
