package app.home;

import com.obsatro.navui.viewkit.NavMiniAppView;

import app.util.Releasable;

/**
 * Action to remove the End Route click callback from the model.
 */
class EndRouteCallbackRemover implements Releasable {

    private final EndRouteButtonPresenter presenter;

    EndRouteCallbackRemover(EndRouteButtonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        // Removes the same callback instance the presenter registered, so it must be the
        // presenter's own callback field.
        presenter.model.removeModelCallback(
                NavMiniAppView.MiniAppViewKey.END_ROUTE_CLICK_LISTENER, presenter.callback);
    }
}
