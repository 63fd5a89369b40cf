/*
 * Does the same delegation as InstallContentMapper: the item is cast to Content, null is rejected
 * by the Kotlin check, and the result of the hook's static requestInstallation for that item is
 * returned unchanged.
 */
package app.content.install;

import app.core.model.Content;

public final class InstallRequestMapper<T, R> implements io.reactivex.functions.Function
{
    public final InitializeBackgroundInstallationHook hook;

    public InstallRequestMapper(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        Content contentToInstall = (Content) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentToInstall, "contentToInstall");
        return InitializeBackgroundInstallationHook.requestInstallation(this.hook, contentToInstall);
    }
}
