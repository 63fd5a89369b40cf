package com.obsatro.welnenix.userprofile;

/**
 * A specific user profile, having an ID and identifying a set of data (such as preferences
 * and places) that belongs together.
 */
public final class UserProfile {
    /**
     * Every public call delegates to this wrapper; equality and hashing are taken from it as well.
     */
    private final UserProfileNative mUserProfileNative;

    public UserProfile(UserProfileNative userProfileNative) {
        mUserProfileNative = userProfileNative;
    }

    /**
     * Creates a store where favorite SavedPlace objects can be stored.
     *
     * @return The created store.
     */
    public SavedPlaceStore createFavoritePlaceStore() {
        // Each call builds a new store wrapper around a new native handle, so repeated calls do
        // not return the same object.
        return new SavedPlaceStore(mUserProfileNative.favoritePlaceStoreNative());
    }

    /**
     * Creates a store where favorite trips can be stored.
     *
     * @return The created store.
     */
    public SavedTripStore createFavoriteTripStore() {
        return new SavedTripStore(mUserProfileNative.favoriteTripStoreNative());
    }

    /**
     * Creates a store where the user's home place can be stored.
     *
     * @return The created store.
     */
    public SavedPlaceStore createHomePlaceStore() {
        return new SavedPlaceStore(mUserProfileNative.homePlaceStoreNative());
    }

    /**
     * Creates a store where local user preferences can be stored.
     *
     * @return The created store.
     */
    public UserPreferencesStore createLocalUserPreferencesStore() {
        // If the native side returns no store, the wrapped native is null and calls on the
        // returned store fail with a NullPointerException.
        return new UserPreferencesStore(mUserProfileNative.localUserPreferencesStoreNative());
    }

    /**
     * Creates a store where recent destinations can be stored.
     *
     * @return the created store.
     */
    public RecentDestinationStore createRecentDestinationStore() {
        return new RecentDestinationStore(mUserProfileNative.recentDestinationStoreNative());
    }

    /**
     * Creates a store where user preferences which should be synchronized can be stored.
     *
     * @return The created store.
     */
    public UserPreferencesStore createSynchronizedUserPreferencesStore() {
        // Separate native store from the local one, though both share the UserPreferencesStore
        // type.
        return new UserPreferencesStore(
                mUserProfileNative.synchronizedUserPreferencesStoreNative());
    }

    /**
     * Creates a store where the user's work place can be stored.
     *
     * @return The created store.
     */
    public SavedPlaceStore createWorkPlaceStore() {
        return new SavedPlaceStore(mUserProfileNative.workPlaceStoreNative());
    }

    /**
     * Two profiles are equal when their native profiles compare equal on the native side, not when
     * they are the same Java object.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof UserProfile) {
            final UserProfile userProfile = (UserProfile) object;
            return mUserProfileNative.equals(userProfile.mUserProfileNative);
        }
        return false;
    }

    /**
     * Gets the ID of this user profile.
     *
     * @return The ID of this user profile.
     */
    public int getId() {
        return mUserProfileNative.getId();
    }

    @Override
    public int hashCode() {
        // Delegates to the native hashCode, which is the profile ID, so equal IDs give equal
        // hashes as equals requires.
        return mUserProfileNative.hashCode();
    }
}
