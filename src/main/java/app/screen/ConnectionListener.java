package app.screen;

import app.settings.NavigationHost;

public final class ConnectionListener implements NavigationHost.FlagListener {
    public final BinderService.BinderConnection connection;

    public ConnectionListener(BinderService.BinderConnection binderConnection) {
        this.connection = binderConnection;
    }

    /**
     * Stores the flag on the binder, then passes the stored value to every binder listener.
     */
    @Override
    public final void onFlagChanged(boolean z) {
        BinderService.BinderConnection binderConnection = this.connection;
        binderConnection.binder.isBound = z;
        for (NavigationHost.FlagListener flagListener : binderConnection.binder.listeners) {
            flagListener.onFlagChanged(binderConnection.binder.isBound);
        }
    }
}
