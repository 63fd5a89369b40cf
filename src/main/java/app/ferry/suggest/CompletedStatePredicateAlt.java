package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.RegionsDownloadAndInstallObserver;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lets only COMPLETED states pass, with the same behaviour as CompletedStatePredicate.
 */
public final class CompletedStatePredicateAlt<T>
    implements Predicate<RegionsDownloadAndInstallObserver.State>
{
    public static final CompletedStatePredicateAlt INSTANCE;
    
    static
    {
        CompletedStatePredicateAlt localCompletedStatePredicateAlt = new CompletedStatePredicateAlt();
        INSTANCE = localCompletedStatePredicateAlt;
    }
    
    @Override
    public final boolean test(RegionsDownloadAndInstallObserver.State paramUpdateState)
    {
        Intrinsics.e(paramUpdateState, "state");
        return paramUpdateState == RegionsDownloadAndInstallObserver.State.COMPLETED;
    }
}
