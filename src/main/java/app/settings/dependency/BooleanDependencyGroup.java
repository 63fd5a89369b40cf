/*
 * Combines two conditions with AND, OR or NOT into a single condition, whose result the inherited
 * dispatch pushes to the registered key listeners. Equality and hashing depend only on the pair.
 */
package app.settings.dependency;

public class BooleanDependencyGroup extends DependencyBase {
    public final DependencyPair<Condition2> pair;

    public BooleanDependencyGroup(final Condition2 first,
                                  final Condition2 second,
                                  final LogicalOperator logicalOperator) {
        this.pair = new DependencyPair<Condition2>(first, second, logicalOperator);
    }

    @Override
    public boolean equals(final Object o) {
        // Registered dependencies are not compared, so two groups with the same pair but different
        // listeners are equal; hashCode below follows the same rule.
        return this == o || (o != null && BooleanDependencyGroup.class == o.getClass() && this.pair.equals(((BooleanDependencyGroup) o).pair));
    }

    @Override
    public int hashCode() {
        return this.pair.hashCode();
    }

    @Override
    public boolean evaluate(final boolean fromRadio) {
        switch (this.pair.operator) {
            case AND: {
                // Short-circuits, so second is not evaluated when first is false.
                return this.pair.first.evaluate(fromRadio) && this.pair.second.evaluate(fromRadio);
            }
            case OR: {
                // Short-circuits, so second is not evaluated when first is true.
                return this.pair.first.evaluate(fromRadio) || this.pair.second.evaluate(fromRadio);
            }
            case NOT: {
                // NOT reads only first; second may be null here because DependencyPair skips its
                // null check for NOT.
                return !this.pair.first.evaluate(fromRadio);
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public String toString() {
        return "BooleanSettingDependencyControllerGroup{mParameter1=" + this.pair.first + ", mParameter2=" + this.pair.second + ", mAction=" + this.pair.operator + ", mDependencies=" + this.dependencies + '}';
    }
}
