/*
 * Keeps only contents whose type is in the owning task's requested types, which are read from the
 * task on each test.
 */
package app.auth.session;

import app.core.model.Content;

public final class TypeFilter implements io.reactivex.functions.Predicate {
    public final ContentLoadTask task;

    @Override
    public final boolean test(Object content) {
        return task.contentTypes.contains(((Content) content).getType());
    }

    public TypeFilter(ContentLoadTask task) {
        this.task = task;
    }
}
