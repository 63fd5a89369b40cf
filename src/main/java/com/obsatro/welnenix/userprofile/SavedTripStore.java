/*
 * Wraps a SavedTripStoreNative so that each of its five asynchronous saved-trip operations
 * (create, delete, get, search, update) takes a plain Java callback interface. Each public
 * operation first wraps the caller's callback in an inner adapter that extends the matching native
 * callback type. It then records the adapter in a per-operation synchronized set, and only after
 * that passes the adapter to the native store. When the native side invokes either of an adapter's
 * two methods, the adapter forwards the call to the caller's callback and then removes itself from
 * its set through this store. close forwards directly to the native store.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.navcl.api.StringList;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SavedTripStore implements AutoCloseable
{
    /**
     * The native store that every operation and close are forwarded to; it is passed in, so the
     * caller decides its lifetime.
     */
    private final SavedTripStoreNative mSavedTripStoreNative;
	/**
	 * These sets are synchronized HashSets. An adapter is added on the calling thread and
	 * removed on whichever thread delivers its callback.
	 */
	private final Set<CreateSavedTripCallbackAdapter> mCreateSavedTripCallbackAdapters = Collections.synchronizedSet(new HashSet<CreateSavedTripCallbackAdapter>());
	/**
	 * Holding an adapter in one of these sets keeps it strongly reachable while its native call is
	 * pending, so the garbage collector cannot reclaim it before a callback arrives.
	 */
	private final Set<SearchSavedTripsCallbackAdapter> mSearchSavedTripsCallbackAdapters = Collections.synchronizedSet(new HashSet<SearchSavedTripsCallbackAdapter>());
	private final Set<GetSavedTripCallbackAdapter> mGetSavedTripCallbackAdapters = Collections.synchronizedSet(new HashSet<GetSavedTripCallbackAdapter>());
	private final Set<UpdateSavedTripCallbackAdapter> mUpdateSavedTripCallbackAdapters = Collections.synchronizedSet(new HashSet<UpdateSavedTripCallbackAdapter>());
	private final Set<DeleteSavedTripsCallbackAdapter> mDeleteSavedTripsCallbackAdapters = Collections.synchronizedSet(new HashSet<DeleteSavedTripsCallbackAdapter>());
	
	/**
	 * Called by an adapter after it has forwarded either outcome. The synchronized set locks
	 * around the removal, so it may run on the delivering thread, and removing an adapter that is
	 * absent leaves the set unchanged.
	 */
	private void removeCreateSavedTripCallbackAdapter(CreateSavedTripCallbackAdapter adapter) {
		mCreateSavedTripCallbackAdapters.remove(adapter);
	}

	private void removeDeleteSavedTripsCallbackAdapter(DeleteSavedTripsCallbackAdapter adapter) {
		mDeleteSavedTripsCallbackAdapters.remove(adapter);
	}

	private void removeGetSavedTripCallbackAdapter(GetSavedTripCallbackAdapter adapter) {
		mGetSavedTripCallbackAdapters.remove(adapter);
	}

	private void removeSearchSavedTripsCallbackAdapter(SearchSavedTripsCallbackAdapter adapter) {
		mSearchSavedTripsCallbackAdapters.remove(adapter);
	}

	private void removeUpdateSavedTripCallbackAdapter(UpdateSavedTripCallbackAdapter adapter) {
		mUpdateSavedTripCallbackAdapters.remove(adapter);
	}
	
	/**
	 * The store is not checked here; with null, the first operation or close throws
	 * NullPointerException.
	 */
	public SavedTripStore(SavedTripStoreNative savedTripStoreNative) {
        mSavedTripStoreNative = savedTripStoreNative;
	}

    /**
     * Forwards to the native store's close. It neither empties the adapter sets nor calls delete
     * on the native wrapper.
     */
    @Override
	public void close() {
	    mSavedTripStoreNative.close();
	}

    public void createSavedTrip(Trip savedTrip, Metadata metaData, CreateSavedTripCallback callback) {
        CreateSavedTripCallbackAdapter adapter = new CreateSavedTripCallbackAdapter(callback);
        // The adapter is registered before the native call. If the native side delivered the
        // callback during createSavedTrip itself, the removal would otherwise run before the add
        // and leave the adapter in the set.
        mCreateSavedTripCallbackAdapters.add(adapter);
        mSavedTripStoreNative.createSavedTrip(savedTrip, metaData, adapter);
    }

    public void deleteSavedTrips(StringList savedTripIds, DeleteSavedTripsCallback callback) {
        DeleteSavedTripsCallbackAdapter adapter = new DeleteSavedTripsCallbackAdapter(callback);
        // Same add-then-call order as createSavedTrip, for the same reason.
        mDeleteSavedTripsCallbackAdapters.add(adapter);
        mSavedTripStoreNative.deleteSavedTrips(savedTripIds, adapter);
    }

    public void getSavedTrip(String savedTripId, GetSavedTripCallback callback) {
        GetSavedTripCallbackAdapter adapter = new GetSavedTripCallbackAdapter(callback);
        // Same add-then-call order as createSavedTrip.
        mGetSavedTripCallbackAdapters.add(adapter);
        mSavedTripStoreNative.getSavedTrip(savedTripId, adapter);
    }

    public void searchSavedTrips(SearchSavedTripsCallback callback) {
        SearchSavedTripsCallbackAdapter adapter = new SearchSavedTripsCallbackAdapter(callback);
        // Same add-then-call order as createSavedTrip; no query is passed, only the adapter.
        mSearchSavedTripsCallbackAdapters.add(adapter);
        mSavedTripStoreNative.searchSavedTrips(adapter);
    }

    public void updateSavedTrip(SavedTrip savedTrip, UpdateSavedTripCallback callback) {
        UpdateSavedTripCallbackAdapter adapter = new UpdateSavedTripCallbackAdapter(callback);
        // Same add-then-call order as createSavedTrip.
        mUpdateSavedTripCallbackAdapters.add(adapter);
        mSavedTripStoreNative.updateSavedTrip(savedTrip, adapter);
    }

    /**
     * Either method ends the adapter's registration. A later call into the same adapter still
     * reaches this callback, but its removal then finds nothing to remove.
     */
    public interface DeleteSavedTripsCallback
    {
        public void onDeleteSavedTripsFailed(DeleteSavedTripFailedReasonList failed_reasons);

        public void onSavedTripsDeleted();
    }

    /**
     * A non-static inner class, so each instance is bound to the store that created it, which is
     * how it reaches the store's private remove methods. Each method calls the user's callback
     * first and deregisters afterwards, so the adapter stays registered while user code runs.
     */
    public final class DeleteSavedTripsCallbackAdapter extends DeleteSavedTripsCallbackNative
    {
        private final DeleteSavedTripsCallback mCallback;

        public DeleteSavedTripsCallbackAdapter(DeleteSavedTripsCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onDeleteSavedTripsFailed(DeleteSavedTripFailedReasonList failed_reasons) {
            mCallback.onDeleteSavedTripsFailed(failed_reasons);
            removeDeleteSavedTripsCallbackAdapter(this);
        }

        @Override
        public void onSavedTripsDeleted() {
            mCallback.onSavedTripsDeleted();
            removeDeleteSavedTripsCallbackAdapter(this);
        }
    }

    public interface UpdateSavedTripCallback
    {
        public void onSavedTripUpdated(SavedTrip savedTrip);

        public void onUpdateSavedTripFailed(SavedTrip savedTrip, UpdateSavedTripCallbackErrorCode error_code);
    }

    /**
     * Same forward-then-deregister pattern as DeleteSavedTripsCallbackAdapter; the failure path
     * passes both the trip and the error code through.
     */
    public final class UpdateSavedTripCallbackAdapter extends UpdateSavedTripCallbackNative
    {
        private final UpdateSavedTripCallback mCallback;

        public UpdateSavedTripCallbackAdapter(UpdateSavedTripCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onSavedTripUpdated(SavedTrip savedTrip) {
            mCallback.onSavedTripUpdated(savedTrip);
            removeUpdateSavedTripCallbackAdapter(this);
        }

        @Override
        public void onUpdateSavedTripFailed(SavedTrip savedTrip, UpdateSavedTripCallbackErrorCode error_code) {
            mCallback.onUpdateSavedTripFailed(savedTrip, error_code);
            removeUpdateSavedTripCallbackAdapter(this);
        }
    }

    public interface GetSavedTripCallback
    {
        /**
         * The parameter is the error code of the failed get, whatever its name.
         */
        public void onGetFailed(GetSavedTripCallbackErrorCode savedTripId);

        public void onGetResult(SavedTrip savedTrip);
    }

    /**
     * Same forward-then-deregister pattern as DeleteSavedTripsCallbackAdapter.
     */
    public final class GetSavedTripCallbackAdapter extends GetSavedTripCallbackNative
    {
        private final GetSavedTripCallback mCallback;

        public GetSavedTripCallbackAdapter(GetSavedTripCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onGetFailed(GetSavedTripCallbackErrorCode savedTripId) {
            mCallback.onGetFailed(savedTripId);
            removeGetSavedTripCallbackAdapter(this);
        }

        @Override
        public void onGetResult(SavedTrip savedTrip) {
            mCallback.onGetResult(savedTrip);
            removeGetSavedTripCallbackAdapter(this);
        }
    }

    public interface SearchSavedTripsCallback
    {
        /**
         * The parameter is the error code of the failed search.
         */
        public void onSearchFailed(SearchSavedTripsCallbackErrorCode savedTripQuery);

        public void onSearchResults(SavedTripList savedTrips);
    }

    /**
     * Same forward-then-deregister pattern; either method removes the adapter from
     * mSearchSavedTripsCallbackAdapters.
     */
    public final class SearchSavedTripsCallbackAdapter extends SearchSavedTripsCallbackNative
    {
        private final SearchSavedTripsCallback mCallback;

        public SearchSavedTripsCallbackAdapter(SearchSavedTripsCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onSearchFailed(SearchSavedTripsCallbackErrorCode savedTripQuery) {
            mCallback.onSearchFailed(savedTripQuery);
            removeSearchSavedTripsCallbackAdapter(this);
        }

        @Override
        public void onSearchResults(SavedTripList savedTrips) {
            mCallback.onSearchResults(savedTrips);
            removeSearchSavedTripsCallbackAdapter(this);
        }
    }

    public interface CreateSavedTripCallback
    {
        /**
         * The parameter is the error code of the failed create.
         */
        public void onCreateSavedTripFailed(CreateSavedTripCallbackErrorCode trip);

        public void onSavedTripCreated(SavedTrip trip);
    }

    /**
     * Same forward-then-deregister pattern; either method removes the adapter from
     * mCreateSavedTripCallbackAdapters.
     */
    public final class CreateSavedTripCallbackAdapter extends CreateSavedTripCallbackNative
    {
        private final CreateSavedTripCallback mCallback;

        public CreateSavedTripCallbackAdapter(CreateSavedTripCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onCreateSavedTripFailed(CreateSavedTripCallbackErrorCode trip) {
            mCallback.onCreateSavedTripFailed(trip);
            removeCreateSavedTripCallbackAdapter(this);
        }

        @Override
        public void onSavedTripCreated(SavedTrip trip) {
            mCallback.onSavedTripCreated(trip);
            removeCreateSavedTripCallbackAdapter(this);
        }
    }
}
