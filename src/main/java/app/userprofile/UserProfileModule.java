/*
 * Supplies saved-trip and user-preference tasks backed by one shared set of profile components,
 * built once in the constructor from the user profile manager. getTask hands every new task those
 * same components, so all tasks read through the same store holders, and shutdown closes whichever
 * stores those holders have opened.
 */
package app.userprofile;

import com.obsatro.welnenix.userprofile.SavedTripStore;
import com.obsatro.welnenix.userprofile.UserPreferencesStore;
import com.obsatro.welnenix.userprofile.UserProfileManager;
import com.obsatro.navui.clientlibrarykit.userprofile.SavedTripTask;
import com.obsatro.navui.clientlibrarykit.userprofile.UserPreferencesTask;

import app.features.FeatureToggles;
import app.core.MapComponentException;
import app.core.MscContext;
import app.nav.NavClientManager;
import app.task.TaskProvider;
import app.userprofile.store.SavedTripStoreHolder;
import d.a.a.a3.usertask.SavedTripTaskImpl;
import d.a.a.a3.usertask.UserPreferencesTaskImpl;

/**
 * This module provides all the user profile tasks.
 */
public class UserProfileModule implements TaskProvider {
    public final FeatureToggles featureAccess;
    public final UserProfileComponents components;

    public UserProfileModule(FeatureToggles featureAccess) {
        this.featureAccess = featureAccess;

        // Casts the toggles object to NavClientManager, so any other implementation fails here
        // with a ClassCastException.
        UserProfileManager userProfileManager
                = ((NavClientManager) featureAccess).userProfileManager;
        // A null manager means the user profile API is off, so construction fails rather than
        // leave components null.
        if (userProfileManager != null) {
            this.components = new UserProfileComponents(userProfileManager);
        } else {
            throw new IllegalStateException(
                    "Can't get the user profile API when it is not enabled.");
        }
    }

    @Override
    public void shutdown() {
        SavedTripStoreHolder savedTrips = this.components.savedTrips;
        // The closed flag is set before any store is closed, so a repeat call throws even if an
        // earlier close failed.
        if (savedTrips.closed) {
            throw new RuntimeException("SavedTripStore has already been closed once.");
        }
        savedTrips.closed = true;
        SavedTripStore savedTripStore = savedTrips.store;
        // Stores exist only after a profile function created them, so either may still be null
        // here.
        if (savedTripStore != null) {
            savedTripStore.close();
        }

        UserPreferencesStore preferencesStore = this.components.preferences.store;
        if (preferencesStore != null) {
            preferencesStore.close();
        }
    }

    @Override
    public <T extends MscContext> T getTask(Class<T> taskClass) {
        // Matches when the requested class is SavedTripTask or a subtype of it; each call builds a
        // new task.
        if (SavedTripTask.class.isAssignableFrom(taskClass)) {
            return (T) new SavedTripTaskImpl(components);
        } else if (UserPreferencesTask.class.isAssignableFrom(taskClass)) {
            return (T) new UserPreferencesTaskImpl(components);
        } else {
            throw new MapComponentException(
                    "task " + taskClass.getSimpleName() + " not available in this module");
        }
    }

    @Override
    public boolean isEnabled() {
        return featureAccess.isFeatureEnabled(FeatureToggles.FeatureId.USER_PROFILE);
    }
}
