/*
 * Connects client code to a location-info peer service through two flows that share one lock.
 * Lookup flow: createSubscription builds a LocationInfoRequest, registers it in pendingRequests
 * under a sequence id and runs the query's executor; peer callbacks such as QueryHandle, Result,
 * AddLocationResult, Clone and UpdateLocationResult find the request by that id and pass the
 * outcome to the callbacks held by the PolicyLocationInfoQuery. Position flow: requestPositions
 * and cancelPositions keep listenersById, subscribing with setMode and unsubscribing with
 * setPriority; subscriptionIds links each tracking id to its subscription id until SubscribeResult
 * arrives. Each shown peer call runs under peerLock only when hasPeer() is true, and
 * ErrorCodeException is rethrown as TaskException.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo;

import app.core.TaskException;
import app.plate.parse.ListMultiMap;
import d.a.a.l.reflection.ReflectionInterface;
import app.location.lookup.LocationQueries;
import app.route.poi.PoiRepository;
import app.task.listener.PositionListener;
import app.util.DebugFlags;
import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.location.info.LocationInfoAttribute;
import app.location.info.LocationInfoClient;
import app.location.info.LocationInfoListener;
import app.location.info.LocationInfoService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lookup handler.
 *
 */
public final class LocationInfoHandler extends ReflectionInterface<LocationInfoService> implements LocationInfoListener, PositionListener {

    /** Pending requests by request id. */
    public final Map<Long, LocationInfoRequest> pendingRequests = Collections.synchronizedMap(new HashMap<Long, LocationInfoRequest>());
    /**
     * Maps the tracking id sent with each Subscribe call to the subscription id it was for;
     * setMode adds entries and SubscribeResult removes them.
     */
    public final Map<Long, Integer> subscriptionIds = Collections.synchronizedMap(new HashMap<Long, Integer>());

    /** Repository notified of location changes. */
    public volatile PoiRepository listener;

    /** For each subscription, the listeners to it. */
    public final ListMultiMap<Integer, PositionListener.PositionCallback> listenersById = new ListMultiMap<Integer, PositionListener.PositionCallback>();

    /**
     * Location info fields and their keys.
     *
     */
    public enum LocationInfoField {

