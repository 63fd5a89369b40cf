/*
 * Kotlin function invoked with the active profile: it builds a synchronized preferences store on
 * the holder, or sets it to null when there is no profile, then passes the holder's store on to
 * the callback.
 */
package app.userprofile.store;

import com.obsatro.welnenix.userprofile.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CreateSyncPreferencesFunction extends Lambda<Unit> implements Function1<UserProfile, Unit> {
    public final UserPreferencesHolder holder;
    public final Function1 callback;
    public CreateSyncPreferencesFunction(UserPreferencesHolder holder, Function1 callback) {
    super(1);
    this.holder = holder;
    this.callback = callback;
    }

    @Override public Unit invoke(UserProfile userProfile) {
    this.holder.store = userProfile != null ? userProfile.createSynchronizedUserPreferencesStore() : null;
    this.callback.invoke(this.holder.store);
    return Unit.INSTANCE;
    }
}
