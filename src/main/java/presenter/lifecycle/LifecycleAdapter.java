/*
 * Wraps one RxJava subscription as a Releasable, so that execute disposes it; the composite passed
 * in is not stored.
 */
package presenter.lifecycle;

import app.util.CompositeReleasable;
import app.util.Releasable;

public final class LifecycleAdapter implements Releasable {

    public final io.reactivex.disposables.Disposable subscription;

    public LifecycleAdapter(CompositeReleasable releasables,
            io.reactivex.disposables.Disposable subscription) {
        this.subscription = subscription;
    }

    @Override
    public void execute() {
        subscription.dispose();
    }
}
