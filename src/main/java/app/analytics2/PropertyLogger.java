/*
 * Receives each indexed property from AnalyticsRegistrar, casts the index to Integer and the
 * property to Property2, and formats both as text.
 */
package app.analytics2;

import app.data.PairConsumer;
import app.event.Property2;

public final class PropertyLogger implements PairConsumer {
	public static final PropertyLogger INSTANCE = new PropertyLogger();

	@Override
	public final void accept(Object t, Object r) {
		Integer index = (Integer) t;
		Property2 property = (Property2) r;
		String message = "Property #" + index + " -> " + property;
	}
}