        /** Provider logo. */
        PROVIDER_LOGO("providerLogo"),
        /** Field name for the location handle of the associated location. */
        LOCATION_HANDLE("locationHandle"),
        /** Country name. */
        COUNTRY_NAME("countryName"),
        /** Country ISO code. */
        COUNTRY_ISO("countryCode"),
        /** Province name. */
        PROVINCE_NAME("provinceName"),
        /** State name. */
        STATE_NAME("stateName"),
        /** State abbreviation. */
        STATE_ABBREVIATION("stateAbbreviation"),
        /** County name. */
        COUNTY_NAME("countyName"),
        /** City name. */
        CITY_NAME("cityName"),
        /** District name. */
        DISTRICT_NAME("districtName"),
        /** Locality name. */
        LOCALITY_NAME("localityName"),
        /** Street name. */
        STREET_NAME("streetName"),
        /** Postal Code. */
        POSTAL_CODE("postalCode"),
        /** Building name. */
        BUILDING_NAME("buildingName"),
        /** Apartment name. */
        APARTMENT_NAME("apartmentName"),
        /** House number. */
        HOUSE_NUMBER("houseNumber"),
        /** Coordinate. */
        WGS84COORDINATE_PAIR_MAP_MATCHED("wgs84CoordinatePairMapMatched"),
        /** Coordinate. */
        WGS84COORDINATE_PAIR_RAW("wgs84CoordinatePairRaw"),
        /** Crossing indication. */
        CROSSING("crossing"),
        /** Source table. */
        SOURCE_TABLE("sourceTable"),
        /** Location name. */
        NAME("name"),
        /** Category value. */
        CATEGORY_VALUE("categoryValue"),
        /** Search category value. */
        SEARCH_CATEGORY_VALUE("searchCategoryValue"),
        /** Driving distance. */
        DRIVING_DISTANCE("drivingDistance"),
        /** Driving offset on route. */
        DRIVING_OFFSET_ON_ROUTE("drivingOffsetOnRoute"),
        /** Safety location type. */
        SAFETY_LOCATION_TYPE("safetyLocationType"),
        /** Maximum legal speed. */
        MAX_LEGAL_SPEED("maxLegalSpeed"),
        /** Heading. */
        HEADING("heading"),
        /** Reference location. */
        REFERENCE_LOCATION_HANDLE("referenceLocationHandle"),
        /** The labels associated with the location. */
        LABELS("labels"),
        /** Address. */
        ADDRESS("address"),
        /** Search input. */
        SEARCH_INPUT("searchInput"),
        /** Icon set id. */
        ICON_SET_ID("iconSetId"),
        /** Brand. */
        BRAND("brand"),
        /** Mark reason. */
        MARK_REASON("markReason"),
        /** Timestamp. */
        TIMESTAMP("timestamp"),
        /** Time zone. */
        TIMEZONE("timeZone"),
        /** Indicates whether the location is starred. */
        STARRED("starred"),
        /** Detailed data. */
        DETAILED_DATA("detailedData"),
        /** Straight Distance. */
        STRAIGHT_LINE_DISTANCE("straightLineDistance"),
        /** Standard category ID. */
        STANDARD_CATEGORY_ID("standardCategoryId"),
        /** Detailed phone numbers. */
        DETAILED_PHONE_NUMBERS("detailedPhoneNumbers"),
        /** Phone number. */
        PHONE_NUMBER("phoneNumber"),
        /** UUID. */
        LOCATION_UUID("uuid"),
        /** The type of location. */
        LOCATION_TYPE("locationType"),
        /** Named attributes. */
        NAMED_ATTRIBUTES("namedAttributes"),
        /** The proximity with searched location. */
        PROXIMITY_MATCH("proximityMatch"),

        ;

        /**
         * Key string for the field as given in the constructor, for example "countryCode" for
         * COUNTRY_ISO.
         */
        public final String key;

        /**
         * Constructs a LocationInfoField with the specified key.
         *
         * @param key The key to use for this LocationInfoField instance.
         */
        private LocationInfoField(String key) {
            this.key = key;
        }
    }

    /**
     * A pending location info request.
     */
    public class LocationInfoRequest implements PositionListener.LifecycleCallback {

        /** The request id. */
        public volatile long requestId;
        /** The query id for this request. */
        public volatile long queryId;
        /** The actual query. */
        public final PositionListener.SubscriptionOptions infoQuery;

        /**
         * Construct the BaseRequest object.
         * @param infoQuery The query to base the request upon.
         */
        public LocationInfoRequest(final PositionListener.SubscriptionOptions infoQuery) {
            this.infoQuery = infoQuery;
            // The id comes from nextSequence at construction, but the request is not in
            // pendingRequests until execute or onStart registers it.
            requestId = nextSequence();
        }

        /**
         * Registers the request and starts the lookup on the given service.
         *
         * @param service The service to use for the request.
         * @throws MalformedParameterException when the lookup fails.
         * @throws ChannelFailureException when the lookup fails.
         * @throws MarshalException when the lookup fails.
         */
        public void execute(final LocationInfoService service) throws MalformedParameterException, ChannelFailureException, MarshalException {
            // Registering before the query runs means peer callbacks carrying this id can find the
            // request in pendingRequests.
            registerRequest(this);
            final long id = requestId;
            final LocationQueries.PolicyLocationInfoQuery query = (LocationQueries.PolicyLocationInfoQuery) infoQuery;
            // With no executor the request stays registered but nothing is sent for it.
            if (query.executor != null) {
                if (DebugFlags.DEBUG_UI) {
                    query.queryInfo.toString();
                }
                query.executor.execute(id, service, query.queryInfo);
            }
        }

