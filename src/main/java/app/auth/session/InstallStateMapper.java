/*
 * Maps a content list to a Single of the final list. AllTypesCallable runs once, and its result is
 * zipped with that same result passed through ContentFilterFunction for the given list. Both
 * results and the input list are wrapped in a ContentBundle, passed through ContentFlowMapper, and
 * the bundle's third part is extracted.
 */
package app.auth.session;

import app.core.model.Content;
import java.util.List;

public final class InstallStateMapper implements io.reactivex.functions.Function {
    public final ContentLoadTask state;

    public InstallStateMapper(ContentLoadTask state) {
        this.state = state;
    }

    @Override
    public final Object apply(Object o1) {
        ContentLoadTask task = state;
        List contentsList = (List) o1;
        AllTypesCallable callable = new AllTypesCallable(task);
        io.reactivex.internal.operators.observable.ObservableFromCallable source = new io.reactivex.internal.operators.observable.ObservableFromCallable<>(callable);
        // Caching lets zip subscribe twice while the callable still runs only once.
        io.reactivex.Single cached = source.cacheWithInitialCapacity(16).singleOrError();
        return io.reactivex.Single.zip(cached, cached.flatMap(new ContentFilterFunction(task, contentsList)),
                        (first, second) -> new ContentLoadTask.ContentBundle(contentsList, (Iterable<Content>) first, (Iterable<Content>) second))
                .flatMap(new ContentFlowMapper(task))
                .map(ContentListExtractor.INSTANCE);
    }
}
