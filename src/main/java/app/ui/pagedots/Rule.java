/*
 * Holds one distance; setRule changes weight in place rather than replacing the Rule.
 */
package app.ui.pagedots;

public class Rule<E extends Enum<E>> {
    public int weight;

    public Rule(E valueLeft, E valueRight, int distance) {
        weight = distance;
    }
}
