/*
 * Runnable that, when run, calls onStatusUnknown on every listener currently registered on the
 * given selection hub.
 */
package app.map.events;

import app.core.TaskContext;

public final class ListenerFlushTask implements Runnable {
    public final MapSelectionManager hub;
    public ListenerFlushTask(MapSelectionManager hub) { this.hub = hub; }

    @Override
    public final void run() { for (TaskContext.LicenseStatus listener : hub.listeners) listener.onStatusUnknown(); }
}
