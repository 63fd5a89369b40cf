/*
 * Gives plain Java callbacks for the recent-destination operations of a native store. Each request
 * wraps the caller's callback in an inner adapter that extends the matching native callback type.
 * The adapter is recorded in the set for that operation, and then the request is forwarded to
 * RecentDestinationStoreNative. When the native side reports success or failure, the adapter calls
 * the Java callback and then removes itself from its set. Each set therefore holds a strong
 * reference to every adapter whose request has not yet been answered.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.StringList;

import java.util.HashSet;
import java.util.Set;

public final class RecentDestinationStore {
  /**
   * Receives the outcome of deleteRecentDestinations; its adapter calls exactly one of these per
   * answer and then drops its own entry.
   */
  public interface DeleteSavedPlacesCallback {
    void onDeleteSavedPlacesFailed(DeleteSavedPlaceFailedReasonList items);

    void onSavedPlacesDeleted();
  }

  public interface SearchSavedPlacesCallback {
    void onSearchFailed(SearchSavedPlacesCallbackErrorCode reasonCode);

    void onSearchResults(SavedPlaceList venues);
  }

  public interface CreateSavedPlaceCallback {
    void onCreateSavedPlaceFailed(CreateSavedPlaceCallbackErrorCode reasonCode);

    void onSavedPlaceCreated(SavedPlace savedPlace);
  }

  /**
   * Every request is forwarded to this native wrapper, which is set once in the constructor.
   */
  private final RecentDestinationStoreNative mRecentDestinationStoreNative;

  /**
   * Plain HashSets with no locking; an adapter enters in the request method and leaves in its
   * answer handler.
   */
  private final Set<CreateSavedPlaceCallbackAdapter> mCreateSavedPlaceCallbackAdapters = new HashSet<>();
  private final Set<SearchSavedPlacesCallbackAdapter> mSearchSavedPlacesCallbackAdapters = new HashSet<>();
  private final Set<DeleteSavedPlacesCallbackAdapter> mDeleteSavedPlacesCallbackAdapters = new HashSet<>();

  public RecentDestinationStore(RecentDestinationStoreNative recentDestinationStoreNative) {
    mRecentDestinationStoreNative = recentDestinationStoreNative;
  }

  private void removeCreateSavedPlaceCallbackAdapter(CreateSavedPlaceCallbackAdapter callbackAdapter) {
    mCreateSavedPlaceCallbackAdapters.remove(callbackAdapter);
  }

  private void removeDeleteSavedPlacesCallbackAdapter(DeleteSavedPlacesCallbackAdapter callbackAdapter) {
    mDeleteSavedPlacesCallbackAdapters.remove(callbackAdapter);
  }

  private void removeSearchSavedPlacesCallbackAdapter(SearchSavedPlacesCallbackAdapter callbackAdapter) {
    mSearchSavedPlacesCallbackAdapters.remove(callbackAdapter);
  }

  /**
   * Creates a new RecentDestination and save the given place with the given metadata.
   */
  public void createRecentDestination(Place place, Metadata metadata, CreateSavedPlaceCallback callback) {
    // The adapter is added before the native call, so an answer that arrives during the call still
    // finds it to remove.
    CreateSavedPlaceCallbackAdapter callbackAdapter = new CreateSavedPlaceCallbackAdapter(callback);
    mCreateSavedPlaceCallbackAdapters.add(callbackAdapter);
    mRecentDestinationStoreNative.createRecentDestination(place, metadata, callbackAdapter);
  }

  /**
   * Delete a list of RecentDestinations with the given ids.
   */
  public void deleteRecentDestinations(StringList ids, DeleteSavedPlacesCallback callback) {
    // Same order as creation: register the adapter, then hand it to the native delete.
    DeleteSavedPlacesCallbackAdapter callbackAdapter = new DeleteSavedPlacesCallbackAdapter(callback);
    mDeleteSavedPlacesCallbackAdapters.add(callbackAdapter);
    mRecentDestinationStoreNative.deleteRecentDestinations(ids, callbackAdapter);
  }

  /**
   * Search all RecentDestinations.
   */
  public void searchRecentDestinations(SearchSavedPlacesCallback callback) {
    // Search takes no arguments beyond the callback, so only the adapter is forwarded.
    SearchSavedPlacesCallbackAdapter callbackAdapter = new SearchSavedPlacesCallbackAdapter(callback);
    mSearchSavedPlacesCallbackAdapters.add(callbackAdapter);
    mRecentDestinationStoreNative.searchRecentDestinations(callbackAdapter);
  }

  /**
   * An inner, not static, class, so its handlers can reach the store's private remove methods.
   */
  public final class DeleteSavedPlacesCallbackAdapter extends DeleteSavedPlacesCallbackNative {
    private final DeleteSavedPlacesCallback mCallback;

    public DeleteSavedPlacesCallbackAdapter(DeleteSavedPlacesCallback callback) {
      mCallback = callback;
    }

    @Override
    public void onDeleteSavedPlacesFailed(DeleteSavedPlaceFailedReasonList items) {
      mCallback.onDeleteSavedPlacesFailed(items);
      // Removal comes after forwarding, so if the callback throws, this adapter stays in the set.
      removeDeleteSavedPlacesCallbackAdapter(this);
    }

    @Override
    public void onSavedPlacesDeleted() {
      mCallback.onSavedPlacesDeleted();
      removeDeleteSavedPlacesCallbackAdapter(this);
    }
  }

  public final class SearchSavedPlacesCallbackAdapter extends SearchSavedPlacesCallbackNative {
    private final SearchSavedPlacesCallback mCallback;

    public SearchSavedPlacesCallbackAdapter(SearchSavedPlacesCallback callback) {
      mCallback = callback;
    }

    @Override
    public void onSearchFailed(SearchSavedPlacesCallbackErrorCode reasonCode) {
      mCallback.onSearchFailed(reasonCode);
      removeSearchSavedPlacesCallbackAdapter(this);
    }

    @Override
    public void onSearchResults(SavedPlaceList venues) {
      mCallback.onSearchResults(venues);
      // Either answer removes the adapter, so one adapter serves one answer only.
      removeSearchSavedPlacesCallbackAdapter(this);
    }
  }

  public final class CreateSavedPlaceCallbackAdapter extends CreateSavedPlaceCallbackNative {
    private final CreateSavedPlaceCallback mCallback;

    public CreateSavedPlaceCallbackAdapter(CreateSavedPlaceCallback callback) {
      mCallback = callback;
    }

    @Override
    public void onCreateSavedPlaceFailed(CreateSavedPlaceCallbackErrorCode reasonCode) {
      mCallback.onCreateSavedPlaceFailed(reasonCode);
      removeCreateSavedPlaceCallbackAdapter(this);
    }

    @Override
    public void onSavedPlaceCreated(SavedPlace savedPlace) {
      mCallback.onSavedPlaceCreated(savedPlace);
      removeCreateSavedPlaceCallbackAdapter(this);
    }
  }
}
