/*
 * Holds one configured analytics event: which action source and name trigger it, the category,
 * label and action text to log, and the setting constraint that must hold.
 */
package app.analytics.action;

public final class ActionDescriptor {
	public final String source;
	public final String actionName;
	public final String analyticAction;
	public final String label;
	public final String category;
	public final ActionConstraint constraint;

	/**
	 * Category comes before label here, unlike the field order, so callers must pass them in this
	 * parameter order.
	 */
	public ActionDescriptor(final String source, final String actionName, final String analyticAction,
					 final String category, final String label, final ActionConstraint constraint) {
		this.analyticAction = analyticAction;
		this.source = source;
		this.actionName = actionName;
		this.category = category;
		this.label = label;
		this.constraint = constraint;
	}
}
