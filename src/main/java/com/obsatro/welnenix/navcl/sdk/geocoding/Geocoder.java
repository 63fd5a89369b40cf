package com.obsatro.welnenix.navcl.sdk.geocoding;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.PlaceList;
import com.obsatro.welnenix.geocoding.GeocoderNative;
import com.obsatro.welnenix.geocoding.GeocodingStatusCode;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.HashSet;
import java.util.Set;

/**
 * A Geocoder utility that can return places based on coordinates.
 */
public class Geocoder extends ApiBase {
    /**
     * Pending callbacks are held in mCallbacks until the native side answers, on either success or
     * error.
     */
    private final GeocoderNative mGeocoder;
    private final Set<NativeReverseGeocodeCallback> mCallbacks =
            new HashSet<NativeReverseGeocodeCallback>();


    public Geocoder(final NavClientContext context) {
        super();
        mGeocoder = new GeocoderNative(getNativeContext(context));
    }

    @Override
    public void close() {
        // Dropping the references before closing means callbacks still pending lose their
        // Java-side reference.
        mCallbacks.clear();
        mGeocoder.close();
    }


    /**
     * Returns, based on the coordinates, a list of places that can be displayed to the user.
     *
     * @param coordinates the coordinates
     * @param callback    a ReverseGeocodeCallback implementation
     */
    public void reverseGeocode(final Coordinates coordinates,
                               final ReverseGeocodeCallback callback) {

        final NativeReverseGeocodeCallback wrappedCallback =
                new NativeReverseGeocodeCallback(callback);
        // Added before the native call, so a callback fired during reverseGeocode can still find
        // and remove its own entry.
        mCallbacks.add(wrappedCallback);
        mGeocoder.reverseGeocode(coordinates, wrappedCallback);
    }

    private void removeCallback(final NativeReverseGeocodeCallback callback) {
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }


    /**
     * Callback interface for a {@link #reverseGeocode} call
     */
    public interface ReverseGeocodeCallback {
        /**
         * Called when places were found for the requested coordinates.
         *
         * @param placeList list of found places.
         */
        void onReverseGeocode(PlaceList placeList);

        /**
         * Called when the geocoder failed to find any place for the coordinates.
         *
         * @param status status code describing the error
         */
        void onReverseGeocodeError(GeocodingStatusCode status);
    }


    public final class NativeReverseGeocodeCallback extends com.obsatro.welnenix.geocoding.ReverseGeocodeCallback {

        private final ReverseGeocodeCallback mCallback;

        public NativeReverseGeocodeCallback(final ReverseGeocodeCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onReverseGeocode(final PlaceList placeList) {
            mCallback.onReverseGeocode(placeList);

            // Each request gets exactly one answer, success or error, and both paths release the
            // wrapper.
            removeCallback(this);
        }

        @Override
        public void onReverseGeocodeError(final GeocodingStatusCode statusCode) {
            mCallback.onReverseGeocodeError(statusCode);

            removeCallback(this);
        }
    }
}
