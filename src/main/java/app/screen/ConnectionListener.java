/*
 * Relays a bound/unbound flag to a StockServiceBinder. Each change is first stored in the binder's
 * isBound field, then read back from it and passed to every listener the binder holds.
 */
package app.screen;

import app.settings.NavigationHost;

public final class ConnectionListener implements NavigationHost.FlagListener {
    public final StockServiceBinder connection;

    public ConnectionListener(StockServiceBinder binder) {
        this.connection = binder;
    }

    @Override
    public final void onFlagChanged(boolean bound) {
        StockServiceBinder binder = this.connection;
        binder.isBound = bound;
        for (NavigationHost.FlagListener flagListener : binder.listeners) {
            flagListener.onFlagChanged(binder.isBound);
        }
    }
}
