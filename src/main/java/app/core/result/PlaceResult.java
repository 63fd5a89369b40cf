package app.core.result;

import app.core.Location2;

import java.io.Serializable;

/**
 * Common base interface for all classes that represent a place (e.g., destination, POI, etc...).
 * <p>
 * The type of place will depend on {@link #getKind()}
 */
public interface PlaceResult {

	enum Connectivity{

		ONBOARD, ONLINE;
	}
	


	/**
	 * How the place is interpreted, as given by getKind.
	 */
	public enum PlaceKind {

		SUGGESTED_NAVIGATION_DESTINATION, NAVIGATION_DESTINATION, NAVIGATION_SEARCH_AREA, NAVIGATION_PARTIAL_ADDRESS,
		POI_CATEGORY, POI_BRAND;
	}

	/**
	 * Serializable, so any implementation's fields must serialise too.
	 */
	public interface PlaceData extends Serializable {
	}

	PlaceResult getParent();

	int getRank();
	
	int getScore();
	
	int getDistance();

	Location2 getPositionSource();

	PlaceData getData();

	PlaceKind getKind();

	LocationPair getLocationPair();

	void reset();

}