        /** Adds the request to the pending requests unless it is already there. */
        public final void registerRequest(final LocationInfoRequest request) {
            // Registering twice under the same id keeps the first entry, so repeat calls do
            // nothing.
            if (!pendingRequests.containsKey(request.requestId)) {
                pendingRequests.put(request.requestId, request);
            }
        }

        @Override
        public String toString() {
            return new StringBuilder()
                    .append("LocationInfoBaseRequest{")
                    .append("mRequestId=")
                    .append(requestId)
                    .append(", mQueryId=")
                    .append(queryId)
                    .append(", mInfoQuery=")
                    .append(infoQuery)
                    .append('}')
                    .toString();
        }

        /**
         * Removes the request first, so later peer callbacks for this id are ignored, then passes
         * the failure status to the cancel callback if one is set.
         */
        public void onFailure(int status) {
            if (DebugFlags.DEBUG_LOCATION) {
                if (status == 3) {
                }
            }
            if (DebugFlags.DEBUG_ERRORS) {}
            removeRequest(LocationInfoHandler.this, this);
            final LocationQueries.CancelCallback callback = ((LocationQueries.PolicyLocationInfoQuery) infoQuery).cancelCallback;
            if (callback != null) {
                callback.onCancel(status);
            }
        }

        /**
         * One-shot: the request leaves pendingRequests before the result callback runs.
         * locationHandle is null when reached from UpdateLocationResult.
         */
        public void onResult(final Long locationHandle, int status) {
            removeRequest(LocationInfoHandler.this, this);
            final LocationQueries.PolicyLocationInfoQuery query = (LocationQueries.PolicyLocationInfoQuery) infoQuery;
            final LocationQueries.QueryCallback callback = query.resultListener;
            if (callback != null) {
                callback.onResult(locationHandle, query.queryInfo, status);
            }
        }

        /**
         * Removing an id that is already gone does nothing, so calling this after onFailure, as
         * Result does for status 3 and 4, causes no error.
         */
        public void notifyComplete() {
            if (DebugFlags.DEBUG_LOCATION) {}
            removeRequest(LocationInfoHandler.this, this);
            final LocationQueries.PolicyLocationInfoQuery query = (LocationQueries.PolicyLocationInfoQuery) infoQuery;
            final LocationQueries.QueryCompleteListener callback = query.completeListener;
            if (callback != null) {
                callback.onQueryComplete(query.queryInfo);
            }
        }

        /**
         * Asks the peer for the next page of the open query.
         */
        @Override
        public void onStart() {
            synchronized (peerLock) {
                if (hasPeer()) {
                    try {
                        // Each page gets a new request ID; the old entry is removed from
                        // pendingRequests under its previous ID.
                        removeRequest(LocationInfoHandler.this, this);
                        // The new id is registered again so that Result callbacks for the next
                        // page find this request; queryId is whatever QueryHandle stored, or 0 if
                        // it has not arrived.
                        requestId = nextSequence();
                        registerRequest(this);
                        peer.NextPage(requestId, queryId,
                                ((LocationQueries.PolicyLocationInfoQuery) infoQuery).queryInfo.pageSize);
                    }
                    catch (final ErrorCodeException e) {
                        throw new TaskException(e);
                    }
                }
            }
        }

        @Override
        public void onStop() {
            // Closes the query on the peer and drops the request; with no peer the request stays
            // in pendingRequests.
            synchronized (peerLock) {
                if (hasPeer()) {
                    try {
                        removeRequest(LocationInfoHandler.this, this);
                        peer.CloseQuery(requestId, queryId);
                    }
                    catch (final ErrorCodeException e) {
                        throw new TaskException(e);
                    }
                }
            }
        }
    }

