package app.eta;

import com.obsatro.navui.viewkit.NavEtaPanelView;

import app.model.StateHolder;

/**
 * Rewrites the time/distance mode, submode and track-destination flag on the ETA model whenever
 * any state it watches changes.
 */
public final class EtaPanelUpdater implements StateHolder.StateListener {
    public final EtaPanelPresenter presenter;
    @Override
    public final void onChanged() {
        EtaPanelPresenter presenter = this.presenter;
        // All three attributes are recomputed on every change, so the order of change
        // notifications does not matter.
        presenter.etaModel.putEnum(NavEtaPanelView.EtaPanelAttribute.TIME_DISTANCE_MODE,
                presenter.timeDistanceMode(presenter.progressMode.value, presenter.hasActiveRoute.value));
        presenter.etaModel.putEnum(NavEtaPanelView.EtaPanelAttribute.SUBMODE,
                presenter.submode(presenter.submodeEnabled.value, presenter.routeTarget.value,
                        presenter.stopCount.value, presenter.hasActiveRoute.value));
        presenter.etaModel.putBoolean(NavEtaPanelView.EtaPanelAttribute.DESTINATION_IS_TRACK,
                presenter.destinationIsTrack.value);
    }

    public EtaPanelUpdater(EtaPanelPresenter presenter) {
        this.presenter = presenter;
    }
}
