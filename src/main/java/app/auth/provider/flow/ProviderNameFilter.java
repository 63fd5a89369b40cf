/*
 * Keeps providers whose name exactly equals the requested one. The comparison is case-sensitive,
 * and a null requested name matches none.
 */
package app.auth.provider.flow;

import app.auth.ServiceProvider;

import io.reactivex.functions.Predicate;

public final class ProviderNameFilter
    implements Predicate<ServiceProvider> {

    public final String name;

    public ProviderNameFilter(String name) {
        this.name = name;
    }

    @Override
    public boolean test(ServiceProvider provider) {
        return provider.getName().equals(name);
    }
}
