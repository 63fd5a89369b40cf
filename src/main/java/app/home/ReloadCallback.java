/*
 * Forwards every change of an observed holder to SpeedBubbleViewModel.updateSpeedBubble, passing
 * the view model's own model as the target.
 */
package app.home;

import app.model.StateHolder;

public final class ReloadCallback implements StateHolder.StateListener {
    public final SpeedBubbleViewModel presenter;

    public ReloadCallback(SpeedBubbleViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        presenter.updateSpeedBubble(presenter.model);
    }
}
