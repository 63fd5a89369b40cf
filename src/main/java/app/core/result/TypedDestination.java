/*
 * Place result that also reports whether it came from onboard or online data.
 */
package app.core.result;

public interface TypedDestination extends PlaceResult {

	Connectivity getSource();

}
