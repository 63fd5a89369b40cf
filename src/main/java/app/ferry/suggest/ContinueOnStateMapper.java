/*
 * A shared Rx mapper that maps every update state to TaskAction.CONTINUE, whatever its value. Only
 * a null state makes a difference: it throws at the parameter check instead of mapping.
 */
package app.ferry.suggest;

import app.mapregions.RegionsUpdater;
import d.a.a.task.state.TaskAction;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ContinueOnStateMapper<T, R>
    implements Function<RegionsUpdater.UpdateState, TaskAction>
{
    public static final ContinueOnStateMapper INSTANCE;
    
    static
    {
        INSTANCE = new ContinueOnStateMapper();
    }
    
    @Override
    public final TaskAction apply(RegionsUpdater.UpdateState updateState)
    {
        Intrinsics.checkNotNullParameter(updateState, "it");
        return TaskAction.CONTINUE;
    }
}