    /**
     * Construct a {@link LocationInfoHandler}.
     *
     * @param framework the interface to the reflection library.
     */
    public LocationInfoHandler(final ReflectionFramework framework) {
        super(framework, ReflectionInterface.Sex.EMale, 130, LocationInfoService.class, LocationInfoClient.class);
    }


    /**
     * Delivers an add result to the pending request, or releases the handle when no request
     * matches.
     */
    @Override
    public void AddLocationResult(final long requestId, final short status, final Long locationHandle) {
        if (DebugFlags.DEBUG_LOCATION) {}
        final LocationInfoRequest request = pendingRequests.get(requestId);
        if (request != null) {
            request.onResult(locationHandle, status);
        } else {
            if (DebugFlags.DEBUG_ERRORS) {}
            if (locationHandle != null) {
                // Releases the handle without removing the location; setInterval throws
                // IllegalArgumentException for a handle of 0.
                setInterval(locationHandle, false);
            }
        }
    }

    @Override
    public void Changed(long nativeHandle) {

    }

    @Override
    public void setOptions(PoiRepository repository) {
        // Stored in a volatile field so location change callbacks on other threads see the newest
        // repository, or null.
        listener = repository;
    }

    /**
     * Removes by the request's current id, so after onStart has run the entry under the new id is
     * the one removed.
     */
    public static void removeRequest(final LocationInfoHandler handler, final LocationInfoRequest request) {
        if (DebugFlags.DEBUG_UI) {}
        handler.pendingRequests.remove(request.requestId);
    }

    @Override
    public void Clone(final long requestId, final Long locationHandle) {
        // A null handle is ignored; the check must come before the unboxing on the next line,
        // which would throw on null.
        if(locationHandle == null) {
            if (DebugFlags.DEBUG_ERRORS) {}
            return;
        }
        final long handle = locationHandle;
        if (DebugFlags.DEBUG_LOCATION) {}
        final LocationInfoRequest request = pendingRequests.get(requestId);
        if (request != null) {
            // A clone always reports status 0 to the request.
            request.onResult(handle, 0);
        } else {
            if (DebugFlags.DEBUG_ERRORS) {}
        }
    }

    @Override
    public void LocationAdded(final String locationContextId, final int id) {
        if (DebugFlags.DEBUG_LOCATION) {}
        if (listener != null) {
            listener.updateInt(locationContextId, id);
        }
        notifyListeners(id);
    }

    @Override
    public void LocationRemoved(final String locationContextId, final int id) {
        if (DebugFlags.DEBUG_LOCATION) {}
        if (listener != null) {
            listener.saveInt(locationContextId, id);
        }
        notifyListeners(id);
    }


    @Override
    public void LocationUpdated(final String locationContextId, final int id) {
        if (DebugFlags.DEBUG_LOCATION) {}
        if (listener != null) {
            listener.setIntAt(locationContextId, id);
        }
        notifyListeners(id);
    }

    /**
     * Notifies all callbacks registered for the given id.
     * @param id the subscription id
     */
    public final void notifyListeners(final int id) {
        // Returns null when no callback has asked for this id.
        final List<PositionListener.PositionCallback> all = listenersById.get(id);
        if (all != null) {
            // The lists are created as CopyOnWriteArrayList in requestPositions, so a callback
            // that cancels itself while being notified does not disturb the iteration.
            for (final PositionListener.PositionCallback callback: all) {
                callback.onError(id);
            }
        }
    }

    @Override
    public void cancelPositions(int id, PositionListener.PositionCallback callback) {
        // Only the given callback is dropped; the peer subscription ends with the last callback.
        final List<PositionListener.PositionCallback> callbackList = listenersById.get(id);
        if (callbackList != null) {
            callbackList.remove(callback);
            if (callbackList.isEmpty()) {
                // Dropping the entry makes a later requestPositions for the same id count as new
                // and subscribe again.
                listenersById.remove(id);
                // setPriority sends Unsubscribe for this subscription id.
                setPriority(id);
            }
        }
    }

