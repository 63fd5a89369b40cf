package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.RegionsDownloadAndInstallObserver;
import d.a.a.task.state.TaskAction;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps every state to CONTINUE. The state's value does not affect the result.
 */
public final class ContinueOnStateMapper<T, R>
    implements Function<RegionsDownloadAndInstallObserver.State, TaskAction>
{
    public static final ContinueOnStateMapper INSTANCE;
    
    static
    {
        ContinueOnStateMapper localContinueOnStateMapper = new ContinueOnStateMapper();
        INSTANCE = localContinueOnStateMapper;
    }
    
    @Override
    public final TaskAction apply(RegionsDownloadAndInstallObserver.State paramUpdateState)
    {
        Intrinsics.e(paramUpdateState, "it");
        return TaskAction.CONTINUE;
    }
}
