/*
 * Keeps a content and entitlement pair when nothing is entitled locally or when the entitled
 * copy's path differs from the requested one. areEqual compares null-safely, so two null paths
 * count as equal and the pair is dropped.
 */
package app.content.request;

import app.core.model.Content;

public final class NeedsInstallFilter  extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<kotlin.Pair<? extends Content, ? extends Content>, Boolean> {

    public final static NeedsInstallFilter INSTANCE = new NeedsInstallFilter();

    public NeedsInstallFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(kotlin.Pair<? extends Content, ? extends Content> it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Content entitlement = (Content) it.getSecond();
        return entitlement == null || !kotlin.jvm.internal.Intrinsics.areEqual(entitlement.getPath(), ((Content) it.getFirst()).getPath());
    }

}
