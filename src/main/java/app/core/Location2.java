package app.core;

import app.util.Releasable;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * A place with address fields, coordinates and a LocationType. getAddressFields, getDescription and
 * getFolder may return null; the folder is the group the location is stored under, such as "/Home/",
 * "/Work/" or "/Recent/".
 */
public interface Location2 extends Releasable {

    /**
     * @return the name of a {@link Location2}
     */
    String getName();

    /**
     * @return the address fields
     */
    @Nullable
    AddressFields getAddressFields();

    /**
     * @return a description of the place
     */
    @Nullable
    String getDescription();

    /**
     * @return the place's index in its repository, as text
     */
    String toPersistentString();

    /**
     * @return the folder the place is stored under
     */
    @Nullable
    String getFolder();

    GeoPoint getMapMatchedPosition();

    GeoPoint getPosition();

    GeoPoint getCoordinate();

    long getId();

    long getTimestamp();

    /**
     * The type of {@link Location2} this is.
     * @return The type of place
     */
    LocationType getType();

    /**
     * The type of {@link Location2} this is.
     * @return The type of place
     */
    LocationType getLocationType();

    /**
     * Check if this {@link Location2} is editable.
     * @return Whether or not this place is editable.
     */
    boolean isVisible();

    /**
     * @return All aliases.
     */
    List<String> getPhotoIds();

    /**
     * @return The attributes as a map.
     */
    Map<String, String> getProperties();

    void save();

    /**
     * PlaceProperty calls this on the place it is about to replace.
     */
    void delete();

    /**
     * Same as {@link #delete()}.
     */
    @Override
    default void execute() {
        delete();
    }


    /**
     * The type of the place.
     */
    enum LocationType {


        /**
         * A POI.
         */
        POI,

        /**
         * A favorite.
         */
        FAVORITE,

        /**
         * This location is HOME.
         */
        HOME,

        /**
         * This is an address.
         */
        ADDRESS,

        /**
         * This is a city center position.
         */
        CITY_CENTER,

        /**
         * This location is WORK.
         */
        WORK,

        /**
         * This location is a recent destination.
         */
        RECENT_DESTINATION,

        /**
         * This location is a marked location.
         */
        MARKED_LOCATION,

        /**
         * This location is a proposed destination.
         */
        PROPOSED_DESTINATION

    }


    /**
     * @return a copy of this {@link Location2}
     */
    Location2 copy();

}
