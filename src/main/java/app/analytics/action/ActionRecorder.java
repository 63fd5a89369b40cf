/*
 * Logs one analytics event for a completed action when a loaded descriptor matches its source and
 * name and that descriptor's setting constraint holds.
 */
package app.analytics.action;

import app.data.ValueConsumer;
import app.event.Event2;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;

public final class ActionRecorder implements ValueConsumer<String> {
	public final ActionTracker owner;
	public final String actionName;

	@Override
	public final void accept(final String source) {
		final ActionTracker tracker = owner;
		// The analytics listener stays null until the tracker's first start, so nothing is logged
		// before then.
		if (tracker.analytics != null) {
			final String name = actionName;
			boolean matched = false;
			if (source != null) {
				for (final ActionDescriptor descriptor : tracker.descriptors) {
					if (source.equals(descriptor.source) && name.equals(descriptor.actionName) && descriptor.constraint.matches(tracker.settings)) {
						matched = true;
						break;
					}
				}
			}

			// The three texts are looked up again by source and name alone, so they come from the
			// first descriptor with that pair in iteration order, which need not be the one whose
			// constraint matched.
			if (matched) {
				tracker.analytics.logEvent(Event2.of(new CategoryProperty(tracker.findDescriptorText(name, source, ActionTracker.categoryFunction)),
					new LabelProperty(tracker.findDescriptorText(name, source, ActionTracker.labelFunction)),
					new ActionProperty(tracker.findDescriptorText(name, source, ActionTracker.analyticActionFunction))));
			}
		}
	}

	public ActionRecorder(final ActionTracker owner, final String actionName) {
		this.owner = owner;
		this.actionName = actionName;
	}
}
