package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.RegionsDownloadAndInstallObserver;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lets only the COMPLETED download state pass a filter. All other states are filtered out.
 */
public final class CompletedStatePredicate<T>
    implements Predicate<RegionsDownloadAndInstallObserver.State>
{
    public static final CompletedStatePredicate INSTANCE;
    
    static
    {
        CompletedStatePredicate localCompletedStatePredicate = new CompletedStatePredicate();
        INSTANCE = localCompletedStatePredicate;
    }
    
    @Override
    public final boolean test(RegionsDownloadAndInstallObserver.State paramUpdateState)
    {
        Intrinsics.e(paramUpdateState, "state");
        return paramUpdateState == RegionsDownloadAndInstallObserver.State.COMPLETED;
    }
}
