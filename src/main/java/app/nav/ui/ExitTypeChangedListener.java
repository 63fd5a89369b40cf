package app.nav.ui;

import com.obsatro.navui.core.Model;

/**
 * Refreshes the road name line when the view's exit type changes.
 */
public final class ExitTypeChangedListener implements Model.Listener {
    public final NextInstructionPresenter presenter;

    public ExitTypeChangedListener(NextInstructionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        this.presenter.updateRoadName();
    }
}
