/*
 * Mapper that wraps each SavedPlace in a SavedPlaceItem built against one fixed destination,
 * folder and repository, and returns a copy of that item; MultiFolderOperation uses it to map a
 * found place.
 */
package app.savedplaces;

import com.obsatro.welnenix.userprofile.SavedPlace;

import app.core.Location2;
import app.data.Mapper;
import app.route.poi.PoiRepository;

import java.io.Serializable;

/**
 * Mapper class to convert a SavedPlace to a SavedPlaceItem.
 */
public final class PlaceMapper implements Mapper, Serializable {

    public final Location2 destination;
    public final String folder;
    public final PoiRepository context;

	public PlaceMapper(Location2 destination, String folder, PoiRepository context){
		this.destination = destination;
        this.folder = folder;
        this.context = context;
	}

	@Override
	public final Object apply(final Object input) {
        // The folder must be one that SavedPlaceItem.folderType accepts, or the constructor throws
        // IllegalStateException.
        return (SavedPlaceItem) new SavedPlaceItem(destination, (SavedPlace) input, folder, context).copy();
	}
}
