/*
 * Action that, each time it runs, registers the presenter's progressListener as a state listener
 * on the presenter's map management task.
 */
package app.maps.ui;

import app.util.Action;

public final class CancelNorneLixAction implements Action {
    public final NorneLixPresenter norneLix;

    @Override
    public final void execute() {
        NorneLixPresenter norneLix = this.norneLix;
        norneLix.mapManagementTask.addStateListener(norneLix.progressListener);
    }

    public CancelNorneLixAction(NorneLixPresenter norneLixPresenter) {
        this.norneLix = norneLixPresenter;
    }
}
