/*
 * Holds three static methods that take a storage listener: one for a found location with a boolean
 * flag, one for failure and one for a result list. Each returns without using its arguments.
 */
package app.search3;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.Location2;

import java.util.List;

public final class LocationStorageHelper {

    public static void onLocationFound(final LocationStorageTask.LocationListener2 listener, final boolean taskId, final Location2 locationFound) {
    }

    public static void onLocationFailed(final LocationStorageTask.LocationListener2 listener) {
    }

    public static void onResultsReceived(final LocationStorageTask.LocationListener2 listener, final List result) {
    }
}
