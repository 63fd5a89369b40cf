package com.obsatro.welnenix.userprofile;

import java.util.HashSet;
import java.util.Set;

/**
 * A store where a single set of user preferences can be stored. This set can be retrieved using
 * {@link UserPreferencesStore#getUserPreferences(GetUserPreferencesCallback)} and can be saved
 * using {@link UserPreferencesStore#saveUserPreferences(UserPreferences, SaveUserPreferencesCallback)}.
 */
public final class UserPreferencesStore implements AutoCloseable {
    /**
     * Holds each pending get adapter so it stays strongly reachable from Java until one of its
     * callbacks runs; each adapter removes itself after forwarding the result.
     */
    private final Set<GetUserPreferencesCallbackAdapter>
            mGetUserPreferencesCallbackAdapters =
            new HashSet<>();

    /**
     * Same keep-alive role as the get set, for save requests; an adapter that never gets a
     * callback stays here for the life of this store.
     */
    private final Set<SaveUserPreferencesCallbackAdapter>
            mSaveUserPreferencesCallbackAdapters =
            new HashSet<>();

    private final UserPreferencesStoreNative mUserPreferencesStoreNative;

    public UserPreferencesStore(UserPreferencesStoreNative userPreferencesStoreNative) {
        this.mUserPreferencesStoreNative = userPreferencesStoreNative;
    }

    private void removeGetUserPreferencesCallbackAdapter(
            GetUserPreferencesCallbackAdapter getUserPreferencesCallbackAdapter) {
        mGetUserPreferencesCallbackAdapters.remove(getUserPreferencesCallbackAdapter);
    }

    private void removeSaveUserPreferencesCallbackAdapter(
            SaveUserPreferencesCallbackAdapter saveUserPreferencesCallbackAdapter) {
        mSaveUserPreferencesCallbackAdapters.remove(saveUserPreferencesCallbackAdapter);
    }

    /**
     * Closes the instance. The object cannot be used afterwards.
     */
    @Override
    public void close() {
        // Only the native store is closed; pending adapters stay in their sets and are not cleared
        // here.
        mUserPreferencesStoreNative.close();
    }

    /**
     * Retrieves the saved user preferences.
     *
     * @param callback called when the preferences are retrieved or an error occurred.
     */
    public void getUserPreferences(final GetUserPreferencesCallback callback) {
        // A new adapter is made per request, so concurrent calls with the same callback are
        // tracked separately.
        final GetUserPreferencesCallbackAdapter getUserPreferencesCallbackAdapter =
                new GetUserPreferencesCallbackAdapter(callback);
        // Registered before the native call so the adapter is already held if the result arrives
        // during that call.
        mGetUserPreferencesCallbackAdapters.add(getUserPreferencesCallbackAdapter);

        mUserPreferencesStoreNative.getUserPreferences(getUserPreferencesCallbackAdapter);
    }

    /**
     * Saves user preferences.
     *
     * @param userPreferences the user preferences to save.
     * @param callback        called when preferences are saved successfully or an error occurred.
     */
    public void saveUserPreferences(final UserPreferences userPreferences,
            final SaveUserPreferencesCallback callback) {
        // One adapter per save request, added to the set before the native call for the same
        // reason as in getUserPreferences.
        final SaveUserPreferencesCallbackAdapter saveUserPreferencesCallbackAdapter =
                new SaveUserPreferencesCallbackAdapter(callback);
        mSaveUserPreferencesCallbackAdapters.add(saveUserPreferencesCallbackAdapter);

        mUserPreferencesStoreNative.saveUserPreferences(userPreferences,
                saveUserPreferencesCallbackAdapter);
    }

    /**
     * Callback for receiving results when getting the user preferences from the store.
     */
    public interface GetUserPreferencesCallback {
        /**
         * Called when the preferences are retrieved successfully.
         *
         * @param userPreferences the loaded user preferences.
         */
        void onGetUserPreferences(UserPreferences userPreferences);

        /**
         * Called if an error occurred while retrieving user preferences.
         *
         * @param getUserPreferencesCallbackErrorCode the error code.
         */
        void onGetUserPreferencesFailed(
                GetUserPreferencesCallbackErrorCode getUserPreferencesCallbackErrorCode);
    }

    /**
     * Callback for receiving results while saving user preferences to the store.
     */
    public interface SaveUserPreferencesCallback {
        /**
         * Called when user preferences are successfully saved to the store.
         */
        void onSaveUserPreferences();

        /**
         * Called when an error occurred while saving user preferences to the store.
         *
         * @param saveUserPreferencesCallbackErrorCode the error code.
         */
        void onSaveUserPreferencesFailed(
                SaveUserPreferencesCallbackErrorCode saveUserPreferencesCallbackErrorCode);
    }

    /**
     * Bridges the native get callback to the user's callback and drops itself from the pending set
     * once either outcome is delivered.
     */
    public final class GetUserPreferencesCallbackAdapter
            extends GetUserPreferencesCallbackNative {
        private final GetUserPreferencesCallback mCallback;

        public GetUserPreferencesCallbackAdapter(GetUserPreferencesCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onGetUserPreferences(
                UserPreferences userPreferences) {
            // The user callback runs first; if it throws, the adapter is not removed and stays
            // held.
            mCallback.onGetUserPreferences(userPreferences);
            removeGetUserPreferencesCallbackAdapter(this);
        }

        @Override
        public void onGetUserPreferencesFailed(
                GetUserPreferencesCallbackErrorCode errorCode) {
            mCallback.onGetUserPreferencesFailed(errorCode);
            removeGetUserPreferencesCallbackAdapter(this);
        }
    }

    /**
     * Bridges the native save callback to the user's callback, removing itself after either
     * outcome.
     */
    public final class SaveUserPreferencesCallbackAdapter
            extends SaveUserPreferencesCallbackNative {
        private final SaveUserPreferencesCallback mCallback;

        public SaveUserPreferencesCallbackAdapter(SaveUserPreferencesCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onSaveUserPreferences() {
            // Same order as the get adapter: forward first, then release, so a throwing callback
            // leaves the adapter registered.
            mCallback.onSaveUserPreferences();
            removeSaveUserPreferencesCallbackAdapter(this);
        }

        @Override
        public void onSaveUserPreferencesFailed(
                SaveUserPreferencesCallbackErrorCode errorCode) {
            mCallback.onSaveUserPreferencesFailed(errorCode);
            removeSaveUserPreferencesCallbackAdapter(this);
        }
    }
}
