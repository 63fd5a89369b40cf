package com.obsatro.welnenix.navcl.sdk.mapdata;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.mapdata.AvailableMapDataPackagesCallbackNative;
import com.obsatro.welnenix.mapdata.MapDataApiNative;
import com.obsatro.welnenix.mapdata.MapDataPackageInfo;
import com.obsatro.welnenix.mapdata.MapDataPackageInfoErrorCode;
import com.obsatro.welnenix.mapdata.MapInfoErrorCode;
import com.obsatro.welnenix.mapdata.MapRegionHierarchyNative;
import com.obsatro.welnenix.mapdata.MapRegionId;
import com.obsatro.welnenix.mapdata.MapRegionIdList;
import com.obsatro.welnenix.mapdata.MapRegionIdSet;
import com.obsatro.welnenix.mapdata.MapRegionIdToPackageInfoMap;
import com.obsatro.welnenix.mapdata.MapRegionsAlongTripCallbackNative;
import com.obsatro.welnenix.mapdata.MapRegionsAlongTripErrorCode;
import com.obsatro.welnenix.mapdata.MapRegionsAlongTripQueryParameters;
import com.obsatro.welnenix.mapdata.MapRegionsFromLocationCallbackNative;
import com.obsatro.welnenix.mapdata.MapRegionsFromLocationErrorCode;
import com.obsatro.welnenix.mapdata.MapStructureCallbackNative;
import com.obsatro.welnenix.mapdata.PackageSpecification;
import com.obsatro.welnenix.mapdata.RelevantMapRegionQueryParameters;
import com.obsatro.welnenix.mapdata.RelevantMapRegionsForUpdateCallbackNative;
import com.obsatro.welnenix.mapdata.RelevantMapRegionsForUpdateErrorCode;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The MapDataApi facilitates retrieval of map identifiers in the navigation Terrain Database
 * that can be used to obtain a list of available maps using the map update API, in order to
 * get access to map/traffic data in a given region or data associated with a given location.
 */
public class MapDataApi extends ApiBase
{
    /**
     * Native map data handle; every query and refresh goes through it and close() releases it.
     */
    private final MapDataApiNative mMapDataApi;

    /**
     *  Delivers the list of map region ids - to which data package id used in map update
     * is mapped and the list of available information about it. Also gives set of map
     * regions for which information is not available
     */
    public interface AvailableMapDataPackagesCallback
    {
        void onMapDataPackageInfo(MapRegionId id, Map<MapRegionId, List<MapDataPackageInfo>> info,
                Set<MapRegionId> unavailableRegions);
        void onMapDataPackageInfoError(MapRegionId queriedRegionId, MapDataPackageInfoErrorCode error);
    }

    /**
     * Notifies that requested information about map structure is available
     */
    public interface MapStructureCallback
    {
        void onMapStructure(List<MapRegion> hierarchy);
        void onMapStructureError(MapInfoErrorCode error);
    }

    /**
     * Delivers list of map region ids that intersect the specified query parameter from
     * NavCL CoordinateList
     */
    public interface MapRegionsAlongTripCallback
    {
        void onMapRegionsAlongTrip(MapRegionIdList mapRegionIds);
        void onMapRegionsAlongTripError(MapRegionsAlongTripErrorCode error);
    }

    /**
     * Delivers list of map region ids that intersect the specified location by coordinates
     */
    public interface MapRegionsFromLocationCallback
    {
        void onMapRegionsFromLocation(MapRegionIdList mapRegionIds);
        void onMapRegionsFromLocationError(MapRegionsFromLocationErrorCode error);
    }

    /**
     * Delivers the list of identifiers of map regions that are relevant for update
     * for the query parameter region
     */
    public interface RelevantMapRegionsForUpdateCallback
    {
        void onRelevantMapRegionsForUpdate(MapRegionIdList mapRegionIds);
        void onRelevantMapRegionsForUpdateError(RelevantMapRegionsForUpdateErrorCode error);
    }

    /**
     * Holds every pending native callback adapter so it stays strongly reachable until the native
     * side answers; without this the adapter could be garbage collected while the request is still
     * in flight. Each adapter removes itself after delivering exactly one result or error.
     */
    private final Set<Object> mCallbackAdapters = Collections.synchronizedSet(new HashSet<>());

