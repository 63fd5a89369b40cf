package app.auth.session;

import java.util.List;

public final class InstallStateMapper implements m0.a.g0.g {
    public final ContentLoadTask state;

    public InstallStateMapper(ContentLoadTask state) {
        this.state = state;
    }

    /**
     * Runs the load-state query once, caches it with a capacity of 16, and zips it with a mapping
     * of that same cached result into a bundle.
     */
    @Override
    public final Object h(Object o1) {
        ContentLoadTask task = state;
        List contentsList = (List) o1;
        LoadStateCallable callable = new LoadStateCallable(task);
        m0.a.h0.e.e.w source = new m0.a.h0.e.e.w<>(callable);
        m0.a.h0.b.b.b(16, "initialCapacity");
        m0.a.x cached = new m0.a.h0.e.e.e<>(source, 16).C();
        return m0.a.x.x(cached, cached.k(new LoadStateMapper(task, contentsList)),
                        (first, second) -> new ContentLoadTask.ContentBundle(contentsList, first, second))
                .k(new BundleMapper(task))
                .o(ContentListExtractor.INSTANCE);
    }
}
