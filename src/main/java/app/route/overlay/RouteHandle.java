/*
 * Immutable value that holds a route handle, two string descriptors, an offset, an enabled flag, a
 * start and end index, and an AssetUri. The create factory checks the handle and the offset and
 * wraps the outcome in a Result2. On bad input it returns a failure carrying one of the two nested
 * exception types instead of throwing. The public constructor performs no checks at all.
 */
package app.route.overlay;

import com.obsatro.gplay.navapp.nds.R;

import app.data.Result2;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;
import app.util.AssetUri;

/**
 * A route handle together with an offset along the route.
 */
public final class RouteHandle {

    public final long handle;

    public final StringDescriptor from;

    public final StringDescriptor marker;

    public final double offset;

    public final boolean enabled;

    public final int startIndex;

    public final int endIndex;

    public final AssetUri settings;

    public RouteHandle(long handle, StringDescriptor from, StringDescriptor marker, double offset,
                       boolean enabled, int startIndex, int endIndex, AssetUri settings) {
        this.handle = handle;
        this.from = from;
        this.marker = marker;
        this.offset = offset;
        this.enabled = enabled;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.settings = settings;
    }

    public static Result2<RouteHandle> create(long handle, StringDescriptor from, double offset,
                                              boolean enabled, int startIndex, int endIndex,
                                              AssetUri settings) {

        // create has no marker parameter, so every instance it builds gets this theme-attribute
        // descriptor. The descriptor is built before validation, even when a failure is returned.
        final StringDescriptor marker = new ThemeStringDescriptor(R.attr.navui_iso_15924_script_code);

        // The handle is checked before the offset. For example, handle -1 with offset -1.0 gives
        // InvalidHandleException, while handle 7 with offset 0.0 gives InvalidOffsetException.
        if (handle <= 0) {
            return Result2.failure(new InvalidHandleException("Negative or zero route handle value!"));
        }

        if (offset <= 0) {
            return Result2.failure(new InvalidOffsetException("Negative or zero route offset value!"));
        }

        return Result2.success(new RouteHandle(handle, from, marker, offset, enabled, startIndex, endIndex, settings));
    }

    public static final class InvalidHandleException extends Exception {
        public InvalidHandleException(String message) {
            super(message);
        }
    }

    public static final class InvalidOffsetException extends Exception {
        public InvalidOffsetException(String message) {
            super(message);
        }
    }
}
