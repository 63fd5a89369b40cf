/*
 * Returns the host's top fragment for its current fragment manager, reading both only when get()
 * is called.
 */
package app.navigation.fragments;

import app.data.LazySupplier;

public final class ResolvedStateSupplier implements LazySupplier {

    public final ScreenNavigator host;

    public ResolvedStateSupplier(ScreenNavigator host) {
        this.host = host;
    }

    @Override
    public Object get() {
        return host.getTopFragment(host.getFragmentManager());
    }
}
