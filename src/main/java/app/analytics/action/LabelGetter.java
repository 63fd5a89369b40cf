/*
 * Shared, stateless mapper returning a descriptor's label, which becomes the label property of a
 * logged event.
 */
package app.analytics.action;

import app.data.Mapper;

import java.io.Serializable;

public final class LabelGetter implements Mapper<ActionDescriptor, String>, Serializable {
	public static final LabelGetter INSTANCE = new LabelGetter();

	@Override
	public final String apply(ActionDescriptor descriptor) {
		return descriptor.label;
	}
}
