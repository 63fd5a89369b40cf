/*
 * Handles any Throwable by making its owning MapManagementHookRx show the update-regions screen.
 * The error's type and message are never inspected.
 */
package app.ferry.suggest;

import io.reactivex.functions.Consumer;

public final class ErrorRetryConsumerAlt<T>
    implements Consumer<Throwable>
{
    public final MapManagementHookRx owner;
    
    public ErrorRetryConsumerAlt(MapManagementHookRx mapManagementHookRx)
    {
        owner = mapManagementHookRx;
    }
    
    @Override
    public final void accept(Throwable throwable)
    {
        MapManagementHookRx.showUpdateRegionsScreen(owner);
    }
}
