/*
 * Forwards the view's crossing search result to AddressSearchPresenter.onDriveToAddress whenever
 * it changes; a null result or one that is not a DestinationInfo is ignored.
 */
package app.search.controller;

import app.core.result.DestinationInfo;
import app.core.result.PlaceResult;

public class CrossingResultListener extends BaseSearchController.ChangeFlagTracker {

    public final AddressSearchPresenter presenter;

    public CrossingResultListener(final AddressSearchPresenter presenter) {
        // The qualified super call binds this inner ChangeFlagTracker subclass to the given
        // presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onChanged() {
        PlaceResult result = presenter.view.getCrossingSearchResult();
        if (result instanceof DestinationInfo) {
            presenter.onDriveToAddress((DestinationInfo) result);
        }
    }
}
