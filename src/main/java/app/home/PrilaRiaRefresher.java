package app.home;

import app.model.StateHolder;

/**
 * On each position change updates the street name first, then the road shields.
 */
public final class PrilaRiaRefresher implements StateHolder.StateListener {
    public final PrilaRiaPresenter presenter;

    @Override
    public final void onChanged() {
        PrilaRiaPresenter presenter = this.presenter;
        presenter.updateStreetName(presenter.model);
        presenter.updateRoadShields(presenter.model);
    }

    public PrilaRiaRefresher(PrilaRiaPresenter presenter) {
        this.presenter = presenter;
    }
}
