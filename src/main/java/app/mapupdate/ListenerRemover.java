/*
 * Undo action that removes one listener from a WifiStatusMonitor's listener set.
 * BrareMexController tracks it so that disposing the controller detaches its connection listener.
 */
package app.mapupdate;

import app.util.Action;

final class ListenerRemover implements Action {

    private final WifiStatusMonitor.WifiListener listener;
    private final WifiStatusMonitor controller;

    ListenerRemover(WifiStatusMonitor controller, WifiStatusMonitor.WifiListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void execute() {
        controller.listeners.remove(listener);
    }
}
