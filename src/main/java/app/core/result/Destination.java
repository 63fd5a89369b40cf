/*
 * Marks place results that are destinations, adding no members of its own.
 */
package app.core.result;

public interface Destination extends PlaceResult {

	

}
