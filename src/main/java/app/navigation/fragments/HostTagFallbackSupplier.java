/*
 * Defers host.fragmentManagerOf(tag) until get() is called, so the lookup sees the fragments
 * present then, not at construction.
 */
package app.navigation.fragments;

import app.data.LazySupplier;

public final class HostTagFallbackSupplier implements LazySupplier {
    public final ScreenNavigator host;
    public final String tag;

    public HostTagFallbackSupplier(ScreenNavigator host, String tag) {
        this.host = host;
        this.tag = tag;
    }

    @Override
    public Object get() {
        return host.fragmentManagerOf(tag);
    }
}
