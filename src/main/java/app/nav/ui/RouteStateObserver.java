/*
 * Reacts to each AlertController value. An active alert tells the presenter's route listener an
 * alert is shown. Otherwise, when range assist applies, route data exists and the out-of-range
 * toast is hidden, it shows the unreachable destination and the warning; in all remaining cases it
 * reports the alert hidden.
 */
package app.nav.ui;

import app.alerts2.AlertController;
import app.data.ValueConsumer;
import app.destinations.outofrange.OutOfRangeToast;
import app.screens2.HomeScreen2;

import java.util.Objects;

public final class RouteStateObserver implements ValueConsumer {
    public final RangeAssistPresenter routeController;

    public RouteStateObserver(RangeAssistPresenter routeController) {
        this.routeController = routeController;
    }

    @Override
    public final void accept(Object value) {
        RangeAssistPresenter presenter = this.routeController;
        // A value that is not an AlertController throws ClassCastException; a null value passes
        // the cast but fails at isActive.
        AlertController alert = (AlertController)value;
        Objects.requireNonNull(presenter);
        if (alert.isActive()) {
            presenter.routeListener.onAlertShown();
        } else if (presenter.shouldShowRangeAssist() && presenter.routeTask.getRouteData() != null && !((OutOfRangeToast) presenter.rangeAssistModel).visible) {
            // The unreachable destination is not shown again when the presenter is already in that
            // state.
            if (presenter.rangeAssistState != RangeAssistPresenter.RangeAssistState.ROUTE_BAR_UNREACHABLE_NEXT_DESTINATION) {
                presenter.showUnreachableDestination(presenter.getProfileBrand());
            }

            // The warning is suppressed while snoozed or while there is a current route.
            presenter.showWarning(!presenter.snoozed && ((HomeScreen2) presenter.navigationState).currentRoute.getCurrentRoute() == null);
        } else {
            presenter.routeListener.onAlertHidden();
        }

    }

}
