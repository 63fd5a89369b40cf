package app.content.install;

import java.util.List;
import java.util.Objects;

import app.content.install.InitializeBackgroundInstallationHook.InstallOutcome;

/**
 * Turns the installed-content list into a Maybe that yields the outcome for the first item passing
 * the migration check, or NothingToDo when none passes.
 */
public final class InstalledContentFlatMapper<T, R> implements m0.a.g0.g
{
    public final InitializeBackgroundInstallationHook hook;

    public InstalledContentFlatMapper(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object h(Object obj) {
        List installedContent = (List) obj;
        o0.v.c.k.e(installedContent, "installedContent");
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
        Objects.requireNonNull(initializeBackgroundInstallationHook);
        // The list is collected into a single list first, and each element is expected to be a
        // Pair whose second value is the iterable of content to flatten.
        m0.a.x contentList = m0.a.q.x(installedContent).C();
        PairToIterable pairToIterable = PairToIterable.INSTANCE;
        // every content item that passes the migration check is handed over for installation
        m0.a.j result = new m0.a.h0.e.f.i<>(contentList, pairToIterable).j(new MapMigrationPredicate<>(initializeBackgroundInstallationHook)).l(new InstallContentMapper<>(initializeBackgroundInstallationHook)).e(InstallOutcome.NothingToDo.INSTANCE);
        o0.v.c.k.d(result, "Observable.fromIterable(\u2026okTerminalEvent.Continue)");
        return result;
    }
}
