package com.obsatro.welnenix.navcl.sdk.interop;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.interop.TomTomWelneNixNavCLApiInterop;

/**
 * Functions and constants to work with Place objects.
 */
public class PlaceUtils {

    /**
     * Static helpers only, so this class is never instantiated.
     */
    private PlaceUtils() {
    }

    /**
     * Create a Place object with the specified LocationHandle
     *
     * @param locationHandle the specified LocationHandle
     * @return the new Place object
     */
    public static Place createPlaceWithLocationHandle(final long locationHandle) {
        // The location handle round-trips through getLocationHandleFromPlace.
        return TomTomWelneNixNavCLApiInterop.createPlacePtrWithLocationHandle(locationHandle);
    }

    /**
     * Returns the LocationHandle of the given Place object
     *
     * @param place the given Place object
     * @return the LocationHandle of the given Place object
     */
    public static long getLocationHandleFromPlace(final Place place) {
        return TomTomWelneNixNavCLApiInterop.getLocationHandleFromPlace(place);
    }

    /**
     * The invalid LocationHandle value.
     */
    public static final long INVALID_LOCATION_HANDLE = TomTomWelneNixNavCLApiInterop.getKInvalidLocationHandle();

}
