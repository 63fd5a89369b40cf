package app.nav.ui;

/**
 * Redraws the presenter's visual state when the route watcher reports a route change starting or
 * ending.
 */
public final class RefreshListener implements NextInstructionPresenter.ActiveStateListener {
    public final NextInstructionPresenter presenter;

    public RefreshListener(NextInstructionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onActiveChanged(boolean active) {
        this.presenter.updateVisualState();
    }
}