    @Override
    public void QueryHandle(long requestId, long queryId) {
        final LocationInfoRequest request = pendingRequests.get(requestId);
        if (request != null) {
            // Stores the peer's query id, which onStart and onStop pass back with NextPage and
            // CloseQuery.
            request.queryId = queryId;
        } else {
            if (DebugFlags.DEBUG_ERRORS) {}
        }
    }

    @Override
    public void Result(final long requestId, final long queryId, final short status, final LocationInfoAttribute[] attrs) {

        final LocationInfoRequest request = pendingRequests.get(requestId);
        // Results for ids no longer pending, such as after onStop, are dropped.
        if (request == null) {
            return;
        }
        switch (status) {
        // Statuses 3 and 4 fire both the cancel callback and the complete listener, in that order.
        case 3:
        case 4:
            request.onFailure(status);
            request.notifyComplete();
            break;
        case 0: {
            final LocationQueries.PolicyLocationInfoQuery infoQuery = (LocationQueries.PolicyLocationInfoQuery) request.infoQuery;
            final LocationQueries.ResultCollector resultCollector = infoQuery.queryPolicy;
            // The collector returns true when it has enough results; with no collector, a status 0
            // result never completes the request.
            if ((resultCollector != null) ? resultCollector.collectResult(attrs, infoQuery.queryInfo) : false) {
                request.notifyComplete();
            }
        }
        break;
        // Statuses 1 and 2 complete the query without passing the attributes to the collector.
        case 1:
        case 2:
            request.notifyComplete();
            break;
        default:
            // Any other status throws on the thread that delivered the callback.
            throw new IllegalArgumentException("unrecognized query status: " + status);
        }
    }


    @Override
    public void SubscribeResult(long requestId, short result) {
        if (DebugFlags.DEBUG_LOCATION) {}
        // The tracking id is removed whatever the result, so each SubscribeResult is handled once.
        Integer subscriptionIdObject = subscriptionIds.remove(requestId);
        // Callbacks are told only when result is not 0. Example: tracking id 7 mapped to
        // subscription 42; SubscribeResult(7, 2) calls onPosition(42) on each callback for 42 and
        // removes 7.
        if (result != 0 && subscriptionIdObject != null) {
            final int subscriptionId = subscriptionIdObject;
            final List<PositionListener.PositionCallback> listeners = listenersById.get(subscriptionId);
            if (listeners != null) {
                for (final PositionListener.PositionCallback listener: listeners) {
                    listener.onPosition(subscriptionId);
                }
            }
        }
    }

    @Override
    public void UpdateLocationResult(long requestId, short status) {
        // Unlike Result, this never calls notifyComplete.
        final LocationInfoRequest request = pendingRequests.get(requestId);
        if (request == null) {
            return;
        }
        switch (status) {
        // Statuses 0 to 2 count as success and report no location handle.
        case 0:
        case 1:
        case 2:
            request.onResult(null, status);
            break;
        case 3:
        case 4:
            request.onFailure(status);
            break;
            default:
                throw new IllegalArgumentException("unrecognized query status: " + status);
        }
    }

    /**
     * Perform a query.
     *
     * @param baseQuery the query to perform.
     * @return a {@link PositionListener.LifecycleCallback} for the request.
     */
    @Override
    public  LifecycleCallback createSubscription(final PositionListener.SubscriptionOptions baseQuery) {
        // Building, registering and starting the request all happen under peerLock, so hasPeer()
        // cannot change between the check and the peer calls.
        synchronized (peerLock) {
            LocationInfoRequest request = new LocationInfoRequest(baseQuery);
            if (hasPeer()) {
                try {
                    request.execute(peer);
                }
                catch (ErrorCodeException e) {
                    // execute has already registered the request, so it is removed again before
                    // the error is rethrown.
                    pendingRequests.remove(request.requestId);
                    throw new TaskException(e);
                }
            }
            // Returned even with no peer; the request is then neither registered nor sent, and its
            // onStart and onStop do nothing while there is no peer.
            return request;
        }
    }

