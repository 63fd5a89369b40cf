/*
 * Action that asks the global state, cast to RegionDownloadManager, to remove the presenter's
 * region listener for the presenter's current region, as read when execute runs.
 */
package app.maps.ui;

import app.map.download.RegionDownloadManager;
import app.util.Action;

public final class SaveStateAction implements Action {

    public final NorneLixPresenter state;

    public SaveStateAction(NorneLixPresenter norneLixPresenter) {
        this.state = norneLixPresenter;
    }

    @Override // app.util.Action
    public final void execute() {
        ((RegionDownloadManager) this.state.appServices.getGlobalState()).removeListener(this.state.regionListener, this.state.currentRegion);
    }
}
