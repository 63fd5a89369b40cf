/*
 * Two-level map from an element's value to its neighbour's value to the Rule between them. A
 * missing entry at either level gives a new zero-weight Rule that is not stored.
 */
package app.ui.pagedots;

import java.util.HashMap;
import java.util.Map;

public class RuleMatrix<E extends Enum<E>> {
    public final HashMap<E, Map<E, Rule<E>>> rules = new HashMap<>();

    public Rule<E> ruleFor(E firstValue, E secondValue) {
        final Map<E, Rule<E>> map = rules.get(firstValue);
        if (map == null) {
            return new Rule<>(firstValue, secondValue, 0);
        }
        final Rule<E> rule = map.get(secondValue);
        if (rule == null) {
            return new Rule<>(firstValue, secondValue, 0);
        }
        return rule;
    }

}
