/*
 * Action that unregisters a preference listener from the controller's settings store for the
 * ConnectivityTypeUserChoice key. It holds both objects, so the removal can be run later through
 * execute().
 */
package app.mapupdate;

import app.settings.PreferenceStore.PreferenceChangeListener;
import app.util.Action;

public final class ConnectivityListenerRemover implements Action {
    public final BrareMexController controller;
    public final PreferenceChangeListener listener;

    @Override // app.util.Action
    public final void execute() {
        BrareMexController controller = this.controller;
        PreferenceChangeListener listener = this.listener;
        controller.settings.removeListener(listener, "com.obsatro.navui.setting.feature.iq_maps.ConnectivityTypeUserChoice");
    }

    public ConnectivityListenerRemover(BrareMexController controller, PreferenceChangeListener listener) {
        this.controller = controller;
        this.listener = listener;
    }
}
