/*
 * Loads one saved trip by id from the user profile's saved-trip store and reports it to a
 * callback. If the store already exists the lookup runs at once; otherwise the lookup is wrapped
 * in CreateTripStoreFunction and handed to an active-profile request. execute marks the task
 * cancelled, and any result that arrives after that is dropped. On Success the callback receives
 * the first returned trip wrapped in a Maybe; any other result code calls onSuccess instead.
 */
package d.a.a.a3.usertask;

import com.obsatro.welnenix.userprofile.SavedTripStore;
import com.obsatro.navui.clientlibrarykit.userprofile.SavedTripTask;

import app.savedtrip.api.ListResponseHandler;
import app.savedtrip.api.ResultCode;
import app.savedtrip.model.SavedTrip2;
import app.data.Maybe;
import app.userprofile.ActiveProfileCallback;
import app.userprofile.ActiveUserProfileProvider;
import app.userprofile.UserProfileComponents;
import app.userprofile.store.CreateTripStoreFunction;
import app.userprofile.store.GetSavedTripFunction;
import app.userprofile.store.SavedTripStoreHolder;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SavedTripTaskImpl implements SavedTripTask {

    public final String name;
    public final String signature;
    public final UserProfileComponents userProfileApi;
    /**
     * Set only by execute and checked when results arrive; nothing resets it, so a cancelled task
     * stays cancelled.
     */
    public boolean cancelled;

    public SavedTripTaskImpl(UserProfileComponents userProfileApi) {
        Intrinsics.checkNotNullParameter(userProfileApi, "userProfileApi");
        this.userProfileApi = userProfileApi;
        this.signature = "SigSavedTripTask";
        this.name = "SavedTripTask";
    }

    @Override
    public void loadTrip(String tripId, final TripCallback callback) {
        Intrinsics.checkNotNullParameter(tripId, "tripId");
        Intrinsics.checkNotNullParameter(callback, "callback");

        SavedTripStoreHolder savedTrips = this.userProfileApi.savedTrips;
        ListResponseHandler listener = new ListResponseHandler() {
            @Override
            public final void onResult(ResultCode response, List<SavedTrip2> trips) {
                Intrinsics.checkNotNullParameter(response, "response");
                Intrinsics.checkNotNullParameter(trips, "trips");
                // Results that arrive after execute are dropped, so the callback is never called
                // for them.
                if (!SavedTripTaskImpl.this.cancelled) {
                    if (response == ResultCode.Success) {
                        TripCallback tripCallback = callback;
                        // getOrNull gives null for an empty list, so an empty successful result
                        // yields an empty Maybe, and a result with two trips passes on only the
                        // first.
                        Maybe firstTrip = Maybe.of(CollectionsKt.getOrNull(trips, 0));
                        Intrinsics.checkNotNullExpressionValue(firstTrip, "Maybe.ofNullable(trips.getOrNull(0))");
                        tripCallback.onResult(firstTrip);
                        return;
                    }
                    // Reached for every code other than Success; no trip is passed.
                    callback.onSuccess();
                }
            }
        };
        // Query the store right away if it exists, otherwise create it from the active profile first
        GetSavedTripFunction getTrip = new GetSavedTripFunction(tripId, listener);
        SavedTripStore store = savedTrips.store;
        if (store != null) {
            getTrip.invoke(store);
        } else {
            CreateTripStoreFunction createStore = new CreateTripStoreFunction(savedTrips, getTrip);
            ActiveUserProfileProvider profileProvider = savedTrips.profileProvider;
            ActiveProfileCallback profileCallback = new ActiveProfileCallback(createStore);
            // In this branch the lookup runs only when the profile manager answers this callback.
            profileProvider.manager.getActiveProfile(profileCallback);
        }
    }

    @Override
    public void configureMsc(boolean enabled, String mscTagName) {
        // The tag name is fixed for this task; no message sequence chart is recorded.
    }

    @Override
    public String getMscTagName() {
        // Returns the fixed task name, whatever configureMsc was given.
        return this.name;
    }

    @Override
    public void execute() {
        // Cancels rather than runs: the load starts in loadTrip, and this only stops later results
        // from reaching the callback.
        this.cancelled = true;
    }
}
