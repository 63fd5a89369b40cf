/*
 * Cleanup action that unregisters MivaRaController's settings listener from the car-app-active
 * key, and which MivaRaController tracks after registering that listener.
 */
package app.feature.settings;

import app.util.Action;

public final class CarAppListenerRemover implements Action {
    public final MivaRaController controller;

    public CarAppListenerRemover(MivaRaController mivaRaController) {
        this.controller = mivaRaController;
    }

    @Override
    public final void execute() {
        MivaRaController mivaRaController = this.controller;
        mivaRaController.settings.removeListener(mivaRaController.settingsListener, "com.obsatro.mobile.pubsub.CAR_APP_ACTIVE");
    }
}
