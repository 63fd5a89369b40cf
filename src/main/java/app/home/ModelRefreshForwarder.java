/*
 * Forwards every change of an observed holder to SpeedBubbleBinding.updateSpeedBubble, passing the
 * binding's own model as the target.
 */
package app.home;

import app.model.StateHolder;

public final class ModelRefreshForwarder implements StateHolder.StateListener {
    public final SpeedBubbleBinding presenter;

    public ModelRefreshForwarder(SpeedBubbleBinding presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        presenter.updateSpeedBubble(presenter.model);
    }
}
