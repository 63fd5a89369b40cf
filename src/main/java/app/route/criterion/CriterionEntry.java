/*
 * Immutable pairing of an int key with one RoutePlanningCriterion value.
 */
package app.route.criterion;

public final class CriterionEntry {
	public CriterionEntry(int key, RoutePlanningCriterion value) {
		this.key = key;
		this.value = value;
	}

	public final int key;
	public final RoutePlanningCriterion value;
}
