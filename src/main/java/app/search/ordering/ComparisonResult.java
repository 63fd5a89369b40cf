/*
 * Maps rule outcomes to comparator integers; UNKNOWN carries null to mean that no decision was
 * made.
 */
package app.search.ordering;

public enum ComparisonResult {
    LESSER(-1), EQUAL(0), GREATER(1),
    UNKNOWN(null);

    public final Integer value;

    private ComparisonResult(Integer value) {
        this.value = value;
    }
}
