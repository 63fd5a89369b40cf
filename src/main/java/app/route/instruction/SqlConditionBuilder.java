/*
 * Builds the text of a SQL condition by appending clauses to one shared buffer. Each where method
 * formats its value and hands it to addCondition, which joins clauses with AND unless called
 * directly with another connector. Every method returns this, so calls chain, and clauses appear
 * in call order with no parentheses grouping them. String values are quoted; numbers, booleans and
 * prebuilt lists go in as they are.
 */
package app.route.instruction;

import java.util.List;

/**
 * Simple query builder class for SQL conditions.
 */

public final class SqlConditionBuilder {

    /**
     * Public and mutable: toString returns whatever it holds, including text appended from
     * outside.
     */
    public final StringBuilder sql = new StringBuilder();

    public SqlConditionBuilder whereString(
        final String column, final Operator operator, final String value) {

        return addCondition(column, operator, value, Connector.AND, true);
    }

    public SqlConditionBuilder whereLong(
        final String column, final Operator operator, final long value) {

        return addCondition(column, operator, Long.toString(value), Connector.AND, false);
    }

    public SqlConditionBuilder whereInt(
        final String column, final Operator operator, final int value) {

        return addCondition(column, operator, Integer.toString(value), Connector.AND, false);
    }

    public SqlConditionBuilder whereIn(
        final String column, final Operator operator, final List<?> values) {

        // An empty list adds no clause at all, so the result never contains an empty value list.
        if (values.isEmpty()) {
            return this;
        }

        final StringBuilder buf = new StringBuilder();

        for (final Object val : values) {
            // The first element opens the parenthesis and each later one is preceded by a comma,
            // so [1, "a"] becomes (1,'a').
            if (buf.length() != 0) {
                buf.append(",");
            } else {
                buf.append("(");
            }

            // A null element is appended as the bare text null; any other non-number, non-boolean
            // value is quoted through its toString.
            if (val == null || val instanceof Number || val instanceof Boolean) {
                buf.append(val);
            } else {
                buf.append(quote(val.toString()));
            }
        }

        buf.append(")");
        return addCondition(column, operator, buf.toString(), Connector.AND, false);
    }

    public SqlConditionBuilder whereBoolean(
        final String column, final Operator operator, final boolean value) {

        return addCondition(column, operator, value ? "TRUE" : "FALSE", Connector.AND, false);
    }

    public final SqlConditionBuilder addCondition(
        final String column, final Operator operator, final String value,
        final Connector connector, final boolean stringValue) {
        // The connector is written only between clauses, never before the first one.
        if (sql.length() != 0) {
            sql.append(" ");
            sql.append(connector.connector);
            sql.append(" ");
        }

        sql.append(column);
        sql.append(" ");
        sql.append(operator.symbol);
        sql.append(" ");

        sql.append(stringValue ? quote(value) : value);

        return this;
    }

    private static String quote(final String value) {
        // Backslashes are doubled before quotes are doubled, so it's becomes 'it''s'.
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    /**
     * Operator used for the comparison.
     */
    public enum Operator {

        /** {@code <} */
        LESS_THAN("<"),
        /** {@code <=} */
        LESS_THAN_OR_EQUAL("<="),
        /** {@code =} */
        EQUAL("="),
        /** {@code <>} */
        NOT_EQUAL("<>"),
        /** {@code >=} */
        GREATER_THAN_OR_EQUAL(">="),
        /** {@code >} */
        GREATER_THAN(">"),
        /** LIKE operator. */
        LIKE("LIKE"),
        /** FUZZY_MATCH operator. */
        FUZZY_MATCH("FUZZY_MATCH"),
        /** IN operator. */
        IN("IN");

        public final String symbol;

        Operator(final String symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * Connector used to connect multiple conditions.
     */
    public enum Connector {

        /** And connector. */
        AND("AND"),
        /** OR connector. */
        OR("OR");

        public final String connector;

        Connector(final String connector) {
            this.connector = connector;
        }
    }
}
