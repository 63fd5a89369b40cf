package presenter.lifecycle;

import app.util.CompositeReleasable;
import app.util.Releasable;

/**
 * Releasable whose execute is handed straight to the subscription it was built with; the composite
 * argument is not kept.
 */
public final class LifecycleAdapter implements Releasable {

    public final m0.a.e0.b subscription;

    public LifecycleAdapter(CompositeReleasable releasables,
            m0.a.e0.b subscription) {
        this.subscription = subscription;
    }

    @Override
    public void execute() {
        subscription.i0();
    }
}
