package app.content.request;

import app.core.model.Content;

public final class NeedsInstallFilter  extends o0.v.c.l implements o0.v.b.l<o0.g<? extends Content, ? extends Content>, Boolean> {

    public final static NeedsInstallFilter INSTANCE = new NeedsInstallFilter();

    public NeedsInstallFilter() {
        super(1);
    }

    @Override
    public Boolean g(o0.g<? extends Content, ? extends Content> it) {
        o0.v.c.k.e(it, "it");
        Content entitlement = (Content) it.t;
        return entitlement == null || !o0.v.c.k.a(entitlement.getPath(), ((Content) it.a).getPath());
    }

}
