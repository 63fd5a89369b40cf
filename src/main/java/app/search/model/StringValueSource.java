/*
 * Fixes ValueSource's value type to String and adds no methods.
 */
package app.search.model;

public interface StringValueSource extends ValueSource<String> {
}
