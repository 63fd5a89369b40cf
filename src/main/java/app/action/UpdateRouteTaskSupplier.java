/*
 * Supplies the UpdateRouteTask service through the owning NorteFenHandler's app context storage,
 * looking it up again on each get; memoized passes this supplier to Lazies.memoize.
 */
package app.action;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.data.LazySupplier;
import app.data.Lazies;

public final class UpdateRouteTaskSupplier implements LazySupplier<UpdateRouteTask> {
    public final NorteFenHandler owner;

    public UpdateRouteTaskSupplier(final NorteFenHandler owner) {
        this.owner = owner;
    }

    @Override
    public final UpdateRouteTask get() {
        return this.owner.appContext.getStorage().getService(UpdateRouteTask.class);
    }

    @Override
    public LazySupplier memoized() {
        return Lazies.memoize(this);
    }
}
