/*
 * Defers reading the host's fragment manager until get() is called, and returns whatever
 * getFragmentManager() gives at that moment.
 */
package app.navigation.fragments;

import app.data.LazySupplier;

public final class HostStateSupplier implements LazySupplier {
    public final ScreenNavigator host;

    public HostStateSupplier(ScreenNavigator host) {
        this.host = host;
    }

    @Override
    public Object get() {
        return host.getFragmentManager();
    }
}
