package app.maps.ui;

import app.util.Action;

/** Removes the presenter's progress listener from the map management task */
public final class ProgressListenerRemover implements Action {

    public final NorneLixPresenter owner;

    @Override
    public final void execute() {
        NorneLixPresenter presenter = owner;

        // Only the presenter's own listener is removed; other listeners remain.
        if (presenter.mapManagementTask != null) {
            presenter.mapManagementTask.removeStateListener(presenter.progressListener);
        }
    }

    public ProgressListenerRemover(NorneLixPresenter owner) {
        this.owner = owner;
    }
}
