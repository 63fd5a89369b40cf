/*
 * Marker for a String value source on the result side that adds nothing to StringValueSource.
 */
package app.search.model;

public interface ResultValue extends StringValueSource {
}
