/*
 * Marker interface with no methods that only tags implementing types.
 */
package app.search.mobile;

public interface SearchTrigger {
}
