package app.core;

import app.util.Releasable;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * A place with address fields, coordinates and a LocationType. getRoad, getAddress and getCity may
 * return null.
 */
public interface Location2 extends Releasable {

    /**
     * @return the name of a {@link Location2}
     */
    String getName();

    /**
     * @return primary address
     */
    @Nullable
    AddressFields getRoad();

    /**
     * @return primary house / building number
     */
    @Nullable
    String getAddress();

    /**
     * @return postal code
     */
    String getPostalCode();

    /**
     * @return city
     */
    @Nullable
    String getCity();

    GeoPoint getLocation();

    GeoPoint getPosition();

    GeoPoint getCoordinate();

    long getRadius();

    long getUpdatedTime();

    /**
     * The type of {@link Location2} this is.
     * @return The type of place
     */
    LocationType getPlaceType();

    /**
     * The type of {@link Location2} this is.
     * @return The type of place
     */
    LocationType getKind();

    /**
     * The group the location is stored under, such as "/Home/", "/Work/" or "/Recent/"; null when it has none.
     */
    @Nullable
    String getGroupName();

    /**
     * Check if this {@link Location2} is editable.
     * @return Whether or not this place is editable.
     */
    boolean isEditable();

    /**
     * @return All aliases.
     */
    List<String> getAliases();

    /**
     * @return The attributes as a map.
     */
    Map<String, String> getAttributes();

    void refresh();

    /**
     * PlaceProperty calls this on the place it is about to replace.
     */
    @Override
    void execute();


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
