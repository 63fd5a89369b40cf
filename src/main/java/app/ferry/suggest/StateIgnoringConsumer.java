/*
 * A shared no-op Rx consumer: every update state it receives, including null, is accepted and
 * discarded without any check.
 */
package app.ferry.suggest;

import app.mapregions.RegionsUpdater;
import io.reactivex.functions.Consumer;

public final class StateIgnoringConsumer<T>
    implements Consumer<RegionsUpdater.UpdateState>
{
    public static final StateIgnoringConsumer INSTANCE;
    
    static
    {
        StateIgnoringConsumer stateIgnoringConsumer = new StateIgnoringConsumer();
        INSTANCE = stateIgnoringConsumer;
    }
    
    @Override
    public final void accept(RegionsUpdater.UpdateState updateState) {}
}
