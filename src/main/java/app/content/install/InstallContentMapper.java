/*
 * Casts each incoming item to Content, rejects null through the Kotlin check and returns what the
 * hook's static requestInstallation yields. In InstalledContentFlatMapper it runs only on an item
 * that passed MapMigrationPredicate; an empty Maybe never reaches it.
 */
package app.content.install;

import app.core.model.Content;

public final class InstallContentMapper<T, R> implements io.reactivex.functions.Function
{
    public final InitializeBackgroundInstallationHook hook;

    public InstallContentMapper(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        Content contentToInstall = (Content) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentToInstall, "contentToInstall");
        // The hook is passed in as an argument because requestInstallation is static.
        return InitializeBackgroundInstallationHook.requestInstallation(this.hook, contentToInstall);
    }
}
