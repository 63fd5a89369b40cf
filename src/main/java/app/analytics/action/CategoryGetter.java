/*
 * Shared, stateless mapper that reads a descriptor's category, used by ActionTracker for the
 * category property of a logged event.
 */
package app.analytics.action;

import app.data.Mapper;

import java.io.Serializable;

public final class CategoryGetter implements Mapper<ActionDescriptor, String>, Serializable {
	public static final CategoryGetter INSTANCE = new CategoryGetter();

	@Override
	public final String apply(ActionDescriptor descriptor) {
		return descriptor.category;
	}
}
