package app.maps.ui;

import app.util.Action;

/** Removes the presenter's progress listener from the management state */
public final class ProgressListenerRemover implements Action {

    public final NorneLixPresenter owner;

    @Override
    public final void execute() {
        NorneLixPresenter presenter = owner;

        MapErrorTracker errorTracker = presenter.appServices.managementState;
        MapErrorTracker.ProgressListener listener = presenter.adapterListener;

        // Only the presenter's own adapter listener is removed; other listeners remain.
        errorTracker.progressListeners.remove(listener);
    }

    public ProgressListenerRemover(NorneLixPresenter owner) {
        this.owner = owner;
    }
}