    /**
     * Constructs MapDataApi
     * @param navCLBase Navigation Core Library context
     */
    public MapDataApi(final NavClientContext navCLBase)
    {
        mMapDataApi = new MapDataApiNative(getNativeContext(navCLBase));
    }

    @Override
    public void close()
    {
        // Only the native handle is closed; adapters still in mCallbackAdapters stay referenced.
        mMapDataApi.close();
    }

    /**
     * Asynchronously fetches the list of available information about map data packages
     * related to given map region id for given package id on the platform. Provided
     * callback object will be called with available information, once retrieval has
     * completed.
     * @param queriedRegionId Identifier of queried region
     * @param packageSpecification specifies if a subregion is queried as well
     * @param callback Callback with result of the query
     */
    public void getAvailableMapDataPackages(
            final MapRegionId queriedRegionId,
            final PackageSpecification packageSpecification,
            final AvailableMapDataPackagesCallback callback)
    {
        // Bridges the native callback to the public interface. It is added to mCallbackAdapters
        // before the native call so that it cannot be collected before the reply arrives.
        final AvailableMapDataPackagesCallbackNative adapter = new AvailableMapDataPackagesCallbackNative()
        {
            @Override
            public void onMapDataPackageInfo(
                    MapRegionId queriedRegionId_,
                    MapRegionIdToPackageInfoMap packageInfoMap,
                    MapRegionIdSet unavailableRegions)
            {
                // The native package map is copied into a HashMap, so the caller gets a plain Java
                // map; the unavailable set is passed through as the native MapRegionIdSet.
                callback.onMapDataPackageInfo(
                        queriedRegionId_,
                        new HashMap<MapRegionId, List<MapDataPackageInfo>>(packageInfoMap),
                        unavailableRegions);
                // Removal comes after the user callback, so the adapter stays referenced while the
                // callback runs; if the callback throws, the adapter is never removed.
                mCallbackAdapters.remove(this);
            }

            @Override
            public void onMapDataPackageInfoError(
                    MapRegionId queriedRegionId_,
                    MapDataPackageInfoErrorCode error_)
            {
                callback.onMapDataPackageInfoError(queriedRegionId_, error_);
                mCallbackAdapters.remove(this);
            }
        };
        // Registration must come before the native request, because the reply may arrive on
        // another thread before the request call returns.
        mCallbackAdapters.add(adapter);
        mMapDataApi.getAvailableMapDataPackages(
                queriedRegionId,
                packageSpecification,
                adapter);
    }

    /**
     * Obtains a list of map region ids which intersect the query parameters in the Navigation
     * Terrain Database including data package id used in map update. These identifiers allow
     * to obtain a list of available updates for the relevant regions and thus get access to
     * map/traffic data.
     * @see #getAvailableMapDataPackages(MapRegionId, PackageSpecification, AvailableMapDataPackagesCallback)
     * @param queryParameter A query-parameters object for intersection, for example
     *     CoordinatesList or GeoBoundary.
     * @param callback callback with result of the query
     */
    public void getMapRegionsAlongTrip(
            final MapRegionsAlongTripQueryParameters queryParameter,
            final MapRegionsAlongTripCallback callback)
    {
        // Same lifetime pattern as getAvailableMapDataPackages: the adapter is kept in
        // mCallbackAdapters until its first result or error.
        final MapRegionsAlongTripCallbackNative adapter =
                new MapRegionsAlongTripCallbackNative()
                {
                    @Override
                    public void onMapRegionsAlongTrip(MapRegionIdList mapRegionIds)
                    {
                        // The native MapRegionIdList is handed over as is, with no copy.
                        callback.onMapRegionsAlongTrip(mapRegionIds);
                        mCallbackAdapters.remove(this);
                    }

                    @Override
                    public void onMapRegionsAlongTripError(MapRegionsAlongTripErrorCode error)
                    {
                        callback.onMapRegionsAlongTripError(error);
                        mCallbackAdapters.remove(this);
                    }
                };
        mCallbackAdapters.add(adapter);
        mMapDataApi.getMapRegionsAlongTrip(queryParameter, adapter);
    }

