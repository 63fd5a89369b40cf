/*
 * Reads the local repository's entitlements for every content type when called, so the lookup runs
 * only once call is invoked.
 */
package app.auth.session;

import app.core.model.Content;

import java.util.EnumSet;
import java.util.concurrent.Callable;

public final class AllTypesCallable implements Callable {
    public final ContentLoadTask task;

    public AllTypesCallable(ContentLoadTask task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        ContentLoadTask task = this.task;
        // All types are requested here, so the owning task's contentTypes set does not narrow this
        // lookup.
        EnumSet allTypes = EnumSet.allOf(Content.ContentType.class);
        return task.owner.localRepository.getEntitlements(allTypes);
    }
}
