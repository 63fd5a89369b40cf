/*
 * Supplies the UpdateRouteTask from the owner's storage each time get is called. memoized wraps
 * this provider with Lazies.memoize.
 */
package app.action;

import app.data.LazySupplier;
import app.data.Lazies;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

public final class UpdateRouteTaskProvider implements LazySupplier
{
    @Override
    public final Object get()
    {
        return (UpdateRouteTask) owner.appContext.getStorage().getService(UpdateRouteTask.class);
    }

    public UpdateRouteTaskProvider(final RunAsyncAction owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public LazySupplier memoized()
    {
        return Lazies.memoize(this);
    }

    public final RunAsyncAction owner;
}
