/*
 * Rewrites a ValueProperty, whose value must be a Long, as a DimensionProperty keyed "Value"
 * holding its decimal text; e.g. 42L becomes "42".
 */
package app.analytics2;

import app.data.Mapper;
import app.properties.DimensionProperty;
import app.properties.ValueProperty;

import java.io.Serializable;

public final class ValueMapper implements Mapper, Serializable {
	public static final ValueMapper INSTANCE = new ValueMapper();

	@Override
	public final Object apply(Object obj) {
		app.event.ValueProperty property = (ValueProperty) obj;
		return new DimensionProperty("Value", Long.toString(((Long) property.value).longValue()));
	}
}
