/*
 * Place result for a point of interest. It gives the name, category, phone number and onboard or
 * online source, plus related fuel, access and attribute data.
 */
package app.core.result;

import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.PoiAttributes;
import app.core.Access;

import java.util.List;

/**
 * A search result for a point of interest
 */
public interface PoiResult extends PlaceResult {

	FuelStationWaypoint getPlaceFilter();

	Access getRouteSummary();

	PoiAttributes getAddressDetails();

	List<FuelProfile> getSuggestions();

	String getName();

	String getCategory();

	Connectivity getSource();

	String getPhoneNumber();

}
