/*
 * Contract for a region update service: listeners hear about refreshes, per-region install,
 * delete, failure, update and cancellation, and scope changes. Each Region exposes its product id,
 * state, allowed network types and scope. Filters can be added or removed, and regions are read as
 * a Maybe or a List.
 */
package com.obsatro.navui.mapkit;

import app.data.Maybe;
import app.core.MscContext;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.RegionProductId;

import java.util.EnumSet;
import java.util.List;

public interface BrareMexTask extends MscContext {

    interface Listener {
        void onRegionsRefreshed();

        void onRegionInstalled(Region region);

        void onRegionDeleted(Region region);

        void onRegionFailed(Region region);

        void onRegionUpdated(Region region);

        void onRegionCancelled(Region region);

        void onScopeChanged(RegionScope scope);
    }

    interface Region {
        RegionProductId getRegion();

        Product getState();

        EnumSet<NetworkType> getFlags();

        RegionScope getScope();
    }

    /**
     * Declares no methods; addFilter and removeFilter accept it only as a typed handle.
     */
    interface Filter2 {

    }

    /**
     * Scope reported by Region.getScope and passed to onScopeChanged.
     */
    enum RegionScope {
        AROUND_COORDINATE,
        ALONG_THE_ROUTE,

        OTHER_REGIONS,
    }

    interface Completable {

        void onDone();
    }

    void addFilter(Filter2 filter);

    void removeFilter(Filter2 filter);

    Maybe<Region> getRegions();

    void addListener(Listener listener);

    void removeListener(Listener obj);


    List<Region> getRegionList();

    boolean isUpdating();
}
