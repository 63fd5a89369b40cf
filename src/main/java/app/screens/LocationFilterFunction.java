/*
 * Maps a Location2 to its position for use as a shared Mapper through INSTANCE; any input that is
 * not a Location2 makes the cast throw ClassCastException.
 */
package app.screens;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.Location2;
import app.data.Mapper;

import java.io.Serializable;
import java.util.EnumSet;

public final class LocationFilterFunction implements Mapper, Serializable {

    public static final LocationFilterFunction INSTANCE = new LocationFilterFunction();

    @Override
    public final Object apply(final Object o) {
        final Location2 location = (Location2) o;
        final EnumSet<LocationSearchTask.SearchType> searchTypes = RouteBarController.searchTypes;
        return location.getPosition();
    }
}
