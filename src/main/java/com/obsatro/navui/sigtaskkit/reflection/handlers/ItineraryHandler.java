/*
 * Sends itinerary storage requests to the peer and routes each reply back to the caller that asked
 * for it. Every request method takes a new sequence number as its request id. Under peerLock, and
 * only when a peer is attached, it stores a callback in the RequestCache under that id and calls
 * the peer; an ErrorCodeException is rethrown as TaskException. Replies arrive on Result,
 * Itineraries and Locations, which fetch the callback by id and expected class. Remove, Store and
 * both kinds of Update wrap the caller's callback in a ResultCallback subclass that turns result 0
 * into DONE and anything else into FAILURE. Itinerary lists and location ids go straight to the
 * caller's own callback.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.core.Location2;
import app.core.TaskException;
import app.core.value.NamedItem;
import app.screen.NavUtils;
import app.tasks.ItineraryStorageTaskImpl;
import app.route.elements.ItineraryDescription;
import app.task.listener.ItineraryTaskListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.RequestCache;
import app.route.manager.ItineraryStorageView;
import app.route.plan.ItineraryImpl;
import app.route.plan.LocationObserver;
import app.util.DebugFlags;
import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import d.a.h.itinerary.Itinerary;
import d.a.h.itinerary.ItineraryCallbacks;
import d.a.h.itinerary.ItineraryClient;
import d.a.h.itinerary.ItineraryDraft;
import d.a.h.itinerary.ItineraryService;
import d.a.h.itinerary.LocationEntry;
import d.a.h.itinerary.LocationHandle;

import java.util.ArrayList;
import java.util.List;

public final class ItineraryHandler extends ReflectionInterface<ItineraryService> implements
    ItineraryTaskListener, ItineraryCallbacks {

    /**
     * Pending callbacks keyed by request id; only the reply handlers read from it, each asking for
     * the class it expects.
     */
    public final RequestCache callbacks;

    public ItineraryHandler(ReflectionFramework framework) {

        super(framework, Sex.EMale, 153, ItineraryService.class, ItineraryClient.class);

        callbacks = new RequestCache();
    }

    // BEGIN:: Callback Containers
    public static abstract class ResultCallback {

        /**
         * Result calls exactly one of these per matched reply: onSuccess for result 0, onFailure
         * for any other value.
         */
        public abstract void onFailure();
        public abstract void onSuccess();
    }

    /**
     * Keeps the itinerary name because the peer's reply carries only the request id. A non-null
     * callback must be an ItineraryManagerImpl.NameCallback for the cast to succeed.
     */
    public final static class RemoveCallback extends ResultCallback {
        public final StorageCallback callback;
        public final String name;
        public RemoveCallback(String itineraryName, StorageCallback callback) {
            this.name = itineraryName;
            this.callback = callback;
        }
        @Override
        public void onSuccess() {
            if (callback != null) ((ItineraryManagerImpl.NameCallback) callback).onNameResult(
                    ItineraryStorageTask.StorageStatus.DONE, name);
        }
        @Override
        public void onFailure() {
            if (callback != null) ((ItineraryManagerImpl.NameCallback) callback).onNameResult(
                    ItineraryStorageTask.StorageStatus.FAILURE, name);
        }
    }

    /**
     * Reports the description given to saveItinerary; a non-null callback must be an
     * ItineraryManagerImpl.AddCallback.
     */
    public final static class StoreCallback extends ResultCallback {
        public final SaveCallback callback;
        public final ItineraryDescription itinerary;
        public StoreCallback(SaveCallback addListener, ItineraryDescription info) {
            this.callback = addListener;
            this.itinerary = info;
        }
        @Override
        public void onSuccess() {
            if (callback != null) ((ItineraryManagerImpl.AddCallback) callback).onAdded(
                    ItineraryStorageTask.StorageStatus.DONE, itinerary);
        }
        @Override
        public void onFailure() {
            if (callback != null) ((ItineraryManagerImpl.AddCallback) callback).onAdded(
                    ItineraryStorageTask.StorageStatus.FAILURE, itinerary);
        }
    }

    /**
     * Used by requestItinerary; a non-null listener must be an
     * ItineraryStorageTaskImpl.ItineraryListNotifier.
     */
    public final static class UpdateCallback extends ResultCallback {
        public final ItineraryStorageView.ItineraryLoadListener callback;
        public final ItineraryDescription itinerary;
        public UpdateCallback(ItineraryStorageView.ItineraryLoadListener listener, ItineraryDescription value) {
            this.callback = listener;
            this.itinerary = value;
        }
        @Override
        public void onSuccess() {
            if (callback != null) ((ItineraryStorageTaskImpl.ItineraryListNotifier) callback).dispatchToListeners(
                    ItineraryStorageTask.StorageStatus.DONE, itinerary);
        }
        @Override
        public void onFailure() {
            if (callback != null) ((ItineraryStorageTaskImpl.ItineraryListNotifier) callback).dispatchToListeners(
                    ItineraryStorageTask.StorageStatus.FAILURE, itinerary);
        }
    }

    /**
     * Used by updateItinerary, which passes the list index as requestId rather than the peer
     * request id, and the renamed copy as itinerary. A non-null callback must be an
     * ItineraryManagerImpl.IndexUpdateCallback.
     */
    public final static class RenameCallback extends ResultCallback {
        public final ItineraryTaskListener.UpdateCallback callback;
        public final int requestId;
        public final ItineraryDescription itinerary;

        public RenameCallback(int requestId, ItineraryTaskListener.UpdateCallback callback,
                              ItineraryDescription itinerary) {
            this.requestId = requestId;
            this.callback = callback;
            this.itinerary = itinerary;
        }
        @Override
        public void onSuccess() {
            if (callback != null) ((ItineraryManagerImpl.IndexUpdateCallback) callback).onIndexUpdated(
                    ItineraryStorageTask.StorageStatus.DONE, requestId, itinerary);
        }
        @Override
        public void onFailure() {
            if (callback != null) ((ItineraryManagerImpl.IndexUpdateCallback) callback).onIndexUpdated(
                    ItineraryStorageTask.StorageStatus.FAILURE, requestId, itinerary);
        }
    }
    // END::




    // BEGIN:: Interface Methods //////////////////////////////////////////////////////////////////////

    @Override
    public void addItineraryListener(final ItineraryCallback itineraryListView) {

        // Each request uses a fresh id from nextSequence; the peer receives it narrowed to a short
        // and returns it with the reply.
        final int requestId = (int) nextSequence();
        try {

            synchronized (peerLock) {

                // With no peer attached nothing is stored or sent, so the listener is never called
                // back.
                if (hasPeer()) {

                    callbacks.store(requestId, itineraryListView, itineraryListView);
                    // The reply comes back through Itineraries with the same id.
                    peer.GetItineraries((short) requestId);
                }
            }
        }
        catch (ErrorCodeException e) { throw new TaskException(e); }
    }

    @Override
    public void loadItinerary(ItineraryDescription itinerary, ItineraryIdsCallback locationsListView) {

        final int requestId = (int) nextSequence();
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "getItineraryLocations requestId" + requestId + " itinerary: " + itinerary;
        }

        try {

            synchronized (peerLock) {

                if (hasPeer()) {

                    callbacks.store(requestId, locationsListView, locationsListView);
                    // The peer looks the itinerary up by name; the reply comes through Locations.
                    peer.GetLocations((short) requestId, itinerary.name);
                }
            }
        }
        catch (ErrorCodeException e) { throw new TaskException(e); }
    }

    @Override
    public void requestStorage(String name, StorageCallback callback) {

        final int requestId = (int) nextSequence();

        try {

            synchronized (peerLock) {

                if (hasPeer()) {

                    // The name travels in RemoveCallback so that Result can report which itinerary
                    // the outcome belongs to.
                    final RemoveCallback cb = new RemoveCallback(name, callback);
                    callbacks.store(requestId, cb, cb);
                    peer.Remove((short) requestId, name);
                }
            }
        }
        catch (ErrorCodeException e) { throw new TaskException(e); }
    }

    @Override
    public void requestItinerary(ItineraryDescription itinerary,
                                 List<Location2> legRoutes,
                                 ItineraryStorageView.ItineraryLoadListener callback) {

        final int requestId = (int) nextSequence();
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "updateLocations requestId" + requestId + " itinerary: " + itinerary;
        }

        final ItineraryDraft info;
        final LocationEntry[] handles;
        try {

            // Both conversions run before the lock is taken; a null legRoutes becomes an empty
            // location array.
            info = toItineraryInfo(itinerary);
            handles = toWaypoints(legRoutes);

            synchronized (peerLock) {

                if (hasPeer()) {
                    final UpdateCallback cb = new UpdateCallback(callback, itinerary);
                    callbacks.store(requestId, cb, cb);
                    peer.Update(
                        (short) requestId, itinerary.name, info, handles);
                }
            }
        }
        catch (ErrorCodeException e) { throw new TaskException(e); }
    }

    @Override
    public void saveItinerary(ItineraryDescription itinerary, LocationObserver storable,
                              SaveCallback callback) {

        // The observer must be an ItineraryImpl, since its leg routes are read through this cast.
        final List<Location2> legRoutes = ((ItineraryImpl) storable).getLegRoutes();

        final int requestId = (int) nextSequence();
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "createItinerary requestId" + requestId + " itinerary: " + itinerary;
        }

        if (DebugFlags.DEBUG_VERBOSE) {
            final StringBuilder sb = new StringBuilder("Store(").append(requestId)
                .append(",name=").append(itinerary.name)
                .append(", rank=").append(itinerary.rank);
            // Only the first label is traced.
            if (!itinerary.getLabels().isEmpty()) sb.append(",label=").append(itinerary.getLabels().get(0));
            sb.toString();
        }

        try {

            synchronized (peerLock) {

                if (hasPeer()) {
                    final StoreCallback cb = new StoreCallback(callback, itinerary);
                    callbacks.store(requestId, cb, cb);
                    final LocationEntry[] handles = toWaypoints(legRoutes);
                    // The reply reaches StoreCallback through Result.
                    peer.Store(
                        (short) requestId, toItineraryInfo(itinerary), handles);
                }
            }
        }
        catch (ErrorCodeException e) { throw new TaskException(e); }
    }

    @Override
    public void updateItinerary(int index, ItineraryDescription itinerary, String newName,
                                ItineraryTaskListener.UpdateCallback callback) {

        final int requestId = (int) nextSequence();
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "setName requestId" + requestId + " itinerary: " + itinerary
                + " name: " + newName;
        }

        // Renaming a copy leaves the caller's description untouched. The peer is sent the old name
        // as the key and a draft carrying the new name, and the callback later reports the renamed
        // copy.
        final ItineraryDescription itineraryCopy = new ItineraryDescription(itinerary);
        itineraryCopy.name = newName;

        final RenameCallback cb = new RenameCallback(index, callback, itineraryCopy);

        if (DebugFlags.DEBUG_VERBOSE) {
            final String message = "Update(" + requestId + "," + itinerary.name
                + ",{n:" + itineraryCopy.name
                + ", r:" + itineraryCopy.rank + "})";
        }

        try {

            synchronized (peerLock) {

                if (hasPeer()) {
                    callbacks.store(requestId, cb, cb);
                    // No location array is passed here, unlike in requestItinerary, so only the
                    // draft fields are sent.
                    peer.Update(
                        (short) requestId, itinerary.name, toItineraryInfo(itineraryCopy), null);
                }
            }
        }
        catch (ErrorCodeException e) { throw new TaskException(e); }
    }
    // END::




    // BEGIN:: Internal utility methods.
    public static ItineraryDraft toItineraryInfo(ItineraryDescription itinerary) {

        // An empty label list is sent as null rather than as an empty array; internal is always
        // false.
        String[] labels;
        final List<String> list = itinerary.getLabels();
        if (!NavUtils.isEmptyCollection(list)) {

            labels = list.toArray(new String[list.size()]);

        } else labels = null;

        final String name = itinerary.name;
        final Boolean internal = false;
        final Integer rank;
        // Ranks FIRST to FOURTH become 1 to 4, and FIFTH or any other rank becomes 5, the reverse
        // of the mapping in Itineraries.
        switch (itinerary.rank) {

            case FIRST:

                rank = 1;
                break;

            case SECOND:

                rank = 2;
                break;

            case THIRD:

                rank = 3;
                break;

            case FOURTH:

                rank = 4;
                break;

            default:
            case FIFTH:

                rank = 5;
                break;


        }
        return new ItineraryDraft(name, labels, internal, rank);
    }

    /**
     * Builds one entry per location in list order, each with the location id, type 0, and the
     * name, or null when the name has no text. For example, locations named Home and an empty name
     * give two entries, the second with a null name. Locations keeps only handles of type 0, the
     * value written here.
     */
    public static LocationEntry[] toWaypoints(List<Location2> legRoutes) {

        final LocationEntry[] handles;
        if (legRoutes!= null) {

            handles = new LocationEntry[legRoutes.size()];
            int i = 0;
            for (Location2 loc: legRoutes)
                handles[i++] = new LocationEntry(
                    loc.getId(), (short) 0, NavUtils.hasText(loc.getName()) ? loc.getName() : null);

        } else handles = new LocationEntry[0];
        return handles;
    }
    // END::




    @Override
    public void Result(short requestId, short result) {

        // A reply with an unknown id, or whose stored callback is not a ResultCallback, is
        // ignored.
        final ResultCallback cb = callbacks.take(requestId, ResultCallback.class);
        if (cb != null) {

            if (result == 0) cb.onSuccess();
            else cb.onFailure();
        }
    }

    /**
     * Label replies are accepted and ignored.
     */
    @Override
    public void LabelResult(short requestId, short result) {
    }

    @Override
    public void Labels(short requestId, short result, String[] labels) {
    }

    @Override
    public void Itineraries(short requestId, Itinerary[] itineraryArray) {

        // A reply with an unknown id, or one whose callback is not an ItineraryCallback, is
        // dropped.
        final ItineraryCallback callback = callbacks.take(requestId, ItineraryCallback.class);
        if (callback == null)
            return;

        final List<ItineraryDescription> list = new ArrayList<ItineraryDescription>();
        for (final Itinerary itinerary: itineraryArray) {

            final ItineraryDescription item =  new ItineraryDescription(itinerary.name);

            // Ranks 1 to 4 map back to FIRST to FOURTH; 0, 5 and any larger value give FIFTH.
            switch (itinerary.rank) {

                case 1:

                    item.rank = NamedItem.Rank.FIRST;
                    break;

                case 2:

                    item.rank = NamedItem.Rank.SECOND;
                    break;

                case 3:

                    item.rank = NamedItem.Rank.THIRD;
                    break;

                case 4:

                    item.rank = NamedItem.Rank.FOURTH;
                    break;

                default:

                    item.rank = NamedItem.Rank.FIFTH;
                    break;

            }
            // Peer timestamps count from 2000-01-01; shift them to the Unix epoch.
            item.created = itinerary.created + 946684800L;
            item.modified = itinerary.lastModified + 946684800L;

            // A null label array adds no labels, and blank labels are skipped; for example, work
            // and an empty string leave only work.
            final String[] labels = itinerary.labels;
            if (labels != null) {
                for (final String label: labels) {
                    if (NavUtils.hasText(label))
                        item.labels.add(label);
                }
            }
            list.add(item);
        }
        // The status here is always DONE, even for an empty array, which gives an empty list.
        callback.onItineraries(
            ItineraryStorageTask.StorageStatus.DONE, list);
    }

    @Override
    public void Locations(short requestId, short result, LocationHandle[] handles) {

        final ItineraryIdsCallback callback = callbacks.take(requestId, ItineraryIdsCallback.class);
        if (callback != null) {

            final List<Long> list = new ArrayList<Long>();
            // Success needs both result 0 and at least one handle; result 0 with an empty array is
            // reported as FAILURE with an empty list.
            if ((result == 0) && (handles.length != 0)) {

                for (LocationHandle handle: handles) {
                    // Handles whose type is not 0 are left out, so the list can be shorter than
                    // the array.
                    if (handle.type == 0)
                        list.add(handle.locationHandle);
                }
                if (DebugFlags.DEBUG_VERBOSE) {
                    final StringBuilder sb = new StringBuilder("Locations(").append(requestId).append(",");
                    boolean b = false;
                    for (long locationHandle: list)  {
                        if (b) sb.append(",");
                        sb.append(locationHandle);
                        b = true;
                    }
                    sb.toString();
                }
                callback.onIds(
                    ItineraryStorageTask.StorageStatus.DONE, list);

            } else {

                if (DebugFlags.DEBUG_VERBOSE && (result != 0)) {

                    final String message = "" + result;
                }
                // A failure always comes with an empty list.
                callback.onIds(
                    ItineraryStorageTask.StorageStatus.FAILURE, list);
            }
        }
    }
}
