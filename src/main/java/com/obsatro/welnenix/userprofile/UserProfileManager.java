package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Manages user profiles. {@link
 * UserProfileManager#getActiveProfile(UserProfileManager.GetActiveProfileCallback)} gives access
 * to the UserProfile object containing the stores.
 */
public final class UserProfileManager extends ApiBase {
    /**
     * Read once from the native library when the class loads, so the library must be loaded before
     * this class is first used.
     */
    public static final int ANONYMOUS_PROFILE_ID;

    static {
        ANONYMOUS_PROFILE_ID = UserProfileManagerNative.getKAnonymousProfileId();
    }

    /**
     * Pending-request sets hold each adapter strongly until its result arrives, then the adapter
     * removes itself.
     */
    private final Set<DeleteProfileCallbackAdapter> mDeleteProfileCallbackAdapters =
            new HashSet<>();

    private final Set<ExportDataCallbackAdapter>
            mExportDataCallbackAdapters =
            new HashSet<>();

    private final Set<GetActiveProfileCallbackAdapter>
            mGetActiveProfileCallbackAdapters =
            new HashSet<>();

    private final Set<SetActiveProfileCallbackAdapter>
            mSetActiveProfileCallbackAdapters =
            new HashSet<>();

    private final UserProfileManagerNative mUserProfileManager;

    /**
     * Constructs a UserProfileManager.
     *
     * @param navClientContext The NavClientContext associated with this UserProfileManager
     */
    public UserProfileManager(NavClientContext navClientContext) {
        // The native manager is built from the native half of the given NavClientContext and owns
        // its native object.
        mUserProfileManager = new UserProfileManagerNative(getNativeContext(navClientContext));
    }

    private void removeDeleteProfileCallbackAdapter(
            DeleteProfileCallbackAdapter deleteProfileCallbackAdapter) {
        mDeleteProfileCallbackAdapters.remove(deleteProfileCallbackAdapter);
    }

    private void removeExportDataCallbackAdapter(
            ExportDataCallbackAdapter exportDataCallbackAdapter) {
        mExportDataCallbackAdapters.remove(exportDataCallbackAdapter);
    }

    private void removeGetActiveProfileCallbackAdapter(
            GetActiveProfileCallbackAdapter getActiveProfileCallbackAdapter) {
        mGetActiveProfileCallbackAdapters.remove(getActiveProfileCallbackAdapter);
    }

    private void removeSetActiveProfileCallbackAdapter(
            SetActiveProfileCallbackAdapter setActiveProfileCallbackAdapter) {
        mSetActiveProfileCallbackAdapters.remove(setActiveProfileCallbackAdapter);
    }

    /**
     * Closes the instance. The object cannot be used afterwards.
     */
    @Override
    public void close() {
        // Closes the native manager first, then forgets all pending adapters.
        mUserProfileManager.close();
        mSetActiveProfileCallbackAdapters.clear();
        mDeleteProfileCallbackAdapters.clear();
        mExportDataCallbackAdapters.clear();
        mGetActiveProfileCallbackAdapters.clear();
    }

    /**
     * Deletes a profile.
     *
     * @param profileId The profile ID of the profile to delete.
     * @param callback  Receives the result of the action.
     */
    public void deleteProfile(int profileId,
            final DeleteProfileCallback callback) {
        final DeleteProfileCallbackAdapter deleteProfileCallbackAdapter =
                new DeleteProfileCallbackAdapter(callback);
        // Adapter is registered before the native call so a result delivered during that call
        // finds it held.
        mDeleteProfileCallbackAdapters.add(deleteProfileCallbackAdapter);

        // The profile ID is passed through unchecked; ANONYMOUS_PROFILE_ID is one value a caller
        // may pass.
        mUserProfileManager.deleteProfile(profileId, deleteProfileCallbackAdapter);
    }

    /**
     * Exports the data collected for the user.
     *
     * @param destination The destination where all the data to export should be written.
     */
    public void exportData(String destination, final ExportDataCallback callback) {
        final ExportDataCallbackAdapter exportDataCallbackAdapter =
                new ExportDataCallbackAdapter(callback);
        // Same register-then-call order as the other requests; the destination string goes to
        // native code unchanged.
        mExportDataCallbackAdapters.add(exportDataCallbackAdapter);

        mUserProfileManager.exportData(destination, exportDataCallbackAdapter);
    }

    /**
     * Retrieves the currently active user profile.
     *
     * @param callback Receives the result of the retrieval.
     */
    public void getActiveProfile(final GetActiveProfileCallback callback) {
        final GetActiveProfileCallbackAdapter getActiveProfileCallbackAdapter =
                new GetActiveProfileCallbackAdapter(callback);
        // Each request gets its own adapter, so overlapping requests each receive their own
        // result.
        mGetActiveProfileCallbackAdapters.add(getActiveProfileCallbackAdapter);

        mUserProfileManager.getActiveProfile(getActiveProfileCallbackAdapter);
    }

    /**
     * Sets the currently active user profile.
     *
     * @param profileId The profile ID of the profile to activate.
     * @param callback  Receives the result of the action.
     */
    public void setActiveProfile(int profileId,
            final SetActiveProfileCallback callback) {
        final SetActiveProfileCallbackAdapter setActiveProfileCallbackAdapter =
                new SetActiveProfileCallbackAdapter(callback);
        // Registered before the native call, matching the other request methods.
        mSetActiveProfileCallbackAdapters.add(setActiveProfileCallbackAdapter);

        mUserProfileManager.setActiveProfile(profileId, setActiveProfileCallbackAdapter);
    }

    /**
     * Callback for receiving the result of {@link UserProfileManager#setActiveProfile(int,
     * UserProfileManager.SetActiveProfileCallback)}.
     */
    public interface SetActiveProfileCallback {
        /**
         * Called when the profile has been activated successfully.
         *
         * @param userProfile The newly activated user profile.
         */
        void onProfileActivated(UserProfile userProfile);

        /**
         * Called when activating the profile has failed.
         *
         * @param errorCode The error code.
         */
        void onSetActiveProfileFailed(SetActiveProfileErrorCode errorCode);
    }

    /**
     * Callback for receiving the result of {@link UserProfileManager#deleteProfile(int,
     * UserProfileManager.DeleteProfileCallback)}.
     */
    public interface DeleteProfileCallback {
        /**
         * Called when deleting the profile has failed.
         *
         * @param profileId The profile ID.
         * @param errorCode The error code.
         */
        void onDeleteProfileFailed(int profileId, DeleteProfileErrorCode errorCode);

        /**
         * Called when the profile has been deleted successfully.
         *
         * @param profileId The profile ID of the deleted profile.
         */
        void onProfileDeleted(int profileId);
    }

    /**
     * Callback for receiving the result of {@link UserProfileManager#exportData(String,
     * UserProfileManager.ExportDataCallback)}.
     */
    public interface ExportDataCallback {
        /**
         * Called when the action has failed.
         *
         * @param errorCode The error code.
         */
        void onExportDataFailed(ExportDataCallbackErrorCode errorCode);

        /**
         * Called when the action has succeeded.
         */
        void onExportDataSuccess();
    }

    /**
     * Callback for receiving the result of {@link UserProfileManager#getActiveProfile(UserProfileManager.GetActiveProfileCallback)}.
     */
    public interface GetActiveProfileCallback {
        /**
         * Called when the profile has successfully been retrieved.
         *
         * @param userProfile The active user profile.
         */
        void onGetActiveProfile(UserProfile userProfile);

        /**
         * Called when retrieving the active user profile has failed.
         *
         * @param errorCode The error code.
         */
        void onGetActiveProfileFailed(GetActiveProfileErrorCode errorCode);
    }

    /**
     * Forwards both delete outcomes with the profile ID, then drops itself from the pending set.
     */
    public final class DeleteProfileCallbackAdapter extends DeleteProfileCallbackNative {
        private final DeleteProfileCallback mCallback;

        public DeleteProfileCallbackAdapter(DeleteProfileCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onDeleteProfileFailed(int profileId, DeleteProfileErrorCode errorCode) {
            // The user callback runs before removal; an exception from it leaves the adapter
            // registered.
            mCallback.onDeleteProfileFailed(profileId, errorCode);
            removeDeleteProfileCallbackAdapter(this);
        }

        @Override
        public void onProfileDeleted(int profileId) {
            mCallback.onProfileDeleted(profileId);
            removeDeleteProfileCallbackAdapter(this);
        }
    }

    /**
     * Forwards the export outcome and then releases itself.
     */
    public final class ExportDataCallbackAdapter extends ExportDataCallbackNative {
        private final ExportDataCallback mCallback;

        public ExportDataCallbackAdapter(ExportDataCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onExportDataFailed(ExportDataCallbackErrorCode errorCode) {
            mCallback.onExportDataFailed(errorCode);
            removeExportDataCallbackAdapter(this);
        }

        @Override
        public void onExportDataSuccess() {
            mCallback.onExportDataSuccess();
            removeExportDataCallbackAdapter(this);
        }
    }

    /**
     * Wraps the native profile in a new UserProfile per result, so callers should compare profiles
     * with equals, not identity.
     */
    public final class GetActiveProfileCallbackAdapter extends GetActiveProfileCallbackNative {
        private final GetActiveProfileCallback mCallback;

        public GetActiveProfileCallbackAdapter(GetActiveProfileCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onGetActiveProfile(UserProfileNative userProfileNative) {
            // Forward happens before removal, so a throwing callback keeps the adapter held.
            mCallback.onGetActiveProfile(new UserProfile(userProfileNative));
            removeGetActiveProfileCallbackAdapter(this);
        }

        @Override
        public void onGetActiveProfileFailed(GetActiveProfileErrorCode errorCode) {
            mCallback.onGetActiveProfileFailed(errorCode);
            removeGetActiveProfileCallbackAdapter(this);
        }
    }

    /**
     * Wraps the activated native profile in a new UserProfile and then releases itself.
     */
    public final class SetActiveProfileCallbackAdapter extends SetActiveProfileCallbackNative {
        private final SetActiveProfileCallback mCallback;

        public SetActiveProfileCallbackAdapter(SetActiveProfileCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onProfileActivated(UserProfileNative userProfileNative) {
            mCallback.onProfileActivated(new UserProfile(userProfileNative));
            removeSetActiveProfileCallbackAdapter(this);
        }

        @Override
        public void onSetActiveProfileFailed(SetActiveProfileErrorCode errorCode) {
            mCallback.onSetActiveProfileFailed(errorCode);
            removeSetActiveProfileCallbackAdapter(this);
        }
    }
}
