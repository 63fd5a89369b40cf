/*
 * Shared, stateless mapper that reads a descriptor's analytic action text; ActionTracker uses it
 * to fill the action property of a logged event.
 */
package app.analytics.action;

import app.data.Mapper;

import java.io.Serializable;

public final class AnalyticActionGetter implements Mapper<ActionDescriptor, String>, Serializable {
	public static final AnalyticActionGetter INSTANCE = new AnalyticActionGetter();

	@Override
	public final String apply(ActionDescriptor descriptor) {
		return descriptor.analyticAction;
	}
}
