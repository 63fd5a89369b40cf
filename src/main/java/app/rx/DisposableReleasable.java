package app.rx;

import app.util.CompositeReleasable;
import app.util.Releasable;

import io.reactivex.disposables.Disposable;

/**
 * Disposes the disposable when released; the composite it was added to is kept for reference.
 */
public final class DisposableReleasable implements Releasable {
    public final CompositeReleasable owner;
    public final Disposable disposable;

    public DisposableReleasable(CompositeReleasable owner, Disposable disposable) {
        this.owner = owner;
        this.disposable = disposable;
    }

    @Override
    public void execute() {
        disposable.dispose();
    }
}
