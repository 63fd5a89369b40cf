/*
 * Holds two operands and a logical operator, with value-based equality and hashing; the second
 * operand may be left out only for NOT.
 */
package app.settings.dependency;

import app.util.Preconditions;

public class DependencyPair<T> {
    public final T first;
    public final T second;
    public final LogicalOperator operator;

    public DependencyPair(final T first,
                          final T second,
                          final LogicalOperator operator) {
        Preconditions.requireNonNullWithMessage(first, "null");
        Preconditions.requireNonNullWithMessage(operator, "null");
        // For NOT the second operand may be null, which equals and hashCode below both handle.
        if (operator != LogicalOperator.NOT) {
            Preconditions.requireNonNullWithMessage(second, "null");
        }
        this.first = first;
        this.second = second;
        this.operator = operator;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DependencyPair.class != o.getClass()) {
            return false;
        }
        final DependencyPair parameters = (DependencyPair) o;
        if (!this.first.equals(parameters.first)) {
            return false;
        }
        // The labeled block treats two null second operands as equal; a null against a non-null
        // value, or two unequal values, returns false.
        compareSecond:
        {
            if (this.second != null) {
                if (this.second.equals(parameters.second)) {
                    break compareSecond;
                }
            }
            else if (parameters.second == null) {
                break compareSecond;
            }
            return false;
        }
        return this.operator == parameters.operator;
    }

    @Override
    public int hashCode() {
        // A null second operand hashes as 0; for example, a first hash of 1 and a second hash of 2
        // give 31*(31*1+2) = 1023, plus the operator's hash.
        return 31 * (31 * this.first.hashCode() + ((this.second != null) ? this.second.hashCode() : 0)) + this.operator.hashCode();
    }
}
