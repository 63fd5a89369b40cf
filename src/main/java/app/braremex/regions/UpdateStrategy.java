/*
 * Contract for a region update strategy: the network types it may use, its scope tag, and a method
 * that starts its region request.
 */
package app.braremex.regions;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.map.update.NetworkType;

import java.util.EnumSet;

public interface UpdateStrategy {

    EnumSet<NetworkType> getConnectivityTypes();
    BrareMexTask.RegionScope getStrategyTag();
    void execute();
}
