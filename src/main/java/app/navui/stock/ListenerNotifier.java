/*
 * Runnable that hands the dispatcher's current value to each of its item listeners via
 * onItemUpdated, reading current once per listener at run time.
 */
package app.navui.stock;

import app.reporting.ProgressController;

public final class ListenerNotifier implements Runnable {
    public final StateDispatcher dispatcher;

    public ListenerNotifier(StateDispatcher stateDispatcher) {
        this.dispatcher = stateDispatcher;
    }

    @Override
    public final void run() {
        for (ProgressController.ItemListener updateListener : this.dispatcher.listeners) {
            updateListener.onItemUpdated(this.dispatcher.current);
        }
    }
}
