package app.analytics2;

import app.data.ValueConsumer;
import app.event.ValueProperty;
import app.properties.ActionProperty;

import java.util.Map;

/**
 * Records one Minerix event per action, named after the action's value, with a count of 1.
 */
public final class EventRecorder implements ValueConsumer {
	public final Analytics analytics;
	/**
	 * The same map is shared with the caller, so dimensions added before accept runs are sent with
	 * the event.
	 */
	public final Map properties;

	public EventRecorder(Analytics analytics, Map properties) {
		this.analytics = analytics;
		this.properties = properties;
	}

	@Override
	public final void accept(Object obj) {
		Analytics analytics = this.analytics;
		ValueProperty action = (ActionProperty) obj;
		analytics.minerix.recordEvent((String) action.value, properties, 1);
	}
}
