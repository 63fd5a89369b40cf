/*
 * Kotlin function that, given the active profile, creates a trip store on the holder and forwards
 * the holder's store to the callback.
 */
package app.userprofile.store;

import com.obsatro.welnenix.userprofile.SavedTripStore;
import com.obsatro.welnenix.userprofile.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CreateTripStoreFunction extends Lambda<Unit> implements Function1<UserProfile, Unit> {

    public final SavedTripStoreHolder holder;
    public final Function1 callback;

    public CreateTripStoreFunction(SavedTripStoreHolder holder, Function1<? super
            SavedTripStore, Unit> callback) {
        super(1);
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public Unit invoke(UserProfile userProfile) {

        // Unlike the preferences path, a null profile leaves any earlier store in place, so the
        // callback may get a previous store or null.
        if (userProfile != null) {
            holder.store = userProfile.createFavoriteTripStore();
            // The store is closed when the module is shut down.
        }

        callback.invoke(holder.store);
        return Unit.INSTANCE;
    }
}
