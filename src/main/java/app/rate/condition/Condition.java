/*
 * Contract for a yes-or-no rule that the combiners and settings checks implement.
 */
package app.rate.condition;

public interface Condition {
    boolean isSatisfied();
}
