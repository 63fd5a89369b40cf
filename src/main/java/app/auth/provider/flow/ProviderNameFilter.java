package app.auth.provider.flow;

import app.auth.ServiceProvider;

import m0.a.g0.h;

/**
 * Passes only providers whose name equals the given one exactly.
 */
public final class ProviderNameFilter
    implements h<ServiceProvider> {

    public final String name;

    public ProviderNameFilter(String name) {
        this.name = name;
    }

    @Override
    public boolean test(ServiceProvider provider) {
        // A provider with a null name throws here.
        return provider.getName().equals(name);
    }
}
