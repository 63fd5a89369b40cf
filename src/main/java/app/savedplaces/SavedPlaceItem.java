/*
 * Builds a location item from a saved place. Identity and map-matched position come from the
 * destination it stands for, while address, coordinates, labels, details and name come from the
 * saved place. The folder path picks the location type and is also stored on the item. A copy
 * constructor duplicates the item together with its SavedPlace, and delete removes the item from
 * its repository.
 */
package app.savedplaces;

import com.obsatro.welnenix.userprofile.SavedPlace;

import app.core.GeoPoint2;
import app.core.Location2;
import app.poi.detail.Address2;
import app.poi.detail.SigLocation;
import app.route.elements.SigCountry;
import app.route.poi.PoiRepository;
import app.util.CountryCodes;
import app.util.DebugFlags;

/**
 * SavedPlaceItem extends SigLocation to store the data of a SavedPlace.
 */
public class SavedPlaceItem extends SigLocation {

    public final SavedPlace savedPlace;
    public final String name;
    public final String formattedAddress;

	public SavedPlaceItem(final Location2 destination, final SavedPlace savedPlace, final String folder, final PoiRepository context) {
        this(destination, savedPlace, folder, context, folderType(folder));
    }

    /**
     * Maps a folder path to a location type. "/Recent/" is accepted here although PlaceStores does
     * not list it, and any other path throws IllegalStateException, so no item can be built for an
     * unknown folder.
     */
    private static Location2.LocationType folderType(String folder) {
        Location2.LocationType typ;
        switch (folder) {
            case "/":
                typ = Location2.LocationType.FAVORITE;
                break;
            case "/Home/":
                typ = Location2.LocationType.HOME;
                break;
            case "/Work/":
                typ = Location2.LocationType.WORK;
                break;
            case "/Recent/":
                typ = Location2.LocationType.RECENT_DESTINATION;
                break;
            default:
                throw new IllegalStateException("Unsupported folder");
        }
        return typ;
    }

    public SavedPlaceItem(final Location2 destination, final SavedPlace savedPlace, final String folder,
			final PoiRepository context, final Location2.LocationType typ) {
		// The address is built only when the destination has address fields; otherwise the item
		// has no address even if the saved place has one. Empty strings and nulls fill the slots
		// that have no source, and both long arguments are zero.
		super(
				destination.getId(),
                destination.getAddressFields() == null ? null : new Address2(
                        savedPlace.getPlace().getAddress().getHouseNumber(),
                        savedPlace.getPlace().getAddress().getBuildingName(),
                        "",
                        savedPlace.getPlace().getAddress().getStreetName(),
                        savedPlace.getPlace().getAddress().getLocality(),
                        savedPlace.getPlace().getAddress().getCity(),
                        savedPlace.getPlace().getAddress().getPostalCode(),
                        new SigCountry(savedPlace.getPlace().getAddress().getCountry(), CountryCodes.fromCode(savedPlace.getPlace().getAddress().getCountryCode())),
                        "",
                        savedPlace.getPlace().getAddress().getState(),
                        savedPlace.getPlace().getAddress().getStateCode(),
                        savedPlace.getPlace().getAddress().getCountry(),
                        savedPlace.getPlace().getAddress().getCityDistrict(),
                        "",
                        null,
                        null
                        ),
                new GeoPoint2(
                        savedPlace.getPlace().getLocation().getCoordinate().getLatitude(),
                        savedPlace.getPlace().getLocation().getCoordinate().getLongitude()
				),
                destination.getMapMatchedPosition(),
                context,
                savedPlace.getMetadata().getLabels(),
                0L,
                typ,
                savedPlace.getMetadata().getDetails(),
                savedPlace.getId(),
                0L
		);
		// The folder is set after super, so the item records the path that chose its type, for
		// example "/Home/" with HOME.
		super.setFolder(folder);
        name = savedPlace.getMetadata().getName();
        formattedAddress = savedPlace.getPlace().getAddress().getFormattedAddress();
        this.savedPlace = savedPlace;
        // Visibility follows the destination, not the saved place.
        visible = destination.isVisible();
	}

	/**
	 * After super, the copy constructor copies the folder and visibility explicitly and wraps the
	 * SavedPlace in a new instance through its copy constructor.
	 */
	public SavedPlaceItem(SavedPlaceItem copyFrom) {
		super(copyFrom);
		super.setFolder(copyFrom.getFolder());
		this.visible = copyFrom.visible;
        name = copyFrom.name;
        formattedAddress = copyFrom.formattedAddress;
        this.savedPlace = new SavedPlace(copyFrom.savedPlace);
	}

	@Override
	public Location2 copy() {
		boolean debugUi = DebugFlags.DEBUG_UI;
		return super.copy();
	}

	@Override
	public String getName() {
        return name;
	}

	public String getFormattedAddress() {
        return formattedAddress;
	}

	@Override
	public void delete() {
	    boolean debugUi = DebugFlags.DEBUG_UI;
	    // repository is inherited from SigLocation; the item removes itself from it.
	    repository.removeItem(this);
    }

	@Override
	public boolean equals(final Object o) {
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// The hash is the inherited id narrowed to int, so ids that differ only above the low 32
		// bits share a hash.
		return (int) id;
	}
}
