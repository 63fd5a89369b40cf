/*
 * Detaches one listener from the controller's focusAllowed holder when execute() runs; the other
 * holders that listener observes are not touched here.
 */
package app.home;

import app.model.StateHolder;
import app.util.Releasable;

public final class ZoomListenerRemover implements Releasable {

    public final ZoomButtonController controller;
    public final StateHolder.StateListener listener;

    public ZoomListenerRemover(ZoomButtonController controller, StateHolder.StateListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // Reads focusAllowed at release time, so the holder the controller holds then is the one
        // affected.
        controller.focusAllowed.listeners.remove(listener);
    }
}
