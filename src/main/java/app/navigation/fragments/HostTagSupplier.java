/*
 * Defers host.fragmentManagerOf(tag) until get() is called, so the lookup reflects the fragments
 * present at that time.
 */
package app.navigation.fragments;

import app.data.LazySupplier;

public final class HostTagSupplier implements LazySupplier {
    public final ScreenNavigator host;
    public final String tag;

    public HostTagSupplier(ScreenNavigator host, String tag) {
        this.host = host;
        this.tag = tag;
    }

    @Override
    public Object get() {
        return host.fragmentManagerOf(tag);
    }
}
