/*
 * Takes an iterable of excluded contents and returns a Single list of the task's stored contents
 * that have a requested type and whose id is not among the excluded ones.
 */
package app.auth.session;

import app.core.model.Content;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class ContentFilterFunction implements io.reactivex.functions.Function {
    public final List contents;
    public final ContentLoadTask task;

    public ContentFilterFunction(ContentLoadTask task, List contents) {
        this.task = task;
        this.contents = contents;
    }

    @Override
    public final Object apply(Object obj) {
        ContentLoadTask task = this.task;
        List contents = this.contents;
        Iterable excluded = (Iterable) obj;
        Objects.requireNonNull(contents, "source is null");
        io.reactivex.Observable filtered = new io.reactivex.internal.operators.observable.ObservableFromIterable<>(contents).filter(new TypeFilter(task));
        // Ids go into a set, so each content check is a hash lookup and duplicate excluded ids
        // collapse into one entry.
        HashSet excludedIds = new HashSet<>();
        for (Content content : (Iterable<Content>) excluded) {
            excludedIds.add(content.getId());
        }
        // Example: contents with ids 1, 2 and 3, all of requested types, and excluded id 2 yield
        // the list [1, 3], in the original order.
        return filtered.filter(new ExcludedIdFilter(excludedIds)).toList();
    }
}
