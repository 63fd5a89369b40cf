/*
 * Lets callers use plain Java callback interfaces for creating, deleting, fetching, searching and
 * updating saved places held by a native store. For each request, the caller's callback is wrapped
 * in a matching adapter that subclasses the native callback type. The adapter is recorded in a
 * per-operation set and then handed to SavedPlaceStoreNative. When the native side calls either
 * the success or the failure method, the adapter forwards the call unchanged to the user callback
 * and then removes itself from its set. The store therefore holds a Java reference to every
 * adapter whose request has not yet reported back.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.StringList;

import java.util.HashSet;
import java.util.Set;

public final class SavedPlaceStore implements AutoCloseable {

  public interface CreateSavedPlaceCallback {
    void onCreateSavedPlaceFailed(CreateSavedPlaceCallbackErrorCode errorCode);
    void onSavedPlaceCreated(SavedPlace savedPlace);
  }

  /**
   * A non-static inner class, so each instance is tied to the store that created it and can call
   * that store's removal method; one instance serves exactly one create request.
   */
  public final class CreateSavedPlaceCallbackAdapter extends CreateSavedPlaceCallbackNative {
    public CreateSavedPlaceCallbackAdapter(CreateSavedPlaceCallback callback) {
      mCallback = callback;
    }

    @Override
    public void onCreateSavedPlaceFailed(CreateSavedPlaceCallbackErrorCode errorCode) {
      mCallback.onCreateSavedPlaceFailed(errorCode);
      // Removal runs only after the user callback returns, so the adapter stays referenced for the
      // whole forwarding call.
      removeCreateSavedPlaceCallbackAdapter(this);
    }

    @Override
    public void onSavedPlaceCreated(SavedPlace savedPlace) {
      mCallback.onSavedPlaceCreated(savedPlace);
      removeCreateSavedPlaceCallbackAdapter(this);
    }

    private final CreateSavedPlaceCallback mCallback;
  }

  public interface DeleteSavedPlacesCallback {
    void onDeleteSavedPlacesFailed(DeleteSavedPlaceFailedReasonList reasonList);
    void onSavedPlacesDeleted();
  }

  /**
   * Bridges a delete request. Success carries no data, and failure carries the reason list exactly
   * as native code delivered it.
   */
  public final class DeleteSavedPlacesCallbackAdapter extends DeleteSavedPlacesCallbackNative {
    public DeleteSavedPlacesCallbackAdapter(DeleteSavedPlacesCallback callback) {
      mCallback = callback;
    }

    @Override
    public void onDeleteSavedPlacesFailed(DeleteSavedPlaceFailedReasonList reasonList) {
      mCallback.onDeleteSavedPlacesFailed(reasonList);
      removeDeleteSavedPlacesCallbackAdapter(this);
    }

    @Override
    public void onSavedPlacesDeleted() {
      mCallback.onSavedPlacesDeleted();
      removeDeleteSavedPlacesCallbackAdapter(this);
    }

    private final DeleteSavedPlacesCallback mCallback;
  }

  public interface GetSavedPlaceCallback {
    void onGetFailed(GetSavedPlaceCallbackErrorCode errorCode);
    void onGetResult(SavedPlace result);
  }

  public final class GetSavedPlaceCallbackAdapter extends GetSavedPlaceCallbackNative {
    public GetSavedPlaceCallbackAdapter(GetSavedPlaceCallback callback) {
      mCallback = callback;
    }

    @Override
    public void onGetFailed(GetSavedPlaceCallbackErrorCode errorCode) {
      mCallback.onGetFailed(errorCode);
      removeGetSavedPlaceCallbackAdapter(this);
    }

    @Override
    public void onGetResult(SavedPlace result) {
      mCallback.onGetResult(result);
      removeGetSavedPlaceCallbackAdapter(this);
    }

    private final GetSavedPlaceCallback mCallback;
  }

  public interface SearchSavedPlacesCallback {
    void onSearchFailed(SearchSavedPlacesCallbackErrorCode errorCode);
    void onSearchResults(SavedPlaceList results);
  }

  /**
   * The result list reaches the user callback as the same SavedPlaceList object the native side
   * supplied.
   */
  public final class SearchSavedPlacesCallbackAdapter extends SearchSavedPlacesCallbackNative {
    public SearchSavedPlacesCallbackAdapter(SearchSavedPlacesCallback callback) {
      mCallback = callback;
    }

    @Override
    public void onSearchFailed(SearchSavedPlacesCallbackErrorCode errorCode) {
      mCallback.onSearchFailed(errorCode);
      removeSearchSavedPlacesCallbackAdapter(this);
    }

    @Override
    public void onSearchResults(SavedPlaceList results) {
      mCallback.onSearchResults(results);
      removeSearchSavedPlacesCallbackAdapter(this);
    }

    private final SearchSavedPlacesCallback mCallback;
  }

  public interface UpdateSavedPlaceCallback {
    void onSavedPlaceUpdated(SavedPlace result);
    /**
     * Unlike the other failure methods, this one carries a SavedPlace alongside its error code.
     */
    void onUpdateSavedPlaceFailed(SavedPlace savedPlace, UpdateSavedPlaceCallbackErrorCode errorCode);
  }

  public final class UpdateSavedPlaceCallbackAdapter extends UpdateSavedPlaceCallbackNative {
    public UpdateSavedPlaceCallbackAdapter(UpdateSavedPlaceCallback callback) {
      mCallback = callback;
    }

    @Override
    public void onSavedPlaceUpdated(SavedPlace result) {
      mCallback.onSavedPlaceUpdated(result);
      removeUpdateSavedPlaceCallbackAdapter(this);
    }

    @Override
    public void onUpdateSavedPlaceFailed(SavedPlace savedPlace, UpdateSavedPlaceCallbackErrorCode errorCode) {
      mCallback.onUpdateSavedPlaceFailed(savedPlace, errorCode);
      removeUpdateSavedPlaceCallbackAdapter(this);
    }

    private final UpdateSavedPlaceCallback mCallback;
  }

  /**
   * Every operation and close go to this single native store instance.
   */
  public SavedPlaceStore(SavedPlaceStoreNative savedPlaceStore) {
    mSavedPlaceStoreNative = savedPlaceStore;
  }

  @Override
  public void close() {
    // Delegates only to the native close; adapters still waiting in the sets are not touched.
    mSavedPlaceStoreNative.close();
  }

  /**
   * The adapter enters the set before the native call. If the native side reported back
   * synchronously and the add came afterwards, the remove would run first and the adapter would
   * then stay in the set for good.
   */
  public void createSavedPlace(Place place, Metadata metadata, CreateSavedPlaceCallback callback) {
    CreateSavedPlaceCallbackAdapter adapter = new CreateSavedPlaceCallbackAdapter(callback);
    mCreateSavedPlaceCallbackAdapters.add(adapter);
    mSavedPlaceStoreNative.createSavedPlace(place, metadata, adapter);
  }

  /**
   * Uses the same register-then-dispatch order as create; the id list goes to the native store
   * untouched.
   */
  public void deleteSavedPlaces(StringList ids, DeleteSavedPlacesCallback callback) {
    DeleteSavedPlacesCallbackAdapter adapter = new DeleteSavedPlacesCallbackAdapter(callback);
    mDeleteSavedPlacesCallbackAdapters.add(adapter);
    mSavedPlaceStoreNative.deleteSavedPlaces(ids, adapter);
  }

  public void getSavedPlace(String id, GetSavedPlaceCallback callback) {
    GetSavedPlaceCallbackAdapter adapter = new GetSavedPlaceCallbackAdapter(callback);
    mGetSavedPlaceCallbackAdapters.add(adapter);
    mSavedPlaceStoreNative.getSavedPlace(id, adapter);
  }

  /**
   * Takes no filter argument, so the request carries only the adapter.
   */
  public void searchSavedPlaces(SearchSavedPlacesCallback callback) {
    SearchSavedPlacesCallbackAdapter adapter = new SearchSavedPlacesCallbackAdapter(callback);
    mSearchSavedPlacesCallbackAdapters.add(adapter);
    mSavedPlaceStoreNative.searchSavedPlaces(adapter);
  }

  public void updateSavedPlace(SavedPlace savedPlace, UpdateSavedPlaceCallback callback) {
    UpdateSavedPlaceCallbackAdapter adapter = new UpdateSavedPlaceCallbackAdapter(callback);
    mUpdateSavedPlaceCallbackAdapters.add(adapter);
    mSavedPlaceStoreNative.updateSavedPlace(savedPlace, adapter);
  }

  /**
   * Called by an adapter with itself after forwarding. If both callback methods fired, the second
   * remove would find nothing and leave the set unchanged.
   */
  private void removeCreateSavedPlaceCallbackAdapter(CreateSavedPlaceCallbackAdapter adapter) {
    mCreateSavedPlaceCallbackAdapters.remove(adapter);
  }

  private void removeDeleteSavedPlacesCallbackAdapter(DeleteSavedPlacesCallbackAdapter adapter) {
    mDeleteSavedPlacesCallbackAdapters.remove(adapter);
  }

  private void removeGetSavedPlaceCallbackAdapter(GetSavedPlaceCallbackAdapter adapter) {
    mGetSavedPlaceCallbackAdapters.remove(adapter);
  }

  private void removeSearchSavedPlacesCallbackAdapter(SearchSavedPlacesCallbackAdapter adapter) {
    mSearchSavedPlacesCallbackAdapters.remove(adapter);
  }

  private void removeUpdateSavedPlaceCallbackAdapter(UpdateSavedPlaceCallbackAdapter adapter) {
    mUpdateSavedPlaceCallbackAdapters.remove(adapter);
  }

  /**
   * There is one set per operation type. Each set holds adapters from dispatch until their first
   * callback, which keeps them reachable for as long as this store is.
   */
  private final Set<CreateSavedPlaceCallbackAdapter> mCreateSavedPlaceCallbackAdapters = new HashSet<>();
  private final Set<DeleteSavedPlacesCallbackAdapter> mDeleteSavedPlacesCallbackAdapters = new HashSet<>();
  private final Set<GetSavedPlaceCallbackAdapter> mGetSavedPlaceCallbackAdapters = new HashSet<>();
  private final Set<SearchSavedPlacesCallbackAdapter> mSearchSavedPlacesCallbackAdapters = new HashSet<>();
  private final Set<UpdateSavedPlaceCallbackAdapter> mUpdateSavedPlaceCallbackAdapters = new HashSet<>();
  private final SavedPlaceStoreNative mSavedPlaceStoreNative;
}
