package app.content.request;

import app.core.model.Content;

import java.util.List;

public final class UnwindDependenciesFunction extends o0.v.c.j implements o0.v.b.l<Content, o0.a0.i<? extends Content>> {

    public final static UnwindDependenciesFunction INSTANCE  = new UnwindDependenciesFunction();

    public UnwindDependenciesFunction() {
        super(1, ContentUtils.class, "unwindContentDependencies",
                "unwindContentDependencies(Lcom/obsatro/navui/contentkit/Content;)Lkotlin/sequences/Sequence;", 1);
    }

    /**
     * Yields the children first and then the content itself, so dependencies are installed before
     * what needs them.
     */
    @Override
    public o0.a0.i<? extends Content> g(Content p0) {
        o0.v.c.k.e(p0, "p1");
        List<Content> dependencies = p0.getChildren();

        // the dependencies come first, followed by the content itself
        o0.a0.i sequences = m0.a.k0.a.q0(new o0.a0.i[]{o0.q.p.s(dependencies), m0.a.k0.a.q0(new Object[]{p0})});
        o0.a0.g flattened;
        if (sequences instanceof o0.a0.x) {
            o0.a0.x transforming = (o0.a0.x) sequences;
            flattened = new o0.a0.g<>(transforming.a, transforming.b, o0.a0.n.t);
        } else {
            flattened = new o0.a0.g<>(sequences, o0.a0.o.t, o0.a0.n.t);
        }
        return flattened;
    }
}
