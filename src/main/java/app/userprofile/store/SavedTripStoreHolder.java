/*
 * Keeps the saved-trip store for the active profile and converts single-trip lookup results into
 * ListResponseHandler calls. The store stays null until a profile function sets it, and the closed
 * flag records whether the module's shutdown already ran. SavedTripCallback turns each store trip
 * into a SavedTrip2 by mapping departure, destination and every waypoint to MapPlace and copying
 * metadata into plain lists and maps, then reports it as a one-element list; failures report an
 * empty list.
 */
package app.userprofile.store;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.StringList;
import com.obsatro.welnenix.userprofile.GetSavedTripCallbackErrorCode;
import com.obsatro.welnenix.userprofile.Metadata;
import com.obsatro.welnenix.userprofile.SavedTrip;
import com.obsatro.welnenix.userprofile.SavedTripStore;
import com.obsatro.welnenix.userprofile.StringToStringMap;
import com.obsatro.welnenix.userprofile.Trip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.geo.model.MapPlace;
import app.savedtrip.api.ListResponseHandler;
import app.savedtrip.api.ResultCode;
import app.savedtrip.model.SavedTrip2;
import app.savedtrip.model.SavedTripMetadata;
import app.poi.convert.PlaceConverter;
import app.userprofile.ActiveUserProfileProvider;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SavedTripStoreHolder {

    public final ActiveUserProfileProvider profileProvider;
    /**
     * Null until a trip store is created for an active profile; the module closes it on shutdown
     * when non-null.
     */
    public SavedTripStore store;
    /**
     * Set by the module's shutdown; a second shutdown throws once this is true.
     */
    public boolean closed;

    public SavedTripStoreHolder(ActiveUserProfileProvider activeUserProfileProvider) {
        Intrinsics.checkNotNullParameter(activeUserProfileProvider, "activeUserProfileProvider");

        profileProvider = activeUserProfileProvider;

    }

    /**
     * Converts WelneNix's single-trip lookup callback into a ListResponseHandler result.
     */
    public static final class SavedTripCallback implements SavedTripStore.GetSavedTripCallback {

        public final ListResponseHandler handler;
        /**
         * Holds only INTERNAL_ERROR; NOT_FOUND is handled separately in onGetFailed.
         */
        public final Map<GetSavedTripCallbackErrorCode, ResultCode> errorMap;

        public SavedTripCallback(ListResponseHandler responseHandler) {
            Intrinsics.checkNotNullParameter(responseHandler, "responseHandler");
            handler = responseHandler;

            this.errorMap = kotlin.collections.MapsKt.mapOf(
                    new Pair<>(GetSavedTripCallbackErrorCode.INTERNAL_ERROR, ResultCode.InternalError));
        }

        @Override public void onGetFailed(GetSavedTripCallbackErrorCode error) {
            Intrinsics.checkNotNullParameter(error, "error");
            // A missing trip counts as success with an empty list, so callers must treat no
            // entries as not found.
            if (error == GetSavedTripCallbackErrorCode.NOT_FOUND) {
                handler.onResult(ResultCode.Success, kotlin.collections.EmptyList.INSTANCE);
            } else {
                // getValue throws NoSuchElementException for any code absent from errorMap, so
                // such a code never reaches the handler.
                ResultCode resultCode = kotlin.collections.MapsKt.getValue(this.errorMap, error);
                handler.onResult(resultCode, kotlin.collections.EmptyList.INSTANCE);
            }
        }

        @Override public void onGetResult(SavedTrip result) {
            Intrinsics.checkNotNullParameter(result, "result");
            // Wraps the single converted trip in a one-element list.
            handler.onResult(ResultCode.Success,
                    kotlin.collections.CollectionsKt.listOf(toSavedTrip2(result)));
        }


        /**
         * Create an [SavedTrip2] from a WelneNix [SavedTrip].
         *
         *
         * @return The converted [SavedTrip2].
         */
        private SavedTrip2 toSavedTrip2(SavedTrip savedTrip) {
            Intrinsics.checkNotNullParameter(savedTrip, "savedTrip");

            // Get the primitive data from the SavedTrip
            String id = savedTrip.getId();
            Trip trip = savedTrip.getTrip();
            Intrinsics.checkNotNullExpressionValue(trip, "savedTrip.trip");
            Intrinsics.checkNotNullParameter(trip, "trip");
            Place destination = trip.getDestination();
            Intrinsics.checkNotNullExpressionValue(destination, "trip.destination");
            MapPlace destinationPoi = PlaceConverter.toPoi(destination);
            Place departure = trip.getDeparture();
            Intrinsics.checkNotNullExpressionValue(departure, "trip.departure");
            MapPlace departurePoi = PlaceConverter.toPoi(departure);
            Iterable waypoints = trip.getWaypoints();
            Intrinsics.checkNotNullExpressionValue(waypoints, "trip.waypoints");
            // Presizes the list to the waypoint count when waypoints is a collection, otherwise to
            // 10.
            ArrayList<MapPlace> waypointPois = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(waypoints, 10));
            // Converts waypoints in their iteration order, one MapPlace per place.
            for (Place place : (Iterable<Place>) waypoints) {
                Intrinsics.checkNotNullExpressionValue(place, "place");
                waypointPois.add(PlaceConverter.toPoi(place));
            }

            app.geo.model.Trip navclTrip = new app.geo.model.Trip(destinationPoi, departurePoi, waypointPois);


            Metadata metadata = savedTrip.getMetadata();
            Intrinsics.checkNotNullExpressionValue(metadata, "savedTrip.metadata");
            SavedTripMetadata converted = toSavedTripMetadata(metadata);


            return new SavedTrip2(id, navclTrip, converted);
        }

        /**
         * Create an [SavedTripMetadata] from an [Metadata].
         *
         *
         * @return the converted [SavedTripMetadata].
         */
        private SavedTripMetadata toSavedTripMetadata(Metadata metadata) {
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            String name = metadata.getName();
            StringList labelList = metadata.getLabels();
            Intrinsics.checkNotNullExpressionValue(labelList, "metadata.labels");
            // Copies the labels into a new mutable list, so later changes to the result do not
            // touch the store's list.
            List labels = CollectionsKt.toMutableList(labelList);
            StringToStringMap detailMap = metadata.getDetails();
            // Copies details into a TreeMap, so keys come out sorted; a null details map makes
            // this constructor throw.
            TreeMap details = new TreeMap(detailMap);
            Integer rank = metadata.getRank();
            // Only the STARRED state maps to true; every other state becomes false.
            boolean starred = metadata.isStarred() == Metadata.StarredState.STARRED;

            return new SavedTripMetadata(name, labels, details, rank, starred);
        }
    }
}
