/*
 * Supplies the CurrentRouteTask service, looking it up through the handler's app context storage
 * each time get is called; memoized hands this supplier to Lazies.memoize.
 */
package app.action;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.data.LazySupplier;
import app.data.Lazies;

public final class CurrentRouteTaskSupplier implements LazySupplier<CurrentRouteTask> {
    public final NorteFenHandler provider;

    public CurrentRouteTaskSupplier(final NorteFenHandler provider) {
        this.provider = provider;
    }

    @Override
    public final CurrentRouteTask get() {
        return this.provider.appContext.getStorage().getService(CurrentRouteTask.class);
    }

    @Override
    public LazySupplier memoized() {
        return Lazies.memoize(this);
    }
}
