/*
 * Rewrites a LabelProperty as a DimensionProperty keyed "Label" with the same string value; any
 * other input type makes the cast throw.
 */
package app.analytics2;

import app.data.Mapper;
import app.event.ValueProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;

import java.io.Serializable;

public final class LabelMapper implements Mapper, Serializable {
	public static final LabelMapper INSTANCE = new LabelMapper();

	@Override
	public final Object apply(Object obj) {
		ValueProperty property = (LabelProperty) obj;
		return new DimensionProperty("Label", (String) property.value);
	}
}
