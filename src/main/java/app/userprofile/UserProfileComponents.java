package app.userprofile;

import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.userprofile.store.SavedTripStoreHolder;
import app.userprofile.store.UserPreferencesHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wrapper (or "component holder") class providing entry points for WelneNix's UserProfile API.
 *
 *
 * @constructor Grants access all subcomponents.
 * @param userProfileManager the component managing all user profiles.
 */
 public final class UserProfileComponents{
     public final ActiveUserProfileProvider profileProvider;
     public final SavedTripStoreHolder savedTrips;
     public final UserPreferencesHolder preferences;

     /**
      * Wrapper (or "component holder") class providing entry points for WelneNix's UserProfile API.
      *
      *
      * @property profileProvider A wrapper wrapping WelneNix's UserProfileManager and providing access to the active
      * UserProfile.
      * @property savedTrips Granting access to WelneNix's [SavedTripStore] created from the currently
      * active [UserProfile].
      * @property preferences Granting access to WelneNix's [UserPreferencesStore] created from the currently
      * active [UserProfile].
      * @constructor Grants access all subcomponents.
      * @param userProfileManager the component managing all user profiles.
      */

     public UserProfileComponents(UserProfileManager userProfileManager){
     // Checked before any subcomponent is built so none is created around a null manager.
     Intrinsics.checkNotNullParameter(userProfileManager, "userProfileManager");

     // The provider is built first because both store holders take it in their constructors.
     profileProvider = new ActiveUserProfileProvider(userProfileManager);
     // Both holders share one provider, so they refer to the same active profile.
     savedTrips = new SavedTripStoreHolder(profileProvider);
     preferences = new UserPreferencesHolder(profileProvider);
     }

 }
