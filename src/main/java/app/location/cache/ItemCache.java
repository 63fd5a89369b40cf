/*
 * Keeps search result items in insertion order and indexes POI results by location id, both to the
 * result and to its list position. Items enter through addItem or addItems, and execute resets
 * every cached item and empties all three structures. The applyDetails methods copy a POI's
 * location into a builder, layer vehicle profile data on it and pass the rebuilt location to
 * replaceItem, which swaps the result in place. The add and execute methods lock on the cache
 * itself; the apply and replace methods do not.
 */
package app.location.cache;

import android.annotation.SuppressLint;
import android.util.LongSparseArray;

import app.core.FuelStationWaypoint;
import app.poi.detail.PoiDetails;
import app.poi.detail.PoiLocation;
import app.route.manager.LocationInfoManager;
import app.screen.NavUtils;
import app.search.model2.PoiSearchResult;
import app.search.model2.SearchResultBase;
import app.ui.search.AppUtilsKt;
import app.util.Action;
import app.util.DebugFlags;

import app.support.Log2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Cache of search result items, with POI results indexed by location id.
 */
public class ItemCache implements Action {

    /********************************************************************************************************************
     * Fields
     ********************************************************************************************************************/
    // cached items in insertion order
    public final List<SearchResultBase> items = new LinkedList<>();
    // POI results by location id
    @SuppressLint("UseSparseArrays")
    public final Map<Long, PoiSearchResult> itemsById = new HashMap<>();
    // position in items by location id
    public final LongSparseArray<Integer> indexById = new LongSparseArray<>();

    /**
     * Overrides at most one of address, contact or services, picked in this order: profiles if
     * non-null, else fuelType if non-null, else fuelDetails if non-empty. With both profiles and
     * fuelType set, only address changes. vehicleTypes is applied on its own when non-empty. The
     * result must already be cached, because replaceItem looks up its position by id.
     */
    public final void applyDetailsToPlain(PoiSearchResult poiResult, LocationInfoManager.VehicleProfileParams vehicleProfileParams) {
        final PoiDetails poiItem = (PoiDetails) (FuelStationWaypoint) poiResult.location;
        final PoiDetails.Builder builder = new PoiDetails.Builder(poiItem.repository);
        builder.copyFrom(poiItem);
        if (vehicleProfileParams.profiles != null) {
            if (DebugFlags.DEBUG_UI) {
                Log2.newBuilder("parkingDetails: ").append(vehicleProfileParams.profiles).toString();
            }
            builder.address = vehicleProfileParams.profiles;
        } else if (vehicleProfileParams.fuelType != null) {
            if (DebugFlags.DEBUG_UI) {
                Log2.newBuilder("chargingDetails: ").append(vehicleProfileParams.fuelType).toString();
            }
            builder.contact = vehicleProfileParams.fuelType;
        } else if (!NavUtils.isEmptyCollection(vehicleProfileParams.fuelDetails)) {
            if (DebugFlags.DEBUG_UI) {
                Log2.newBuilder("fuelDetails: ").append(vehicleProfileParams.fuelDetails).toString();
            }
            builder.services = vehicleProfileParams.fuelDetails;
        }
        if (!NavUtils.isEmptyCollection(vehicleProfileParams.vehicleTypes)) {
            builder.attachments = vehicleProfileParams.vehicleTypes;
        }
        replaceItem(poiResult, builder.build());
    }

    /**
     * Same choice of overrides as applyDetailsToPlain, but for a location that is a PoiLocation,
     * rebuilt with its own builder.
     */
    public final void applyDetailsToExtended(PoiSearchResult poiResult, LocationInfoManager.VehicleProfileParams vehicleProfileParams) {
        final PoiLocation poiItem = (PoiLocation) (FuelStationWaypoint) poiResult.location;
        final PoiLocation.PoiLocationBuilder builder = new PoiLocation.PoiLocationBuilder(poiItem.repository);
        builder.copyFrom(poiItem);
        if (vehicleProfileParams.profiles != null) {
            if (DebugFlags.DEBUG_UI) {
                Log2.newBuilder("parkingDetails: ").append(vehicleProfileParams.profiles).toString();
            }
            builder.address = vehicleProfileParams.profiles;
        } else if (vehicleProfileParams.fuelType != null) {
            if (DebugFlags.DEBUG_UI) {
                Log2.newBuilder("chargingDetails: ").append(vehicleProfileParams.fuelType).toString();
            }
            builder.contact = vehicleProfileParams.fuelType;
        } else if (!NavUtils.isEmptyCollection(vehicleProfileParams.fuelDetails)) {
            if (DebugFlags.DEBUG_UI) {
                Log2.newBuilder("fuelDetails: ").append(vehicleProfileParams.fuelDetails).toString();
            }
            builder.services = vehicleProfileParams.fuelDetails;
        }
        if (!NavUtils.isEmptyCollection(vehicleProfileParams.vehicleTypes)) {
            builder.attachments = vehicleProfileParams.vehicleTypes;
        }
        replaceItem(poiResult, builder.build());
    }

    /********************************************************************************************************************
     * Overrides
     ********************************************************************************************************************/
    @Override
    public synchronized void execute() {
        // Each item is reset before the references are dropped, and the three structures are
        // cleared together so the id indexes never point past the list.
        AppUtilsKt.forEach(items, SearchResultBase::reset);
        items.clear();
        itemsById.clear();
        indexById.clear();
    }

    /**
     * Adding a second POI with the same id replaces the earlier entries in both indexes, while the
     * older item stays in the list.
     */
    public synchronized void addItem(SearchResultBase item) {
        items.add(item);
        if (item instanceof PoiSearchResult) {
            final PoiSearchResult poiResult = (PoiSearchResult) item;
            itemsById.put(poiResult.location.getId(), poiResult);
            // The item was just appended, so its position is size minus one; the third item added
            // sits at 2.
            indexById.append(poiResult.location.getId(), items.size() - 1);
        }
    }

    /**
     * Each addItem call takes the same lock again, which Java allows, so the whole batch goes in
     * without interleaving.
     */
    public synchronized void addItems(List<SearchResultBase> items) {
        for (SearchResultBase item : items) {
            addItem(item);
        }
    }

    /**
     * The new result keeps the old score, route offset and source. The id must be in indexById,
     * because unboxing a missing Integer throws.
     */
    public final void replaceItem(PoiSearchResult poiOldResult, PoiDetails poiDetails) {
        final PoiSearchResult poiNewResult = new PoiSearchResult(poiDetails, poiOldResult.score, poiOldResult.offsetAlongRoute, poiOldResult.source);
        poiDetails.repository.removeItem(poiDetails);
        final int index = indexById.get(poiOldResult.location.getId());
        // Removing and then inserting at the same index leaves every other item where it was, so
        // indexById needs no update.
        items.remove(index);
        items.add(index, poiNewResult);
        poiOldResult.reset();
        itemsById.put(poiOldResult.location.getId(), poiNewResult);
    }

}
