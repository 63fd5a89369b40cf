/*
 * Rewrites a CategoryProperty as a DimensionProperty keyed "Category" with the same string value;
 * Analytics applies it through a TypeFilterMapper, so only category properties reach it.
 */
package app.analytics2;

import app.data.Mapper;
import app.event.ValueProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;

import java.io.Serializable;

public final class CategoryMapper implements Mapper, Serializable {
	public static final CategoryMapper INSTANCE = new CategoryMapper();

	@Override
	public final Object apply(Object obj) {
		ValueProperty property = (CategoryProperty) obj;
		return new DimensionProperty("Category", (String) property.value);
	}
}
