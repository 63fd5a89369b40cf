/*
 * Place result that also exposes address parts and whether it came from onboard or online data.
 */
package app.core.result;

public interface DestinationInfo extends PlaceResult {

	String getCity();

	String getCountry();

	String getPostalCode();

	String getRegion();

	String getStreet();

	Connectivity getSource();

}
