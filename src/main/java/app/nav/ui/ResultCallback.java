/*
 * Handles a ViewStateListener result for an ActionHolder: it detaches the holder's listener, then
 * runs the stop action if the view is active, or else the start action when one is set.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

public final class ResultCallback implements ValueConsumer {
	public final ActionHolder holder;

	public ResultCallback(ActionHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void accept(Object object) {
		final ActionHolder holder = this.holder;
		ViewStateListener viewStateListener = (ViewStateListener) object;
		viewStateListener.removeHandler(holder.listener);
		if (viewStateListener.isActive()) {
			holder.stopAction.run();
		} else {
			Runnable startAction = holder.startAction;
			if (startAction != null) {
				startAction.run();
			}
		}
	}
}
