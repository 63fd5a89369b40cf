/*
 * Operators that a dependency pair can combine its operands with.
 */
package app.settings.dependency;

public enum LogicalOperator {
    AND,
    OR,
    NOT
}
