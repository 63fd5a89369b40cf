/*
 * Fetches entitlements from the task owner's connector when called and passes the task itself;
 * ContentLoadTask runs it on the io scheduler through Single.fromCallable.
 */
package app.auth.session;

import d.a.a.g1.p.session.AssetRepository;

import java.util.concurrent.Callable;

public final class TypesLoadCallable implements Callable {
    public final ContentLoadTask task;

    public TypesLoadCallable(ContentLoadTask task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        ContentLoadTask task = this.task;
        return ((AssetRepository) task.owner.lcmsConnector).getEntitlements(task);
    }
}
