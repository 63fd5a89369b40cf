/*
 * Holds region ids with a count and a current entry, and reports whether an update is available or
 * downloading; setRegions and setUpdatableRegions take the lists to work on.
 */
package com.obsatro.navui.mapkit;

import app.core.MscContext;
import app.map.update.RegionProductId;

import java.util.List;

public interface UpdateRegionsTask extends MscContext {

    List<RegionProductId> getRegions();

    RegionProductId getCurrentRegion();

    boolean isUpdateAvailable();

    boolean isDownloading();

    void setUpdatableRegions(List<RegionProductId> regions);


    int getRegionCount();

    void setRegions(List<RegionProductId> regions);
}
