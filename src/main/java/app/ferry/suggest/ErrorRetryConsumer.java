package app.ferry.suggest;

import io.reactivex.functions.Consumer;

/**
 * On any error, falls back to opening the update-regions screen. The throwable itself is ignored.
 */
public final class ErrorRetryConsumer<T>
    implements Consumer<Throwable>
{
    public final MapManagementHookRx owner;
    
    public ErrorRetryConsumer(MapManagementHookRx paramMapManagementHookRx)
    {
        owner = paramMapManagementHookRx;
    }
    
    @Override
    public final void accept(Throwable paramThrowable)
    {
        MapManagementHookRx.showUpdateRegionsScreen(owner);
    }
}
