/*
 * Derives an action name from the runtime class's simple name by splitting it at uppercase letters
 * and keeping the middle parts, which serve as the lookup key against descriptors.
 */
package app.analytics.action;

import app.action2.ActionHost;
import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class ActionNameGetter implements Mapper<ActionHost, Result2<String>>, Serializable {
	public static final ActionNameGetter INSTANCE = new ActionNameGetter();

	@Override
	public final Result2<String> apply(final ActionHost action) {
		final String actionClassName = action.getClass().getSimpleName();
		final String[] classNameParts = ActionTracker.camelCaseBoundary.split(actionClassName);
		final StringBuilder classNameBuilder = new StringBuilder();

		// "<Prefix><Name...>Action" yields the middle parts joined together
		final String trimmedName;
		// Example: ShowRouteOverviewAction splits into Show, Route, Overview, Action and yields
		// RouteOverview; a name with fewer than three parts or not ending in Action gives an empty
		// result.
		if (classNameParts.length >= 3 && "Action".equals(classNameParts[classNameParts.length - 1])) {
			for (int end = classNameParts.length - 1, i = 1; i < end; ++i) {
				classNameBuilder.append(classNameParts[i]);
			}
			trimmedName = classNameBuilder.toString();
		} else trimmedName = null;

		return Result2.ofNullable(trimmedName);
	}
}
