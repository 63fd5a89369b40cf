/*
 * Reads a region's product id by going through its current state. A null region, or a null state,
 * fails with NullPointerException.
 */
package app.braremex.ext;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.map.update.RegionProductId;

public final class BrareMexUpdateExtensions {

    public static RegionProductId getUpdateSettings(BrareMexTask.Region update) {
        return update.getState().getId();
    }

    public BrareMexUpdateExtensions() {}
}
