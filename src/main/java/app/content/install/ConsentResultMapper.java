/*
 * Pairs one content item, fixed at construction, with whichever network type arrives. The result
 * is the InstallContent outcome, which SessionResultConsumer uses to schedule that item's download
 * with the network type as its constraint.
 */
package app.content.install;

import app.content.install.InitializeBackgroundInstallationHook.InstallOutcome;
import app.core.model.Content;
import app.core.model.NetworkType;

public final class ConsentResultMapper<T, R> implements io.reactivex.functions.Function
{
    /**
     * The same item is reused for every network type applied.
     */
    public final Content content;

    public ConsentResultMapper(Content content) {
        this.content = content;
    }

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        NetworkType networkType = (NetworkType) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(networkType, "networkType");
        return new InstallOutcome.InstallContent(this.content, networkType);
    }
}
