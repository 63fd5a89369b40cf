package app.nav.ui;

import app.alerts2.AlertController;
import app.data.ValueConsumer;
import app.screens.MainHomeScreen;
import app.nav.ui.rangeassist.RangeAssistModel;

import java.util.Objects;

public final class RouteStateObserver implements ValueConsumer {
    public final RangeAssistPresenter routeController;

    public RouteStateObserver(RangeAssistPresenter routeController) {
        this.routeController = routeController;
    }

    @Override
    public final void accept(Object value) {
        RangeAssistPresenter presenter = this.routeController;
        // The value must be an AlertController; any other type throws ClassCastException.
        AlertController alert = (AlertController)value;
        Objects.requireNonNull(presenter);
        // An active alert takes priority and the range-assist warning is not evaluated at all.
        if (alert.isActive()) {
            presenter.routeListener.onAlertActive();
        } else if (presenter.shouldShowRangeAssist() && presenter.routeTask.hasRoute() && !((RangeAssistModel)presenter.rangeAssistModel).visible) {
            // Re-showing is skipped when the state already says the next destination is
            // unreachable.
            if (presenter.rangeAssistState != RangeAssistPresenter.RangeAssistState.ROUTE_BAR_UNREACHABLE_NEXT_DESTINATION) {
                presenter.showUnreachableDestination(presenter.getProfileBrand());
            }

            // The warning is suppressed while snoozed or while the current route has a selection.
            presenter.showWarning(!presenter.snoozed && ((MainHomeScreen)presenter.homeScreen).currentRoute.getSelection() == null);
        } else {
            presenter.routeListener.onRangeAssistHidden();
        }

    }

}
