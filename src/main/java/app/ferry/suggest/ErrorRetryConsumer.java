/*
 * An Rx error consumer bound to a MapManagementHookRx. It ignores the Throwable itself and
 * responds to any error by calling showUpdateRegionsScreen on its owner.
 */
package app.ferry.suggest;

import io.reactivex.functions.Consumer;

public final class ErrorRetryConsumer<T>
    implements Consumer<Throwable>
{
    public final MapManagementHookRx owner;
    
    public ErrorRetryConsumer(MapManagementHookRx mapManagementHookRx)
    {
        owner = mapManagementHookRx;
    }
    
    @Override
    public final void accept(Throwable throwable)
    {
        MapManagementHookRx.showUpdateRegionsScreen(owner);
    }
}