    /**
     * Releases the given location handle; with fullRemove the location is removed as well.
     */
    @Override
    public void setInterval(long handle, boolean fullRemove) {
        if (DebugFlags.DEBUG_LOGGING) {}
        // A handle of 0 is rejected before any lock is taken.
        if (0 == handle) {
            throw new IllegalArgumentException("locationHandle");
        }
        synchronized (peerLock) {
            if (hasPeer()) {
                try {
                    if (DebugFlags.DEBUG_LOCATION) {}

                    // Wraps the single handle in an array, since the peer calls take a list of
                    // handles.
                    final long[] toRemove = new long[] {handle};
                    // fullRemove also removes the location; otherwise only the handle is released.
                    if (fullRemove) {
                        peer.RemoveAndReleaseLocations(toRemove);
                    } else {
                        peer.ReleaseLocationHandles(toRemove);
                    }
                }
                catch (final ErrorCodeException e) {
                    throw new TaskException(e);
                }
            }
        }
        if (DebugFlags.DEBUG_LIST) {}
    }

    @Override
    public void requestPositions(int id, PositionListener.PositionCallback callback) {
        // Computed before the put below, so it tells whether this is the first callback for the
        // id. Example: the first requestPositions(5, a) subscribes, and a second
        // requestPositions(5, b) only adds b.
        boolean isNew = !listenersById.containsKey(id);
        List<PositionListener.PositionCallback> callbackList = listenersById.get(id);
        if (callbackList == null) {
            callbackList = new CopyOnWriteArrayList<PositionListener.PositionCallback>();
            listenersById.put(id, callbackList);
        }
        callbackList.add(callback);
        if (isNew) {
            setMode(id);
        }
    }

    /**
     * Subscribes to the given id on the peer under a new tracking id.
     */
    @Override
    public void setMode(final int id) {
        if (DebugFlags.DEBUG_UI) {}
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    final long trackId = nextSequence();
                    // The mapping is stored before Subscribe is sent, so SubscribeResult can find
                    // it; with no peer nothing is stored or sent.
                    subscriptionIds.put(trackId, id);
                    peer.Subscribe(trackId, id);
                }
            }
        }
        catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void setFilters(final List<Long> locationHandles, boolean remove) {
        if (DebugFlags.DEBUG_LOGGING) {
            locationHandles.size();
        }
        if (DebugFlags.DEBUG_LOCATION) {
            final StringBuilder builder = new StringBuilder();
            builder.append("ReleaseLocationHandles(");
            int i = 0;
            for (final Long found: locationHandles) {
                if (i++ != 0) {
                    builder.append(",");
                }
                builder.append(found);
            }
            builder.append(")");
        }
        synchronized (peerLock) {
            if (hasPeer()) {
                try {
                    // Copies the handles into a long array; a null element in the list would throw
                    // when unboxed.
                    final long[] toRemove = new long[locationHandles.size()];
                    int i = 0;
                    for (final Long found: locationHandles) {
                        toRemove[i++] = found;
                    }
                    // remove set removes the locations as well; otherwise only their handles are
                    // released.
                    if (remove) {
                        peer.RemoveAndReleaseLocations(toRemove);
                    } else {
                        peer.ReleaseLocationHandles(toRemove);
                    }
                }
                catch (final ErrorCodeException e) {
                    throw new TaskException(e);
                }
            }
        }
    }

    @Override
    public void setPriority(int priority) {
        if (DebugFlags.DEBUG_UI) {}
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    // cancelPositions passes the subscription id here, and that id is what
                    // Unsubscribe receives.
                    peer.Unsubscribe(priority);
                }
            }
        }
        catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }
}
