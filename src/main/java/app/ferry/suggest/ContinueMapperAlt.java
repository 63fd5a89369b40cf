/*
 * A stateless Rx mapper, shared through INSTANCE, that turns any non-null update state into
 * TaskAction.CONTINUE. The state is checked for null but otherwise ignored, so every emission maps
 * to the same action.
 */
package app.ferry.suggest;

import app.mapregions.RegionsUpdater;
import d.a.a.task.state.TaskAction;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ContinueMapperAlt<T, R>
    implements Function<RegionsUpdater.UpdateState, TaskAction>
{
    public static final ContinueMapperAlt INSTANCE;
    
    static
    {
        INSTANCE = new ContinueMapperAlt();
    }
    
    @Override
    public final TaskAction apply(RegionsUpdater.UpdateState updateState)
    {
        Intrinsics.checkNotNullParameter(updateState, "it");
        return TaskAction.CONTINUE;
    }
}
