/*
 * Listener that, on any change, recomputes the panel's mode attributes from the presenter's
 * current state values and writes them to its string model.
 */
package app.eta;

import com.obsatro.navui.viewkit.NavEtaPanelView;

import app.model.StateHolder;

public final class EtaPanelUpdater implements StateHolder.StateListener {
    public final EtaPanelPresenter presenter;
    @Override
    public final void onChanged() {
        EtaPanelPresenter presenter = this.presenter;
        // All three attributes are rewritten on every notification, whichever state changed, using
        // values read at that moment; the time-distance mode depends on route-bar details and
        // visibility.
        presenter.etaStrings.putEnum(NavEtaPanelView.EtaPanelAttribute.TIME_DISTANCE_MODE,
                presenter.selectRouteBarMode(presenter.routeBarDetails.value, presenter.routeBarVisible.value));
        presenter.etaStrings.putEnum(NavEtaPanelView.EtaPanelAttribute.SUBMODE,
                presenter.selectEtaMode(presenter.showTraffic.value, presenter.routeBarType.value,
                        presenter.nextStopDistance.value, presenter.routeBarVisible.value));
        presenter.etaStrings.putBoolean(NavEtaPanelView.EtaPanelAttribute.DESTINATION_IS_TRACK,
                presenter.showWaypoints.value);
    }

    public EtaPanelUpdater(EtaPanelPresenter presenter) {
        this.presenter = presenter;
    }
}
