/*
 * Receives the name derived from a completed action and, when that action carries a label, hands
 * the label to an ActionRecorder, which uses it as the descriptor source.
 */
package app.analytics.action;

import app.action2.ActionHost;
import app.data.ValueConsumer;

public final class ActionEventHandler implements ValueConsumer<String> {
	public final ActionTracker owner;
	public final ActionHost event;

	@Override
	public final void accept(String actionName) {
		event.getLabel().ifPresent(new ActionRecorder(owner, actionName));
	}

	public ActionEventHandler(final ActionTracker owner, final ActionHost event) {
		this.owner = owner;
		this.event = event;
	}
}
