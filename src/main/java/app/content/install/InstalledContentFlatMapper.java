package app.content.install;

import java.util.List;
import java.util.Objects;

import app.content.install.InitializeBackgroundInstallationHook.InstallOutcome;

/**
 * Turns the installed-content list into a Maybe that yields the outcome for the first item passing
 * the migration check, or NothingToDo when none passes.
 */
public final class InstalledContentFlatMapper<T, R> implements io.reactivex.functions.Function
{
    public final InitializeBackgroundInstallationHook hook;

    public InstalledContentFlatMapper(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        List installedContent = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(installedContent, "installedContent");
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
        Objects.requireNonNull(initializeBackgroundInstallationHook);
        // Each element is a Pair whose second value is the iterable of content to flatten; the
        // first content found among all of them goes on.
        PairToIterable pairToIterable = PairToIterable.INSTANCE;
        io.reactivex.Maybe contentList = io.reactivex.Observable.fromIterable(installedContent).flatMapMaybe(pairToIterable).firstElement();
        // every content item that passes the migration check is handed over for installation
        io.reactivex.Maybe result = contentList.filter(new MapMigrationPredicate<>(initializeBackgroundInstallationHook)).flatMapSingleElement(new InstallContentMapper<>(initializeBackgroundInstallationHook)).defaultIfEmpty(InstallOutcome.NothingToDo.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "Observable.fromIterable(\u2026okTerminalEvent.Continue)");
        return result;
    }
}