    /**
     * Returns identifiers of all map regions that contain the specified location given in coordinates.
     * @param locationCoordinates coordinates of the location
     * @param callback callback with result of the query
     */
    public void getMapRegionsFromLocation(
            final Coordinates locationCoordinates,
            final MapRegionsFromLocationCallback callback)
    {
        // Adapter kept alive in mCallbackAdapters until one result or error is delivered.
        final MapRegionsFromLocationCallbackNative adapter =
                new MapRegionsFromLocationCallbackNative()
                {
                    @Override
                    public void onMapRegionsFromLocation(MapRegionIdList mapRegionIds)
                    {
                        callback.onMapRegionsFromLocation(mapRegionIds);
                        mCallbackAdapters.remove(this);
                    }

                    @Override
                    public void onMapRegionsFromLocationError(MapRegionsFromLocationErrorCode error)
                    {
                        callback.onMapRegionsFromLocationError(error);
                        mCallbackAdapters.remove(this);
                    }
                };
        mCallbackAdapters.add(adapter);
        mMapDataApi.getMapRegionsFromLocation(locationCoordinates, adapter);
    }

    /**
     * Fetches the map structure from terrain database including only data package ids and
     * their names used in map update.
     * @param callback callback with returned map structure
     */
    public void getMapStructure(final MapStructureCallback callback)
    {
        // Converts the native hierarchy into MapRegion wrappers before it is handed to the caller.
        final MapStructureCallbackNative adapter =
                new MapStructureCallbackNative()
                {
                    @Override
                    public void onMapStructure(MapRegionHierarchyNative mapRegionHierarchy)
                    {
                        // An empty native hierarchy yields an empty list, never null.
                        final List<MapRegion> hierarchy = new ArrayList<>();
                        for (int i = 0; i < mapRegionHierarchy.size(); i++)
                        {
                            // Each top level entry is passed as both the region and the root, so
                            // every top level element acts as the root of its own subtree.
                            MapRegion mapRegion =
                                    new MapRegion(mapRegionHierarchy.get(i), mapRegionHierarchy.get(i));
                            hierarchy.add(mapRegion);
                        }
                        callback.onMapStructure(hierarchy);
                        mCallbackAdapters.remove(this);
                    }

                    @Override
                    public void onMapStructureError(MapInfoErrorCode error)
                    {
                        callback.onMapStructureError(error);
                        mCallbackAdapters.remove(this);
                    }
                };
        // Registered before the native call for the same reason as the other queries.
        mCallbackAdapters.add(adapter);
        mMapDataApi.getMapStructure(adapter);
    }

    /**
     * Determines which map regions are relevant for update for the query parameter region.
     * If query parameter corresponds to a specific package rather than a region, identifier
     * of region corresponding to the package is used.
     * @param queryParameters query parameters for get relevant map regions for update
     *   query; for example are included region id queried for, the address of the region
     *   where the route starts and/or ends, preferred languages and house number queried
     *   for;  and the start and/or end geographical position of the route, given by coordinates,
     *   expressed in WGS84 standard.
     * @param callback callback with result of the query
     */
    public void getRelevantMapRegionsForUpdate(
            final RelevantMapRegionQueryParameters queryParameters,
            final RelevantMapRegionsForUpdateCallback callback)
    {
        // Adapter kept alive in mCallbackAdapters until one result or error is delivered.
        final RelevantMapRegionsForUpdateCallbackNative adapter =
                new RelevantMapRegionsForUpdateCallbackNative()
                {
                    @Override
                    public void onRelevantMapRegionsForUpdate(MapRegionIdList mapRegionIds)
                    {
                        callback.onRelevantMapRegionsForUpdate(mapRegionIds);
                        mCallbackAdapters.remove(this);
                    }

                    @Override
                    public void onRelevantMapRegionsForUpdateError(
                            RelevantMapRegionsForUpdateErrorCode error)
                    {
                        callback.onRelevantMapRegionsForUpdateError(error);
                        mCallbackAdapters.remove(this);
                    }
                };
        mCallbackAdapters.add(adapter);
        mMapDataApi.getRelevantMapRegionsForUpdate(queryParameters, adapter);
    }

    /**
     * Fetches available update packages for all areas from platform. List shows
     * what map and traffic data is available on the platform for updates
     */
    public void refreshMapDataPackages()
    {
        // Fire and forget; no callback is registered, so completion is not reported here.
        mMapDataApi.refreshMapDataPackages();
    }
}
