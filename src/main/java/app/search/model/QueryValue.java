/*
 * Marker for a String value source on the query side that adds nothing to StringValueSource.
 */
package app.search.model;

public interface QueryValue extends StringValueSource {
}
