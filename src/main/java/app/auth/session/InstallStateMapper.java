package app.auth.session;

import java.util.List;

public final class InstallStateMapper implements io.reactivex.functions.Function {
    public final ContentLoadTask state;

    public InstallStateMapper(ContentLoadTask state) {
        this.state = state;
    }

    /**
     * Runs the load-state query once, caches it with a capacity of 16, and zips it with a mapping
     * of that same cached result into a bundle.
     */
    @Override
    public final Object apply(Object o1) {
        ContentLoadTask task = state;
        List contentsList = (List) o1;
        LoadStateCallable callable = new LoadStateCallable(task);
        io.reactivex.internal.operators.observable.ObservableFromCallable source = new io.reactivex.internal.operators.observable.ObservableFromCallable<>(callable);
        io.reactivex.internal.functions.ObjectHelper.b(16, "initialCapacity");
        io.reactivex.Single cached = new m0.a.h0.e.e.e<>(source, 16).C();
        return io.reactivex.Single.x(cached, cached.k(new LoadStateMapper(task, contentsList)),
                        (first, second) -> new ContentLoadTask.ContentBundle(contentsList, first, second))
                .k(new BundleMapper(task))
                .o(ContentListExtractor.INSTANCE);
    }
}
